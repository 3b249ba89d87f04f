package app.page;

/** Keeps the page last shown. */
public class PageTracker {
    /**
     * Null until the first call to track.
     */
    public PageId current;

    public void track(PageId page) {
        current = page;
    }
}
