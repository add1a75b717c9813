/*
 * Defines the ad-card screen for Flow and Mortar: it names its layout, a Mortar scope named after
 * the class, and a Dagger module that adds to the main screen's graph so AdsCardView can be
 * injected. Its singleton presenter joins the event bus when loaded, leaves it when the view is
 * dropped, and posts a RemoveHomeAd event when asked to remove the card.
 */
package com.pellenex.android.ofwwatch.ui.cardads;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.bus.RemoveHomeAd;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import timber.log.Timber;

@Layout(R.layout.view_ads_card)
public class AdsCardScreen extends TransitionScreen {
    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module();
    }

    @dagger.Module(library = true, injects = {AdsCardView.class}, addsTo = MainScreen.Module.class)
    public static class Module {
    }

    @Singleton
    public static class Presenter extends ViewPresenter<AdsCardView> {
        @Inject
        Presenter() {
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            BusProvider.getInstance().register(this);
        }

        @Override
        public void dropView(AdsCardView view) {
            super.dropView(view);
            // Any exception from unregistering is only logged as a warning, so dropping the view
            // still completes.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Failed to unregister from the event bus.");
            }
        }

        public void removeThisAdd() {
            BusProvider.getInstance().post(new RemoveHomeAd());
        }
    }
}
