/*
 * Supplies the contact-us screen's dependency graph with one provider, which hands out the
 * ActionBarPresenter.Config held by a ContactUsScreen.Module instance. It also declares that
 * ContactUsView's members may be injected from that graph.
 */
package com.pellenex.android.ofwwatch.ui.contactus;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ContactUsScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactUsScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.contactus.ContactUsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ContactUsScreen$Module$$ModuleAdapter() {
    // No static injections and no includes, so this adapter contributes only the ContactUsView
    // member entry and the one binding below; the false, true, true flags fill Dagger 1's
    // overrides, complete and library slots in that order.
    super(ContactUsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ContactUsScreen.Module module) {
    // This key string must match the one the presenter adapter requests in attach, or the Config
    // dependency will not link.
    map.contributeProvidesBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", new ProvidesActionBarConfigProvidesAdapter(module));
  }

  public static final class ProvidesActionBarConfigProvidesAdapter extends ProvidesBinding<ActionBarPresenter.Config> implements Provider<ActionBarPresenter.Config> {
    private final ContactUsScreen.Module module;

    public ProvidesActionBarConfigProvidesAdapter(ContactUsScreen.Module module) {
      super("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", false, "com.pellenex.android.ofwwatch.ui.contactus.ContactUsScreen.Module", "providesActionBarConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarPresenter.Config get() {
      // Returns the module's field directly, so every request gets the one Config object built by
      // the screen.
      return module.providesActionBarConfig();
    }
  }
}
