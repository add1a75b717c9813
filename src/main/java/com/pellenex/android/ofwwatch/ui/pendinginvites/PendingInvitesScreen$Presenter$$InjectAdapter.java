/*
 * Creates and member-injects PendingInvitesScreen.Presenter for Dagger. attach asks the linker for
 * one binding per constructor argument and for the members binding of ViewPresenter.
 * getDependencies reports those bindings so the graph can link and check them, and get builds the
 * presenter from the resolved values and then runs member injection. attach has to run before get
 * or injectMembers, because every Binding field is null until then. The true passed to the
 * superclass constructor marks the binding as a singleton, matching @Singleton on the presenter.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen.Presenter}'s
 * constructor and members. This binding can be used for member injection, or to create instances
 * that have member injection performed. This binding includes any {@code @Inject} members in
 * its dependencies' graphs. It <strong>does not</strong> include {@code @Provides} methods declared
 * in modules.
 */
public final class PendingInvitesScreen$Presenter$$InjectAdapter
    extends Binding<PendingInvitesScreen.Presenter>
    implements Provider<PendingInvitesScreen.Presenter>, MembersInjector<PendingInvitesScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<JournalHelper> journalHelper;
  private Binding<InvitationHelper> invitationHelper;
  private Binding<AppSession> appSession;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public PendingInvitesScreen$Presenter$$InjectAdapter() {
    // The first key is for providing instances; the second, with the members/ prefix, is for
    // member injection only; the presenter class is recorded as what required the binding.
    super("com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen$Presenter", true, PendingInvitesScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    // The @Named qualifier is part of the key, so this string has to match the one contributed by
    // the module adapter exactly.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    invitationHelper = (Binding<InvitationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.InvitationHelper", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PendingInvitesScreen.Presenter.class, getClass().getClassLoader());
    // The extra false lets ViewPresenter have no injectable members without an error, and true
    // marks the request as library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PendingInvitesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // Constructor arguments go into the get set and the superclass into injectMembers, since the
    // first are needed to create a presenter and the second only to inject an existing one.
    get.add(flow);
    get.add(actionBar);
    get.add(actionBarConfig);
    get.add(journalHelper);
    get.add(invitationHelper);
    get.add(appSession);
    get.add(trackingHelper);
    get.add(application);
    injectMembers.add(supertype);
  }

  @Override
  public PendingInvitesScreen.Presenter get() {
    // Values are passed in the constructor's parameter order, with the named Config third, and
    // member injection follows so ViewPresenter's members are filled before the presenter is
    // returned.
    PendingInvitesScreen.Presenter result = new PendingInvitesScreen.Presenter(flow.get(), actionBar.get(), actionBarConfig.get(), journalHelper.get(), invitationHelper.get(), appSession.get(), trackingHelper.get(), application.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PendingInvitesScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so injection is handed entirely to the
    // ViewPresenter members binding.
    supertype.injectMembers(object);
  }
}
