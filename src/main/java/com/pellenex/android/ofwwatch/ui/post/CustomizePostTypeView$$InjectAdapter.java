/*
 * Lets the Dagger object graph fill the injectable fields of CustomizePostTypeView. attach
 * resolves a binding for the presenter key and the members binding of CoreLayout, and
 * getDependencies reports both as members-injection dependencies. injectMembers sets the presenter
 * and then lets the CoreLayout binding inject the inherited fields. attach must run before
 * injectMembers, since both bindings start out null.
 */
package com.pellenex.android.ofwwatch.ui.post;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CustomizePostTypeView>} that injects the fields of
 * {@code CustomizePostTypeView} and its supertypes.
 */
public final class CustomizePostTypeView$$InjectAdapter extends Binding<CustomizePostTypeView> implements MembersInjector<CustomizePostTypeView> {
  private Binding<CustomizePostTypeScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CustomizePostTypeView$$InjectAdapter() {
    // The null provide key together with the members/ key makes this a members-only binding, and
    // it is not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeView", false, CustomizePostTypeView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<CustomizePostTypeScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeScreen$Presenter", CustomizePostTypeView.class, getClass().getClassLoader());
    // The false flag lets CoreLayout have no injectable members of its own without failing the
    // request.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CustomizePostTypeView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CustomizePostTypeView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
