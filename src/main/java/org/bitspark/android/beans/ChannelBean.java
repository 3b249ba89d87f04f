/*
 * Plain fields that Gson fills from the server's JSON in Spark.answer; the getters return them as
 * they are, null when the JSON omits them.
 */
package org.bitspark.android.beans;

import java.util.List;

/** A live channel or a video-on-demand title, as the server sends it. */
public class ChannelBean {
    /**
     * The key used throughout: channelMap, the favourites set (as text), VodFavorites matching and
     * the guide's chid.
     */
    public int chid;
    /** The channel number. */
    public int sid;
    /** The age rating. */
    public int level;
    public int epgSameAs;
    public NameBean name;
    public List<SourcesBean> sources;
    /**
     * May be null; ChannelData.rebuildGroups skips a channel without tags.
     */
    public List<TagsBean> tags;

    public int getChid() {
        return chid;
    }

    public int getSid() {
        return sid;
    }

    public int getLevel() {
        return level;
    }

    public int getEpgSameAs() {
        return epgSameAs;
    }

    public NameBean getName() {
        return name;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class NameBean {
        public String init;

        public String getInit() {
            return init;
        }
    }

    public static class SourcesBean {
        public String address;

        public String getAddress() {
            return address;
        }
    }

    /** A group that a channel or title belongs to. */
    public static class TagsBean {
        /**
         * Keys the group in ChannelData.groups and is what ChannelRepository.findTag matches.
         */
        public int id;
        public NameBean name;
        public String url;
        /**
         * Copied into Group.restrictedAccess when the tag's group is first built.
         */
        public boolean restrictedAccess;

        public int getId() {
            return id;
        }

        public NameBean getName() {
            return name;
        }

        public boolean isRestrictedAccess() {
            return restrictedAccess;
        }
    }
}
