/*
 * One-constant enum; nothing in this file gives it behaviour.
 */
package org.bitspark.android.constants;

public enum PageType {
    c
}
