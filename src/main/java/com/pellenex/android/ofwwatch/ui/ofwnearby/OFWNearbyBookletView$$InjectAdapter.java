/*
 * Dagger 1 members injector for OFWNearbyBookletView. attach resolves the presenter binding and
 * the CoreLayout members binding through the Linker, getDependencies reports both, and
 * injectMembers sets the presenter field and then runs the superclass injection. attach must run
 * before injectMembers, because both bindings start out null.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.MembersInjector} implementation for
 * {@link com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletView}. Injects
 * follow properties:
 * <ul>
 * <li>{@link com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen.Presenter
 * OFWNearbyBookletView#presenter}</li>
 * <li>{@link com.pellenex.android.ofwwatch.core.CoreLayout CoreLayout} (superclass)</li>
 * </ul>
 *
 */
public final class OFWNearbyBookletView$$InjectAdapter extends Binding<OFWNearbyBookletView> implements
    MembersInjector<OFWNearbyBookletView> {
  private Binding<OFWNearbyBookletScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OFWNearbyBookletView$$InjectAdapter() {
    // Registered under a members-only key, with no provides key and not as a singleton, so it only
    // fills the fields of an existing view.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletView", false,
        OFWNearbyBookletView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<OFWNearbyBookletScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen$Presenter", OFWNearbyBookletView.class,
        getClass().getClassLoader());
    // This is CoreLayout's own members binding, so fields declared in the superclass get injected
    // as well.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OFWNearbyBookletView.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members-injection set, since neither is needed to construct the view.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(OFWNearbyBookletView object) {
    object.presenter = presenter.get();
    // Runs after the subclass field is set, and fills only the fields that CoreLayout declares.
    supertype.injectMembers(object);
  }

}
