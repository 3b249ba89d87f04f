/*
 * Records a clicked guide programme as the selected one and redraws the fragment's guide so the
 * mark moves there.
 */
package app.menu;

import android.view.View;
import android.widget.ExpandableListView;

import adapter.EpgAdapter;
import org.bitspark.android.beans.EpgBeans;

/**
 * Marks the clicked programme of channel chid as the guide's chosen programme.
 */
public class EpgChildClickListener implements ExpandableListView.OnChildClickListener {

    private final ChannelMenuFragment fragment;
    private final int chid;

    public EpgChildClickListener(ChannelMenuFragment fragment, int chid) {
        this.fragment = fragment;
        this.chid = chid;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        EpgBeans.EpgBean program = (EpgBeans.EpgBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        // The key uses this listener's chid, so the mark only shows if that is the channel whose
        // guide is on screen.
        EpgAdapter.selectedProgram = EpgAdapter.programKey(chid, program);
        if (fragment.epgAdapter != null) {
            fragment.epgAdapter.notifyDataSetChanged();
        }
        // Returning true tells the list the click has been handled.
        return true;
    }
}
