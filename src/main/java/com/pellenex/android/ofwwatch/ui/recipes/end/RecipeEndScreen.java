/*
 * Declares a Flow screen with its layout and slide transitions, scoped by class name under the
 * main screen's Dagger graph. It supplies a singleton presenter that records a tracking state
 * whenever a view loads. The presenter also tracks whether a view is attached through a flag: load
 * with a view sets it false, and dropView sets it true again.
 */
package com.pellenex.android.ofwwatch.ui.recipes.end;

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

@Layout(R.layout.view_recipe_end)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class RecipeEndScreen extends TransitionScreen {


    @Override public String getMortarScopeName() {
        // Using the class name gives every instance of this screen the same Mortar scope.
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        return new Module();
    }

    //region Module
    @dagger.Module(
            injects = {
                    RecipeEndView.class,
            },
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {

    }
    //endregion Module

    @Singleton
    public static class Presenter extends ViewPresenter<RecipeEndView> {

        /**
         * Starts true, so isViewDropped reports dropped until a view has been loaded.
         */
        private boolean viewDropped = true;

        private TrackingHelper trackingHelper;

        @Inject
        public Presenter(TrackingHelper trackingHelper) {
            this.trackingHelper = trackingHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // onLoad may run without a view, so the flag and the tracking call only change when
            // one is present.
            if(getView() != null) {
                viewDropped = false;
                trackingHelper.trackState("RecipeEnd_Screen");
            }
        }

        @Override public void dropView(RecipeEndView view) {
            super.dropView(view);
            // Stays true until the next onLoad that has a view.
            viewDropped = true;
        }

        public boolean isViewDropped() {
            return viewDropped;
        }
    }

}
