/*
 * Holds five boolean flags: refresh, scroll-to-top, reload-data, refresh-only and force-reload.
 * Two constructors set them, and only getters are provided.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class MyFeedFocusEvent {

    boolean isRefresh = false;
    boolean isScrollToTop = false;
    boolean reloadData = false;
    boolean isRefreshOnly = false;
    boolean forceReload = false;

    /**
     * This constructor leaves forceReload at its false default, so new MyFeedFocusEvent(true,
     * false, false, true) reports isForceReload() as false.
     */
    public MyFeedFocusEvent( boolean isRefresh, boolean isScrollToTop, boolean reloadData, boolean isRefreshOnly ) {
        this.isRefresh = isRefresh;
        this.isScrollToTop = isScrollToTop;
        this.reloadData = reloadData;
        this.isRefreshOnly = isRefreshOnly;
    }

    /**
     * Does the same as the four-flag constructor but also sets forceReload.
     */
    public MyFeedFocusEvent( boolean isRefresh, boolean isScrollToTop, boolean reloadData, boolean isRefreshOnly,
            boolean forceReload ) {
        this.isRefresh = isRefresh;
        this.isScrollToTop = isScrollToTop;
        this.reloadData = reloadData;
        this.isRefreshOnly = isRefreshOnly;
        this.forceReload = forceReload;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isScrollToTop() {
        return isScrollToTop;
    }

    public boolean isReloadData() {
        return reloadData;
    }

    public boolean isRefreshOnly() {
        return isRefreshOnly;
    }

    public boolean isForceReload() {
        return forceReload;
    }
}
