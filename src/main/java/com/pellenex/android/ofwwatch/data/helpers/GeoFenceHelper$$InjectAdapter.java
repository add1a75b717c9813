/*
 * Dagger binding that builds GeoFenceHelper through its constructor. Call attach first: it asks
 * the linker for the GeoFenceService binding and stores it. getDependencies reports that binding,
 * and get then builds a helper from a service taken from it.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.GeoFenceService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation which will be used to construct
 * {@link GeoFenceHelper} instances.
 *
 * @see javax.inject.Inject
 */
public final class GeoFenceHelper$$InjectAdapter extends Binding<GeoFenceHelper>
    implements Provider<GeoFenceHelper> {
  private Binding<GeoFenceService> geoFenceService;

  public GeoFenceHelper$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get call builds a fresh
    // helper; the class is passed as the object that requires the binding.
    super("com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper", "members/com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper", false, GeoFenceHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    geoFenceService = (Binding<GeoFenceService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.GeoFenceService", GeoFenceHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(geoFenceService);
  }

  @Override
  public GeoFenceHelper get() {
    GeoFenceHelper result = new GeoFenceHelper(geoFenceService.get());
    return result;
  }

}
