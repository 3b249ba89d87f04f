/*
 * Runs a search after each edit. For the live menu, it hands the text to
 * ChannelMenuFragment.filterChannels. For the VOD page, it filters the current group's titles,
 * only in search mode and once the title list exists, and puts a new adapter on screen. The
 * constructor used decides which of the two fragments is set.
 */
package app.menu;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import adapters.ChannelAdapter2;
import data.ChannelData;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/**
 * Filters channels by name as the search text changes: the live menu's whole channel list,
 * or, in the VOD page's search mode, the titles of the group on screen.
 */
public class SearchTextWatcher implements TextWatcher {

    private final ChannelMenuFragment menuFragment;
    private final VodFragment vodFragment;

    public SearchTextWatcher(ChannelMenuFragment menuFragment) {
        this.menuFragment = menuFragment;
        this.vodFragment = null;
    }

    public SearchTextWatcher(VodFragment vodFragment) {
        this.menuFragment = null;
        this.vodFragment = vodFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (menuFragment != null) {
            ChannelMenuFragment.filterChannels(menuFragment, s.toString());
        } else if (VodFragment.searchMode && VodFragment.channelRview != null) {
            // The keyword is lower-cased once here and each title in the loop, so matching ignores
            // case.
            filterVodGroup(s.toString().toLowerCase());
        }
    }

    private void filterVodGroup(String keyword) {
        int groupId = vodFragment.currentGroupId;
        // Favourites come live from Spark.favorites, while other groups come only from the cache
        // ChannelAdapter2 fills after loading. A group not yet loaded gives null, and the search
        // then does nothing.
        List<ChannelBean> titles = groupId == ChannelData.FAVORITES_GROUP
                ? Spark.favorites.getChannels() : VodFragment.channelCache.get(String.valueOf(groupId));
        if (titles == null) {
            return;
        }

        List<ChannelBean> shown = new ArrayList<>();
        for (ChannelBean title : titles) {
            if (title.getName().getInit().toLowerCase().contains(keyword)) {
                shown.add(title);
            }
        }
        // The list constructor starts no load, so a filtered adapter never writes to the cache.
        vodFragment.channelAdapter = new ChannelAdapter2(shown, vodFragment.getActivity(), groupId);
        VodFragment.channelRview.setAdapter(vodFragment.channelAdapter);
    }
}
