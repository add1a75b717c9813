package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.AppService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AppHelper$$InjectAdapter extends Binding<AppHelper> implements Provider<AppHelper> {
  private Binding<AppService> appService;

  public AppHelper$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.data.helpers.AppHelper", "members/com.pellenex.android.ofwwatch.data.helpers.AppHelper", false, AppHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    appService = (Binding<AppService>)linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.AppService", AppHelper.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(appService);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override public AppHelper get() {
    AppHelper result = new AppHelper(appService.get());
    return result;
  }

}
