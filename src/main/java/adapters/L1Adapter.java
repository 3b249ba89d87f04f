/*
 * Shows the level-one video-on-demand entries and keeps selectedPosition. A click comes either
 * from a row, whose tag holds its position, or from the RecyclerView itself, which this adapter
 * registers on attach. Both go through choose, which moves the mark and sends the handler message
 * 2.
 */
package adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;

import org.bitspark.android.beans.GroupBeanModel;

import app.util.StringCrypt;

/**
 * The video-on-demand level-one menu: one TextView per entry. Choosing an entry (or clicking the
 * list, which chooses the entry at selectedPosition) sends the handler message 2 with the entry's
 * group ids.
 */
public class L1Adapter extends RecyclerView.Adapter<ItemHolder> implements View.OnClickListener {
    /**
     * Starts at 0, the first entry, before any choice is made.
     */
    public int selectedPosition;
    private final List<GroupBeanModel> levelOneGroups;
    private final Handler handler;

    public L1Adapter(List<GroupBeanModel> levelOneGroups, Activity activity, Handler handler) {
        this.levelOneGroups = levelOneGroups;
        this.handler = handler;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(parent, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        GroupBeanModel entry = levelOneGroups.get(position);
        holder.itemView.setTag(position);
        holder.itemView.setSelected(position == selectedPosition);
        ((TextView) holder.itemView).setText(entry.name);
    }

    @Override
    public int getItemCount() {
        return levelOneGroups.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A click on the list as a whole re-chooses the entry at selectedPosition.
        recyclerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RecyclerView) {
            choose(selectedPosition);
        } else {
            choose((Integer) v.getTag());
        }
    }

    private void choose(int position) {
        // Ignores a position outside the list, such as a click on the list when it has no entries.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Rebinds the old and new rows so setSelected follows the choice.
        notifyItemChanged(previous);
        notifyItemChanged(position);

        // The set holds a single id, this entry's group_id, and the receiver finds it in the
        // message's Bundle.
        HashSet<Integer> groupIds = new HashSet<>();
        groupIds.add(levelOneGroups.get(position).group_id);
        Bundle data = new Bundle();
        data.putSerializable(StringCrypt.decode(""), groupIds);
        Message msg = Message.obtain(handler, 2);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
