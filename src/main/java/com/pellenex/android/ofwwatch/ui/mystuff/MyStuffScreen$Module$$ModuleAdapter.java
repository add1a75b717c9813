/*
 * Registers MyStuffScreen.Module with Dagger. Its one binding, under the Named MyStuffScreenObject
 * key, returns the module's stored screen object, and MyStuffView is the only members-injected
 * type.
 */
package com.pellenex.android.ofwwatch.ui.mystuff;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link MyStuffScreen.Module} instances for dagger.
 */
public final class MyStuffScreen$Module$$ModuleAdapter extends ModuleAdapter<com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen.Module> {

    /**
     * The members/ prefix marks a members-injection key rather than a provided type.
     */
    private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.mystuff.MyStuffView", };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = {  };


    public MyStuffScreen$Module$$ModuleAdapter() {
        // Module flags: no overrides, complete, and library, matching library = true on the
        // annotation.
        super(com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override
    public void getBindings(BindingsGroup map,
            com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen.Module module) {
        // The qualifier is part of the key string, so MyStuffScreen.Presenter's request must use
        // exactly this key; a request for plain java.lang.Object would not match it.
        map.contributeProvidesBinding("@javax.inject.Named(value=MyStuffScreenObject)/java.lang.Object", new ProvidesScreenObjectProvidesAdapter(module));
    }

    /**
     * A provider binding for {@link MyStuffScreen.Module#providesScreenObject()}.
     *
     * #see ProvidesBinding
     */
    public static final class ProvidesScreenObjectProvidesAdapter extends ProvidesBinding<Object>
            implements Provider<Object> {
        private final com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen.Module module;

        public ProvidesScreenObjectProvidesAdapter(com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen.Module module) {
            // The false marks the binding as not a singleton; each get() calls
            // providesScreenObject, which returns the same stored object anyway.
            super("@javax.inject.Named(value=MyStuffScreenObject)/java.lang.Object", false, "com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen.Module", "providesScreenObject");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Object get() {
            return module.providesScreenObject();
        }
    }
}
