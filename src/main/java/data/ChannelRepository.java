/*
 * Builds the video-on-demand menu from groupModels, which has to be set from the server's answer
 * before refresh runs. refresh puts a Popular entry ahead of the models in levelOneGroups, so
 * model i sits at index i + 1. It seeds groups with only a Popular group and a favourites group.
 */
package data;

import android.util.SparseArray;

import com.vortex.bin.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;

/** The video-on-demand menu loaded at login. */
public class ChannelRepository {
    public static List<GroupBeanModel> groupModels;
    /** The first-level menu: Popular, then one entry per model. */
    public static List<GroupBeanModel> levelOneGroups;
    /** The second-level groups shown before any first-level choice. */
    public static SparseArray<Group> groups;

    /**
     * Walks every model's items in order and returns the first tag with this id, or null when none
     * matches or groupModels is unset.
     */
    public static ChannelBean.TagsBean findTag(int id) {
        if (groupModels != null) {
            for (GroupBeanModel model : groupModels) {
                for (ChannelBean.TagsBean tag : model.items) {
                    if (tag.getId() == id) {
                        return tag;
                    }
                }
            }
        }
        return null;
    }

    public static void refresh() {
        SpkApplication app = SpkApplication.getInstance();
        // Each refresh replaces levelOneGroups and groups with new objects, dropping what was
        // there before.
        levelOneGroups = new ArrayList<>();
        GroupBeanModel popular = new GroupBeanModel();
        popular.name = app.getString(R.string.Popular);
        // Popular starts with no items of its own.
        popular.items = new ArrayList<>();
        levelOneGroups.add(popular);
        if (groupModels != null) {
            levelOneGroups.addAll(groupModels);
        }
        groups = new SparseArray<>();
        Group popularGroup = new Group();
        popularGroup.name = popular.name;
        popularGroup.id = -10;
        groups.put(-10, popularGroup);
        Group favoriteGroup = new Group();
        favoriteGroup.name = app.getString(R.string.Favorites);
        favoriteGroup.id = ChannelData.FAVORITES_GROUP;
        groups.put(favoriteGroup.id, favoriteGroup);
    }
}
