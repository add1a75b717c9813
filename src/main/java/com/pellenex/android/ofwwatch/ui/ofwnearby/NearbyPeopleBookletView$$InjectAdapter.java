/*
 * Dagger members-injection binding for NearbyPeopleBookletView. attach resolves the screen
 * presenter binding and CoreLayout's members binding, and getDependencies reports both.
 * injectMembers sets the presenter field and then lets CoreLayout inject its own fields into the
 * same object. injectMembers depends on attach having run, as both binding fields are null before
 * it.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector binding for {@link NearbyPeopleBookletView}.
 */
public final class NearbyPeopleBookletView$$InjectAdapter extends Binding<NearbyPeopleBookletView> implements MembersInjector<NearbyPeopleBookletView> {
  private Binding<NearbyPeopleBookletScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public NearbyPeopleBookletView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletView", false, NearbyPeopleBookletView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<NearbyPeopleBookletScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleBookletScreen$Presenter", NearbyPeopleBookletView.class, getClass().getClassLoader());
    // The members/ key requests CoreLayout's field injector, not a provider of a CoreLayout
    // instance.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", NearbyPeopleBookletView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(NearbyPeopleBookletView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
