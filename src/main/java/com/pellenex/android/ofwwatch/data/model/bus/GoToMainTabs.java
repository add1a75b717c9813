/*
 * Wraps a single MainScreen.Presenter.MainTab value given at construction, and the setter can
 * replace it, so the target tab can change after the object is built.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.ui.main.MainScreen;

public class GoToMainTabs {
    private MainScreen.Presenter.MainTab mainTab;

    public GoToMainTabs(MainScreen.Presenter.MainTab mainTab) {
        this.mainTab = mainTab;
    }

    public MainScreen.Presenter.MainTab getMainTab() {
        return mainTab;
    }

    public void setMainTab(MainScreen.Presenter.MainTab mainTab) {
        this.mainTab = mainTab;
    }
}
