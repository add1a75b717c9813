/*
 * Tells the object graph how to build SingleFeedScreen.Presenter. attach resolves one binding per
 * constructor argument plus the members binding of ViewPresenter, getDependencies reports them,
 * and get constructs the presenter from their current values. attach must run before
 * getDependencies, get or injectMembers, because until then every binding field is null. The true
 * argument in the constructor marks the binding as singleton, so the graph keeps and reuses one
 * presenter.
 */
package com.pellenex.android.ofwwatch.ui.singlefeed;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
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
 * A binding for {@code SingleFeedScreen.Presenter} instances, for use by {@code
 * ObjectGraph#injectStatics} and {@code ObjectGraph#inject}. <b>You should never need to use or
 * instantiate this class directly.</b>
 * <p>
 * The members injections made by this binding will satisfy <ul> <li>Fields annotated with
 * {@link javax.inject.Inject @Inject}.</li> <li>If this class's superclass C is also annotated with
 * {@code @Members}, all members injections for C.</li> </ul>
 */
public final class SingleFeedScreen$Presenter$$InjectAdapter extends Binding<SingleFeedScreen.Presenter> implements Provider<SingleFeedScreen.Presenter>, MembersInjector<SingleFeedScreen.Presenter> {
  /**
   * One binding per Presenter constructor parameter, listed in constructor order; supertype covers
   * members injection of the ViewPresenter superclass.
   */
  private Binding<ActionBarPresenter> actionBar;
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ShareService> shareService;
  private Binding<String> activityId;
  private Binding<ViewPresenter> supertype;

  public SingleFeedScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen$Presenter", true, SingleFeedScreen.Presenter.class);
  }

  /**
   * Used internally by ObjectGraphs to inject bindings.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name, and SingleFeedScreen.Presenter is passed as the
    // class that requires it; the matching binding must exist in this graph or a graph it adds to.
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    shareService = (Binding<ShareService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.ShareService", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    // The qualifier is part of the key, so this resolves only to the String contributed under the
    // same named key by the SingleFeedScreen Module adapter.
    activityId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=activityId)/java.lang.String", SingleFeedScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix asks for ViewPresenter's field injections rather than a way to construct
    // it; the trailing false and true are mustHaveInjections and library, so a superclass with no
    // injectable fields still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", SingleFeedScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings; the superclass members binding goes into
    // injectMembersBindings, because it is applied to an object that already exists rather than
    // used to create one.
    getBindings.add(actionBar);
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(activitiesHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(shareService);
    getBindings.add(activityId);
    injectMembersBindings.add(supertype);
  }

  @Override public SingleFeedScreen.Presenter get() {
    // Arguments are read in the constructor's parameter order, so reordering the parameters of
    // Presenter requires the same change here.
    SingleFeedScreen.Presenter result = new SingleFeedScreen.Presenter(actionBar.get(), flow.get(), appSession.get(), windowOwnerPresenter.get(), application.get(), activitiesHelper.get(), carePlanHelper.get(), trackingHelper.get(), shareService.get(), activityId.get());
    // Members injection runs after construction, so superclass fields are set only once the
    // constructor has returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SingleFeedScreen.Presenter object) {
    // Presenter itself declares no injected fields, so injecting members only delegates to the
    // ViewPresenter binding.
    supertype.injectMembers(object);
  }

}
