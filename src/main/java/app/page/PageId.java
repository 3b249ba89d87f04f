/*
 * Pages the PageTracker can record as the last one shown.
 */
package app.page;

public enum PageId {
    USER, LOGIN_SUCCESS
}
