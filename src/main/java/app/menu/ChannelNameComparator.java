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
        return name(a).compareToIgnoreCase(name(b));
    }

    private static String name(ChannelBean channel) {
        return channel.getName() == null || channel.getName().getInit() == null ? "" : channel.getName().getInit();
    }
}
