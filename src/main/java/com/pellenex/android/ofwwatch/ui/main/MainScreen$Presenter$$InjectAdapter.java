/*
 * Creates and member-injects MainScreen.Presenter through the Dagger 1 linker. attach requests
 * twenty constructor bindings plus a members binding for the inherited mortar ViewPresenter.
 * getDependencies splits them into get-bindings and the members binding. get pulls each value,
 * constructs the presenter, then injects inherited members. The order of the values in get must
 * match the constructor's parameter order, and attach must run before get.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.AppHelper;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.DeviceNotificationHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.ReportsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class MainScreen$Presenter$$InjectAdapter extends Binding<MainScreen.Presenter> implements Provider<MainScreen.Presenter>, MembersInjector<MainScreen.Presenter> {
    /**
     * Each binding field stays null until attach fills it; they are read only in getDependencies,
     * get and injectMembers.
     */
    private Binding<Flow> flow;
    private Binding<WindowOwnerPresenter> windowOwnerPresenter;
    private Binding<JournalHelper> journalHelper;
    private Binding<ActivitiesHelper> activitiesHelper;
    private Binding<AuthHelper> authHelper;
    private Binding<UserHelper> userHelper;
    private Binding<BrandHelper> brandHelper;
    private Binding<AppSession> appSession;
    private Binding<TrackingHelper> trackingHelper;
    private Binding<AppHelper> appHelper;
    private Binding<DeviceNotificationHelper> deviceNotificationHelper;
    private Binding<ActivityResultRegistrar> activityResultRegistrar;
    private Binding<Application> application;
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<PlaceHelper> placeHelper;
    private Binding<SettingsHelper> settingsHelper;
    private Binding<ReportsHelper> reportsHelper;
    private Binding<CarePlanHelper> carePlanHelper;
    private Binding<Journal> journal;
    private Binding<Gson> gson;
    /**
     * Members binding for the ViewPresenter superclass, used to inject any fields the superclass
     * declares.
     */
    private Binding<ViewPresenter> supertype;

    public MainScreen$Presenter$$InjectAdapter() {
        // Arguments are the provide key, the members key, singleton true to honour the @Singleton
        // annotation on the presenter, and the class used in error messages.
        super("com.pellenex.android.ofwwatch.ui.main.MainScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.MainScreen$Presenter", true, MainScreen.Presenter.class);
    }

    @Override public void attach(Linker linker) {
        // Unqualified Flow key, distinct from the named tab Flow keys the module contributes.
        flow = (Binding<Flow>) linker.requestBinding("flow.Flow", MainScreen.Presenter.class, getClass().getClassLoader());
        windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", MainScreen.Presenter.class, getClass().getClassLoader());
        journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        authHelper = (Binding<AuthHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AuthHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MainScreen.Presenter.class, getClass().getClassLoader());
        trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        appHelper = (Binding<AppHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.AppHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        deviceNotificationHelper = (Binding<DeviceNotificationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DeviceNotificationHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", MainScreen.Presenter.class, getClass().getClassLoader());
        application = (Binding<Application>) linker.requestBinding("android.app.Application", MainScreen.Presenter.class, getClass().getClassLoader());
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MainScreen.Presenter.class, getClass().getClassLoader());
        placeHelper = (Binding<PlaceHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.PlaceHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        reportsHelper = (Binding<ReportsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ReportsHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", MainScreen.Presenter.class, getClass().getClassLoader());
        // Requests the named journal key so the value comes from the screen's module; it may be
        // null.
        journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=mainJournal)/com.pellenex.android.ofwwatch.data.model.Journal", MainScreen.Presenter.class, getClass().getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", MainScreen.Presenter.class, getClass().getClassLoader());
        // The extra flags mean the superclass need not have injectable members and the binding
        // counts as library, so an empty ViewPresenter injection does not fail linking.
        supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MainScreen.Presenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Constructor arguments go to getBindings; the superclass members binding goes to
     * injectMembersBindings, so the linker validates both before get is used.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(flow);
        getBindings.add(windowOwnerPresenter);
        getBindings.add(journalHelper);
        getBindings.add(activitiesHelper);
        getBindings.add(authHelper);
        getBindings.add(userHelper);
        getBindings.add(brandHelper);
        getBindings.add(appSession);
        getBindings.add(trackingHelper);
        getBindings.add(appHelper);
        getBindings.add(deviceNotificationHelper);
        getBindings.add(activityResultRegistrar);
        getBindings.add(application);
        getBindings.add(sharedPreferences);
        getBindings.add(placeHelper);
        getBindings.add(settingsHelper);
        getBindings.add(reportsHelper);
        getBindings.add(carePlanHelper);
        getBindings.add(journal);
        getBindings.add(gson);
        injectMembersBindings.add(supertype);
    }

    @Override public MainScreen.Presenter get() {
        // Argument order mirrors the @Inject constructor exactly; reordering the parameters there
        // without changing this call would pass values into the wrong slots.
        MainScreen.Presenter result = new MainScreen.Presenter(flow.get(), windowOwnerPresenter.get(), journalHelper.get(), activitiesHelper.get(), authHelper.get(), userHelper.get(), brandHelper.get(), appSession.get(), trackingHelper.get(), appHelper.get(), deviceNotificationHelper.get(), activityResultRegistrar.get(), application.get(), sharedPreferences.get(), placeHelper.get(), settingsHelper.get(), reportsHelper.get(), carePlanHelper.get(), journal.get(), gson.get());
        // Members are injected after construction so superclass fields are set before the
        // presenter is returned.
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(MainScreen.Presenter object) {
        // Delegates to the superclass binding; the presenter itself has no injected fields.
        supertype.injectMembers(object);
    }
}
