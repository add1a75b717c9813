/*
 * Builds an ActivityItemScreen.Presenter for the dependency injector and injects its inherited
 * ViewPresenter members. attach must run first: it looks up one binding per constructor argument,
 * plus one members binding for the superclass. getDependencies reports the constructor bindings
 * and the superclass members binding as two separate groups. get resolves each binding, calls the
 * constructor, and then runs injectMembers on the new object.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.app.Application;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ActivityItemScreen$Presenter$$InjectAdapter extends Binding<ActivityItemScreen.Presenter> implements Provider<ActivityItemScreen.Presenter>, MembersInjector<ActivityItemScreen.Presenter> {
  private Binding<Application> application;
  private Binding<Flow> flow;
  private Binding<ScheduledActivity> scheduledActivity;
  private Binding<Integer> position;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<InvitationHelper> invitationHelper;
  private Binding<ModalHelper> modalHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Gson> gson;
  /**
   * Members binding for the ViewPresenter superclass, used only by injectMembers and never to
   * construct anything.
   */
  private Binding<ViewPresenter> supertype;

  public ActivityItemScreen$Presenter$$InjectAdapter() {
    // Gives the provision key and the members key, marks the binding as a singleton to match the
    // @Singleton annotation on Presenter, and names Presenter as the class that requires it.
    super("com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemScreen$Presenter", true, ActivityItemScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each requestBinding names the dependency by its type key and gives Presenter as the
    // requiring class; the returned binding is not usable until the linker has resolved it.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    scheduledActivity = (Binding<ScheduledActivity>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    // Asks for the boxed Integer key, which the screen module satisfies through its int
    // providesPosition method.
    position = (Binding<Integer>) linker.requestBinding("java.lang.Integer", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    invitationHelper = (Binding<InvitationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.InvitationHelper", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    modalHelper = (Binding<ModalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ModalHelper", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ActivityItemScreen.Presenter.class, getClass().getClassLoader());
    // Requests only the superclass's injectable members; the false and true flags allow
    // ViewPresenter to have no injectable members and treat the request as coming from a library
    // module.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ActivityItemScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into the get set, and the superclass members binding goes into the
   * members set, because it is used only after construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(flow);
    getBindings.add(scheduledActivity);
    getBindings.add(position);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    getBindings.add(invitationHelper);
    getBindings.add(modalHelper);
    getBindings.add(trackingHelper);
    getBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  @Override public ActivityItemScreen.Presenter get() {
    // Arguments are passed in the constructor's declared order; reordering the fields here, such
    // as swapping modalHelper and trackingHelper, would pass the wrong objects or fail to compile.
    ActivityItemScreen.Presenter result = new ActivityItemScreen.Presenter(application.get(), flow.get(), scheduledActivity.get(), position.get(), appSession.get(), carePlanHelper.get(), invitationHelper.get(), modalHelper.get(), trackingHelper.get(), gson.get());
    // Superclass members are injected only after construction, so the constructor cannot rely on
    // them.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ActivityItemScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
