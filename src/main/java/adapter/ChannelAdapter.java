package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vortex.bin.R;

import java.util.List;

import data.ChannelData;
import org.bitspark.android.beans.ChannelBean;

/**
 * Rows of the live menu's channel column: "sid name" TextViews tagged with their ChannelBean.
 * The playing channel has its own colour; a favourite carries a star.
 */
public class ChannelAdapter extends BaseAdapter {

    /**
     * Star and a trailing space, put before the number so favourites line up as "★ 12 Name".
     */
    private static final String STAR = "\u2605 ";

    /**
     * Static, so every adapter instance compares against the same chid when choosing the playing
     * colour.
     */
    public static int playingChid;
    public List<ChannelBean> channels;
    private final Context context;
    private final ListView listView;

    public ChannelAdapter(int groupId, List<ChannelBean> channels, Context context, ListView listView) {
        this.channels = channels;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return channels.get(position).getChid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = Rows.row(context, convertView);
        // the fragment paints the selected row; a recycled row must not keep that background
        if (position != listView.getSelectedItemPosition()) {
            row.setBackgroundResource(0);
        }

        ChannelBean channel = channels.get(position);
        StringBuilder text = new StringBuilder();
        // The favourites hold chids as strings, so the chid is turned into a string before the
        // lookup.
        if (ChannelData.favorites.contains("" + channel.getChid())) {
            text.append(STAR);
        }
        // A sid of 0 or below shows no number, only the name.
        if (channel.getSid() > 0) {
            text.append(channel.getSid()).append(' ');
        }
        text.append(channel.getName().getInit());
        row.setText(text);
        row.setTextColor(context.getColor(channel.getChid() == playingChid ? R.color.live_text_playing : R.color.live_text));
        // Set on every bind, because a recycled row still carries the channel it showed before.
        row.setTag(channel);
        return row;
    }
}
