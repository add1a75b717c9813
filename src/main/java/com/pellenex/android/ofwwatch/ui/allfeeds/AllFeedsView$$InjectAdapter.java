/*
 * Injects an AllFeedsView's dependencies from Dagger's runtime graph. attach looks up the
 * presenter binding and the CoreLayout members binding, and getDependencies reports both.
 * injectMembers then sets the presenter field and lets the superclass binding fill CoreLayout's
 * own fields.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} that injects the members of {@code AllFeedsView}.
 */
public final class AllFeedsView$$InjectAdapter extends Binding<AllFeedsView>
    implements MembersInjector<AllFeedsView> {
  private Binding<AllFeedsScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public AllFeedsView$$InjectAdapter() {
    // No provide key is passed, so this binding only injects members into a view built elsewhere;
    // false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsView", false,
        AllFeedsView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<AllFeedsScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen$Presenter", AllFeedsView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", AllFeedsView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AllFeedsView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
