/*
 * Injects GroupsOrModuleView's members for Dagger 1. attach resolves the Presenter binding and
 * CoreLayout's members binding. injectMembers sets the view's presenter field and then fills
 * CoreLayout's own members.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupsOrModuleView$$InjectAdapter extends Binding<GroupsOrModuleView> implements MembersInjector<GroupsOrModuleView> {
  private Binding<GroupsOrModuleScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public GroupsOrModuleView$$InjectAdapter() {
    // The null provide key means the graph can't construct a GroupsOrModuleView. It can only
    // inject into one that already exists.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleView", false, GroupsOrModuleView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<GroupsOrModuleScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.groups.GroupsOrModuleScreen$Presenter", GroupsOrModuleView.class, getClass().getClassLoader());
    // CoreLayout is requested as a library binding that need not declare injectable members.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", GroupsOrModuleView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(GroupsOrModuleView object) {
    // Returns the scope's singleton Presenter, so every view in one screen scope shares it.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
