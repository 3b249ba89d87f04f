/*
 * Keeps the running Application in a static field for code with no Context at hand; it is null
 * until onCreate sets it.
 */
package org.bitspark.android;

import android.app.Application;

public class SpkApplication extends Application {
    public static SpkApplication instance;

    public static SpkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
