package com.pellenex.android.ofwwatch.ui.cardads;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<AdsCardScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the AdsCardScreen$Presenter type.
 * <li>Implementing {@link Provider}, so that Dagger may provide instances.
 * <li>Implementing {@link MembersInjector}, so that members injections
 *     may be applied.
 * <li>Marking the binding as a singleton.
 * </ul>
 */
public final class AdsCardScreen$Presenter$$InjectAdapter extends Binding<AdsCardScreen.Presenter> implements Provider<AdsCardScreen.Presenter>, MembersInjector<AdsCardScreen.Presenter> {
  private Binding<ViewPresenter> supertype;

  public AdsCardScreen$Presenter$$InjectAdapter() {
    // Provider key, members key, then true, which marks the binding as a singleton to match
    // @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.cardads.AdsCardScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.cardads.AdsCardScreen$Presenter", true, AdsCardScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The false flag lets ViewPresenter have no @Inject members without failing the link; true
    // marks it as a library binding.
    supertype = (Binding<ViewPresenter>)linker.requestBinding("members/mortar.ViewPresenter", AdsCardScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<AdsCardScreen.Presenter>}.
   */
  @Override public AdsCardScreen.Presenter get() {
    // Builds the instance through the @Inject constructor, then applies the superclass members
    // injection before returning it.
    AdsCardScreen.Presenter result = new AdsCardScreen.Presenter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<AdsCardScreen.Presenter>}.
   */
  @Override public void injectMembers(AdsCardScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
