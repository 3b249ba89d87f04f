/*
 * Indexes the programme guides by channel and by day: load files each programme under the start of
 * its local calendar day, and getEpg hands back that channel's day map. The whole index is built
 * aside and swapped in at the end, so a load that throws keeps the previous one.
 */
package data;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.beans.EpgBeans;

/** The programme guides loaded at login, per channel and day. */
public class EpgCache {
    private static HashMap<Integer, HashMap<Long, List<EpgBeans.EpgBean>>> epg = new HashMap<>();

    public static void load(List<EpgBeans> guides) throws ParseException {
        HashMap<Integer, HashMap<Long, List<EpgBeans.EpgBean>>> loaded = new HashMap<>();
        for (EpgBeans guide : guides) {
            HashMap<Long, List<EpgBeans.EpgBean>> days = new HashMap<>();
            for (EpgBeans.EpgBean program : guide.programs) {
                // Calendar.getInstance uses the default time zone, so days split at local
                // midnight: a programme at 23:30 and one at 00:15 land under two keys.
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(program.startMillis());
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                List<EpgBeans.EpgBean> programs = days.get(day.getTimeInMillis());
                if (programs == null) {
                    programs = new ArrayList<>();
                    days.put(day.getTimeInMillis(), programs);
                }
                // Programmes keep the guide's order within each day; nothing sorts them.
                programs.add(program);
            }
            // A second guide with the same chid replaces the first.
            loaded.put(guide.chid, days);
        }
        epg = loaded;
    }

    /** That channel's programmes by day (the day's start in millis), or null. */
    public static HashMap<Long, List<EpgBeans.EpgBean>> getEpg(int chid) {
        return epg.get(chid);
    }
}
