/*
 * Keeps a single highlighted guide row: the previously stored view loses its background before the
 * newly selected one gets the focus drawable.
 */
package app.menu;

import android.view.View;
import android.widget.AdapterView;

import com.vortex.bin.R;

/**
 * Moves the guide's highlight to the selected row and remembers that row in the fragment.
 */
public class EpgItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final ChannelMenuFragment fragment;

    public EpgItemSelectedListener(ChannelMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the old row first keeps two rows from staying highlighted.
        if (fragment.selectedEpgView != null) {
            fragment.selectedEpgView.setBackgroundResource(0);
        }
        fragment.selectedEpgView = view;
        // The selected view may be null, in which case nothing is painted and the stored view
        // becomes null.
        if (view != null) {
            view.setBackgroundResource(R.drawable.epg_focus_bg);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
