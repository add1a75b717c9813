/*
 * Lets Dagger fill a ModalDialogueView's presenter field and then the fields its CoreLayout parent
 * declares. attach resolves both bindings through the Linker, and getDependencies reports them as
 * members-injection dependencies. injectMembers then uses them, so attach must run before
 * injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.dialogue;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ModalDialogueView$$InjectAdapter extends Binding<ModalDialogueView> implements MembersInjector<ModalDialogueView> {
  private Binding<ModalDialogueScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ModalDialogueView$$InjectAdapter() {
    // Only a members key is given and no provide key, so this binding fills fields of an existing
    // view rather than creating one, and it is not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueView", false, ModalDialogueView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ModalDialogueScreen.Presenter>)linker.requestBinding("com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueScreen$Presenter", ModalDialogueView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>)linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ModalDialogueView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ModalDialogueView object) {
    object.presenter = presenter.get();
    // Parent-class fields are injected after the presenter, through the CoreLayout members
    // binding.
    supertype.injectMembers(object);
  }

}
