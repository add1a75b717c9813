package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dagger Adapter class that is an implementation of MembersInjector,
 * and resolves the dependencies required by the NearbyPeopleView class.
 * This adapter class gathers injection "points" (members that require injection)
 * and dependencies to be resolved from the Dagger runtime in order to
 * inject the members of NearbyPeopleView.
 */
public final class NearbyPeopleView$$InjectAdapter extends Binding<NearbyPeopleView>
    implements MembersInjector<NearbyPeopleView> {
  private Binding<NearbyPeopleScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public NearbyPeopleView$$InjectAdapter() {
    // The provide key is null. The view is built by the layout inflater, and this binding only
    // fills in its members.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleView", false,
        NearbyPeopleView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<NearbyPeopleScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen$Presenter", NearbyPeopleView.class,
        getClass().getClassLoader());
    // The last two flags let CoreLayout have no injectable members and mark the binding as a
    // library one.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout",
        NearbyPeopleView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * The own field is set first, then CoreLayout's members are filled from its binding.
   */
  @Override public void injectMembers(NearbyPeopleView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
