package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.api.services.ChartService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ChartsHelper>} implementation which provides instances
 * of {@code ChartsHelper} with their constructor dependencies.
 */
public final class ChartsHelper$$InjectAdapter extends Binding<ChartsHelper> implements Provider<ChartsHelper> {
  private Binding<ChartService> service;
  private Binding<Application> application;

  public ChartsHelper$$InjectAdapter() {
    // The first key is the provided type and the second is its members-injection key. false marks
    // the binding as not a singleton, so every get() builds a new ChartsHelper.
    super("com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", "members/com.pellenex.android.ofwwatch.data.helpers.ChartsHelper", false, ChartsHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // These keys must be the fully qualified type names the graph binds, or linking fails.
    service = (Binding<ChartService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.ChartService", ChartsHelper.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ChartsHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(service);
    getBindings.add(application);
  }

  @Override
  public ChartsHelper get() {
    // Valid only after attach has linked both bindings. Before that, both fields are null.
    ChartsHelper result = new ChartsHelper(service.get(), application.get());
    return result;
  }

}
