/*
 * Dagger member injector for CareplanItemsBookletView. attach resolves the booklet presenter and
 * CoreLayout's members binding, and getDependencies lists both as members-injection dependencies.
 * injectMembers assigns the presenter and then applies the CoreLayout injection to the same
 * object; calling it before attach would dereference null bindings.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CareplanItemsBookletView$$InjectAdapter extends Binding<CareplanItemsBookletView> implements MembersInjector<CareplanItemsBookletView> {
  private Binding<CarePlanItemsBookletScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public CareplanItemsBookletView$$InjectAdapter() {
    // Only a members key is passed, so this binding injects an existing view instead of creating
    // one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.resources.pages.CareplanItemsBookletView", false, CareplanItemsBookletView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<CarePlanItemsBookletScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen$Presenter", CareplanItemsBookletView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CareplanItemsBookletView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CareplanItemsBookletView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
