/*
 * Carries one visibility flag, fixed at construction and read through isVisible.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class MainActivityVisibilityEvent {
    private boolean visible;

    public MainActivityVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
