/*
 * Holds three independent boolean flags, refresh, scroll-to-top and reload-data, which the
 * constructor sets together and which getter and setter pairs can read or change afterwards.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class GenericFocusEvent {

    boolean isRefresh = false;
    boolean isScrollToTop = false;
    boolean reloadData = false;

    /**
     * This is the only constructor and it assigns all three flags, so the false field initializers
     * are always overwritten.
     */
    public GenericFocusEvent( boolean refresh, boolean scrollToTop, boolean reloadData ) {
        isRefresh = refresh;
        isScrollToTop = scrollToTop;
        this.reloadData = reloadData;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh( boolean refresh ) {
        isRefresh = refresh;
    }

    public boolean isScrollToTop() {
        return isScrollToTop;
    }

    public void setScrollToTop( boolean scrollToTop ) {
        isScrollToTop = scrollToTop;
    }

    public boolean isReloadData() {
        return reloadData;
    }

    public void setReloadData( boolean reloadData ) {
        this.reloadData = reloadData;
    }
}
