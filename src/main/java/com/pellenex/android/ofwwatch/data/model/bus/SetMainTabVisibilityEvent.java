/*
 * Carries one TabVisibility value, VISIBLE or HIDDEN, chosen at construction. A null argument is
 * stored as is.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class SetMainTabVisibilityEvent {
    private TabVisibility tabVisibility;

    public SetMainTabVisibilityEvent(TabVisibility tabVisibility) {
        this.tabVisibility = tabVisibility;
    }

    public TabVisibility getTabVisibility() {
        return tabVisibility;
    }

    public enum TabVisibility {
        VISIBLE, HIDDEN
    }
}
