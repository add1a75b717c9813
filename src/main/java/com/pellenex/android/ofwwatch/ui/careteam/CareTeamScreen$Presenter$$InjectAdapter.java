/*
 * Supplies CareTeamScreen.Presenter instances to a Dagger object graph. attach resolves one
 * binding for each constructor argument, plus a members-only binding for the ViewPresenter
 * supertype. getDependencies reports those bindings, and get builds the presenter from their
 * values before running supertype member injection. attach must run before get or injectMembers,
 * because every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link CareTeamScreen.Presenter}'s constructor and
 * dependencies.
 */
public final class CareTeamScreen$Presenter$$InjectAdapter extends Binding<CareTeamScreen.Presenter> implements Provider<CareTeamScreen.Presenter>, MembersInjector<CareTeamScreen.Presenter> {
  /**
   * Each field holds the resolved binding for the Presenter constructor parameter of the same
   * type; supertype covers only injection into the ViewPresenter superclass.
   */
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Flow> flow;
  private Binding<JournalHelper> journalHelper;
  private Binding<DoctorHelper> doctorHelper;
  private Binding<Journal> journal;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public CareTeamScreen$Presenter$$InjectAdapter() {
    // The first key is used to provide instances and the second, with the members/ prefix, for
    // member injection; the true flag matches the @Singleton annotation on Presenter.
    super("com.pellenex.android.ofwwatch.ui.careteam.CareTeamScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careteam.CareTeamScreen$Presenter", true, CareTeamScreen.Presenter.class);
  }

  /**
   * Link this binding's dependencies, and its supertype's dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", CareTeamScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", CareTeamScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", CareTeamScreen.Presenter.class, getClass().getClassLoader());
    doctorHelper = (Binding<DoctorHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DoctorHelper", CareTeamScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", CareTeamScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", CareTeamScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CareTeamScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key asks only for field injection into ViewPresenter, not for a way to
    // construct one, which is why it is handled separately from the constructor bindings.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CareTeamScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Visits all bindings accessed via this binding's constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into getBindings and the supertype goes into injectMembersBindings,
    // matching how get and injectMembers use them.
    getBindings.add(actionBarPresenter);
    getBindings.add(flow);
    getBindings.add(journalHelper);
    getBindings.add(doctorHelper);
    getBindings.add(journal);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override public CareTeamScreen.Presenter get() {
    // Arguments are passed in the exact order of the Presenter constructor's parameters, so adding
    // or reordering a parameter means changing both places.
    CareTeamScreen.Presenter result = new CareTeamScreen.Presenter(actionBarPresenter.get(), flow.get(), journalHelper.get(), doctorHelper.get(), journal.get(), trackingHelper.get(), application.get());
    // Member injection runs only after construction, so the superclass fields are filled on a
    // fully built presenter.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CareTeamScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
