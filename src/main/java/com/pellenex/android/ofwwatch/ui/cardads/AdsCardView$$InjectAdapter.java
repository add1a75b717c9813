package com.pellenex.android.ofwwatch.ui.cardads;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AdsCardView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the AdsCardView type.
 * <li>Implementing {@link MembersInjector}, so that members injections
 *     may be applied.
 * </ul>
 */
public final class AdsCardView$$InjectAdapter extends Binding<AdsCardView> implements MembersInjector<AdsCardView> {
  /**
   * Requested by its provider key, so the singleton Presenter binding supplies the instance.
   */
  private Binding<AdsCardScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public AdsCardView$$InjectAdapter() {
    // The null provide key means Dagger never constructs this view; it only injects members. false
    // means it is not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.cardads.AdsCardView", false, AdsCardView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<AdsCardScreen.Presenter>)linker.requestBinding("com.pellenex.android.ofwwatch.ui.cardads.AdsCardScreen$Presenter", AdsCardView.class, getClass().getClassLoader());
    // The false flag lets CoreLayout have no @Inject members without failing the link.
    supertype = (Binding<CoreLayout>)linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", AdsCardView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members dependencies only, since the view is created by inflation, not by Dagger.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<AdsCardView>}.
   */
  @Override public void injectMembers(AdsCardView object) {
    // Sets this class's field first, then injects the superclass members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
