package com.pellenex.android.ofwwatch.ui.mystuff;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MembersInjector>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Injects the dependencies of MyStuffView
 * </ul>
 */
public final class MyStuffView$$InjectAdapter extends Binding<MyStuffView>
        implements MembersInjector<MyStuffView> {
  private Binding<MyStuffScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  /**
   * There is no provide key, so this binding only injects members into a MyStuffView created
   * elsewhere, such as by inflation. It never constructs one.
   */
  public MyStuffView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.mystuff.MyStuffView", false, MyStuffView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<MyStuffScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen$Presenter", MyStuffView.class, getClass().getClassLoader());
    // The last two flags are mustHaveInjections false and library true. CoreLayout's fields are
    // injected even if it declares none.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", MyStuffView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings this adapter depends on to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with @Inject
   */
  @Override
  public void injectMembers(MyStuffView object) {
    // The presenter comes from the graph on each injection. Its scope decides whether instances
    // are shared.
    object.presenter = presenter.get();

    // Superclass members are injected after this class's own field.
    supertype.injectMembers(object);
  }
}
