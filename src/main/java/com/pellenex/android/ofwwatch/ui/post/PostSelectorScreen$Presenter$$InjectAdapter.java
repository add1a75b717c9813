/*
 * Builds PostSelectorScreen.Presenter for Dagger through constructor injection. attach asks the
 * Linker for the twelve constructor bindings and for a members binding of BetterViewPresenter;
 * getDependencies reports them so the graph can link and check them. get() then reads every
 * binding in constructor parameter order, constructs the presenter and runs injectMembers, which
 * hands field injection to the supertype binding. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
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
 * A {@code javax.inject.Provider} implementation for {@link PostSelectorScreen.Presenter}.
 */
public final class PostSelectorScreen$Presenter$$InjectAdapter extends Binding<PostSelectorScreen.Presenter>
    implements Provider<PostSelectorScreen.Presenter>, MembersInjector<PostSelectorScreen.Presenter> {
  /**
   * Each field holds the binding for one constructor parameter, filled by attach.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Journal> journal;
  private Binding<Date> date;
  private Binding<Gson> gson;
  private Binding<PostHelper> postHelper;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  /**
   * Members-injection binding for the superclass, used only by injectMembers and never to
   * construct anything.
   */
  private Binding<BetterViewPresenter> supertype;

  public PostSelectorScreen$Presenter$$InjectAdapter() {
    // Arguments: provide key, members key, singleton = true (matching @Singleton on the presenter,
    // so the graph keeps one instance) and the class the binding belongs to.
    super("com.pellenex.android.ofwwatch.ui.post.PostSelectorScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.post.PostSelectorScreen$Presenter", true, PostSelectorScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    // The two @Named keys must equal the keys PostSelectorScreen$Module$$ModuleAdapter registers,
    // or these parameters cannot resolve to the screen's values.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=postSelectorActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=postSelectorJournal)/com.pellenex.android.ofwwatch.data.model.Journal", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    // Unqualified Date key, satisfied by the screen module's providesDate.
    date = (Binding<Date>) linker.requestBinding("java.util.Date", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    postHelper = (Binding<PostHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PostHelper", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    // Passing false for mustHaveInjections lets the superclass have no injectable fields; true
    // marks the request as library.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", PostSelectorScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor bindings go into getBindings because they are needed for get(); the supertype goes
   * into injectMembersBindings because it is used only for field injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(actionBarConfig);
    getBindings.add(journal);
    getBindings.add(date);
    getBindings.add(gson);
    getBindings.add(postHelper);
    getBindings.add(activityResultRegistrar);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override public PostSelectorScreen.Presenter get() {
    // Argument order here must match the Presenter constructor's parameter order exactly, since
    // several parameters would accept the wrong binding only by position.
    PostSelectorScreen.Presenter result = new PostSelectorScreen.Presenter(viewState.get(), flow.get(), actionBar.get(), actionBarConfig.get(), journal.get(), date.get(), gson.get(), postHelper.get(), activityResultRegistrar.get(), windowOwnerPresenter.get(), trackingHelper.get(), application.get());
    // Field injection runs after construction, so superclass fields are not yet set while the
    // constructor body runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PostSelectorScreen.Presenter object) {
    // Delegates entirely to the superclass binding; the presenter itself declares no injected
    // fields.
    supertype.injectMembers(object);
  }

}
