/*
 * Dagger members-injection binding that fills FindOthersView's injected presenter field and then
 * runs CoreLayout's own member injection on the same object. The linker calls attach first to
 * resolve both bindings and collects them through getDependencies. injectMembers may run only
 * after attach, because both binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector binding for {@link FindOthersView}.
 */
public final class FindOthersView$$InjectAdapter extends Binding<FindOthersView> implements MembersInjector<FindOthersView> {
  private Binding<FindOthersScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public FindOthersView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersView", false, FindOthersView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FindOthersScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersScreen$Presenter", FindOthersView.class, getClass().getClassLoader());
    // The members/ key requests CoreLayout's field injector, not a provider of a CoreLayout
    // instance.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", FindOthersView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FindOthersView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
