/*
 * Builds CommentsScreen.Presenter instances for the Dagger 1 graph and injects their fields.
 * attach must run first: it looks up fourteen constructor bindings, the appSession field binding
 * and the ViewPresenter members binding, and until it runs every binding field here is null. get()
 * reads each constructor binding and calls the constructor, then injectMembers sets appSession and
 * lets the supertype binding inject ViewPresenter's own members. getDependencies reports
 * constructor needs and member needs in two separate sets so the graph can check both.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<InjectionPoint>} implementation which satisfies
 * dependencies of instances of this class, and knows how to inject its instances.
 */
public final class CommentsScreen$Presenter$$InjectAdapter extends Binding<CommentsScreen.Presenter> implements Provider<CommentsScreen.Presenter>, MembersInjector<CommentsScreen.Presenter> {
  /**
   * There is one field per constructor parameter, in constructor order, and attach sets each one
   * to the binding it resolves.
   */
  private Binding<ActionBarPresenter> parameter_actionBar;
  private Binding<PostActivity> parameter_postActivity;
  private Binding<ActionBarPresenter.Config> parameter_actionBarConfig;
  private Binding<ActivitiesHelper> parameter_activitiesHelper;
  private Binding<Integer> parameter_top;
  private Binding<Flow> parameter_flow;
  private Binding<Flow> parameter_mainFlow;
  private Binding<ContentPresenter.Presenter> parameter_contentPresetner;
  private Binding<Boolean> parameter_isInsetTop;
  private Binding<WindowOwnerPresenter> parameter_windowOwnerPresenter;
  private Binding<String> parameter_postActivityId;
  private Binding<Application> parameter_application;
  private Binding<ShareService> parameter_shareService;
  private Binding<TrackingHelper> parameter_trackingHelper;
  /**
   * This binding fills a field, not a constructor parameter, so its value only exists after the
   * constructor has returned.
   */
  private Binding<AppSession> field_appSession;
  private Binding<ViewPresenter> supertype;

  public CommentsScreen$Presenter$$InjectAdapter() {
    // The true argument marks the binding singleton, matching @Singleton on the presenter, so the
    // graph reuses the first instance that get() builds.
    super("com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen$Presenter", true, CommentsScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    parameter_actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_postActivity = (Binding<PostActivity>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.post.PostActivity", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_top = (Binding<Integer>) linker.requestBinding("java.lang.Integer", CommentsScreen.Presenter.class, getClass().getClassLoader());
    // The commentsFlow key reaches the module's Flow, which can be null, while the next line's
    // unqualified key reaches the plain flow.Flow binding; the presenter keeps the named one
    // unless it is null.
    parameter_flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=commentsFlow)/flow.Flow", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", CommentsScreen.Presenter.class, getClass().getClassLoader());
    // The bare Boolean key, like the bare Integer key above, matches the module's
    // providesIsInsetTop and providesTop bindings.
    parameter_isInsetTop = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_postActivityId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=postActivityId)/java.lang.String", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_application = (Binding<Application>) linker.requestBinding("android.app.Application", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_shareService = (Binding<ShareService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.ShareService", CommentsScreen.Presenter.class, getClass().getClassLoader());
    parameter_trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CommentsScreen.Presenter.class, getClass().getClassLoader());
    field_appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CommentsScreen.Presenter.class, getClass().getClassLoader());
    // It is requested with mustHaveInjections false and library true, so ViewPresenter may have no
    // injectable members without the link failing.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CommentsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete dependencies of bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor bindings go into getBindings and the member bindings into injectMembersBindings;
    // leaving one out would hide it from the graph's checks.
    getBindings.add(parameter_actionBar);
    getBindings.add(parameter_postActivity);
    getBindings.add(parameter_actionBarConfig);
    getBindings.add(parameter_activitiesHelper);
    getBindings.add(parameter_top);
    getBindings.add(parameter_flow);
    getBindings.add(parameter_mainFlow);
    getBindings.add(parameter_contentPresetner);
    getBindings.add(parameter_isInsetTop);
    getBindings.add(parameter_windowOwnerPresenter);
    getBindings.add(parameter_postActivityId);
    getBindings.add(parameter_application);
    getBindings.add(parameter_shareService);
    getBindings.add(parameter_trackingHelper);
    injectMembersBindings.add(field_appSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommentsScreen.Presenter get() {
    // The arguments follow the constructor's parameter order, and swapping two of the same type,
    // such as the two Flow bindings, would still compile but wire the wrong values. parameter_top
    // and parameter_isInsetTop are unboxed to int and boolean here.
    CommentsScreen.Presenter result = new CommentsScreen.Presenter(parameter_actionBar.get(), parameter_postActivity.get(), parameter_actionBarConfig.get(), parameter_activitiesHelper.get(), parameter_top.get(), parameter_flow.get(), parameter_mainFlow.get(), parameter_contentPresetner.get(), parameter_isInsetTop.get(), parameter_windowOwnerPresenter.get(), parameter_postActivityId.get(), parameter_application.get(), parameter_shareService.get(), parameter_trackingHelper.get());
    // Members are injected only after the constructor returns, so code the constructor runs, such
    // as getSavedPostActivity, must not use appSession.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommentsScreen.Presenter object) {
    object.appSession = field_appSession.get();
    // This runs after appSession is set, so the superclass members are injected last.
    supertype.injectMembers(object);
  }

}
