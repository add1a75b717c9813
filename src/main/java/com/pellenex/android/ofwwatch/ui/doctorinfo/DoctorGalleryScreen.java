/*
 * Defines a screen that shows one doctor's photo gallery. The screen object carries the Doctor and
 * builds a Dagger module that exposes it together with the screen's saved view state. A singleton
 * presenter receives both values. When it loads with a view attached, it records a tracking state,
 * calls prepareFromDatabase on the doctor, turns each photo address into an absolute http URL and
 * hands the list to the view. The annotations tie the screen to its layout and to four slide
 * animators.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.DoctorPhoto;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import timber.log.Timber;

@Layout(R.layout.view_doctor_gallery)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
    R.animator.slide_in_left, R.animator.slide_out_right})
public class DoctorGalleryScreen extends TransitionScreen {

  // The doctor whose gallery is shown; each module built by getDaggerModule captures it.
  private final Doctor doctor;

  public DoctorGalleryScreen(Doctor doctor) {
    this.doctor = doctor;
  }

    @Override
    public String getMortarScopeName() {
        // Every instance returns the same name, whichever doctor it carries.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module is built on each call, capturing the current view state and this screen's
        // doctor.
        return new Module(getViewState(), doctor);
    }

    @Override
    public CharSequence getScreenTitle() {
        return "Gallery";
    }

    // The presenter's TrackingHelper and Application are not provided by this module, so they must
    // come from the graph it extends.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = DoctorGalleryView.class,
            library = true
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

        /**
         * The doctorGallery name means this binding only satisfies injection points with the same
         * qualifier.
         */
        @Provides @Named("doctorGallery")
        Doctor providesDoctor() {
            return doctor;
        }
    }

    // One presenter per graph. It keeps the doctor and helpers for as long as that graph lives.
    @Singleton
    public static class Presenter extends BetterViewPresenter<DoctorGalleryView> {
        private TrackingHelper trackingHelper;
        private final Doctor doctor;
        private final Application application;

        @Inject
        public Presenter(SparseArray<Parcelable> viewState,
                TrackingHelper trackingHelper,
                @Named("doctorGallery") Doctor doctor, Application application) {
            super(viewState);
            this.trackingHelper = trackingHelper;
            this.doctor = doctor;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // With no view attached, tracking and loading are both skipped.
            if (getView() != null) {
                trackingHelper.trackState("DoctorGallery_Screen");
                // Called before the gallery is read, so loadPhotos sees whatever this call sets on
                // the doctor.
                doctor.prepareFromDatabase();
                loadPhotos();
            }
        }


        private void loadPhotos() {
            List<String> photos = new ArrayList<>();

            // A null or empty gallery leaves the list empty, and the view then shows its empty
            // state.
            if (doctor.getPhotoGallery() != null && !doctor.getPhotoGallery().isEmpty()) {
                for (DoctorPhoto doctorPhoto : doctor.getPhotoGallery()) {
                    String photo = doctorPhoto.getImage();
                    Timber.d("photo: " + photo);
                    if (!photo.startsWith("http")) {
                        if (photo.startsWith("//")) {
                            photo = "http:" + photo;
                        } else {
                            photo = "http://" + photo;
                        }
                    }
                    photos.add(photo);
                }
            }

            // getView is not checked again here; the only caller is onLoad, after its null check.
            getView().setPhotos(photos);
        }

    }
}
