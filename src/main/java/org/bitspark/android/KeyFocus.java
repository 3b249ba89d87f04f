/*
 * Three focus areas in an enum; this file gives them no behaviour.
 */
package org.bitspark.android;

public class KeyFocus {
    public enum Area {
        SEARCH_BUTTON, GROUP_LIST, SEARCH_PANEL
    }
}
