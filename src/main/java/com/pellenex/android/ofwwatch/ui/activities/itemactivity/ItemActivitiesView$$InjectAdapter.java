/*
 * Injects the members of an existing ItemActivitiesView for Dagger. It does not create the view.
 * attach resolves the Presenter binding by key, along with the members binding for CoreLayout.
 * injectMembers then sets the presenter field and hands the object to CoreLayout's binding, which
 * fills the inherited fields. attach must run before injectMembers, because both bindings are null
 * until then.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesView ItemActivitiesView}.
 */

public final class ItemActivitiesView$$InjectAdapter extends Binding<ItemActivitiesView> implements MembersInjector<ItemActivitiesView> {
  private Binding<ItemActivitiesScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ItemActivitiesView$$InjectAdapter() {
    // With a null provide key and only a members key, this binding can inject an existing instance
    // but cannot construct one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesView", false, ItemActivitiesView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter
        = (Binding<ItemActivitiesScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen$Presenter", ItemActivitiesView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ItemActivitiesView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as member-injection dependencies, so the linker resolves them
    // together with this one.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ItemActivitiesView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
