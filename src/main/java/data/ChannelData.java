/*
 * Holds the live channels in shared static fields. load takes the server's list, indexes it by
 * chid in channelMap, reads the saved favourite chids from preferences and then calls
 * rebuildGroups. rebuildGroups files each channel under every tag it carries and, when favourited,
 * under the favourites group. rebuildGroups reads allChannels, so load has to run first; when
 * favorites changes, rebuildGroups has to run again for groups to follow.
 */
package data;

import com.vortex.bin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config.AppPreferences;
import app.util.StringCrypt;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

/** The live channels, their groups and the favourites (chids). */
public class ChannelData {
    /**
     * Key of the favourites group in groups; it is put after the tag groups, so a tag with this id
     * would be replaced by it.
     */
    public static final int FAVORITES_GROUP = -5;
    public static List<ChannelBean> allChannels;
    public static HashMap<Integer, ChannelBean> channelMap = new HashMap<>();
    public static HashMap<Integer, Group> groups;
    /**
     * Chids are kept as text, so a channel is matched as "" + chid.
     */
    public static Set<String> favorites = new HashSet<>();

    /** Takes the server's channel list and the favourites saved by the live menu. */
    public static void load(List<ChannelBean> channels) {
        allChannels = channels;
        channelMap = new HashMap<>();
        for (ChannelBean channel : channels) {
            // With two channels of one chid, the later one is the one kept.
            channelMap.put(channel.getChid(), channel);
        }
        // The loaded set, with a new empty set as the fallback, replaces any favourites held
        // before.
        favorites = AppPreferences.getStrings(StringCrypt.decrypt(""), new HashSet<String>());
        rebuildGroups();
    }

    /** A group for each tag with its channels, and the favourites group, empty as null. */
    public static void rebuildGroups() {
        // Built in a local map and assigned to groups only at the end, so readers of groups see
        // the old map until the new one is complete.
        HashMap<Integer, Group> rebuilt = new HashMap<>();
        Group favoriteGroup = new Group();
        favoriteGroup.id = FAVORITES_GROUP;
        favoriteGroup.name = SpkApplication.getInstance().getString(R.string.Favorites);
        List<ChannelBean> favoriteChannels = new ArrayList<>();
        for (ChannelBean channel : allChannels) {
            if (favorites.contains("" + channel.getChid())) {
                favoriteChannels.add(channel);
            }
            if (channel.getTags() == null) {
                continue;
            }
            for (ChannelBean.TagsBean tag : channel.getTags()) {
                Group group = rebuilt.get(tag.getId());
                if (group == null) {
                    group = new Group();
                    group.id = tag.getId();
                    // A group's name, url and access flag come from the first channel that carries
                    // the tag; later channels only add themselves to its list.
                    group.name = tag.getName().getInit();
                    group.url = tag.url;
                    group.restrictedAccess = tag.isRestrictedAccess();
                    group.channnels = new ArrayList<>();
                    rebuilt.put(group.id, group);
                }
                group.channnels.add(channel);
            }
        }
        // An empty favourites group keeps null channels rather than an empty list, so readers have
        // to check for null.
        favoriteGroup.channnels = favoriteChannels.isEmpty() ? null : favoriteChannels;
        rebuilt.put(FAVORITES_GROUP, favoriteGroup);
        groups = rebuilt;
    }
}
