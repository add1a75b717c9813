package com.pellenex.android.ofwwatch.ui.brands.branditems;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.model.Brand;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link BrandScreen.Module}.
 */
public final class BrandScreen$Module$$ModuleAdapter extends ModuleAdapter<BrandScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.brands.branditems.BrandView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BrandScreen$Module$$ModuleAdapter() {
    super(BrandScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, BrandScreen.Module module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=brand)/com.pellenex.android.ofwwatch.data.model.Brand", new ProvidesBrandProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesBrandProvidesAdapter extends ProvidesBinding<Brand> implements Provider<Brand> {
    private final BrandScreen.Module module;

    public ProvidesBrandProvidesAdapter(BrandScreen.Module module) {
      super("@javax.inject.Named(value=brand)/com.pellenex.android.ofwwatch.data.model.Brand", false, "com.pellenex.android.ofwwatch.ui.brands.branditems.BrandScreen.Module", "providesBrand");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Brand get() {
      return module.providesBrand();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final BrandScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(BrandScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.brands.branditems.BrandScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
