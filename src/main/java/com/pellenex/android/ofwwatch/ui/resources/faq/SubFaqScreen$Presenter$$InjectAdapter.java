/*
 * Builds SubFaqScreen.Presenter for the dependency graph. attach looks up one binding per
 * constructor argument, plus a members binding for the ViewPresenter superclass. getDependencies
 * reports those bindings for graph checks, and get constructs the presenter from the resolved
 * values and then injects superclass members. attach must run before get or injectMembers, because
 * until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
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
 * A {@code javax.inject.Provider<T>} implementation which satisfies dependencies by calling
 * {@link SubFaqScreen.Presenter#Presenter(String, String, Boolean, Flow, AppSession, ActionBarPresenter, ActionBarPresenter.Config, TrackingHelper, Application, CarePlanHelper)} constructor.
 */
public final class SubFaqScreen$Presenter$$InjectAdapter extends Binding<SubFaqScreen.Presenter>
    implements Provider<SubFaqScreen.Presenter>, MembersInjector<SubFaqScreen.Presenter> {
  /**
   * One field per constructor parameter, filled by attach in the order the constructor takes them.
   */
  private Binding<String> title;
  private Binding<String> faqId;
  private Binding<Boolean> isOneItem;
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  /**
   * Handles members injection for the ViewPresenter superclass; it is not a constructor argument.
   */
  private Binding<ViewPresenter> supertype;

  public SubFaqScreen$Presenter$$InjectAdapter() {
    // The true flag makes this a singleton binding, in step with @Singleton on Presenter, so the
    // graph hands out one presenter instance.
    super("com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen$Presenter", true, SubFaqScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // These keys must equal the texts contributed by SubFaqScreen.Module's adapter. The
    // ResourcesScreenFlow key and the unqualified service types are not among those four, so they
    // have to be supplied by the graph this module is added to.
    title = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=FaqTitle)/java.lang.String", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    faqId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=FaqId)/java.lang.String", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    isOneItem = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=isOneItem)/java.lang.Boolean", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", SubFaqScreen.Presenter.class, getClass().getClassLoader());
    // The false and true arguments allow ViewPresenter to have no injectable members and treat the
    // binding as a library binding, so a superclass without @Inject fields does not fail linking.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", SubFaqScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(title);
    getBindings.add(faqId);
    getBindings.add(isOneItem);
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    // The superclass binding goes in the members set because it only injects fields into an
    // existing object and never creates one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public SubFaqScreen.Presenter get() {
    // Arguments follow the constructor's order: title, faqId, isOneItem, then the services.
    // Swapping title and faqId here would still compile, since both are Strings.
    SubFaqScreen.Presenter result = new SubFaqScreen.Presenter(title.get(), faqId.get(), isOneItem.get(), flow.get(), appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), application.get(), carePlanHelper.get());
    // Members are injected only after construction, so the constructor cannot rely on anything the
    // superclass binding sets.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SubFaqScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
