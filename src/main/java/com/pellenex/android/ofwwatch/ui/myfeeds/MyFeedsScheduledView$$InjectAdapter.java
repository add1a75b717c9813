package com.pellenex.android.ofwwatch.ui.myfeeds;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the {@code @Inject} fields of {@link MyFeedsScheduledView}.
 */
public final class MyFeedsScheduledView$$InjectAdapter extends Binding<MyFeedsScheduledView>
    implements MembersInjector<MyFeedsScheduledView> {
  /**
   * Holds the bindings for the presenter field and for the fields CoreLayout injects.
   */
  private Binding<MyFeedsScheduledScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public MyFeedsScheduledView$$InjectAdapter() {
    // The key covers members injection only, and the binding is not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledView", false, MyFeedsScheduledView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The presenter is looked up by its key, with the nested class written using '$'.
    presenter = (Binding<MyFeedsScheduledScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen$Presenter", MyFeedsScheduledView.class, getClass().getClassLoader());
    // Resolves the CoreLayout members binding so its fields are injected as well.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", MyFeedsScheduledView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Copies all bindings this depends on into the given set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies; none is needed for construction.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(MyFeedsScheduledView object) {
    // The view's own field is set first, then CoreLayout's fields.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
