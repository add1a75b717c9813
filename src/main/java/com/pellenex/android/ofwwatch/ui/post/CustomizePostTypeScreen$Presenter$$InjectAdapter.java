/*
 * Creates and injects CustomizePostTypeScreen.Presenter for Dagger 1. attach asks the linker for
 * ten constructor dependencies by key, plus the members binding of BetterViewPresenter.
 * getDependencies reports them to the graph. get() builds the presenter from the resolved values
 * in constructor order, then runs the inherited members injection. attach must run before get or
 * injectMembers, since every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Date;
import java.util.Set;

import javax.inject.Provider;

/**
 * A binder for the members of {@link CustomizePostTypeScreen.Presenter}, as well
 * as a {@link dagger.MembersInjector} to inject those members in instances of that type.
 *
 * Generated code.
 */
public final class CustomizePostTypeScreen$Presenter$$InjectAdapter extends Binding<CustomizePostTypeScreen.Presenter> implements Provider<CustomizePostTypeScreen.Presenter>, MembersInjector<CustomizePostTypeScreen.Presenter> {
  /**
   * One binding per constructor parameter, declared in the same order the constructor takes them.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Journal> journal;
  private Binding<PostHelper> postHelper;
  private Binding<Date> date;
  private Binding<Gson> gson;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  /**
   * Members binding of the superclass, used only for field injection after construction and not to
   * create an instance.
   */
  private Binding<BetterViewPresenter> supertype;

  public CustomizePostTypeScreen$Presenter$$InjectAdapter() {
    // Passes the provide key, the members key, singleton true (the presenter is @Singleton) and
    // the class, so the graph keeps one presenter per graph.
    super("com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeScreen$Presenter", true, CustomizePostTypeScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The casts are unchecked; correctness rests on each key string naming the type stored in the
    // field, e.g. this SparseArray key matches the screen module's view state binding.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    // Qualified keys embed the @Named value; they resolve only because the screen module
    // contributes bindings under these exact strings.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=customizePostTypeActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=customizePostTypeJournal)/com.pellenex.android.ofwwatch.data.model.Journal", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    postHelper = (Binding<PostHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PostHelper", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    date = (Binding<Date>) linker.requestBinding("java.util.Date", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments are mustHaveInjections false and library true, so a superclass with no
    // injectable members does not cause an error.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", CustomizePostTypeScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything get() calls goes in getBindings; injectMembers needs only the supertype, so that
    // is the sole members dependency.
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(journal);
    getBindings.add(postHelper);
    getBindings.add(date);
    getBindings.add(gson);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CustomizePostTypeScreen.Presenter get() {
    // Argument order must match the Presenter constructor: view state, flow, action bar, config,
    // journal, post helper, date, gson, tracking helper, application.
    CustomizePostTypeScreen.Presenter result = new CustomizePostTypeScreen.Presenter(viewState.get(), flow.get(), actionBar.get(), actionBarConfig.get(), journal.get(), postHelper.get(), date.get(), gson.get(), trackingHelper.get(), application.get());
    // Members injection runs after construction so fields inherited from BetterViewPresenter are
    // filled before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CustomizePostTypeScreen.Presenter object) {
    // Delegates entirely to the superclass binding; this adapter injects no fields of its own.
    supertype.injectMembers(object);
  }

}
