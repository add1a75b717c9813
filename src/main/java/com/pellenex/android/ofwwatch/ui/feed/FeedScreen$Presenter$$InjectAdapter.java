/*
 * Builds and injects FeedScreen.Presenter for Dagger at run time. attach asks the Linker for one
 * binding per constructor parameter, plus a members binding for the ViewPresenter superclass.
 * getDependencies reports them so the graph can be validated and ordered. get() calls each
 * binding's get() in constructor-parameter order, builds the Presenter, then runs injectMembers
 * for inherited fields. attach must run before get or injectMembers, because until then every
 * binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link dagger.internal.Binding} implementation which injects the members of
 * {@link com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter}, and can inject those members into
 * instances of that type.  Also provides access to a provider for the type.
 */
public final class FeedScreen$Presenter$$InjectAdapter extends Binding<FeedScreen.Presenter> implements Provider<FeedScreen.Presenter>, MembersInjector<FeedScreen.Presenter> {
  /**
   * Each field stays null until attach runs and is then reused for every get() call.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  /**
   * Binding for the inherited members of ViewPresenter. It is used only to inject fields, never to
   * construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public FeedScreen$Presenter$$InjectAdapter() {
    // The first key serves constructor requests and the second serves members-only requests. The
    // true flag marks the binding as a singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.feed.FeedScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.feed.FeedScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key includes the @Named("ActivitiesFlow") qualifier, so only a Flow bound under that
    // name satisfies it, not an unqualified Flow.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ActivitiesFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags request the superclass members binding without requiring it to have any
    // injections and with library behaviour, so a superclass with no @Inject fields still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.feed.FeedScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings. Only the superclass members binding goes into
    // injectMembersBindings, because it is used solely by injectMembers.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    getBindings.add(activitiesHelper);
    getBindings.add(trackingHelper);
    getBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of Presenter.  This method
   * will only be used to construct instances of {@code @Inject Presenter()}.
   */
  @Override
  public FeedScreen.Presenter get() {
    // Argument order must match the @Inject constructor's parameter order exactly. Reordering
    // either side would pass values to the wrong parameters or fail to compile.
    FeedScreen.Presenter result = new FeedScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), application.get(), appSession.get(), carePlanHelper.get(), activitiesHelper.get(), trackingHelper.get(), windowOwnerPresenter.get());
    // Runs after construction so that @Inject fields declared in ViewPresenter are filled on the
    // new instance.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited from its superclasses.
   */
  @Override
  public void injectMembers(FeedScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so injection is fully delegated to the
    // superclass binding.
    supertype.injectMembers(object);
  }
}
