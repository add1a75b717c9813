/*
 * Builds and injects PageModeBookletScreen.Presenter instances for the Dagger 1 object graph.
 * attach asks the Linker for one binding per constructor argument, keyed by the same strings the
 * module adapter contributes, plus a members-only binding for the ViewPresenter superclass.
 * getDependencies reports those bindings back so the graph can validate and link them. get pulls
 * each value in constructor-parameter order, constructs the presenter, then runs injectMembers.
 * attach has to run before get or injectMembers, because every binding field stays null until
 * then.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<PageModeBookletScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructor {@link PageModeBookletScreen.Presenter
 * #Presenter(Flow, Flow, ActionBarPresenter, ActionBarPresenter$Config,
 * List, String, String, boolean, AppSession, Application, ItemsHelper,
 * TrackingHelper)}.
 * <li>Injecting the annotated fields of {@link PageModeBookletScreen.Presenter}.
 * <li>Injecting the members of {@link PageModeBookletScreen.Presenter}'s injectable
 * supertypes.
 * </ul>
 */
public final class PageModeBookletScreen$Presenter$$InjectAdapter extends Binding<PageModeBookletScreen.Presenter> implements Provider<PageModeBookletScreen.Presenter>, MembersInjector<PageModeBookletScreen.Presenter> {
  /**
   * Bound to the bookletFlow-qualified key, while mainFlow below uses the plain Flow key; the
   * presenter picks between the two values.
   */
  private Binding<Flow> flow;
  private Binding<Flow> mainFlow;
  private Binding<ActionBarPresenter> actionbarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<List<String>> carePlanIds;
  private Binding<String> title;
  private Binding<String> itemToFocusOn;
  private Binding<Boolean> nestedInTab;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<TrackingHelper> trackingHelper;
  /**
   * A members-only binding for ViewPresenter, used solely to inject fields declared in the
   * superclass.
   */
  private Binding<ViewPresenter> supertype;

  public PageModeBookletScreen$Presenter$$InjectAdapter() {
    // The third argument, true, marks this binding as a singleton, matching @Singleton on
    // Presenter, so the graph hands out one cached instance.
    super("com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen$Presenter", true, PageModeBookletScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key string must match the one the module contributes exactly, including the @Named
    // qualifier text. Otherwise the linker will not resolve it to the module's provider.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=bookletFlow)/flow.Flow", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified Flow key, resolved from an enclosing graph rather than from
    // PageModeBookletScreen.Module.
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    actionbarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    carePlanIds = (Binding<List<String>>) linker.requestBinding("@javax.inject.Named(value=carePlanIds)/java.util.List<java.lang.String>", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    title = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=bookletTitle)/java.lang.String", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    itemToFocusOn = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=itemToFocusOn)/java.lang.String", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    // The key names java.lang.Boolean because the module's primitive boolean is boxed. get() below
    // unboxes it into the constructor's boolean parameter.
    nestedInTab = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", PageModeBookletScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags are mustHaveInjections=false and library=true. ViewPresenter can
    // therefore resolve even if it declares no @Inject fields.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PageModeBookletScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve the transitive dependencies of any bindings
   * injected into this binding's members via
   * {@link Linker#requestBinding} or
   * {@link Linker#requestBinding}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into getBindings. The supertype goes into injectMembersBindings,
    // because it only performs field injection.
    getBindings.add(flow);
    getBindings.add(mainFlow);
    getBindings.add(actionbarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(carePlanIds);
    getBindings.add(title);
    getBindings.add(itemToFocusOn);
    getBindings.add(nestedInTab);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(itemsHelper);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-provisioned instance satisfying the contract for
   * {@code Provider<PageModeBookletScreen.Presenter>}.
   */
  @Override public PageModeBookletScreen.Presenter get() {
    // Arguments follow the constructor's parameter order. title comes before itemToFocusOn; both
    // are String, so swapping them would still compile but would mix up the two values.
    PageModeBookletScreen.Presenter result = new PageModeBookletScreen.Presenter(flow.get(), mainFlow.get(), actionbarPresenter.get(), actionBarConfig.get(), carePlanIds.get(), title.get(), itemToFocusOn.get(), nestedInTab.get(), appSession.get(), application.get(), itemsHelper.get(), trackingHelper.get());
    // Field injection runs after construction, so superclass fields are not yet set while the
    // constructor body executes.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<PageModeBookletScreen.Presenter>}.
   */
  @Override public void injectMembers(PageModeBookletScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so member injection is just the
    // superclass's.
    supertype.injectMembers(object);
  }

}
