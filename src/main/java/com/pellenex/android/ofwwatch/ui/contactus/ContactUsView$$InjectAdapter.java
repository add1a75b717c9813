/*
 * Fills an existing ContactUsView with its presenter from the graph, then injects the CoreLayout
 * superclass members. It offers no provider, so Dagger never builds the view itself and only fills
 * an instance the layout inflater created.
 */
package com.pellenex.android.ofwwatch.ui.contactus;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactUsView$$InjectAdapter extends Binding<ContactUsView> implements MembersInjector<ContactUsView> {
  private Binding<ContactUsScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ContactUsView$$InjectAdapter() {
    // A null provide key and false singleton flag leave only member injection, matching the
    // ContactUsView entry in the module adapter's INJECTS list.
    super(null, "members/com.pellenex.android.ofwwatch.ui.contactus.ContactUsView", false, ContactUsView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ContactUsScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.contactus.ContactUsScreen$Presenter", ContactUsView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ContactUsView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ContactUsView object) {
    // Presenter is a singleton binding, so every ContactUsView injected from the same graph
    // receives the same Presenter instance.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
