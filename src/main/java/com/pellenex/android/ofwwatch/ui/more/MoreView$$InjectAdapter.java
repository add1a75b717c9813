package com.pellenex.android.ofwwatch.ui.more;

import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of members.
 * This adapter is an implementation detail of Dagger, and is not intended
 * for direct use.
 * <p/>
 * Injects members of instances of MoreView
 */
public final class MoreView$$InjectAdapter extends Binding<MoreView> implements MembersInjector<MoreView> {
  private Binding<MoreScreen.Presenter> presenter;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<CoreLayout> supertype;

  public MoreView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.more.MoreView", false, MoreView.class);
  }

  /**
   * Used internally by Dagger to fill in the bindings used in this adapter.
   */
  @Override public void attach(Linker linker) {
    // Requests the bindings for the two injected fields by their fully qualified keys, loaded with
    // this adapter's class loader.
    presenter = (Binding<MoreScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.more.MoreScreen$Presenter", MoreView.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", MoreView.class, getClass().getClassLoader());
    // The members/ key asks for CoreLayout's field injection; false and true mark it as not
    // required to have injections and as a library binding.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", MoreView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to collect the bindings this adapter depends on.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members injections, so nothing is added to getBindings.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields annotated with @Inject.
   */
  @Override public void injectMembers(MoreView object) {
    // Own fields are set first, then CoreLayout's fields through the supertype binding.
    object.presenter = presenter.get();
    object.windowOwnerPresenter = windowOwnerPresenter.get();
    supertype.injectMembers(object);
  }

}
