/*
 * Creates PostCustomScreen.Presenter objects for Dagger. attach looks up eleven constructor
 * dependencies and the BetterViewPresenter members binding by string key. getDependencies reports
 * those bindings so the graph can validate them. get builds the presenter and then runs member
 * injection. attach must run before get or injectMembers, because every binding field stays null
 * until then.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.post.PostType;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Date;
import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link PostCustomScreen.Presenter}.
 */
public final class PostCustomScreen$Presenter$$InjectAdapter extends Binding<PostCustomScreen.Presenter> implements Provider<PostCustomScreen.Presenter>, MembersInjector<PostCustomScreen.Presenter> {
  /**
   * Each of these fields is assigned in attach and read in get, getDependencies or injectMembers.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Application> application;
  private Binding<Journal> journal;
  private Binding<PostType> postType;
  private Binding<Date> date;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<AppSession> appSession;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<BetterViewPresenter> supertype;

  public PostCustomScreen$Presenter$$InjectAdapter() {
    // The arguments are the provider key, the members key, a singleton flag of true (matching
    // @Singleton on Presenter), and the class used for member injection.
    super("com.pellenex.android.ofwwatch.ui.post.PostCustomScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.post.PostCustomScreen$Presenter", true, PostCustomScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // The view state, the date and the three @Named keys are the ones PostCustomScreen.Module
    // contributes. Flow, ActionBarPresenter, Application and the helpers must resolve from the
    // graph that module is added to.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=postCustomActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=postCustomJournal)/com.pellenex.android.ofwwatch.data.model.Journal", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    postType = (Binding<PostType>) linker.requestBinding("@javax.inject.Named(value=postCustomPostType)/com.pellenex.android.ofwwatch.data.model.post.PostType", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    date = (Binding<Date>) linker.requestBinding("java.util.Date", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", PostCustomScreen.Presenter.class, getClass().getClassLoader());
    // Requests the superclass's members binding with the extra flags false and true. In Dagger 1
    // these mean BetterViewPresenter need not declare any injectable members, and the binding may
    // be a library binding.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", PostCustomScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go into getBindings; the supertype goes into injectMembersBindings
   * because it only fills fields of an object that already exists.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(application);
    getBindings.add(journal);
    getBindings.add(postType);
    getBindings.add(date);
    getBindings.add(activitiesHelper);
    getBindings.add(appSession);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public PostCustomScreen.Presenter get() {
    // The argument order must follow the Presenter constructor's parameter order exactly, since
    // several parameters share a type only by their qualifier.
    PostCustomScreen.Presenter result = new PostCustomScreen.Presenter(viewState.get(), flow.get(), actionBar.get(), actionBarConfig.get(), application.get(), journal.get(), postType.get(), date.get(), activitiesHelper.get(), appSession.get(), trackingHelper.get());
    // Member injection happens after construction, so the Presenter constructor cannot rely on any
    // field that BetterViewPresenter receives by injection.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PostCustomScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so member injection is entirely the
    // superclass binding's work.
    supertype.injectMembers(object);
  }
}
