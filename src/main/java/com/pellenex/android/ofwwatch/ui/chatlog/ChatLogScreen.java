/*
 * Describes the chat-log screen for Flow and Mortar. The annotations give its layout and four
 * slide animators, the scope name keys its Mortar scope, and getDaggerModule supplies the module
 * for that scope. Module exposes the screen's toolbar Config, which the singleton Presenter
 * receives along with the shared ActionBarPresenter. When the view loads, Presenter attaches the
 * view's toolbar to the Config and then pushes that Config to ActionBarPresenter.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_chatlog)
@Transition({
    R.animator.slide_in_right, R.animator.slide_out_left,
    R.animator.slide_in_left, R.animator.slide_out_right
})
public class ChatLogScreen extends TransitionScreen {
    // One Config per screen instance, titled "Message Us", handed to every Module that
    // getDaggerModule creates for this screen.
    private final ActionBarPresenter.Config actionBarConfig =
        new ActionBarPresenter.Config(true, true, "Message Us", null);

    @Override
    public String getMortarScopeName() {
        // Uses the class name, so every instance of this screen maps to the same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new ChatLogScreen.Module(actionBarConfig);
    }

    @dagger.Module(
        addsTo = MainScreen.Module.class,
        injects = ChatLogView.class,
        library = true
    )

    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    // Singleton within the screen's scope, so every view injected there shares one presenter.
    @Singleton
    public static class Presenter extends ViewPresenter<ChatLogView> {
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;

        @Inject
        Presenter(ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig
        ) {
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The toolbar is set on the Config before setConfig so that ActionBarPresenter
            // receives a Config that already has it; getView is non-null during onLoad.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
        }

        @Override
        public void dropView(ChatLogView view) {
            super.dropView(view);
        }

    }
}
