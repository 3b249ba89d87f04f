/*
 * Shows one group's titles in a RecyclerView, built either from a ready list or from a JSON
 * string. The JSON path parses on a shared background thread. Back on the main thread, it swaps
 * the list in, stores it in VodFragment.channelCache under the group id, and redraws. Clicks post
 * the bean to the player handler as message 80. Long clicks toggle the favourite and, in the
 * favourites group, reload that list.
 */
package adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.menu.VodFragment;
import data.ChannelData;
import app.util.StringCrypt;

/**
 * The video-on-demand titles of one group: one TextView per title, tagged with its ChannelBean.
 * A click plays the title; a long click adds it to the favourites or takes it out.
 */
public class ChannelAdapter2 extends RecyclerView.Adapter<ItemHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * One daemon thread serves every instance, so parses run one at a time in submission order and
     * never keep the process alive.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "vod-titles");
            t.setDaemon(true);
            return t;
        }
    });

    public List<ChannelBean> channels;
    public Future<?> loadTask;
    private final int groupId;

    public ChannelAdapter2(List<ChannelBean> channels, Activity activity, int groupId) {
        this.channels = channels;
        this.groupId = groupId;
    }

    /** Reads the titles from the server's JSON array off the main thread, then shows and caches them. */
    public ChannelAdapter2(final String json, Activity activity, final int groupId) {
        // The list starts empty, so getItemCount is 0 until the parsed list arrives.
        this(new ArrayList<ChannelBean>(), activity, groupId);
        final Handler main = new Handler(Looper.getMainLooper());
        loadTask = LOADER.submit(new Runnable() {
            @Override
            public void run() {
                final List<ChannelBean> parsed;
                try {
                    parsed = new Gson().fromJson(json, new TypeToken<List<ChannelBean>>() { }.getType());
                } catch (RuntimeException e) {
                    Log.i(StringCrypt.decode(""), e.toString());
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling loadTask, even after parsing has finished, leaves this
                        // adapter's list and the cache unchanged.
                        if (loadTask.isCancelled()) {
                            return;
                        }
                        // The list is swapped only on the main thread, where the RecyclerView
                        // reads it.
                        channels = parsed;
                        VodFragment.channelCache.put(String.valueOf(groupId), channels);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(parent, this);
        // ItemHolder already sends clicks to this adapter; long clicks are added here.
        holder.itemView.setOnLongClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ChannelBean bean = channels.get(position);
        // The tag carries the bean to onClick and onLongClick.
        holder.itemView.setTag(bean);
        ((TextView) holder.itemView).setText(bean.getName().getInit());
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onClick(View v) {
        ChannelBean bean = (ChannelBean) v.getTag();
        Spark.playerHandler.sendMessage(Message.obtain(Spark.playerHandler, 80, bean));
    }

    @Override
    public boolean onLongClick(View v) {
        ChannelBean bean = (ChannelBean) v.getTag();
        Spark.favorites.toggle(bean);
        // In the favourites group, the shown list is the favourites themselves, so it is fetched
        // again to drop or add the toggled title. Other groups only redraw.
        if (groupId == ChannelData.FAVORITES_GROUP) {
            channels = Spark.favorites.getChannels();
        }
        notifyDataSetChanged();
        // Consuming the long click keeps a click from also playing the title.
        return true;
    }
}
