/*
 * Supplies Dagger members injection for MainView. attach asks the Linker for the presenter binding
 * and for the CoreLayout members binding, and getDependencies reports both. injectMembers sets the
 * presenter field, then passes the same object to the CoreLayout binding so inherited fields are
 * filled too.
 */
package com.pellenex.android.ofwwatch.ui.main;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MainView$$InjectAdapter extends Binding<MainView>
    implements MembersInjector<MainView> {
  private Binding<MainScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public MainView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.main.MainView",
        false, MainView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<MainScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.main.MainScreen$Presenter", MainView.class,
        getClass().getClassLoader());
    // The trailing false, true mean CoreLayout need not have injections of its own and is treated
    // as a library binding, so linking does not fail when it has nothing to inject.
    supertype =
        (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout",
            MainView.class,
            getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(MainView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
