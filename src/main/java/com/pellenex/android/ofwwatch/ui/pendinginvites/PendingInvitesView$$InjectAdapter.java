/*
 * Performs Dagger member injection for PendingInvitesView. attach resolves a binding for the
 * screen presenter and the members binding of CoreLayout. injectMembers then sets the presenter
 * field and hands the object to the CoreLayout injector, so superclass fields are filled too.
 * attach must run before injectMembers, because both bindings start out null.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class responsible for performing the dependency injection on a PendingInvitesView. Holds
 * a reference to the supertype's {@link Binding} so that its
 * injectMembers() method can be called in the proper sequence.
 */
public final class PendingInvitesView$$InjectAdapter extends Binding<PendingInvitesView>
        implements MembersInjector<PendingInvitesView> {
  private Binding<PendingInvitesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  /**
   * Registered under the members key only, with no provides key and not as a singleton, so it
   * fills fields of views that already exist rather than creating them.
   */
  public PendingInvitesView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesView", false,
        PendingInvitesView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<PendingInvitesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen$Presenter", PendingInvitesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", PendingInvitesView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PendingInvitesView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
