/*
 * Defines the doctor detail screen, which carries one Doctor, plus its Dagger module and the
 * presenter that drives DoctorInfoView. The screen builds an action bar Config titled with the
 * doctor's first name and hands both objects to Module, whose @Named providers feed them into the
 * Presenter. When its view loads, the presenter shows the locally stored doctor, adds office,
 * about and gallery tabs, then asks DoctorHelper for a fresh profile. Each profile received is
 * saved with Sugar ORM, replaces the presenter's copy and rebuilds the header and tabs.
 * openBookOnline checks the network and shows a dialog when offline.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;
import com.orm.SugarRecord;
import com.squareup.otto.Bus;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

@Layout(R.layout.view_doctor_info)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class DoctorInfoScreen extends TransitionScreen {

    private final Doctor doctor;
    private final ActionBarPresenter.Config actionBarConfig;

    public DoctorInfoScreen(Doctor doctor) {
        // The doctor must be non-null here. The one Config object is both returned by
        // getActionBarConfig and passed to the Module, so the presenter's later setToolbar call
        // changes the same instance this screen exposes.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, doctor.getFirstName(), null);
        this.doctor = doctor;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name is the class name, so it is the same for every doctor shown.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Each call makes a new module capturing this screen's doctor and config.
        return new Module(doctor, actionBarConfig);
    }

    @Override
    public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    @Singleton
    public static class Presenter extends ViewPresenter<DoctorInfoView> {

        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final DoctorHelper doctorHelper;

        private final Bus eventBus;
        private final Brand brand;
        private final TrackingHelper trackingHelper;
        private final Application application;

        // Keep mutable copy of this for convenience in updating Doctor info.
        private Doctor doctor;

        @Inject
        public Presenter(Flow flow,
                         ActionBarPresenter actionBar,
                         @Named("doctorInfoActionBar") ActionBarPresenter.Config actionBarConfig,
                         @Named("doctorInfo") Doctor doctor,
                         DoctorHelper doctorHelper,
                         Bus eventBus,
                         Brand brand,
                         TrackingHelper trackingHelper,
                         Application application) {
            this.flow = flow;
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.doctor = doctor;
            this.doctorHelper = doctorHelper;
            this.eventBus = eventBus;
            this.brand = brand;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // onLoad can run when no view is attached, and every step below needs the view.
            if (getView() == null) return;

            // Add tabbed child Views
            doctor.prepareFromDatabase();

            // This runs after prepareFromDatabase, so the view reads the doctor in the state that
            // preparation leaves it.
            getView().populateDoctor(doctor);
            processTabScreens();

            // The stored data is shown first; the network result replaces it when it arrives.
            refreshDoctor();

            trackingHelper.trackState("DoctorInfo_Screen");

            // The toolbar is attached to the config before setConfig, so ActionBarPresenter
            // receives a config already pointing at this view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);
        }

        private void processTabScreens() {
            // Each tab screen gets the doctor held at call time, so a refreshed doctor needs the
            // tabs cleared and built again.
            getView().addScreens(new DoctorOfficeScreen(doctor),
                                 new DoctorAboutScreen(doctor),
                                 new DoctorGalleryScreen(doctor));
        }

        private void refreshDoctor() {
            // The lookup uses the current doctor's id; only onNext acts on the result.
            doctorHelper.getDoctorProfile(doctor.getId(), new Observer<Doctor>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Doctor doctor) {
                    // A null result is ignored and the doctor already shown stays.
                    if (doctor != null) {
                        // Save updated Doctor info.
                        doctor.prepareToDatabase();
                        // prepareToDatabase comes before the save and prepareFromDatabase after
                        // it, so the object goes back to the form the view reads.
                        SugarRecord.save(doctor);
                        doctor.prepareFromDatabase();

                        // The qualified this is needed because onNext's parameter shadows the
                        // field.
                        DoctorInfoScreen.Presenter.this.doctor = doctor;

                        // The save and field swap above happen even when the view is gone; only
                        // the view update is skipped.
                        if (getView() == null) return;

                        getView().populateDoctor(doctor);
                        // Clearing first keeps the rebuilt tabs from being appended beside the old
                        // ones.
                        getView().clearScreens();
                        processTabScreens();

                        if (getView() != null && brand != null && brand.getDoctor() != null
                                && doctor.getId() == brand.getDoctor().getId()) {

                            if (!doctor.getAvatar().equals(brand.getDoctor().getAvatar())) {
                            }
                        }
                    }
                }
            });
        }

        public void openBookOnline() {
            if (getView() == null) return;

            // The check uses the view's context; when there is no active connection a dialog is
            // shown and the method stops.
            if (!Networks.hasActiveConnection(getView().getContext())) {
                getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                return;
            }
        }
    }

    // addsTo makes this module extend the graph of MainScreen.Module, so dependencies it does not
    // provide are looked up there; library allows unused providers.
    @dagger.Module(
            injects = DoctorInfoView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final Doctor doctor;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(Doctor doctor, ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
            this.doctor = doctor;
        }

        @Provides
        @Named("doctorInfoActionBar")
        public ActionBarPresenter.Config providesActionBarConfig() {
            // Both providers return fields, so the same objects are given on every injection from
            // this graph.
            return actionBarConfig;
        }

        @Provides
        @Named("doctorInfo")
        public Doctor providesDoctor() {
            return doctor;
        }
    }
}
