/*
 * Injects the members of a ModalReminderView. attach resolves two bindings through the linker: the
 * presenter binding and the members binding of the CoreLayout parent. getDependencies reports both
 * as members-injection dependencies. injectMembers sets the presenter field, then lets the parent
 * binding inject CoreLayout's own fields. attach must run before injectMembers, since both
 * bindings are null until then.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** A {@code dagger.internal.Binding} describing how to inject an instance of {@code com.pellenex.android.ofwwatch.ui.reminders.ModalReminderView}. */
public final class ModalReminderView$$InjectAdapter extends Binding<ModalReminderView>
    implements MembersInjector<ModalReminderView> {
  private Binding<ModalReminderScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ModalReminderView$$InjectAdapter() {
    // No provide key is passed, so this binding only injects the members of an existing view, and
    // it is not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.reminders.ModalReminderView", false, ModalReminderView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ModalReminderScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.reminders.ModalReminderScreen$Presenter", ModalReminderView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ModalReminderView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ModalReminderView object) {
    object.presenter = presenter.get();
    // The parent binding runs after the presenter is set, so CoreLayout's fields are filled on the
    // same instance.
    supertype.injectMembers(object);
  }

}
