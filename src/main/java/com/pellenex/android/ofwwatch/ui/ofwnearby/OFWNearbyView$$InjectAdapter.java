/*
 * Dagger binding that fills the injected fields of OFWNearbyView. It can only inject members,
 * never create instances. attach resolves the presenter binding and the CoreLayout members
 * binding. getDependencies reports both as members-injection dependencies. injectMembers sets the
 * presenter, then runs the superclass injection. attach must run before injectMembers, because
 * both binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing @Inject-annotated fields for com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyView.
 */
public final class OFWNearbyView$$InjectAdapter extends Binding<OFWNearbyView> implements MembersInjector<OFWNearbyView> {
  private Binding<OFWNearbyScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OFWNearbyView$$InjectAdapter() {
    // The null provide key makes this a members-only binding, and false marks it as not a
    // singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyView", false, OFWNearbyView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<OFWNearbyScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen$Presenter", OFWNearbyView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OFWNearbyView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(OFWNearbyView object) {
    object.presenter = presenter.get();
    // Superclass fields are injected after the subclass field, through the CoreLayout members
    // binding.
    supertype.injectMembers(object);
  }

}
