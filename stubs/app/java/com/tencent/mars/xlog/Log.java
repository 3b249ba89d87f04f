// Stand-in for the xlog logging library: hands the app's log lines on to android.util.Log.
package com.tencent.mars.xlog;

/**
 * Only i is present; xlog's Log also has v, d, w and e.
 */
public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
