package com.pellenex.android.ofwwatch.core;

import android.app.Application;
import android.content.Context;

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

/**
 * The Mortar blueprint of a service's scope (the modal overlay of ModalService, the push
 * services). Its Presenter owns the overlay's Flow, which starts empty; its Module is the parent
 * graph of the modal screens.
 */
public class ModalPresenter implements Blueprint {

  private final String scopeName;

  public ModalPresenter(String scopeName) {
    this.scopeName = scopeName;
  }

  @Override
  public String getMortarScopeName() {
    return scopeName;
  }

  @Override
  public Object getDaggerModule() {
    return new Module();
  }

  @Singleton
  public static class Presenter extends FlowOwner<Blueprint, ModalView> {

    private static final String FLOW_KEY = "ModalFlow";

    @Inject
    Presenter(Parcer<Object> flowParcer) {
      super(FLOW_KEY, flowParcer);
    }

    @Override
    protected Blueprint getFirstScreen() {
      return new EmptyScreen();
    }
  }

  /**
   * Adds to the app graph: the overlay's Flow, an ActionBarPresenter for its screens and a Context.
   */
  @dagger.Module(
      addsTo = AppModule.class,
      injects = ModalView.class,
      library = true
  )
  public final class Module {

    private final ActionBarPresenter actionBarPresenter = new ActionBarPresenter();

    @Provides
    @MainScope
    Flow provideFlow(Presenter presenter) {
      return presenter.getFlow();
    }

    @Provides
    Context providesContext(Application app) {
      return app;
    }

    @Provides
    ActionBarPresenter providesActionBarPresenter() {
      return actionBarPresenter;
    }
  }
}
