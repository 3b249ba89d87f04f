/*
 * Lists video-on-demand groups from a SparseArray and tracks which one is selected and which last
 * had focus. ids mirrors the array's keys by index, so position p is groups.valueAt(p) with id
 * ids[p]. A click moves the selection, rebinds the two rows involved, and hands the group id and
 * url to the handler. The RecyclerView the adapter is attached to is kept in recyclerView.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.beans.Group;

/**
 * The video-on-demand group row: one TextView per group, the selected one marked. Choosing a
 * group sends the handler message 3 with the group id (arg1) and url (obj).
 */
public class GroupAdapter2 extends RecyclerView.Adapter<ItemHolder>
        implements View.OnClickListener, View.OnFocusChangeListener {
    private static final int SELECTED_COLOR = 0xFF3A6EA5;

    public Integer[] ids;
    public int selectedPosition;
    public int focusedPosition;
    public RecyclerView recyclerView;
    private final SparseArray<Group> groups;
    private final Handler handler;

    public GroupAdapter2(SparseArray<Group> groups, Activity activity, Handler handler) {
        this.groups = groups;
        this.handler = handler;
        // SparseArray keeps its keys ascending, so ids lists the group ids in the same order
        // valueAt uses.
        ids = new Integer[groups.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = groups.keyAt(i);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(parent, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Group group = groups.valueAt(position);
        boolean selected = position == selectedPosition;
        // onClick and onFocusChange read this position back from the tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this); // a swapped-in adapter keeps the shown holders
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setSelected(selected);
        // The background is set on every bind, so a recycled row loses an old mark.
        holder.itemView.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        ((TextView) holder.itemView).setText(group.name);
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int previous = selectedPosition;
        selectedPosition = position;
        // Rebinding only the old and new rows repaints both marks without redrawing the list; when
        // both are the same row, it just rebinds twice.
        notifyItemChanged(previous);
        notifyItemChanged(position);

        Group group = groups.valueAt(position);
        // Message 3 carries the group id in arg1, 0 in arg2, and the group's url in obj.
        handler.sendMessage(Message.obtain(handler, 3, ids[position], 0, group.url));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusedPosition = (Integer) v.getTag();
        }
    }
}
