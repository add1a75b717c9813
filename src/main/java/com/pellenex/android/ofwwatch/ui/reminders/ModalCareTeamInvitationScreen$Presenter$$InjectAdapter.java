package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<ModalCareTeamInvitationScreen.Presenter>} implementation,
 * which was processed by Dagger's annotation processor and contains:
 * <ul>
 * <li>A generated implementation of {@code Binding<ModalCareTeamInvitationScreen.Presenter>}.</li>
 * <li>Constructor injections via {@code @Inject} constructor {@code ModalCareTeamInvitationScreen.Presenter(...)}</li>
 * <li>Member injections via the {@code parent Binding<ViewPresenter>} supertype.</li>
 * </ul>
 * Note that this implementation does not support method injections.
 */
public final class ModalCareTeamInvitationScreen$Presenter$$InjectAdapter extends Binding<ModalCareTeamInvitationScreen.Presenter> implements Provider<ModalCareTeamInvitationScreen.Presenter>, MembersInjector<ModalCareTeamInvitationScreen.Presenter> {
  /**
   * There is one binding per Presenter constructor parameter, in the same order, plus the
   * ViewPresenter supertype for member injection.
   */
  private Binding<Application> application;
  private Binding<Flow> flow;
  private Binding<String> pendingInviteId;
  private Binding<AppSession> appSession;
  private Binding<InvitationHelper> invitationHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<ViewPresenter> supertype;

  public ModalCareTeamInvitationScreen$Presenter$$InjectAdapter() {
    // The true flag makes the binding a singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.reminders.ModalCareTeamInvitationScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.reminders.ModalCareTeamInvitationScreen$Presenter", true, ModalCareTeamInvitationScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies (includes other modules).
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ModalCareTeamInvitationScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ModalCareTeamInvitationScreen.Presenter.class, getClass().getClassLoader());
    // This is an unqualified String key, satisfied by the screen Module's providesPendingInviteId.
    // A second String binding in the graph would make the key ambiguous.
    pendingInviteId = (Binding<String>) linker.requestBinding("java.lang.String", ModalCareTeamInvitationScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ModalCareTeamInvitationScreen.Presenter.class, getClass().getClassLoader());
    invitationHelper = (Binding<InvitationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.InvitationHelper", ModalCareTeamInvitationScreen.Presenter.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", ModalCareTeamInvitationScreen.Presenter.class, getClass().getClassLoader());
    // The false and true arguments let ViewPresenter resolve even if it declares no injectable
    // members, and mark the request as library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ModalCareTeamInvitationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Returns all injected {@link Binding} objects in the given {@code Set}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments are needed to create the presenter. The supertype binding is needed
    // only for injecting members afterwards.
    getBindings.add(application);
    getBindings.add(flow);
    getBindings.add(pendingInviteId);
    getBindings.add(appSession);
    getBindings.add(invitationHelper);
    getBindings.add(notificationsHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ModalCareTeamInvitationScreen.Presenter>}.
   */
  @Override
  public ModalCareTeamInvitationScreen.Presenter get() {
    // The argument order must match the Presenter constructor. Adding a parameter needs a field,
    // an attach request, a dependency entry and an argument here.
    ModalCareTeamInvitationScreen.Presenter result = new ModalCareTeamInvitationScreen.Presenter(application.get(), flow.get(), pendingInviteId.get(), appSession.get(), invitationHelper.get(), notificationsHelper.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated members in the given instance,
   * satisfying the contract for {@code MembersInjector<ModalCareTeamInvitationScreen.Presenter>}.
   */
  @Override
  public void injectMembers(ModalCareTeamInvitationScreen.Presenter object) {
    // Presenter itself declares no injected fields, so only the ViewPresenter members are
    // injected.
    supertype.injectMembers(object);
  }
}
