package org.bitspark.android.beans;

import java.util.List;

/** A first-level entry of the video-on-demand menu and its groups. */
public class GroupBeanModel {
    public int group_id;
    public String name;
    /**
     * Walked by ChannelRepository.findTag.
     */
    public List<ChannelBean.TagsBean> items;
}
