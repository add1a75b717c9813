/*
 * Builds ResourcesScreen.Presenter for Dagger. attach resolves eight constructor dependencies by
 * key, plus the members binding of ViewPresenter, and getDependencies reports these to the graph
 * for checks such as cycle detection. get then constructs the presenter and runs member injection
 * on it. attach must run before get or injectMembers, because every Binding field stays null until
 * then. The constructor flags the binding as a singleton, matching @Singleton on Presenter.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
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
 * A {@code Binder} of {@code @Inject} and {@code @Provides} methods for {@link ResourcesScreen.Presenter}.
 * This file contains {@link Binding}s for the following:
 * <ul>
 * <li>{@link javax.inject.Inject @Inject} members on the parent class.</li>
 * <li>{@link javax.inject.Inject @Inject} constructor.</li>
 * </ul>
 */
public final class ResourcesScreen$Presenter$$InjectAdapter extends Binding<ResourcesScreen.Presenter> implements Provider<ResourcesScreen.Presenter>, MembersInjector<ResourcesScreen.Presenter> {
  private Binding<AppSession> appSession;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Application> application;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  /**
   * Members binding for the ViewPresenter superclass, used to fill any injected fields declared
   * there after construction.
   */
  private Binding<ViewPresenter> supertype;

  public ResourcesScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, true for singleton, and the class that
    // requires it.
    super("com.pellenex.android.ofwwatch.ui.resources.ResourcesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.ResourcesScreen$Presenter", true, ResourcesScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    // The key carries the @Named qualifier, so only a Flow bound under the name
    // ResourcesScreenFlow satisfies it. An unqualified Flow binding does not.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ResourcesScreen.Presenter.class, getClass().getClassLoader());
    // The false flag allows ViewPresenter to have no injectable members without an error, and the
    // true flag treats the binding as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ResourcesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in the get set. The superclass members binding goes in the
    // members set, since it is only used by injectMembers.
    getBindings.add(appSession);
    getBindings.add(flow);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(application);
    getBindings.add(trackingHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override public ResourcesScreen.Presenter get() {
    // The argument order must follow the constructor's parameter order exactly. Adding or
    // reordering a constructor parameter needs a matching change here and in attach.
    ResourcesScreen.Presenter result = new ResourcesScreen.Presenter(appSession.get(), flow.get(), actionBarConfig.get(), actionBarPresenter.get(), application.get(), trackingHelper.get(), carePlanHelper.get(), windowOwnerPresenter.get());
    // Members are injected only after the constructor returns, so superclass fields are not yet
    // set while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ResourcesScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
