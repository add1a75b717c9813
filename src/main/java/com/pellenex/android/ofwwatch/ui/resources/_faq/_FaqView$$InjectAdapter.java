/*
 * A Dagger members-injection binding for the FAQ view. attach resolves the presenter binding by
 * key, plus the members binding of CoreLayout. getDependencies reports both so the graph can check
 * them. injectMembers fills the presenter and then injects the CoreLayout fields.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class _FaqView$$InjectAdapter extends Binding<_FaqView> implements MembersInjector<_FaqView> {
  private Binding<_FaqScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public _FaqView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources._faq._FaqView", false, _FaqView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // These bindings stay null until attach runs, so attach must precede getDependencies and
    // injectMembers.
    presenter = (Binding<_FaqScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen$Presenter", _FaqView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", _FaqView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(_FaqView object) {
    // The view's own field is set first, then the superclass members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
