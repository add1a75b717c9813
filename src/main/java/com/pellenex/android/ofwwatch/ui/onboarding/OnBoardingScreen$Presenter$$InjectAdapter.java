/*
 * Builds and field-injects OnBoardingScreen.Presenter within a Dagger 1 object graph. attach asks
 * the Linker for every dependency binding by string key, and getDependencies reports those
 * bindings so the graph can be checked. get() passes fourteen resolved values to the Presenter
 * constructor, then injectMembers sets three fields and hands the object to the
 * BetterViewPresenter members binding. attach must run before get() or injectMembers, because
 * until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.OnBoardingHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Defining which concrete {@code @Inject}-annotated constructor to use.
 * <li>Remembering which fields require injection.
 * <li>Resolving transitive dependencies.
 * </ul>
 */
public final class OnBoardingScreen$Presenter$$InjectAdapter extends Binding<OnBoardingScreen.Presenter> implements Provider<OnBoardingScreen.Presenter>, MembersInjector<OnBoardingScreen.Presenter> {
  /**
   * The parameter_ fields hold the constructor's dependencies in the order get() passes them. The
   * field_ bindings feed injected fields, and supertype injects the superclass's members.
   */
  private Binding<SparseArray<Parcelable>> parameter_viewState;
  private Binding<Flow> parameter_flow;
  private Binding<ActionBarPresenter> parameter_actionBarPresenter;
  private Binding<ActionBarPresenter.Config> parameter_actionBarConfig;
  private Binding<String> parameter_invokerClassName;
  private Binding<AppSession> parameter_appSession;
  private Binding<SettingsHelper> parameter_settingsHelper;
  private Binding<OnBoardingHelper> parameter_onBoardingHelper;
  private Binding<InvitationHelper> parameter_invitationHelper;
  private Binding<BrandHelper> parameter_brandHelper;
  private Binding<CarePlanHelper> parameter_carePlanHelper;
  private Binding<TrackingHelper> parameter_trackingHelper;
  private Binding<UserHelper> parameter_userHelper;
  private Binding<PlaceHelper> parameter_placeHelper;
  private Binding<WindowOwnerPresenter> field_windowOwnerPresenter;
  private Binding<ActivityResultRegistrar> field_activityResultRegistrar;
  private Binding<Application> field_application;
  private Binding<BetterViewPresenter> supertype;

  public OnBoardingScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the "members/" key and the class named as the requester
    // in errors. The true flag asks for one Presenter per graph rather than a new one on each
    // request.
    super("com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen$Presenter", true, OnBoardingScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key string must equal one registered elsewhere in the graph, e.g. this SparseArray key
    // matches the view-state binding in OnBoardingScreen.Module. Passing Presenter.class names the
    // requester when a binding cannot be found.
    parameter_viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_flow = (Binding<Flow>) linker.requestBinding("flow.Flow", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    // The two @Named keys here rely on the module adapter's qualified keys; a mismatch in the
    // annotation text leaves the binding unresolved.
    parameter_actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_invokerClassName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=invokerClassName)/java.lang.String", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_onBoardingHelper = (Binding<OnBoardingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.OnBoardingHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_invitationHelper = (Binding<InvitationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.InvitationHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    parameter_placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    field_windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    field_activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    field_application = (Binding<Application>) linker.requestBinding("android.app.Application", OnBoardingScreen.Presenter.class, getClass().getClassLoader());
    // Because the key uses the "members/" form with mustHaveInjections=false, Dagger only injects
    // BetterViewPresenter's fields and does not require that class to have injectable members or
    // an @Inject constructor. The final flag marks the request as a library one.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", OnBoardingScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go in getBindings because they are needed to construct the object. The field and
    // supertype bindings below go in injectMembersBindings, needed only after construction.
    getBindings.add(parameter_viewState);
    getBindings.add(parameter_flow);
    getBindings.add(parameter_actionBarPresenter);
    getBindings.add(parameter_actionBarConfig);
    getBindings.add(parameter_invokerClassName);
    getBindings.add(parameter_appSession);
    getBindings.add(parameter_settingsHelper);
    getBindings.add(parameter_onBoardingHelper);
    getBindings.add(parameter_invitationHelper);
    getBindings.add(parameter_brandHelper);
    getBindings.add(parameter_carePlanHelper);
    getBindings.add(parameter_trackingHelper);
    getBindings.add(parameter_userHelper);
    getBindings.add(parameter_placeHelper);
    injectMembersBindings.add(field_windowOwnerPresenter);
    injectMembersBindings.add(field_activityResultRegistrar);
    injectMembersBindings.add(field_application);
    injectMembersBindings.add(supertype);
  }

  @Override public OnBoardingScreen.Presenter get() {
    // Argument order must follow the Presenter constructor's parameter list; swapping two
    // same-typed arguments, such as two helpers, would still compile only if the types matched.
    // Each get() either calls a module method or builds another dependency through its own
    // binding.
    OnBoardingScreen.Presenter result = new OnBoardingScreen.Presenter(parameter_viewState.get(), parameter_flow.get(), parameter_actionBarPresenter.get(), parameter_actionBarConfig.get(), parameter_invokerClassName.get(), parameter_appSession.get(), parameter_settingsHelper.get(), parameter_onBoardingHelper.get(), parameter_invitationHelper.get(), parameter_brandHelper.get(), parameter_carePlanHelper.get(), parameter_trackingHelper.get(), parameter_userHelper.get(), parameter_placeHelper.get());
    // Field injection runs after the constructor, so the constructor cannot read
    // windowOwnerPresenter, activityResultRegistrar or application; they are set before the
    // instance is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(OnBoardingScreen.Presenter object) {
    // The fields are assigned directly, so they must stay visible to this package; making any of
    // them private would stop this class from compiling.
    object.windowOwnerPresenter = field_windowOwnerPresenter.get();
    object.activityResultRegistrar = field_activityResultRegistrar.get();
    object.application = field_application.get();
    // Superclass members are injected last, after this class's own three fields are set.
    supertype.injectMembers(object);
  }

}
