/*
 * Defines a Mortar blueprint whose scope name is chosen by the caller and whose Dagger module
 * wires a Flow-owning presenter for ContentView. The module provides the Flow held by the
 * singleton Presenter and exposes the Application as Context. It also hands out one
 * ActionBarPresenter per module instance; the Presenter receives it through its constructor and
 * forwards view take and drop calls to it. On load, the presenter records its view's Mortar scope
 * so callers can later ask whether that scope is destroyed.
 */
package com.pellenex.android.ofwwatch.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.AppModule;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import dagger.Provides;

import flow.Flow;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;
import mortar.MortarScope;

import timber.log.Timber;

public class ContentPresenter implements Blueprint {

    private final String scopeName;

    public ContentPresenter(String scopeName){
        this.scopeName = scopeName;
    }

    @Override
    public String getMortarScopeName() {
        return scopeName;
    }

    @Override
    public Object getDaggerModule() {
        // Returns a new Module on each call, so every scope built from this blueprint gets its own
        // ActionBarPresenter.
        return new Module();
    }

    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, ContentView> {

        private final ActionBarPresenter actionBarPresenter;

        private static final String FLOW_KEY = "ContentFlow";

        private MortarScope scope;

        @Inject
        Presenter(Parcer<Object> flowParcer, ActionBarPresenter actionBarPresenter){
            super(FLOW_KEY, flowParcer);
            this.actionBarPresenter = actionBarPresenter;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Without a view there is nothing to read a scope from, so scope keeps its previous
            // value.
            if (getView() != null) {
                try {
                    scope = extractScope(getView());
                } catch (IllegalArgumentException e) {
                    // The failure is only logged. scope keeps its earlier value, which is null if
                    // none was found yet, and in that case isScopeDestroyed returns true.
                    Timber.w(e, "Failed to get scope.");
                }
            }
        }

        @Override
        protected Blueprint getFirstScreen() {
            return new EmptyScreen();
        }

        // Returns null when the view is missing or not attached to an Activity.
        public Activity getActivity() {
            Activity activity = null;
            try{
                // Catching Exception covers both a null view (NullPointerException) and a Context
                // that is not an Activity (ClassCastException).
                activity = (Activity)getView().getContext();
            }catch (Exception e){

            }
            return activity;
        }

        public boolean isScopeDestroyed() {
            // A scope that was never captured counts as destroyed.
            return scope == null || scope.isDestroyed();
        }

        public void takeActionbarPresenterView(ActionBarPresenter.View view){
            actionBarPresenter.takeView(view);
        }

        public void dropActionbarPresenterView(ActionBarPresenter.View view){
            actionBarPresenter.dropView(view);
        }
    }

    @dagger.Module (
            addsTo = AppModule.class,
            injects = ContentView.class,
            library = true
    )
    public final class Module {

        // Created once per Module, so every injection within that graph shares this instance.
        private final ActionBarPresenter actionBarPresenter = new ActionBarPresenter();

        @Provides
        @MainScope
        Flow provideFlow(Presenter presenter) {
            // Injecting Flow requires building the Presenter first; the Flow returned is whatever
            // that presenter currently holds.
            return presenter.getFlow();
        }

        @Provides
        Context providesContext(Application app) {
            return app;
        }

        @Provides
        ActionBarPresenter providesActionBarPresenter(){
            return actionBarPresenter;
        }
    }
}
