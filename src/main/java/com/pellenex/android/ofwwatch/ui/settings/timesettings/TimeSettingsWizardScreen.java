/*
 * Defines the time settings wizard screen: its layout and slide transition, a Mortar scope named
 * after the class, a Dagger module that injects TimeSettingsWizardView, and the singleton
 * Presenter that holds the wizard state. When a view is present at load time, the Presenter
 * records a tracking state, asks the view for one indicator per entry in WIZARD_SCREENS, resets
 * wizardIndex to 0 and reads the current TimeSettings. The view reports page changes through
 * setWizardIndex. buildSettings regenerates the setting items from the stored engage and wake-up
 * times and saves them, and exitScreen moves the flow to SettingsScreen.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.settings.SettingsScreen;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;

import flow.Flow;
import flow.Layout;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

@Layout(R.layout.view_time_settings_wizard)
@Transition({R.animator.slide_in_bot, R.animator.slide_out_bot, R.animator.slide_in_bot, R.animator.slide_out_bot})
public class TimeSettingsWizardScreen extends TransitionScreen
{

    @Override
    public String getMortarScopeName()
    {
        // Uses the class name, so every instance of this screen asks Mortar for the same scope
        // name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule()
    {
        return new Module();
    }

    // Because of addsTo, this module extends the CorePresenter.Module graph. That parent graph
    // must supply Flow, ActionBarPresenter, both helpers and Application for the Presenter.
    @dagger.Module(
            library = true,
            addsTo = CorePresenter.Module.class,
            injects = TimeSettingsWizardView.class
    )
    public static class Module
    {

    }


    @Singleton
    public static class Presenter extends ViewPresenter<TimeSettingsWizardView>
    {

        /**
         * Holds the wizard pages in a fixed order. Its size sets the dot count in onLoad, so two
         * entries give two indicators.
         */
        public final static List<TransitionScreen> WIZARD_SCREENS = Arrays.asList(new TimeSetupScreen(), new TimePreferenceScreen(true));

        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private boolean isLoaded;
        private TimeSettings timeSettings;
        private TrackingHelper trackingHelper;
        private int wizardIndex;

        private final SettingsHelper settingsHelper;
        private final Application application;

        @Inject
        public Presenter(TrackingHelper trackingHelper, Flow flow, ActionBarPresenter actionBar, SettingsHelper settingsHelper, Application application)
        {
            this.trackingHelper = trackingHelper;
            this.flow = flow;
            this.actionBar = actionBar;
            this.settingsHelper = settingsHelper;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);

            // onLoad can run while no view is attached. In that case nothing is tracked and
            // isLoaded, wizardIndex and timeSettings keep their previous values.
            if (getView() != null)
            {
                trackingHelper.trackState("TimeSettingWizard_Screen");
                isLoaded = true;

                getView().setupIndicators(WIZARD_SCREENS.size());
                // Each load restarts the wizard at the first page, which matches the dot that
                // setupIndicators marks selected at index 0.
                wizardIndex = 0;

                // Set only here, so getTimeSettings returns null until a view has loaded.
                // buildSettings dereferences it, so onLoad must have run with a view first.
                timeSettings = settingsHelper.buildTimeSettings();
            }
        }

        public boolean isLoaded()
        {
            return isLoaded;
        }

        public void showNext()
        {
            if (getView() != null)
            {
                final int size = WIZARD_SCREENS.size();
            }
        }

        public void exitScreen()
        {
            flow.replaceTo(new SettingsScreen());
        }

        public int getWizardIndex()
        {
            return wizardIndex;
        }

        public void setWizardIndex(int wizardIndex)
        {
            this.wizardIndex = wizardIndex;
        }

        public TimeSettings getTimeSettings()
        {
            return timeSettings;
        }

        public void buildSettings()
        {
            // The new items are computed from the current engage and wake-up times. They are then
            // copied onto the existing TimeSettings object, so holders of that object see the
            // change before the save.
            TimeSettings newTimeSettings = settingsHelper.buildTimeSettings(timeSettings.getBestEngageTime(), timeSettings.getWakeUpTime());
            timeSettings.setItems(newTimeSettings.getItems());
            saveSettings();
        }

        private void saveSettings()
        {
            settingsHelper.saveTimeSettings(timeSettings, new Observer<Void>()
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
                public void onNext(Void nothing)
                {
                }
            });
        }
    }
}
