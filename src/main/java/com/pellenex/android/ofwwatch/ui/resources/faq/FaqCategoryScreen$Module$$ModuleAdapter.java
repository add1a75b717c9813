package com.pellenex.android.ofwwatch.ui.resources.faq;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of locatable modules.
 * @generated
 */
public final class FaqCategoryScreen$Module$$ModuleAdapter extends ModuleAdapter<FaqCategoryScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };


  public FaqCategoryScreen$Module$$ModuleAdapter() {
    super(FaqCategoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, FaqCategoryScreen.Module module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=FaqTitle)/java.lang.String", new ProvidesTitleProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=FaqId)/java.lang.String", new ProvidesFaqIdProvidesAdapter(module));
  }

  public static final class ProvidesFaqIdProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final FaqCategoryScreen.Module module;

    public ProvidesFaqIdProvidesAdapter(FaqCategoryScreen.Module module) {
      super("@javax.inject.Named(value=FaqId)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryScreen.Module", "providesFaqId");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesFaqId();
    }
  }

  public static final class ProvidesTitleProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final FaqCategoryScreen.Module module;

    public ProvidesTitleProvidesAdapter(FaqCategoryScreen.Module module) {
      super("@javax.inject.Named(value=FaqTitle)/java.lang.String", false, "com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryScreen.Module", "providesTitle");
      this.module = module;
      setLibrary(true);
    }

    @Override public String get() {
      return module.providesTitle();
    }
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final FaqCategoryScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(FaqCategoryScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      return module.providesActionBarConfig();
    }
  }
}
