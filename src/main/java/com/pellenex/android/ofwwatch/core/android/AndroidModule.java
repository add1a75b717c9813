/*
 * Supplies two singletons: the injected ActivityResultPresenter serves as the
 * ActivityResultRegistrar, and one WindowOwnerPresenter is created for the graph.
 */
package com.pellenex.android.ofwwatch.core.android;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        library = true
)
public class AndroidModule {

    @Provides @Singleton ActivityResultRegistrar provideIntentLauncher(ActivityResultPresenter presenter) {
        return presenter;
    }

    @Provides @Singleton
    WindowOwnerPresenter provideWindowOwnerPresenter() {
        return new WindowOwnerPresenter();
    }

}
