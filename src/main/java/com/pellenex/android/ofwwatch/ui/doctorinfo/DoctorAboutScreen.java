/*
 * Defines the doctor About screen. The screen object carries one Doctor and builds a Module that
 * hands that Doctor and the saved view state to the scope's graph. The Presenter turns the
 * Doctor's profile into titled sections. On load it prepares the Doctor from the database,
 * collects the sections that have data in a fixed order, and passes them to the view's
 * DoctorAboutAdapter, whose rows display them.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.DoctorAbout;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Transition({
        R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right
})
@Layout(R.layout.view_doctor_about)
public class DoctorAboutScreen extends TransitionScreen {

    private final Doctor doctor;

    public DoctorAboutScreen(Doctor doctor) {
        this.doctor = doctor;
    }

    // Uses the class name, so every DoctorAboutScreen gets the same scope name, whatever its
    // Doctor.
    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The Doctor given to the constructor reaches the Presenter only through this Module.
        return new Module(getViewState(), doctor);
    }

    @Override
    public CharSequence getScreenTitle() {
        return "About";
    }

    // addsTo makes this graph extend MainScreen.Module's graph, which must supply what is not
    // provided here, such as TrackingHelper and Application.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            library = true,
            injects = {
                    DoctorAboutView.class
            }
    )
    public static class Module {

        private final SparseArray<Parcelable> viewState;
        private final Doctor doctor;

        public Module(SparseArray<Parcelable> viewState, Doctor doctor) {
            this.viewState = viewState;
            this.doctor = doctor;
        }

        @Provides
        SparseArray<Parcelable> providesViewState() {
            return viewState;
        }

        // The doctorAbout qualifier keeps this Doctor apart from any unqualified Doctor binding in
        // the parent graph.
        @Provides
        @Named("doctorAbout")
        Doctor providesDoctor() {
            return doctor;
        }
    }

    @Singleton
    public static class Presenter extends BetterViewPresenter<DoctorAboutView> {

        private final Doctor doctor;
        private TrackingHelper trackingHelper;
        private final Application application;

        @Inject
        public Presenter(SparseArray<Parcelable> viewState, @Named("doctorAbout") Doctor doctor, TrackingHelper trackingHelper, Application application) {
            super(viewState);
            this.doctor = doctor;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Tracking and loading run only while a view is attached, since loadDoctorAbout calls
            // getView repeatedly without a check of its own.
            if (getView() != null) {
                trackingHelper.trackState("DoctorAbout_Screen");

                // Runs before loadDoctorAbout, which reads the Doctor's getters.
                doctor.prepareFromDatabase();
                loadDoctorAbout();
            }
        }

        private void loadDoctorAbout() {
            // Sections are added in a fixed order, each only when its data exists: the statement
            // when not blank, and each list when it is non-null and non-empty.
            List<DoctorAbout> abouts = new ArrayList<>();

            if (!Strings.isBlank(doctor.getProfessionalStatement())) {
                abouts.add(new DoctorAbout(getView().getString(R.string.doctor_professional_statement), doctor.getProfessionalStatement()));
            }

            if (doctor.getDoctorFieldOfExpertise() != null &&
                    !doctor.getDoctorFieldOfExpertise().isEmpty()) {
                // Specialties are joined with a comma and a space, then passed through
                // Strings.capitalizeWordsGrammatically.
                abouts.add(new DoctorAbout(getView().getString(R.string.doctor_specialties), Strings.capitalizeWordsGrammatically(Joiner.on(", ").join(doctor.getDoctorFieldOfExpertise()))));
            }

            if (doctor.getEducation() != null &&
                    !doctor.getEducation().isEmpty()) {
                // Education entries go one per line. With two entries, say MD and Residency, the
                // body holds one newline, so DoctorAboutItemView uses the wider 4-pixel line
                // spacing.
                abouts.add(new DoctorAbout(getView().getString(R.string.doctor_education), Joiner.on("\n").join(doctor.getEducation())));
            }

            if (doctor.getLanguagesSpoken() != null &&
                    !doctor.getLanguagesSpoken().isEmpty()) {
                abouts.add(new DoctorAbout(getView().getString(R.string.doctor_language_spoken), Joiner.on(", ").join(doctor.getLanguagesSpoken())));
            }

            if (doctor.getDoctorBoardCertifications() != null &&
                    !doctor.getDoctorBoardCertifications().isEmpty()) {
                abouts.add(new DoctorAbout(getView().getString(R.string.doctor_board_certification), Joiner.on("\n").join(doctor.getDoctorBoardCertifications())));
            }

            if (doctor.getDoctorProfessionalMemberships() != null &&
                    !doctor.getDoctorProfessionalMemberships().isEmpty()) {
                abouts.add(new DoctorAbout(getView().getString(R.string.doctor_professional_membership), Joiner.on("\n").join(doctor.getDoctorProfessionalMemberships())));
            }

            // Replaces the adapter's list even when it is empty, so a Doctor with none of these
            // fields shows no rows.
            getView().getDoctorAboutAdapter().setAbouts(abouts);
        }
    }
}
