/*
 * Mortar presenter that exposes the Activity of whichever window-owning view is attached.
 * getActivity returns null when no view is taken, so callers must check the result.
 */
package com.pellenex.android.ofwwatch.core.android;

import android.app.Activity;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.Presenter;

public class WindowOwnerPresenter extends Presenter<WindowOwnerPresenter.View> {
    @Inject WindowOwnerPresenter() {
    }

    @Override
    protected MortarScope extractScope(View view) {
        return view.getMortarScope();
    }


    public Activity getActivity() {
        return getView() == null ? null : getView().getActivity();
    }

    /**
     * WindowOwner interface
     */
    public interface View {
        Activity getActivity();

        MortarScope getMortarScope();
    }

}
