/*
 * Declares a Flow screen that shows the view_directory_end layout with slide animations and gets
 * its own Mortar scope. Its Dagger module builds on MainScreen's graph so that DirectoryEndView
 * can be injected. The singleton Presenter records a tracking state each time a view loads. It
 * also keeps a flag telling whether a view is currently attached.
 */
package com.pellenex.android.ofwwatch.ui.directory.end;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_directory_end)
public class DirectoryEndScreen extends TransitionScreen {


    @Override
    public String getMortarScopeName() {
        // Uses the class name, so every instance of this screen maps to the same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module();
    }

    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = DirectoryEndView.class,
            library = true)
    public static class Module {
    }

    @Singleton
    public static class Presenter extends ViewPresenter<DirectoryEndView> {
        private TrackingHelper trackingHelper;
        /**
         * Starts true, so the presenter reads as having no view until onLoad sees one; dropView
         * sets it back to true.
         */
        private boolean viewDropped = true;

        @Inject
        public Presenter(TrackingHelper trackingHelper) {
            this.trackingHelper = trackingHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // A load with no view attached changes neither the flag nor the tracking, so it is not
            // counted.
            if (getView() != null) {
                viewDropped = false;
                trackingHelper.trackState("DirectoryEnd_Screen");
            }

        }

        @Override
        public void dropView(DirectoryEndView view) {
            super.dropView(view);
            viewDropped = true;
        }

        public boolean isViewDropped() {
            return viewDropped;
        }
    }
}
