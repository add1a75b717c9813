/*
 * Carries three flags, refresh, scroll-to-top and reload-data, with constructors that take the
 * first one, the first two or all three.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class BookmarkFocusEvent {

    /**
     * A flag not passed to a constructor keeps its false default. For example, new
     * BookmarkFocusEvent(true, true) turns refresh and scroll-to-top on and leaves reloadData off.
     */
    boolean isRefresh = false;
    boolean isScrollToTop = false;
    boolean reloadData = false;


    //<editor-fold desc="Constructors">
    public BookmarkFocusEvent() {
    }

    public BookmarkFocusEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public BookmarkFocusEvent(boolean isRefresh, boolean isScrollToTop) {
        this.isScrollToTop = isScrollToTop;
        this.isRefresh = isRefresh;
    }

    public BookmarkFocusEvent(boolean isRefresh, boolean isScrollToTop, boolean reloadData) {
        this.isRefresh = isRefresh;
        this.isScrollToTop = isScrollToTop;
        this.reloadData = reloadData;
    }
    //</editor-fold>

    //<editor-fold desc="Getters">
    public boolean isScrollToTop() {
        return isScrollToTop;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isReloadData() {
        return reloadData;
    }
    //</editor-fold>

}
