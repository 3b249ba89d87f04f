/*
 * Plain group holder whose public fields ChannelData and ChannelRepository fill.
 */
package org.bitspark.android.beans;

import java.util.List;

public class Group {
    public int id;
    public String name;
    public String url;
    public int type;
    public boolean restrictedAccess;
    public List<ChannelBean> channnels;
}
