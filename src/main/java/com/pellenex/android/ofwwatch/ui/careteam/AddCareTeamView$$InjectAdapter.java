/*
 * Injects AddCareTeamView's fields. attach looks up the Presenter binding and the CoreLayout
 * members binding, and injectMembers assigns the presenter field before injecting CoreLayout's own
 * fields.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the dependencies of AddCareTeamView
 * and its superclasses.
 */
public final class AddCareTeamView$$InjectAdapter extends Binding<AddCareTeamView> implements MembersInjector<AddCareTeamView> {
  private Binding<AddCareTeamScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public AddCareTeamView$$InjectAdapter() {
    // The null provide key means the graph can only inject members into an existing
    // AddCareTeamView and never constructs one; false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamView", false, AddCareTeamView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<AddCareTeamScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen$Presenter", AddCareTeamView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", AddCareTeamView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both lookups count as members dependencies, since the graph never constructs the view.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AddCareTeamView object) {
    // Assigns the package-private field directly; because the Presenter binding is a singleton,
    // views injected from the same graph share one Presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
