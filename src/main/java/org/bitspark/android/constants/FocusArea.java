package org.bitspark.android.constants;

/** The live menu's columns: c groups, d channels, e EPG. */
public enum FocusArea {
    c, d, e
}
