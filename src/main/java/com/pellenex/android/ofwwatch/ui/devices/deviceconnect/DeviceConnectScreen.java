/*
 * A Flow screen that links a fitness data source to a journal. Its presenter either navigates to
 * one of two authorization screens, passing the journal on, or connects a Google Play services
 * fitness client itself. The screen hands its journal and a fixed action-bar config to its Dagger
 * module, which exposes both under the names the presenter injects. The presenter's client runs a
 * connect, an optional OAuth resolution returned through an activity result, and a reconnect. On
 * success it replaces the journal's Google Fit device record. authInProgress is shared by the
 * failure callback, the activity-result handler and save/restore, and the client is disconnected
 * when the scope exits.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthScreen;
import com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.orm.SugarRecord;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import timber.log.Timber;

@Layout(R.layout.view_device_connect)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class DeviceConnectScreen extends TransitionScreen
{
    private final Journal journal;
    private final ActionBarPresenter.Config actionBarConfig;
    private final String TITLE = "Connect Device";

    // This module's graph is layered on the main screen's module, so bindings the presenter needs
    // but this module lacks, such as Flow, Application and TrackingHelper, must be found in that
    // parent graph.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = DeviceConnectView.class, library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;
        private final Journal journal;

        /**
         * The module keeps the screen's own instances, so every injection in the scope sees the
         * same config object and journal that the screen was created with.
         */
        public Module(ActionBarPresenter.Config actionBarConfig, Journal journal)
        {
            this.actionBarConfig = actionBarConfig;
            this.journal = journal;
        }

        @Provides
        @Named("deviceConnectActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }

        @Provides
        @Named("journal")
        Journal providesJournal()
        {
            return journal;
        }
    }

    public DeviceConnectScreen()
    {
        // The journal stays null here, but the Google Fit connect callback calls journal.getId(),
        // so that path needs a screen built with the one-argument constructor.
        this.journal = null;
        actionBarConfig = new ActionBarPresenter.Config(true, true, TITLE, null);
    }

    public DeviceConnectScreen(Journal journal)
    {
        actionBarConfig = new ActionBarPresenter.Config(true, true, TITLE, null);
        this.journal = journal;
    }

    @Override
    public Object getDaggerModule()
    {
        // A new module is built on each call, but it wraps the same final config and journal, so
        // the provided objects do not change between calls.
        return new Module(actionBarConfig, journal);
    }

    @Override
    public String getMortarScopeName()
    {
        // The name depends only on the class, so two screens that differ only in their journal
        // produce the same scope name.
        return getClass().getName();
    }

    @Override
    public ActionBarPresenter.Config getActionBarConfig()
    {
        // Both constructors assign a new non-null config, so the fallback to the superclass is not
        // reached for screens built here.
        return (actionBarConfig != null) ? actionBarConfig : super.getActionBarConfig();
    }

    // Under Dagger, @Singleton means one presenter per scope graph, which shares the
    // authInProgress flag and mClient across views attached to that scope.
    @Singleton
    public static class Presenter extends ViewPresenter<DeviceConnectView>
            implements ActivityResultPresenter.ActivityResultListener
    {
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final Journal journal;
        private final Application application;
        private final ActivityResultRegistrar activityResultRegistrar;
        private final TrackingHelper trackingHelper;

        /**
         * True from the launch of an OAuth resolution activity until its REQUEST_OAUTH result
         * arrives; while true, further connection failures do not launch another resolution.
         */
        private boolean authInProgress = false;

        /**
         * Stays null until getGoogleFit runs; each call to that method replaces it with a newly
         * built client.
         */
        private GoogleApiClient mClient = null;
        public static final String SAMPLE_SESSION_NAME = "Afternoon run";
        private static final String AUTH_PENDING = "auth_state_pending";

        private OnDataPointListener mListener;

        /**
         * The request code that ties the resolution activity's result back to onActivityResult;
         * any other code is ignored there.
         */
        private static final int REQUEST_OAUTH = 1;

        @Inject
        public Presenter(ActionBarPresenter actionBar,
                @Named("deviceConnectActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                Flow flow,
                @Named("journal") Journal journal,
                Application application,
                ActivityResultRegistrar activityResultRegistrar,
                TrackingHelper trackingHelper
        )
        {
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.flow = flow;
            this.journal = journal;
            this.application = application;
            this.activityResultRegistrar = activityResultRegistrar;
            this.mListener = mListener;
            this.trackingHelper = trackingHelper;
        }

        @Override
        public void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // Without a view, this returns before tracking and toolbar setup and also before
            // authInProgress is restored from the bundle.
            if (getView() == null)
            {
                return;
            }

            trackingHelper.trackState("DeviceConnect_Screen");

            // This config is the same instance the screen returns from getActionBarConfig, so the
            // toolbar set here is visible through the screen as well.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);

            if (savedInstanceState != null)
            {
                // Reads the flag written by onSave; Bundle.getBoolean yields false when the key is
                // absent.
                authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
            }
        }

        public void openJawbone()
        {
            // Both navigation methods pass on the injected journal unchanged, including a null one
            // from the no-argument screen.
            flow.goTo(new JawboneAuthScreen(this.journal));
        }

        public void openFitbit()
        {
            flow.goTo(new FitbitAuthScreen(this.journal));
        }

        public void getGoogleFit()
        {
            buildFitnessClient();
        }

        private void buildFitnessClient()
        {
            // The client is built from the activity's application context. getActivity finds the
            // activity by unwrapping the view's context, so a view must be attached.
            mClient = new GoogleApiClient.Builder(getActivity().getApplicationContext())
                    .addApi(Fitness.SENSORS_API)
                    .addApi(Fitness.RECORDING_API)
                    .addApi(Fitness.HISTORY_API)
                    .addApi(Fitness.SESSIONS_API)
                    .useDefaultAccount()
                    .addScope(new Scope(Scopes.FITNESS_ACTIVITY_READ_WRITE))
                    .addScope(new Scope(Scopes.FITNESS_BODY_READ_WRITE))
                    .addScope(new Scope(Scopes.FITNESS_LOCATION_READ_WRITE))
                    .addConnectionCallbacks(
                            new GoogleApiClient.ConnectionCallbacks()
                            {
                                @Override
                                public void onConnected(Bundle bundle)
                                {
                                    Timber.i("Connected!!!");

                                    // delete any past records before saving
                                    SugarRecord.deleteAll(Devices.class, "journal_guid = ? AND  device_type = ?", journal.getId(), Devices.DeviceType.GOOGLEFIT.toString());

                                    Devices device = new Devices();
                                    device.setJournalGuid(journal.getId());
                                    device.setIsConnected(true);
                                    device.setDeviceType(Devices.DeviceType.GOOGLEFIT.toString());
                                    SugarRecord.save(device);
                                }

                                @Override
                                public void onConnectionSuspended(int cause)
                                {
                                    // Only these two cause codes are logged; any other value is
                                    // ignored, and no reconnect is attempted here.
                                    if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST)
                                    {
                                        Timber.e("Connection lost. Cause: Network Lost.");
                                    }
                                    else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED)
                                    {
                                        Timber.e("Connection lost. Reason: Service Disconnected");
                                    }
                                }
                            }
                    )
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener()
                    {
                        // Called whenever the API client fails to connect.
                        @Override
                        public void onConnectionFailed(ConnectionResult result)
                        {
                            Timber.e("Connection failed. Cause: " + result.toString());
                            // A failure without a resolution shows the Play services error dialog
                            // and stops; nothing retries the connection afterwards.
                            if (!result.hasResolution())
                            {
                                // Show the localized error dialog
                                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(), 0).show();
                                return;
                            }
                            // The failure has a resolution. Resolve it.
                            if (!authInProgress)
                            {
                                try
                                {
                                    Timber.e("Attempting to resolve failed connection");
                                    authInProgress = true;
                                    // The outcome comes back through onActivityResult with
                                    // REQUEST_OAUTH, which clears the flag and may reconnect.
                                    result.startResolutionForResult(getActivity(), REQUEST_OAUTH);
                                }
                                catch (IntentSender.SendIntentException e)
                                {
                                    Timber.e("Exception while starting resolution activity", e);
                                }
                            }
                        }
                    })
                    .build();

            mClient.connect();
        }

        private void registerFitnessDataListener(DataSource dataSource, DataType dataType)
        {
            // Registers the view's onDataPointListener for the given source and type at a
            // 10-second sampling rate; the callback only logs whether registration succeeded.
            Fitness.SensorsApi.add(
                    mClient,
                    new SensorRequest.Builder()
                            .setDataSource(dataSource)
                            .setDataType(dataType)
                            .setSamplingRate(10, TimeUnit.SECONDS)
                            .build(),
                    getView().onDataPointListener)

                    .setResultCallback(new ResultCallback<Status>()
                    {
                        @Override
                        public void onResult(Status status)
                        {
                            if (status.isSuccess())
                            {
                                Timber.e("Listener registered!");
                            }
                            else
                            {
                                Timber.e("Listener_not_registered.");
                            }
                        }
                    });
        }

        /**
         * Walks the ContextWrapper chain from the view's context until it reaches an Activity, and
         * returns null if the chain ends first. It requires a non-null view.
         */
        private Activity getActivity()
        {
            Context context = getView().getContext();
            while (context instanceof ContextWrapper)
            {
                if (context instanceof Activity)
                {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        @Override
        protected void onEnterScope(MortarScope scope)
        {
            super.onEnterScope(scope);
            // Registering against the scope is what routes activity results, including the OAuth
            // resolution result, to onActivityResult.
            activityResultRegistrar.register(scope, this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            if (requestCode == REQUEST_OAUTH)
            {
                // The flag is cleared for any result code, including a cancel, so a later failure
                // can start a new resolution; only RESULT_OK triggers a reconnect.
                authInProgress = false;
                if (resultCode == Activity.RESULT_OK)
                {
                    // Make sure the app is not already connected or attempting to connect
                    if (!mClient.isConnecting() && !mClient.isConnected())
                    {
                        mClient.connect();
                    }
                }
            }
        }

        @Override
        protected void onSave(Bundle outState)
        {
            super.onSave(outState);
            // Saving the flag lets a view that is recreated while a resolution is pending restore
            // it in onLoad and avoid launching a second one.
            outState.putBoolean(AUTH_PENDING, authInProgress);
        }

        @Override
        protected void onExitScope()
        {
            super.onExitScope();

            // The null check covers scopes where getGoogleFit was never called; a client that is
            // still connecting is not disconnected here.
            if (mClient != null && mClient.isConnected())
            {
                mClient.disconnect();
            }
        }

    }
}
