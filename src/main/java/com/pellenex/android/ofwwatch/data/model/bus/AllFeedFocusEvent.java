/*
 * Carries three flags, refresh, scroll-to-top and reload-data, all passed together to the
 * three-argument constructor.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class AllFeedFocusEvent {

    /**
     * All three default to false, so the no-argument constructor yields an event with every flag
     * off. The fields are package-private, so code in the same package can still change them.
     */
    boolean isRefresh = false;
    boolean isScrollToTop = false;
    boolean reloadData = false;

    //<editor-fold desc="Constructors">
    public AllFeedFocusEvent() {
    }

    public AllFeedFocusEvent(boolean isRefresh, boolean isScrollToTop, boolean reloadData) {
        this.isRefresh = isRefresh;
        this.isScrollToTop = isScrollToTop;
        this.reloadData = reloadData;
    }
    //</editor-fold>

    //<editor-fold desc="Getters">
    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isScrollToTop() {
        return isScrollToTop;
    }

    public boolean isReloadData() {
        return reloadData;
    }
    //</editor-fold>

}
