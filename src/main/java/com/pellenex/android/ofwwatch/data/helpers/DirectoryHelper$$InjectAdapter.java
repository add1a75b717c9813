/*
 * Dagger binding that creates DirectoryHelper through its constructor. attach looks up one binding
 * per constructor parameter through the Linker, getDependencies reports those four as the bindings
 * needed to create an instance, and get calls each binding's get and passes the results to the
 * constructor. attach must run before get, since the four fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation which injects the dependencies of {@code
 * com.pellenex.android.ofwwatch.data.helpers.DirectoryHelper} and may be used as a {@code
 * javax.inject.Provider} for {@code com.pellenex.android.ofwwatch.data.helpers.DirectoryHelper}.
 * This injection adapter does constructor injection.
 */
public final class DirectoryHelper$$InjectAdapter extends Binding<DirectoryHelper>
    implements Provider<DirectoryHelper> {
  private Binding<RecipeService> recipeService;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Application> application;
  private Binding<AppSession> appSession;

  public DirectoryHelper$$InjectAdapter() {
    // The first key is the one other bindings request and the second is the members-injection key.
    // The true flag marks the binding as a singleton, matching the @Singleton annotation on
    // DirectoryHelper.
    super("com.pellenex.android.ofwwatch.data.helpers.DirectoryHelper", "members/com.pellenex.android.ofwwatch.data.helpers.DirectoryHelper", true, DirectoryHelper.class);
  }

  /** {@inheritDoc} */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each binding is looked up by its fully qualified type name, with DirectoryHelper recorded as
    // the class that requires it.
    recipeService = (Binding<RecipeService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.RecipeService", DirectoryHelper.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", DirectoryHelper.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DirectoryHelper.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DirectoryHelper.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(recipeService);
    getBindings.add(carePlanHelper);
    getBindings.add(application);
    getBindings.add(appSession);
  }

  /** {@inheritDoc} */
  @Override public DirectoryHelper get() {
    // The arguments follow the constructor's parameter order, so any change to that order needs
    // the same change here.
    DirectoryHelper result = new DirectoryHelper(recipeService.get(), carePlanHelper.get(), application.get(), appSession.get());
    return result;
  }

}
