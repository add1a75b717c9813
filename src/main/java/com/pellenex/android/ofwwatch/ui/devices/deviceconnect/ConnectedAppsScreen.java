/*
 * A navigation screen that lists the devices connected to one journal. The screen builds an action
 * bar config and hands it, with its journal, to its Module, which exposes both to the screen's
 * graph. The singleton Presenter receives them. When its view loads, the presenter installs the
 * config on the toolbar, points the Add action at DeviceConnectScreen, and fetches the journal's
 * devices from the database into the view. onViewFocused applies the same config again.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.functions.Action0;

@Layout(R.layout.view_connected_apps)
@Transition({
                    R.animator.slide_in_right, R.animator.slide_out_left,
                    R.animator.slide_in_left, R.animator.slide_out_right
            })
public class ConnectedAppsScreen extends TransitionScreen
{

    private Journal journal;

    // Built once per screen instance. Its Add action does nothing until Presenter.onLoad replaces
    // it, so tapping Add before the view loads has no effect.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "Connected Device", new ActionBarPresenter.MenuAction("Add", new Action0()
            {
                @Override
                public void call()
                {
                }
            }));

    public ConnectedAppsScreen(Journal journal)
    {
        super();
        this.journal = journal;
    }

    @Override
    public Object getDaggerModule()
    {
        // Each call makes a new Module, but it wraps the same config and journal objects, so the
        // presenter's changes land on the screen's own config.
        return new ConnectedAppsScreen.Module(actionBarConfig, journal);
    }

    @Override
    public String getMortarScopeName()
    {
        // The scope name depends only on the class, so every ConnectedAppsScreen gets the same
        // name, whatever its journal.
        return getClass().getName();
    }

    // addsTo extends MainScreen's graph, so Flow and the helpers the presenter needs come from the
    // parent graph, while this module adds the config and the journal.
    @dagger.Module(injects = ConnectedAppsView.class, addsTo = MainScreen.Module.class, library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;
        private final Journal journal;

        public Module(ActionBarPresenter.Config actionBarConfig, Journal journal)
        {
            this.actionBarConfig = actionBarConfig;
            this.journal = journal;
        }

        @Provides
        @Named("connectedDeviceActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }

        @Provides
        Journal provideJournal()
        {
            return journal;
        }
    }


    // A singleton within the screen's graph, so the view and anything else injected from that
    // graph share one presenter.
    @Singleton
    public static class Presenter extends ViewPresenter<ConnectedAppsView>
    {

        private final Flow flow;
        private final DeviceHelper deviceHelper;
        private final Journal journal;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBar;
        private final TrackingHelper trackingHelper;
        private final Application application;


        @Inject
        public Presenter(Flow flow, DeviceHelper deviceHelper, Journal journal,
                         @Named("connectedDeviceActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         ActionBarPresenter actionBar, TrackingHelper trackingHelper, Application application)
        {
            this.flow = flow;
            this.deviceHelper = deviceHelper;
            this.journal = journal;
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // The toolbar is attached to the config before setConfig, so the action bar is applied
            // to this view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);

            trackingHelper.trackState("ConnectedApps_Screen");
            // Replaces the screen's no-op Add action; the new action opens DeviceConnectScreen for
            // the same journal.
            actionBarConfig.getAction().setAction(new Action0()
            {
                @Override
                public void call()
                {
                    flow.goTo(new DeviceConnectScreen(journal));
                }
            });
            getConnectedDevices();
        }

        private void getConnectedDevices()
        {

            // Devices are read by the journal's id. Each list delivered in onNext replaces the
            // view's list; completion and errors leave the view unchanged.
            deviceHelper.getDevicesFromDB(journal.getId(), new Observer<List<Devices>>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {

                }

                @Override
                public void onNext(List<Devices> devices)
                {
                    getView().setDevices(devices);

                }
            });

        }

        public void onViewFocused()
        {
            // setConfig is called again here, so the action bar shows this screen's config
            // whenever the presenter is told its view has focus.
            actionBar.setConfig(actionBarConfig);
        }

    }

}
