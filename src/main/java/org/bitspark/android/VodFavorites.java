package org.bitspark.android;

import org.bitspark.android.beans.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/** The video-on-demand favourites. */
public class VodFavorites {
    private final List<ChannelBean> channels = new ArrayList<>();

    /**
     * The live list, not a copy, so changes made through it show here.
     */
    public List<ChannelBean> getChannels() {
        return channels;
    }

    /** Adds the title, or takes it out when it is there; true when added. */
    public boolean toggle(ChannelBean channel) {
        int index = indexOf(channel);
        if (index >= 0) {
            channels.remove(index);
            return false;
        }
        channels.add(channel);
        return true;
    }

    /**
     * Matches by chid, not by object, so a reloaded copy of a title toggles the same entry.
     */
    private int indexOf(ChannelBean channel) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChid() == channel.getChid()) {
                return i;
            }
        }
        return -1;
    }
}
