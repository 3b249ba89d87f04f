package org.bitspark.android;

public class Constants {
    /** Sent with the video-on-demand requests. */
    public static String headerValue = "Spark";
}
