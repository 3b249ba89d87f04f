/*
 * Options held in mutable static fields with their defaults, so a change anywhere is seen by every
 * reader in the process.
 */
package org.bitspark.android;

/** The app's options. */
public class Settings {
    public static boolean largeChannelList = false;
    public static int restrictedTipLimit = 3;
    public static int favTipLimit = 3;
    public static boolean showServicePeriod = true;
    public static String usernameSuffix = "";
    public static int spanCount = 4;
    public static int restrictedHintLimit = 3;
    public static boolean horizontalMenu = false;
}
