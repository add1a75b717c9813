/*
 * Builds CarePlanScreen.Presenter inside a Dagger 1 graph. attach looks up a binding for each of
 * the twenty-one constructor arguments and one for the members of the ViewPresenter superclass.
 * getDependencies reports those bindings to the linker, and get constructs the presenter and then
 * injects its inherited members. attach must run before get or injectMembers, since every binding
 * field is null until the linker fills it.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * Serves both as the provider of the presenter and as its members injector.
 */
public final class CarePlanScreen$Presenter$$InjectAdapter extends Binding<CarePlanScreen.Presenter> implements Provider<CarePlanScreen.Presenter>, MembersInjector<CarePlanScreen.Presenter> {
  /**
   * Each field holds the binding for the constructor argument it is named after. All are filled in
   * attach.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> mainFlow;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<BrandHelper> brandHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<Journal> journal;
  private Binding<CarePlan> carePlan;
  private Binding<String> prescriptionId;
  private Binding<Boolean> autoStartOnboarding;
  private Binding<Boolean> showDashboard;
  private Binding<Boolean> enableUpButton;
  private Binding<Boolean> nestedInTab;
  private Binding<Integer> viewId;
  private Binding<String> journalId;
  private Binding<String> carePlanId;
  /**
   * Binding for the injectable members declared on ViewPresenter, used only by injectMembers.
   */
  private Binding<ViewPresenter> supertype;

  public CarePlanScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, singleton=true and requiredBy. Because the
    // binding is a singleton, the linker caches the first presenter and later requests in the same
    // graph reuse it. requiredBy names the class in error messages.
    super("com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen$Presenter", true, CarePlanScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // Each requested key must equal the string used when its binding was contributed. This one
    // matches the view-state key of CarePlanScreen.Module.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified flow.Flow is a different binding from the named CarePlanScreenFlow requested
    // next, so the presenter receives two Flows.
    mainFlow = (Binding<Flow>) linker.requestBinding("flow.Flow", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=CarePlanScreenFlow)/flow.Flow", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    carePlan = (Binding<CarePlan>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.CarePlan", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    // The bare String key, which resolves to the prescription id.
    prescriptionId = (Binding<String>) linker.requestBinding("java.lang.String", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    // The bare Boolean key, which resolves to autoStartOnboarding.
    autoStartOnboarding = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    showDashboard = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=showDashboard)/java.lang.Boolean", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    enableUpButton = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=enableUpButton)/java.lang.Boolean", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    nestedInTab = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=nestedInTab)/java.lang.Boolean", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    viewId = (Binding<Integer>) linker.requestBinding("@javax.inject.Named(value=viewId)/java.lang.Integer", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    journalId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=journalId)/java.lang.String", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    carePlanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", CarePlanScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments are mustHaveInjections=false and library=true. With
    // mustHaveInjections=false, a ViewPresenter without injectable fields is accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CarePlanScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bindings needed to construct the presenter. The linker resolves all of them before get can
    // run.
    getBindings.add(viewState);
    getBindings.add(mainFlow);
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
    getBindings.add(journalHelper);
    getBindings.add(brandHelper);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(journal);
    getBindings.add(carePlan);
    getBindings.add(prescriptionId);
    getBindings.add(autoStartOnboarding);
    getBindings.add(showDashboard);
    getBindings.add(enableUpButton);
    getBindings.add(nestedInTab);
    getBindings.add(viewId);
    getBindings.add(journalId);
    getBindings.add(carePlanId);
    // Needed only for member injection after construction, so it goes in the second set.
    injectMembersBindings.add(supertype);
  }

  @Override public CarePlanScreen.Presenter get() {
    // The argument order must match the Presenter constructor exactly. nestedInTab comes before
    // viewId here even though the module lists viewId first. Swapping two same-typed arguments,
    // such as journalId and carePlanId, would still compile but pass the wrong values.
    CarePlanScreen.Presenter result = new CarePlanScreen.Presenter(viewState.get(), mainFlow.get(), flow.get(), actionBarPresenter.get(), carePlanHelper.get(), trackingHelper.get(), journalHelper.get(), brandHelper.get(), windowOwnerPresenter.get(), application.get(), appSession.get(), journal.get(), carePlan.get(), prescriptionId.get(), autoStartOnboarding.get(), showDashboard.get(), enableUpButton.get(), nestedInTab.get(), viewId.get(), journalId.get(), carePlanId.get());
    // Members are injected after construction, so inherited fields are still unset while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CarePlanScreen.Presenter object) {
    // Delegates entirely to ViewPresenter's members binding. No fields declared on the presenter
    // itself are injected here.
    supertype.injectMembers(object);
  }

}
