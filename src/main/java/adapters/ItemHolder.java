/*
 * Wraps a fresh row from Rows.row, since passing null never reuses a view. The row is focusable
 * and clickable so key navigation can reach it, and its clicks go to the given listener.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapter.Rows;

/** A video-on-demand menu item: a focusable, clickable row. */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(Rows.row(parent.getContext(), null));
        itemView.setFocusable(true);
        itemView.setClickable(true);
        itemView.setOnClickListener(listener);
    }
}
