package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for members of
 * {@link com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkView OFWNearbyWorkView}: Ensures
 * and injects instance members.
 *
 * @generated
 */
public final class OFWNearbyWorkView$$InjectAdapter extends Binding<OFWNearbyWorkView>
    implements MembersInjector<OFWNearbyWorkView> {
  private Binding<OFWNearbyWorkScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OFWNearbyWorkView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkView", false, OFWNearbyWorkView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<OFWNearbyWorkScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen$Presenter", OFWNearbyWorkView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OFWNearbyWorkView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(OFWNearbyWorkView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
