/*
 * Defines the blueprint of a Mortar scope whose graph adds Module to the app graph. Its Presenter
 * is a singleton in that graph and owns a Flow that is saved under "CoreFlow" and starts at a
 * splash screen. CoreView takes the presenter's view. After each load the presenter keeps that
 * view's scope so callers can check isScopeDestroyed. It also passes action bar view take and drop
 * calls to the graph's ActionBarPresenter.
 */
package com.pellenex.android.ofwwatch.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.AppModule;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.splash.SplashScreen;

import dagger.Provides;

import flow.Flow;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;
import mortar.MortarScope;

import timber.log.Timber;

/**
 * The Mortar blueprint of MainActivity's scope. Its Presenter owns the main Flow, which starts at
 * the splash screen; its Module is the parent graph of the app's top screens (splash, landing,
 * main, onboarding, re-login...).
 */
public class CorePresenter implements Blueprint {

  private final String scopeName;

  public CorePresenter(String scopeName) {
    this.scopeName = scopeName;
  }

  @Override
  public String getMortarScopeName() {
    return scopeName;
  }

  @Override
  public Object getDaggerModule() {
    // A fresh Module on each call, so each graph built from it gets its own ActionBarPresenter.
    return new Module();
  }

  @Singleton
  public static class Presenter extends FlowOwner<Blueprint, CoreView> {

    /**
     * Bundle key under which FlowOwner saves and restores this backstack; it is distinct from
     * ModalPresenter's "ModalFlow".
     */
    private static final String FLOW_KEY = "CoreFlow";

    private final ActionBarPresenter actionBarPresenter;

    /**
     * Null until a load with a view yields a scope.
     */
    private MortarScope scope;

    @Inject
    Presenter(Parcer<Object> flowParcer, ActionBarPresenter actionBarPresenter) {
      super(FLOW_KEY, flowParcer);
      this.actionBarPresenter = actionBarPresenter;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
      // Super runs first because it builds the Flow on the first load and shows the current screen
      // on the view.
      super.onLoad(savedInstanceState);
      if (getView() != null) {
        try {
          // If extractScope throws IllegalArgumentException, the failure is only logged and scope
          // keeps its previous value, which may be null.
          scope = extractScope(getView());
        } catch (IllegalArgumentException e) {
          Timber.w(e, "Failed to get scope.");
        }
      }
    }

    @Override
    protected Blueprint getFirstScreen() {
      return new SplashScreen(Brand.DEFAULT);
    }

    // Returns null when the view is missing or not attached to an Activity.
    public Activity getActivity() {
      if (getView() != null && getView().getContext() instanceof Activity) {
        return (Activity) getView().getContext();
      }
      return null;
    }

    public boolean isScopeDestroyed() {
      // Also true when no scope was ever recorded, such as after a load without a view or a failed
      // extraction.
      return scope == null || scope.isDestroyed();
    }

    public void takeActionbarPresenterView(ActionBarPresenter.View view) {
      actionBarPresenter.takeView(view);
    }

    public void dropActionbarPresenterView(ActionBarPresenter.View view) {
      actionBarPresenter.dropView(view);
    }
  }

  /**
   * Adds to the app graph: the main Flow, the activity's ActionBarPresenter and a Context.
   */
  @dagger.Module(
      addsTo = AppModule.class,
      injects = {CoreView.class, MainActivity.class, AuthHelper.class},
      library = true
  )
  public final class Module {

    // One per Module instance, and every providesActionBarPresenter call returns this same object.
    private final ActionBarPresenter actionBarPresenter = new ActionBarPresenter();

    @Provides
    @MainScope
    Flow provideFlow(Presenter presenter) {
      // Null if the presenter has not loaded yet, since FlowOwner creates the Flow in onLoad.
      return presenter.getFlow();
    }

    @Provides
    Context providesContext(Application app) {
      // The Application itself, not the activity, is what the graph binds as Context.
      return app;
    }

    @Provides
    ActionBarPresenter providesActionBarPresenter() {
      return actionBarPresenter;
    }
  }
}
