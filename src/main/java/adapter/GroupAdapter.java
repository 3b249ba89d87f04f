package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vortex.bin.R;

import java.util.Arrays;
import java.util.HashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

/**
 * Rows of the live menu's group column: the groups in ascending id order, each a TextView tagged
 * with its group id. A restricted group shows locked until the restricted content is unlocked.
 */
public class GroupAdapter extends BaseAdapter {

    /**
     * Lock glyph, added after the name of a restricted group.
     */
    private static final String LOCK_MARK = " \uD83D\uDD12";

    public HashMap<Integer, Group> groups;
    private final Context context;
    private final ListView listView;

    public GroupAdapter(Context context, HashMap<Integer, Group> groups, ListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }

    /**
     * Sorted on every call, so getItem, getItemId and getView all map a position to the id at that
     * rank in ascending order.
     */
    private Integer[] sortedIds() {
        Integer[] ids = groups.keySet().toArray(new Integer[0]);
        Arrays.sort(ids);
        return ids;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(sortedIds()[position]);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the group id itself, not the position.
        return sortedIds()[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = Rows.row(context, convertView);
        // the fragment paints the selected row; a recycled row must not keep that background
        if (position != listView.getSelectedItemPosition()) {
            row.setBackgroundResource(0);
        }

        int id = sortedIds()[position];
        Group group = groups.get(id);
        // The lock shows only while Spark.restrictedUnlocked is false; after that the group looks
        // like any other once redrawn.
        if (group.restrictedAccess && !Spark.restrictedUnlocked) {
            row.setText(group.name + LOCK_MARK);
            row.setTextColor(context.getColor(R.color.live_text_dim));
        } else {
            row.setText(group.name);
            row.setTextColor(context.getColor(R.color.live_text));
        }
        // The tag is the Integer group id, not the position.
        row.setTag(id);
        return row;
    }
}
