package org.bitspark.android;

/** The package name and label the app runs under. */
public class AppIdentity {
    public static String np;
    public static String ap;
}
