/*
 * Builds the singleton web content presenter for the dependency graph. attach looks up a binding
 * for each constructor argument and for the members of mortar's ViewPresenter superclass, and
 * getDependencies reports them so the graph can link them. get then reads every argument, calls
 * the constructor and hands the new object to the superclass members binding. attach has to run
 * before get or injectMembers, because until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class WebContentScreen$Presenter$$InjectAdapter extends Binding<WebContentScreen.Presenter> implements Provider<WebContentScreen.Presenter>, MembersInjector<WebContentScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> url;
  private Binding<Boolean> fullScreen;
  private Binding<Boolean> enableHistory;
  private Binding<String> carePlanId;
  private Binding<ViewPresenter> supertype;

  public WebContentScreen$Presenter$$InjectAdapter() {
    // The true argument makes the presenter a singleton within its graph, matching @Singleton on
    // the class; the two strings are its provision key and its members key.
    super("com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen$Presenter", true, WebContentScreen.Presenter.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", WebContentScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", WebContentScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=webContentActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", WebContentScreen.Presenter.class, getClass().getClassLoader());
    url = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=url)/java.lang.String", WebContentScreen.Presenter.class, getClass().getClassLoader());
    fullScreen = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=fullScreen)/java.lang.Boolean", WebContentScreen.Presenter.class, getClass().getClassLoader());
    enableHistory = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=enableHistory)/java.lang.Boolean", WebContentScreen.Presenter.class, getClass().getClassLoader());
    carePlanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", WebContentScreen.Presenter.class, getClass().getClassLoader());
    // The superclass is requested by its members key because only its fields are filled, never its
    // constructor; the false flag lets the request succeed even when ViewPresenter declares no
    // injected members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", WebContentScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(url);
    getBindings.add(fullScreen);
    getBindings.add(enableHistory);
    getBindings.add(carePlanId);
    // Constructor arguments are provision dependencies, while the superclass belongs to members
    // injection, so each goes in its own set.
    injectMembersBindings.add(supertype);
  }

  @Override public WebContentScreen.Presenter get() {
    // Arguments are read in the constructor's parameter order; the two Boolean values are unboxed
    // into boolean parameters.
    WebContentScreen.Presenter result = new WebContentScreen.Presenter(flow.get(), actionBar.get(), actionBarConfig.get(), url.get(), fullScreen.get(), enableHistory.get(), carePlanId.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WebContentScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
