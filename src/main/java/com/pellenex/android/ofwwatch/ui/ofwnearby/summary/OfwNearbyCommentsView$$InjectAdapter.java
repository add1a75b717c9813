package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a constructor or field annotated {@code @Inject}.
 * This binding can be {@linkplain #attach attached} to {@code @Inject}
 * constructor parameter or field bindings to inject dependencies.
 */
public final class OfwNearbyCommentsView$$InjectAdapter extends Binding<OfwNearbyCommentsView> implements MembersInjector<OfwNearbyCommentsView> {

  /**
   * The null provide key and the "members/" key make this a members-only binding. The view is
   * built by inflation, and Dagger only fills its fields. false means not a singleton.
   */
  public OfwNearbyCommentsView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsView", false, OfwNearbyCommentsView.class);
  }

  /**
   * Links injections of the fields annotated {@code @Inject}.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Both bindings are looked up by key. CoreLayout's members binding is requested too, so the
    // fields of the superclass are injected as well.
    presenter = (Binding<OfwNearbyCommentsScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen$Presenter", OfwNearbyCommentsView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", OfwNearbyCommentsView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Add the bindings which inject sub-dependencies of the {@code @Inject} fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(OfwNearbyCommentsView object) {
    // This class's own field is set first, then CoreLayout's fields through the supertype binding.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

  private Binding<OfwNearbyCommentsScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;
}
