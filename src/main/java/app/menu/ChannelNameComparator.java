/*
 * Orders channels by their getName().getInit() text with case ignored, so "abc" sorts before
 * "Bcd".
 */
package app.menu;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/**
 * Orders channels by name, ignoring case.
 */
public class ChannelNameComparator implements Comparator<ChannelBean> {

    public ChannelNameComparator(ChannelMenuFragment fragment) {
    }

    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
