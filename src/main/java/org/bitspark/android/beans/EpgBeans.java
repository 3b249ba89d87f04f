/*
 * Gson fills chid and programs; only start is parsed here.
 */
package org.bitspark.android.beans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** A channel's programme guide. */
public class EpgBeans {
    public int chid;
    public List<EpgBean> programs;

    public static class EpgBean {
        public String title;
        public String start;
        public String end;

        /**
         * Parses start as yyyy-MM-dd HH:mm in the default time zone with a new formatter each
         * call; any other text throws ParseException.
         */
        public long startMillis() throws ParseException {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(start).getTime();
        }
    }
}
