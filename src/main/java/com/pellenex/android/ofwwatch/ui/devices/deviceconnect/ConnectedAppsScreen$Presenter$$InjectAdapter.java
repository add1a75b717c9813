/*
 * Builds ConnectedAppsScreen.Presenter for the dependency graph. attach resolves a binding for
 * each of the seven constructor arguments, plus a members binding for ViewPresenter.
 * getDependencies reports the seven as needed to provide the object and the ViewPresenter binding
 * as needed for member injection. get calls the constructor with their values and then injects
 * inherited members. attach must run before get or injectMembers, since until then every binding
 * field is null.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ConnectedAppsScreen$Presenter$$InjectAdapter extends Binding<ConnectedAppsScreen.Presenter>
        implements Provider<ConnectedAppsScreen.Presenter>, MembersInjector<ConnectedAppsScreen.Presenter>
{
    private Binding<Flow> flow;
    private Binding<DeviceHelper> deviceHelper;
    private Binding<Journal> journal;
    private Binding<ActionBarPresenter.Config> actionBarConfig;
    private Binding<ActionBarPresenter> actionBar;
    private Binding<TrackingHelper> trackingHelper;
    private Binding<Application> application;
    private Binding<ViewPresenter> supertype;

    public ConnectedAppsScreen$Presenter$$InjectAdapter()
    {
        // Unlike the view's adapter, this one has both a provide key and a members key, so it can
        // construct presenters; the true flag makes it a singleton within its graph.
        super("com.pellenex.android.ofwwatch.ui.devices.deviceconnect.ConnectedAppsScreen$Presenter",
              "members/com.pellenex.android.ofwwatch.ui.devices.deviceconnect.ConnectedAppsScreen$Presenter",
              true, ConnectedAppsScreen.Presenter.class);
    }

    @Override public void attach(Linker linker)
    {
        flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ConnectedAppsScreen.Presenter.class,
                                                     getClass().getClassLoader());
        deviceHelper = (Binding<DeviceHelper>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.data.helpers.DeviceHelper", ConnectedAppsScreen.Presenter.class,
                getClass().getClassLoader());
        journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal",
                                                           ConnectedAppsScreen.Presenter.class,
                                                           getClass().getClassLoader());
        // The key includes the Named qualifier and must equal the key that
        // ConnectedAppsScreen.Module's adapter contributes.
        actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding(
                "@javax.inject.Named(value=connectedDeviceActionBarConfig)/com.pellenex.android.ofwwatch.core"
                + ".android"
                + ".ActionBarPresenter$Config", ConnectedAppsScreen.Presenter.class, getClass().getClassLoader());
        actionBar = (Binding<ActionBarPresenter>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.core.android.ActionBarPresenter",
                ConnectedAppsScreen.Presenter.class, getClass().getClassLoader());
        trackingHelper = (Binding<TrackingHelper>) linker.requestBinding(
                "com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ConnectedAppsScreen.Presenter.class,
                getClass().getClassLoader());
        application = (Binding<Application>) linker.requestBinding("android.app.Application",
                                                                   ConnectedAppsScreen.Presenter.class,
                                                                   getClass().getClassLoader());
        // The false argument lets ViewPresenter be linked even if it declares no injected members.
        supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter",
                                                                   ConnectedAppsScreen.Presenter.class,
                                                                   getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // These seven go into getBindings because get needs their values to call the constructor.
        getBindings.add(flow);
        getBindings.add(deviceHelper);
        getBindings.add(journal);
        getBindings.add(actionBarConfig);
        getBindings.add(actionBar);
        getBindings.add(trackingHelper);
        getBindings.add(application);
        // The superclass binding goes into injectMembersBindings because it is only used to fill
        // fields on an object that already exists.
        injectMembersBindings.add(supertype);
    }

    @Override public ConnectedAppsScreen.Presenter get()
    {
        // Arguments follow the constructor's order: flow, device helper, journal, named config,
        // action bar, tracking helper, application. Reordering the constructor's parameters needs
        // the same change here.
        ConnectedAppsScreen.Presenter result =
                new ConnectedAppsScreen.Presenter(flow.get(), deviceHelper.get(), journal.get(), actionBarConfig.get(),
                                                  actionBar.get(), trackingHelper.get(), application.get());
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(ConnectedAppsScreen.Presenter object)
    {
        // Member injection only delegates to ViewPresenter's binding, since the presenter receives
        // its own dependencies through the constructor.
        supertype.injectMembers(object);
    }

}
