/*
 * Builds AddCareTeamScreen.Presenter instances for the object graph and fills in the fields it
 * inherits. attach looks up one binding per constructor parameter plus a members-injection binding
 * for ViewPresenter. getDependencies reports these to the graph: constructor values as
 * get-dependencies and the superclass as a members dependency. get() then constructs the Presenter
 * from those bindings and injects the inherited members. attach must run before get or
 * injectMembers, because every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding that injects the dependencies of AddCareTeamScreen$Presenter
 *                        and its superclasses.
 */
public final class AddCareTeamScreen$Presenter$$InjectAdapter extends Binding<AddCareTeamScreen.Presenter> implements Provider<AddCareTeamScreen.Presenter>, MembersInjector<AddCareTeamScreen.Presenter> {
  /**
   * Filled by attach, one field per constructor parameter in parameter order, plus supertype for
   * the superclass.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActivityResultRegistrar> activityResultRegistrar;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<JournalHelper> journalHelper;
  private Binding<Application> applicationContext;
  private Binding<Journal> journal;
  private Binding<CareTeamMember.MemberType> memberType;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public AddCareTeamScreen$Presenter$$InjectAdapter() {
    // The true flag makes this a singleton binding, matching the Presenter's @Singleton
    // annotation, so one graph hands out one Presenter.
    super("com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen$Presenter", true, AddCareTeamScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    // applicationContext and application both request the same "android.app.Application" key, so
    // both Application constructor parameters receive the same graph binding.
    applicationContext = (Binding<Application>) linker.requestBinding("android.app.Application", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    memberType = (Binding<CareTeamMember.MemberType>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.CareTeamMember$MemberType", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", AddCareTeamScreen.Presenter.class, getClass().getClassLoader());
    // The extra false, true arguments request superclass members injection without requiring
    // injectable fields there, and mark the lookup as library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AddCareTeamScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(activityResultRegistrar);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(journalHelper);
    getBindings.add(applicationContext);
    getBindings.add(journal);
    getBindings.add(memberType);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    // Only the superclass goes into the members set, since the Presenter's own values all arrive
    // through its constructor.
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddCareTeamScreen.Presenter get() {
    AddCareTeamScreen.Presenter result = new AddCareTeamScreen.Presenter(flow.get(), actionBarPresenter.get(), activityResultRegistrar.get(), windowOwnerPresenter.get(), journalHelper.get(), applicationContext.get(), journal.get(), memberType.get(), trackingHelper.get(), application.get());
    // Superclass members are injected only after construction, so ViewPresenter's injected fields
    // are not yet set while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddCareTeamScreen.Presenter object) {
    // Delegates entirely to the ViewPresenter binding, because the Presenter declares no injected
    // fields of its own.
    supertype.injectMembers(object);
  }
}
