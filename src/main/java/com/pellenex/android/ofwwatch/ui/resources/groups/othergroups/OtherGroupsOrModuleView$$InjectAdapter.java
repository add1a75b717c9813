/*
 * Lets the injection framework fill an OtherGroupsOrModuleView that it does not construct itself.
 * attach resolves the presenter binding and the CoreLayout members binding, and getDependencies
 * reports both as member-injection dependencies. injectMembers sets the presenter field and then
 * lets the CoreLayout binding fill the inherited members. attach must run before injectMembers,
 * because both fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.othergroups;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OtherGroupsOrModuleView$$InjectAdapter extends Binding<OtherGroupsOrModuleView>
    implements MembersInjector<OtherGroupsOrModuleView> {
  private Binding<OtherGroupsOrModuleScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OtherGroupsOrModuleView$$InjectAdapter() {
    // The null provide key and the false singleton flag make this a members-only binding: it fills
    // an existing view and never creates one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleView", false, OtherGroupsOrModuleView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<OtherGroupsOrModuleScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.groups.othergroups.OtherGroupsOrModuleScreen$Presenter", OtherGroupsOrModuleView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OtherGroupsOrModuleView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(OtherGroupsOrModuleView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
