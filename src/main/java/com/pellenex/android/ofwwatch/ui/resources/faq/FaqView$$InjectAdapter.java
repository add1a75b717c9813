/*
 * Lets the dependency injector fill a FaqView's fields: attach looks up the presenter binding and
 * the CoreLayout members binding, getDependencies reports both, and injectMembers sets the
 * presenter and then has the parent class's binding inject the inherited fields.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FaqView$$InjectAdapter extends Binding<FaqView> implements MembersInjector<FaqView> {
  private Binding<FaqScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public FaqView$$InjectAdapter() {
    // The null provide key means this binding only injects members into an existing FaqView and
    // never creates one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.faq.FaqView", false, FaqView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FaqScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.faq.FaqScreen$Presenter", FaqView.class, getClass().getClassLoader());
    // The trailing flags ask for CoreLayout's members binding without requiring it to have
    // injectable fields.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", FaqView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FaqView object) {
    object.presenter = presenter.get();
    // Runs after the presenter assignment so CoreLayout's own injected fields are filled on the
    // same object.
    supertype.injectMembers(object);
  }

}
