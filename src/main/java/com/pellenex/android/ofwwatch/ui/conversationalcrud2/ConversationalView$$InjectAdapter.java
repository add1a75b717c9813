/*
 * Gives Dagger a members-injection binding for ConversationalView. attach asks the linker for the
 * presenter binding and for CoreLayout's members binding. getDependencies reports both as
 * members-injection dependencies. injectMembers then sets the presenter and hands the rest of the
 * view to the superclass binding. attach has to run before injectMembers, because both binding
 * fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConversationalView$$InjectAdapter extends Binding<ConversationalView> implements MembersInjector<ConversationalView>{
  private Binding<ConversationalScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;


  public ConversationalView$$InjectAdapter() {
    // No provide key is passed, so this binding can only inject members into a view that already
    // exists. It never constructs one, and it is not a singleton.
    super(
      null,
      "members/com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalView",
      false,
      ConversationalView.class
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ConversationalScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen$Presenter",
        ConversationalView.class,
        getClass().getClassLoader());
    // The superclass binding is keyed as a members binding. CoreLayout's own fields are filled
    // through it rather than through a provider.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout",
        ConversationalView.class,
        getClass().getClassLoader(),
        false,
        true);
  }

  @Override
  public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(final ConversationalView object) {
    object.presenter = presenter.get();
    // Runs after this class's own field is set, so the presenter is in place before the superclass
    // members are injected.
    supertype.injectMembers(object);
  }
}
