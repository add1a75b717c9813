package com.pellenex.android.ofwwatch.ui.ofwnearby;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for FindOthersMainView. It sets presenter, then runs CoreLayout's own
 * injections.
 */
public final class FindOthersMainView$$InjectAdapter extends Binding<FindOthersMainView> implements MembersInjector<FindOthersMainView> {
  private Binding<FindOthersMainScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public FindOthersMainView$$InjectAdapter() {
    // The provide key is null, so the view is only member-injected, never provided. The false flag
    // marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainView", false, FindOthersMainView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key must equal the presenter's binary name, with $ for the nested class. Otherwise the
    // lookup fails at run time.
    presenter = (Binding<FindOthersMainScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen$Presenter", FindOthersMainView.class, getClass().getClassLoader());
    // The CoreLayout binding is allowed to have no injections (mustHaveInjections false).
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", FindOthersMainView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for staticInjections and injections.
   * MembersInjectors must directly add their dependencies' SuperClass MembersInjector
   * to injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
   * delegating to its superclass's members injector if necessary.
   */
  @Override public void injectMembers(FindOthersMainView object) {
    // Sets the subclass field before delegating to the superclass injector.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
