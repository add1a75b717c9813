/*
 * Carries a List of MenuAction entries, stored by reference as passed and returned unchanged by
 * getActions, so the caller's list order is kept.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.ui.misc.MenuAction;

import java.util.List;

public class ShowBottomSheetMenuEvent {
    private List<MenuAction> actions;

    public ShowBottomSheetMenuEvent(List<MenuAction> actions) {
        this.actions = actions;
    }

    public List<MenuAction> getActions() {
        return actions;
    }
}
