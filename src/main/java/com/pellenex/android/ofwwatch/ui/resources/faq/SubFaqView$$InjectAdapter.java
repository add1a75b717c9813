/*
 * Dagger members-injection binding for SubFaqView. attach looks up the presenter binding and the
 * CoreLayout members binding through the linker, getDependencies reports both as members
 * dependencies, and injectMembers sets the presenter field and then runs CoreLayout's injection on
 * the same object. attach must run before injectMembers, because both bindings stay null until
 * then.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SubFaqView$$InjectAdapter extends Binding<SubFaqView> implements MembersInjector<SubFaqView> {
  private Binding<SubFaqScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public SubFaqView$$InjectAdapter() {
    // There is no provide key, so this binding only injects the members of a SubFaqView that
    // already exists.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqView", false, SubFaqView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SubFaqScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.faq.SubFaqScreen$Presenter", SubFaqView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", SubFaqView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SubFaqView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
