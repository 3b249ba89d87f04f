package app.menu;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Lets the guide expand or collapse the clicked day.
 */
public class EpgGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public EpgGroupClickListener(ChannelMenuFragment fragment) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // False lets the ExpandableListView expand or collapse the day itself.
        return false;
    }
}
