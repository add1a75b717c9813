/*
 * A placeholder screen whose only configuration is an action bar titled by the caller. The
 * constructor builds one `Config` object. Both `getActionBarConfig` and every `Module` returned by
 * `getDaggerModule` share that object, and the module exposes it as the named config. `Presenter`
 * receives it by injection. When a view is loaded, `Presenter` stores the view's toolbar on the
 * config and passes the config to the shared `ActionBarPresenter`.
 */
package com.pellenex.android.ofwwatch.ui.underconstruction;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_under_construction)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class UnderConstructionScreen extends TransitionScreen {

    private final ActionBarPresenter.Config actionBarConfig;

    public UnderConstructionScreen(String title) {
        super();
        // Created once per screen instance; later changes to it, such as the toolbar set in
        // `onLoad`, are visible through every holder of this reference.
        actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
    }

    @Override
    public String getMortarScopeName() {
        // The fully qualified class name is the same for every instance, so the scope name doesn't
        // vary with the title.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module wraps the same config object on each call.
        return new Module(actionBarConfig);
    }

    @Override
    public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig;
    }

    @Singleton
    public static class Presenter extends ViewPresenter<UnderConstructionView> {

        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;

        @Inject
        public Presenter(ActionBarPresenter actionBarPresenter,
                         @Named("actionBarConfig") ActionBarPresenter.Config actionBarConfig) {
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Toolbar setup is skipped when no view is attached.
            if (getView() != null) {
                // Mutates the shared config before handing it over, so the action bar presenter
                // sees the current view's toolbar.
                actionBarConfig.setToolbar(getView().getToolbar());
                setActionBar();
            }
        }

        /**
         * Public so the config can be pushed again without reloading the view.
         */
        public void setActionBar() {
            actionBarPresenter.setConfig(actionBarConfig);
        }
    }

    // `addsTo` the core module, which is where the `ActionBarPresenter` dependency is expected to
    // come from.
    @dagger.Module(injects = UnderConstructionView.class, addsTo = CorePresenter.Module.class, library = true)
    public static class Module {

        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        @Named("actionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }
}
