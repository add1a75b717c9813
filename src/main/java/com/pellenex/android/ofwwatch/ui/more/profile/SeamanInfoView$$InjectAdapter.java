/*
 * Lets Dagger fill in the fields of a SeamanInfoView that already exists. attach looks up two
 * bindings through the Linker: one for the presenter and one for the members of CoreLayout.
 * getDependencies reports both as member-injection dependencies. injectMembers sets the presenter
 * field and then hands the same object to the CoreLayout binding. attach has to run before
 * injectMembers, because both binding fields start out null.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SeamanInfoView>} implementation which injects the members of SeamanInfoView's superclass in addition to SeamanInfoView's own members.
 */
public final class SeamanInfoView$$InjectAdapter extends Binding<SeamanInfoView> implements MembersInjector<SeamanInfoView> {
  private Binding<SeamanInfoScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public SeamanInfoView$$InjectAdapter() {
    // A null provide key means this binding cannot construct a SeamanInfoView; it only injects
    // members into one. The false flag marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.more.profile.SeamanInfoView", false, SeamanInfoView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SeamanInfoScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.more.profile.SeamanInfoScreen$Presenter", SeamanInfoView.class, getClass().getClassLoader());
    // With false, CoreLayout is not required to have injectable members of its own. With true, the
    // request is treated as a library binding, so it is not reported if it goes unused.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", SeamanInfoView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SeamanInfoView object) {
    object.presenter = presenter.get();
    // The superclass members are injected after this class's own presenter field.
    supertype.injectMembers(object);
  }

}
