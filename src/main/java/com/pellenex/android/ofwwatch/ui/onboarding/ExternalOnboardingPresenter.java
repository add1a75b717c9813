/*
 * Mortar blueprint for the external onboarding scope: it names the scope with the string it was
 * given and supplies a Dagger module that adds to AppModule's graph. The module exposes the Flow
 * of the singleton Presenter, one ActionBarPresenter per module, and the Application as Context.
 * Presenter is a FlowOwner started at EmptyScreen and saved under a fixed key, and it forwards
 * action-bar views to the shared ActionBarPresenter.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.app.Application;
import android.content.Context;

import com.pellenex.android.ofwwatch.AppModule;
import com.pellenex.android.ofwwatch.core.MainScope;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import dagger.Provides;

import flow.Flow;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class ExternalOnboardingPresenter implements Blueprint
{
    private final String scopeName;

    public ExternalOnboardingPresenter(String scopeName)
    {
        this.scopeName = scopeName;
    }

    @Override public String getMortarScopeName()
    {
        return scopeName;
    }

    @Override public Object getDaggerModule()
    {
        // A new module per call means a new ActionBarPresenter per graph built from this
        // blueprint.
        return new Module();
    }

    /**
     * Module is an inner, non-static class, so each instance keeps a reference to its enclosing
     * blueprint.
     */
    @dagger.Module(
            injects = ExternalOnboardingView.class,
            addsTo = AppModule.class,
            library = true
    )
    public final class Module
    {
        /**
         * Created once per module; the same object goes to the Presenter constructor and to
         * anything else injecting ActionBarPresenter.
         */
        private final ActionBarPresenter actionBarPresenter = new ActionBarPresenter();

        @Provides @MainScope
        Flow providesFlow(Presenter presenter)
        {
            // Views asking for Flow get the Presenter's own flow, so navigation in this scope goes
            // through the Presenter.
            return presenter.getFlow();
        }

        @Provides
        ActionBarPresenter providesActionBarPresenter()
        {
            return actionBarPresenter;
        }

        @Provides
        Context providesContext(Application app)
        {
            return app;
        }
    }

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, ExternalOnboardingView>
    {
        /**
         * Passed with the parcer to FlowOwner; a fixed key means every instance uses the same name
         * for its flow.
         */
        private static final String FLOW_KEY = "ExternalOnboardingFlow";
        private final ActionBarPresenter actionBarPresenter;

        @Inject
        public Presenter(Parcer<Object> parcer, ActionBarPresenter actionBarPresenter)
        {
            super(FLOW_KEY, parcer);
            this.actionBarPresenter = actionBarPresenter;
        }

        @Override protected Blueprint getFirstScreen()
        {
            // Supplies EmptyScreen to FlowOwner as the first screen of this flow.
            return new EmptyScreen();
        }

        public void takeActionbarPresenterView(ActionBarPresenter.View view)
        {
            // Each view taken here should later be passed to dropActionbarPresenterView.
            actionBarPresenter.takeView(view);
        }

        public void dropActionbarPresenterView(ActionBarPresenter.View view)
        {
            actionBarPresenter.dropView(view);
        }
    }

}
