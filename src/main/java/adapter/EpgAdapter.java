/*
 * Builds a two-level programme guide from a map of day keys to programme lists. The constructor
 * sorts the day keys and fills three parallel lists: day labels, programmes, and their "HH:mm
 * title" labels. One group position therefore indexes the same day in all three lists. The group
 * and child views only read those lists. The static selectedProgram, set elsewhere through
 * programKey, decides which child is coloured as playing.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vortex.bin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.bitspark.android.beans.EpgBeans;

/**
 * The live menu's programme guide: one group per day (in date order), the day's programmes
 * ("HH:mm title") as its children. The programme in selectedProgram is marked.
 */
public class EpgAdapter extends BaseExpandableListAdapter {

    /**
     * Shared by every guide adapter and holds the programKey of the chosen programme. It starts
     * empty, and since every key contains "|", no child matches until a programme is chosen.
     */
    public static String selectedProgram = "";

    private final Context context;
    private final boolean epgEnabled;
    private final int chid;
    private final List<String> dayLabels = new ArrayList<>();
    private final List<List<EpgBeans.EpgBean>> programs = new ArrayList<>();
    private final List<List<String>> programLabels = new ArrayList<>();

    public EpgAdapter(HashMap<Long, List<EpgBeans.EpgBean>> epg, ExpandableListView listView, boolean epgEnabled, int chid) throws ParseException {
        this.context = listView.getContext();
        this.epgEnabled = epgEnabled;
        this.chid = chid;
        // Both formatters follow the device locale, so day names and times follow it too.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE dd/MM", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // new Date(day) reads the keys as epoch milliseconds, so sorting them ascending puts
        // earlier days first, an order the HashMap itself does not keep.
        Long[] days = epg.keySet().toArray(new Long[0]);
        Arrays.sort(days);
        for (Long day : days) {
            List<EpgBeans.EpgBean> dayPrograms = epg.get(day);
            List<String> labels = new ArrayList<>();
            for (EpgBeans.EpgBean program : dayPrograms) {
                // Labels are built once here; for example, a programme starting at 20:30 titled
                // News becomes "20:30 News".
                labels.add(timeFormat.format(new Date(program.startMillis())) + " " + program.title);
            }
            dayLabels.add(dayFormat.format(new Date(day)));
            programs.add(dayPrograms);
            programLabels.add(labels);
        }
    }

    /** The key selectedProgram holds for a programme of channel chid. */
    public static String programKey(int chid, EpgBeans.EpgBean program) {
        // Joins channel id, start and title with "|", so chid 7 and title News give
        // "7|<start>|News". The channel id keeps a programme with the same start and title on
        // another channel from being marked.
        return chid + "|" + program.start + "|" + program.title;
    }

    private TextView row(View convertView, int leftPadding) {
        TextView row = Rows.row(context, convertView);
        // All four paddings are reset on every call, because a recycled row may come from the
        // other level with a different indent.
        row.setPadding(leftPadding, 12, 24, 12);
        return row;
    }

    @Override
    public int getGroupCount() {
        return dayLabels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return programs.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dayLabels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return programs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids here are only positions, which is why hasStableIds answers false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView row = row(convertView, 24);
        row.setText(dayLabels.get(groupPosition));
        row.setTextColor(context.getColor(R.color.live_text_dim));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = row(convertView, 48);
        row.setText(programLabels.get(groupPosition).get(childPosition));
        EpgBeans.EpgBean program = programs.get(groupPosition).get(childPosition);
        // The key is compared afresh on every bind, so a notifyDataSetChanged after
        // selectedProgram changes moves the mark.
        boolean selected = programKey(chid, program).equals(selectedProgram);
        row.setTextColor(context.getColor(selected ? R.color.live_text_playing : R.color.live_text));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With the guide disabled, no programme row can be selected or clicked, so
        // EpgChildClickListener is not reached.
        return epgEnabled;
    }
}
