/*
 * Gives Dagger a members-injector for OverseasInfoView. attach looks up two bindings: one for the
 * presenter and one for the CoreLayout members. getDependencies reports both to the graph, and
 * injectMembers sets the presenter field before passing the object to the CoreLayout binding.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OverseasInfoView$$InjectAdapter extends Binding<OverseasInfoView> implements MembersInjector<OverseasInfoView> {
  private Binding<OverseasInfoScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public OverseasInfoView$$InjectAdapter() {
    // A null provide key together with the members/ key makes this a binding that fills fields of
    // an existing view rather than one that supplies views; false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.more.profile.OverseasInfoView", false, OverseasInfoView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<OverseasInfoScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.more.profile.OverseasInfoScreen$Presenter", OverseasInfoView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OverseasInfoView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(OverseasInfoView object) {
    object.presenter = presenter.get();
    // Runs after the presenter field is set, so the fields declared by CoreLayout are injected
    // too.
    supertype.injectMembers(object);
  }

}
