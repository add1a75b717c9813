/*
 * Registers NearbyPersonCardScreen.Module with Dagger's object graph: the constructor declares
 * what the module injects and its flags, and getBindings gives the graph one binding whose get()
 * calls providesNearbyPersons. The binding key string is the one
 * NearbyPersonCardScreen.Presenter's inject adapter requests for its named list, so the two must
 * match character for character.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link NearbyPersonCardScreen.Module}.
 */
public final class NearbyPersonCardScreen$Module$$ModuleAdapter extends ModuleAdapter<NearbyPersonCardScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.dashboard.NearbyPersonCardView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NearbyPersonCardScreen$Module$$ModuleAdapter() {
    // Arguments mirror the @dagger.Module annotation: it injects NearbyPersonCardView, has no
    // static injections or includes, is not an override module, is complete, and is a library.
    super(NearbyPersonCardScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, NearbyPersonCardScreen.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=nearbyPersons)/java.util.List<com.pellenex.android.ofwwatch.data.model.UserDataLatLng>", new ProvidesNearbyPersonsProvidesAdapter(module));
  }

  /**
   * Injects  values from {@code com.pellenex.android.ofwwatch.ui.dashboard.NearbyPersonCardScreen.Module.providesNearbyPersons()}.
   */
  public static final class ProvidesNearbyPersonsProvidesAdapter extends ProvidesBinding<List<UserDataLatLng>> implements Provider<List<UserDataLatLng>> {
    private final NearbyPersonCardScreen.Module module;

    public ProvidesNearbyPersonsProvidesAdapter(NearbyPersonCardScreen.Module module) {
      // false marks the binding as not singleton, so each get() calls the module again, and the
      // module returns the same list object it holds each time.
      super("@javax.inject.Named(value=nearbyPersons)/java.util.List<com.pellenex.android.ofwwatch.data.model.UserDataLatLng>", false, "com.pellenex.android.ofwwatch.ui.dashboard.NearbyPersonCardScreen.Module", "providesNearbyPersons");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public List<UserDataLatLng> get() {
      return module.providesNearbyPersons();
    }
  }
}
