/*
 * Dagger 1 binding that builds the singleton PlaceHelper. attach resolves bindings for
 * PlaceService, GeoFenceHelper and WindowOwnerPresenter through the Linker. get constructs
 * PlaceHelper with the service and then fills its two injected fields. attach must run before get
 * or injectMembers, because both read the binding fields that attach sets.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.api.services.PlaceService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PlaceHelper$$InjectAdapter extends Binding<PlaceHelper> implements Provider<PlaceHelper>, MembersInjector<PlaceHelper> {
    private Binding<PlaceService> placeServiceBinding;
    private Binding<GeoFenceHelper> geoFenceHelperBinding;
    private Binding<WindowOwnerPresenter> windowOwnerPresenterBinding;

    public PlaceHelper$$InjectAdapter() {
        // The provide key and members key are the class name without and with the "members/"
        // prefix, and true marks the binding as a singleton.
        super("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", "members/com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", true, PlaceHelper.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        placeServiceBinding = (Binding<PlaceService>) linker
                .requestBinding("com.pellenex.android.ofwwatch.data.api.services.PlaceService", PlaceHelper.class, getClass().getClassLoader());
        geoFenceHelperBinding = (Binding<GeoFenceHelper>) linker
                .requestBinding("com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper", PlaceHelper.class, getClass().getClassLoader());
        windowOwnerPresenterBinding = (Binding<WindowOwnerPresenter>) linker
                .requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", PlaceHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // PlaceService is a constructor argument, so it goes in the get set; the other two are
        // field injections and go in the members set.
        getBindings.add(placeServiceBinding);
        injectMembersBindings.add(geoFenceHelperBinding);
        injectMembersBindings.add(windowOwnerPresenterBinding);
    }

    @Override
    public PlaceHelper get() {
        PlaceHelper result = new PlaceHelper(placeServiceBinding.get());
        // The fields are set only after construction, so the PlaceHelper constructor must not use
        // geoFenceHelper or windowOwnerPresenter.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PlaceHelper object) {
        object.geoFenceHelper = geoFenceHelperBinding.get();
        object.windowOwnerPresenter = windowOwnerPresenterBinding.get();
    }
}
