package com.pellenex.android.ofwwatch.ui.doctorinfo;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<DoctorGalleryView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the fields of {@code DoctorGalleryView} and its supertypes.
 * </ul>
 */
public final class DoctorGalleryView$$InjectAdapter extends Binding<DoctorGalleryView> implements MembersInjector<DoctorGalleryView> {
  private Binding<DoctorGalleryScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public DoctorGalleryView$$InjectAdapter() {
    // A null provide key means this type is only member-injected, never provided. false means not
    // a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryView", false, DoctorGalleryView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<DoctorGalleryScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryScreen$Presenter", DoctorGalleryView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", DoctorGalleryView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are used only to fill fields, not to construct the view.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DoctorGalleryView object) {
    // The presenter binding is a singleton, so every view in the same graph gets the same
    // presenter.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
