/*
 * Dagger members-injection binding for ProfileView. attach asks the Linker for the presenter
 * binding and for CoreLayout's members binding. getDependencies reports both as member-injection
 * dependencies. injectMembers sets the presenter field and then runs the superclass injection.
 * attach must run before injectMembers, since both binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProfileView$$InjectAdapter extends Binding<ProfileView> implements MembersInjector<ProfileView> {
  private Binding<ProfileScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ProfileView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.more.profile.ProfileView", false, ProfileView.class);
  }

  @Override public void attach(Linker linker) {
    // The presenter is requested by its plain type key, while the superclass is requested by a
    // members/ key, which injects CoreLayout's own fields.
    presenter = (Binding<ProfileScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen$Presenter", ProfileView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ProfileView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ProfileView object) {
    object.presenter = presenter.get();
    // CoreLayout's injected fields are handed to its own members binding, so this adapter sets
    // only ProfileView's presenter.
    supertype.injectMembers(object);
  }
}
