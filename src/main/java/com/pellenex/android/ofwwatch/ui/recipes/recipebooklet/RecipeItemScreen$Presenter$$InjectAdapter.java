/*
 * Dagger provider and members injector for RecipeItemScreen.Presenter. attach resolves bindings
 * for the four constructor arguments plus the members binding of the ViewPresenter superclass.
 * getDependencies lists the four as instance dependencies and the superclass binding as a members
 * dependency. get builds a presenter from those four values in constructor order and then runs
 * superclass injection on it; attach must have run before get or injectMembers.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code Binding<RecipeItemScreen.Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 *   <li>Owning the dependency links between {@code RecipeItemScreen.Presenter} and its
 *       dependencies.</li>
 *   <li>Being a valid implementation of both {@link javax.inject.Provider} and
 *       {@link dagger.MembersInjector}.</li>
 * </ul>
 */
public final class RecipeItemScreen$Presenter$$InjectAdapter extends Binding<RecipeItemScreen.Presenter> implements Provider<RecipeItemScreen.Presenter>, MembersInjector<RecipeItemScreen.Presenter> {
  private Binding<Item> item;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ViewPresenter> supertype;

  public RecipeItemScreen$Presenter$$InjectAdapter() {
    // Both a provide key and a members key are given, so this binding can create instances and
    // fill fields; true marks it as a singleton.
    super("com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeItemScreen$Presenter", true, RecipeItemScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Item is supplied by the provider that RecipeItemScreen's module registers.
    item = (Binding<com.pellenex.android.ofwwatch.data.model.careplan.Item>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", RecipeItemScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", RecipeItemScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecipeItemScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", RecipeItemScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags accept a ViewPresenter that has no injected fields and mark the request
    // as a library one.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RecipeItemScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(item);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecipeItemScreen.Presenter get() {
    // Arguments must stay in the constructor's declared order: Item, WindowOwnerPresenter,
    // Application, CarePlanHelper.
    RecipeItemScreen.Presenter result = new RecipeItemScreen.Presenter(item.get(), windowOwnerPresenter.get(), application.get(), carePlanHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecipeItemScreen.Presenter object) {
    // The presenter declares no injected fields, so only the superclass's members are filled.
    supertype.injectMembers(object);
  }
}
