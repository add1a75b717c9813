package com.pellenex.android.ofwwatch.ui.emergency;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector<EmergencyView>} implementation which allows
 * reflectionless field injection on Android.
 */
@SuppressWarnings("all")
public final class EmergencyView$$InjectAdapter extends Binding<EmergencyView>
    implements MembersInjector<EmergencyView> {

  private Binding<EmergencyScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public EmergencyView$$InjectAdapter() {
    // Members-only binding: the provide key is null, it is not a singleton, and EmergencyView is
    // the requiring class.
    super(null, "members/com.pellenex.android.ofwwatch.ui.emergency.EmergencyView", false,
        EmergencyView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<EmergencyScreen.Presenter>) linker.requestBinding(
        "com.pellenex.android.ofwwatch.ui.emergency.EmergencyScreen$Presenter", EmergencyView.class,
        getClass().getClassLoader());
    // CoreLayout's members binding may have no injectable fields of its own (false) and is
    // requested as a library binding (true).
    supertype = (Binding<CoreLayout>) linker.requestBinding(
        "members/com.pellenex.android.ofwwatch.core.CoreLayout", EmergencyView.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies, reported for cycle detection.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * starting with its superclass.
   */
  @Override
  public void injectMembers(EmergencyView object) {
    // The presenter field is set first, then CoreLayout's members are injected on the same object.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
