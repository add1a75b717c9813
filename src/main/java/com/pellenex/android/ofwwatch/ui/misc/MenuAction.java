package com.pellenex.android.ofwwatch.ui.misc;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import rx.functions.Action0;

/**
 * A titled action of a bottom-sheet menu. The same thing as the toolbar's
 * ActionBarPresenter.MenuAction, under the name the menu callers use.
 */
public class MenuAction extends ActionBarPresenter.MenuAction {

    public MenuAction(CharSequence title, Action0 action) {
        super(title, action);
    }
}
