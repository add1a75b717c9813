/*
 * Describes AndroidModule to Dagger at run time. getBindings registers two provider bindings, each
 * keyed by a fully qualified type name: one for ActivityResultRegistrar and one for
 * WindowOwnerPresenter. The registrar binding resolves an ActivityResultPresenter binding through
 * the linker in attach and reports it in getDependencies. Its get then passes that presenter's
 * instance to provideIntentLauncher. The window-owner binding needs nothing else and calls
 * provideWindowOwnerPresenter directly. The empty arrays mean the module declares no injection
 * entry points, static injections or included modules.
 */
package com.pellenex.android.ofwwatch.core.android;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link com.pellenex.android.ofwwatch.core.android.AndroidModule} and its dependencies.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = {

  };
  private static final Class<?>[] INCLUDES = {

  };

  public AndroidModule$$ModuleAdapter() {
      // The true library flag matches library = true on the AndroidModule annotation.
      super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public AndroidModule newModule() {
      return new AndroidModule();
  }

  @Override
  public void getBindings(BindingsGroup map, AndroidModule module) {
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", new ProvideIntentLauncherProvidesAdapter(module));
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", new ProvideWindowOwnerPresenterProvidesAdapter(module));
  }

  public static final class ProvideIntentLauncherProvidesAdapter extends ProvidesBinding<ActivityResultRegistrar> implements Provider<ActivityResultRegistrar> {
    private final AndroidModule module;
    private Binding<ActivityResultPresenter> presenter;

    public ProvideIntentLauncherProvidesAdapter(AndroidModule module) {
      // The true argument marks the binding as a singleton, in line with @Singleton on the
      // provider method.
      super("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", true, "com.pellenex.android.ofwwatch.core.android.AndroidModule", "provideIntentLauncher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // attach has to run before get, or presenter is still null when get dereferences it.
      presenter = (Binding<ActivityResultPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public ActivityResultRegistrar get() {
      // The presenter is returned as the registrar itself; no wrapper is made.
      return module.provideIntentLauncher(presenter.get());
    }
  }

  public static final class ProvideWindowOwnerPresenterProvidesAdapter extends ProvidesBinding<WindowOwnerPresenter> implements Provider<WindowOwnerPresenter> {
    private final AndroidModule module;

    public ProvideWindowOwnerPresenterProvidesAdapter(AndroidModule module) {
      super("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", true, "com.pellenex.android.ofwwatch.core.android.AndroidModule", "provideWindowOwnerPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public WindowOwnerPresenter get() {
      return module.provideWindowOwnerPresenter();
    }
  }
}
