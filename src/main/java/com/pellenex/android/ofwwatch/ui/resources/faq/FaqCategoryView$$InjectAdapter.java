package com.pellenex.android.ofwwatch.ui.resources.faq;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FaqCategoryView>} implementation which injects the
 * dependencies of {@code @Inject}-annotated members on
 * {@code FaqCategoryView} class.
 */
public final class FaqCategoryView$$InjectAdapter extends Binding<FaqCategoryView> implements MembersInjector<FaqCategoryView> {
  private Binding<FaqCategoryScreen.Presenter> presenter;

  private Binding<CoreLayout> supertype;

  public FaqCategoryView$$InjectAdapter() {
    // The null provide key and the "members/" key mean Dagger only fills fields. The view itself
    // is made by the layout inflater.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryView", false, FaqCategoryView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<FaqCategoryScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryScreen$Presenter", FaqCategoryView.class, getClass().getClassLoader());
    // The trailing flags let CoreLayout have no injectable members of its own without failing
    // linking.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", FaqCategoryView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance,
   * as well as any inherited {@code @Inject}-annotated fields.
   */
  @Override
  public void injectMembers(FaqCategoryView object) {
    // The presenter is set first, then the inherited CoreLayout fields.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
