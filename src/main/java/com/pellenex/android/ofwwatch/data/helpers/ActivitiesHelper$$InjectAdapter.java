/*
 * Dagger binding that builds ActivitiesHelper through its injectable constructor. attach asks the
 * Linker for a binding for each of the six constructor dependencies. getDependencies reports those
 * same bindings to the graph. get then resolves each one and passes them, in constructor order, to
 * a new helper. attach must run before get, because the binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ActivityService;
import com.pellenex.android.ofwwatch.data.api.services.UploadService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject an instance of {@link ActivitiesHelper}.
 */
public final class ActivitiesHelper$$InjectAdapter extends Binding<ActivitiesHelper>
        implements Provider<ActivitiesHelper> {

    /**
     * Each field holds the linked binding for one constructor argument. attach fills them and get
     * reads them.
     */
    private Binding<ActivityService> activityService;
    private Binding<Gson> gson;
    private Binding<UploadService> uploadService;
    private Binding<Application> application;
    private Binding<CarePlanHelper> carePlanHelper;
    private Binding<AppSession> appSession;

    public ActivitiesHelper$$InjectAdapter() {
        // The provide key is the class name and the members key adds the members/ prefix. false
        // declares the binding as not singleton-scoped.
        super("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper",
              "members/com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper",
              false, ActivitiesHelper.class);
    }

    @Override public void attach(Linker linker) {
        // Each request is keyed by the dependency's fully qualified type name, names
        // ActivitiesHelper as the requester, and uses this class's loader for lookup.
        activityService = (Binding<ActivityService>)
                linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.ActivityService",
                                      ActivitiesHelper.class, getClass().getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ActivitiesHelper.class,
                                     getClass().getClassLoader());
        uploadService = (Binding<UploadService>)
                linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.UploadService",
                                      ActivitiesHelper.class, getClass().getClassLoader());
        application = (Binding<Application>) linker.requestBinding("android.app.Application", ActivitiesHelper.class,
                                            getClass().getClassLoader());
        carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper",
                ActivitiesHelper.class, getClass().getClassLoader());
        appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession",
                                           ActivitiesHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
                                          Set<Binding<?>> injectMembersBindings) {
        // Only get-bindings are listed. The helper receives every dependency through its
        // constructor and has no injected members.
        getBindings.add(activityService);
        getBindings.add(gson);
        getBindings.add(uploadService);
        getBindings.add(application);
        getBindings.add(carePlanHelper);
        getBindings.add(appSession);
    }

    @Override public ActivitiesHelper get() {
        // Arguments are resolved in the order the ActivitiesHelper constructor declares them, and
        // each call constructs a new helper.
        ActivitiesHelper result = new ActivitiesHelper(activityService.get(), gson.get(),
                                                       uploadService.get(), application.get(),
                                                       carePlanHelper.get(), appSession.get());
        return result;
    }

}
