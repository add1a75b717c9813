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
 * A {@code javax.inject.Provider} implementation that returns injected {@code FaqCategoryScreen.Presenter} instances.
 * @generated
 */
public final class FaqCategoryScreen$Presenter$$InjectAdapter extends Binding<FaqCategoryScreen.Presenter> implements Provider<FaqCategoryScreen.Presenter>, MembersInjector<FaqCategoryScreen.Presenter> {
  private Binding<String> title;
  private Binding<String> faqId;
  private Binding<Flow> flow;
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ViewPresenter> supertype;

  public FaqCategoryScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryScreen$Presenter", true, FaqCategoryScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    title = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=FaqTitle)/java.lang.String", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    faqId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=FaqId)/java.lang.String", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", FaqCategoryScreen.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FaqCategoryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(title);
    getBindings.add(faqId);
    getBindings.add(flow);
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public FaqCategoryScreen.Presenter get() {
    FaqCategoryScreen.Presenter result = new FaqCategoryScreen.Presenter(title.get(), faqId.get(), flow.get(), appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), application.get(), carePlanHelper.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FaqCategoryScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
