/*
 * Defines the screen that lists a doctor's contact links and office locations. The screen object
 * carries the Doctor, and getDaggerModule passes it along with the saved view state to Module,
 * which provides both to the injected Presenter. When the view loads, Presenter refreshes the
 * doctor and fills the contact and office adapters of DoctorOfficeView. It shows an empty view if
 * both lists end up empty, and taps on rows come back to it as openContact and openOfficeMap.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.DoctorContact;
import com.pellenex.android.ofwwatch.data.model.DoctorLocation;
import com.pellenex.android.ofwwatch.data.model.DoctorOffice;
import com.pellenex.android.ofwwatch.data.model.MapLocation;
import com.pellenex.android.ofwwatch.data.model.Practice;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Layout(R.layout.view_doctor_office)
@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
}) public class DoctorOfficeScreen extends TransitionScreen {

  private final Doctor doctor;

  public DoctorOfficeScreen(Doctor doctor) {
    this.doctor = doctor;
  }

  @Override public String getMortarScopeName() {
    // The scope name is the class name alone, so every DoctorOfficeScreen gets the same scope
    // name, whichever doctor it carries.
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    // A new Module is built on each call, carrying this screen's view state and doctor into its
    // scoped graph.
    return new Module(getViewState(), doctor);
  }

  @Override public CharSequence getScreenTitle() {
    return "Contacts";
  }

  @Singleton public static class Presenter
      extends BetterViewPresenter<DoctorOfficeView> {

    private final Flow flow;
    private final Doctor doctor;
    private final TrackingHelper trackingHelper;
    private final Application application;

    /**
     * These flags are set by loadContacts and loadOffices during onLoad and are read right after
     * both have run, and neither loader sets them back to false.
     */
    private boolean contactsListIsEmpty;
    private boolean officesListIsEmpty;

    @Inject public Presenter(SparseArray<Parcelable> viewState,
        Flow flow,
        @Named("doctorOffice") Doctor doctor,
        TrackingHelper trackingHelper,
        Application application) {
      super(viewState);
      this.flow = flow;
      this.doctor = doctor;
      this.trackingHelper = trackingHelper;
      this.application = application;
    }

    @Override public void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Loading runs only while a view is attached, because both loaders write into the view's
      // adapters.
      if (getView() != null) {
        // This runs before the loaders, which read the doctor's contact fields and practices.
        doctor.prepareFromDatabase();
        loadContacts();
        loadOffices();
        trackingHelper.trackState("DoctorOffice_Screen");

        if (contactsListIsEmpty && officesListIsEmpty) {
          getView().showEmptyContactsAndOfficesView();
        }
      }
    }

    private void loadContacts() {
      // Contacts are added in a fixed order (portal, email, website, Facebook, Twitter, LinkedIn),
      // each only if non-blank, so a doctor with just an email and a website gives two rows, email
      // first.
      List<DoctorContact> contacts = new ArrayList<>();

      // Patient portal
      if (!Strings.isBlank(doctor.getDoctorPatientPortalUrl())) {
        contacts.add(new DoctorContact(R.drawable.ic_contact_patient_portal, doctor.getDoctorPatientPortalUrl(),
            DoctorContact.ContactType.PatientPortal));
      }

      // Email
      if (!Strings.isBlank(doctor.getUserEmail())) {
        contacts.add(new DoctorContact(R.drawable.ic_contact_email, doctor.getUserEmail(),
            DoctorContact.ContactType.Email));
      }

      // Website
      if (!Strings.isBlank(doctor.getWebsite())) {
        contacts.add(new DoctorContact(R.drawable.ic_contact_website, doctor.getWebsite(),
            DoctorContact.ContactType.Website));
      }

      // Facebook
      if (!Strings.isBlank(doctor.getFacebook())) {
        contacts.add(new DoctorContact(R.drawable.ic_contact_facebook, doctor.getFacebook(),
            DoctorContact.ContactType.Facebook));
      }

      // Twitter
      if (!Strings.isBlank(doctor.getTwitter())) {
        contacts.add(new DoctorContact(R.drawable.ic_contact_twitter, doctor.getTwitter(),
            DoctorContact.ContactType.Twitter));
      }

      // Linkedin
      if (!Strings.isBlank(doctor.getLinkedin())) {
        contacts.add(new DoctorContact(R.drawable.ic_contact_linkedin, doctor.getLinkedin(),
            DoctorContact.ContactType.Linkedin));
      }

      getView().getDoctorContactAdapter().setContacts(contacts);

      if (contacts == null || contacts.size() == 0) {
        contactsListIsEmpty = true;
      }
    }

    private void loadOffices() {
      // Offices are built by pairing each practice with each of its locations: a practice with two
      // locations and another with one give three DoctorOffice rows, each tagged with its
      // practice's name. officesListIsEmpty is set only when the practice list itself is null or
      // empty.
      if (doctor.getPractices() != null && !doctor.getPractices().isEmpty()) {
        List<DoctorOffice> offices = new ArrayList<>();

        for (Practice practice : doctor.getPractices()) {
          for (DoctorLocation location : practice.getLocations()) {
            DoctorOffice office = new DoctorOffice(practice.getPracticeName(), location);
            offices.add(office);
          }
        }

        getView().getDoctorOfficeAdapter().setOffices(offices);
      } else {
        officesListIsEmpty = true;
      }

    }

    public void openContact(DoctorContact contact) {
      if (getView() != null) {
        // Connectivity is checked first for every contact type, email included, and without a
        // connection only the dialog is shown.
        if (!Networks.hasActiveConnection(getView().getContext())) {
          getView().showDialog(R.string.no_internet_connection_dialog_title_1,
              R.string.no_internet_connection_dialog_message_1);
        } else if (contact.getType() == DoctorContact.ContactType.Email) {
          // For email contacts the stored url value is used as the recipient address.
          AppUtil.openSendMail(getView().getContext(), null, null, contact.getUrl());
        } else {
          // Every other contact type opens in a WebContentScreen titled with the doctor's display
          // name.
          WebContentScreen webContentScreen = new WebContentScreen(doctor.getDisplayName(),
              contact.getUrl(), true);
          flow.goTo(webContentScreen);
        }
      }
    }

    public void openOfficeMap(DoctorOffice office) {
      LatLng position = null;

      // position stays null unless both coordinates are non-null Doubles; for example, latitude
      // 14.5 and longitude 121.0 give LatLng(14.5, 121.0).
      if (office.getLatitude() != null
          && office.getLatitude() instanceof Double
          && office.getLongitude() != null
          && office.getLongitude() instanceof Double) {
        position = new LatLng((Double) office.getLatitude(), (Double) office.getLongitude());
      }

      // A blank office name falls back to the doctor's display name for the title.
      String title = Strings.isBlank(office.getOfficeName()) ? doctor.getDisplayName() : office.getOfficeName();
      new MapLocation(position, title, office.getCompleteAddress(),office.getCompleteAddress());

    }
  }

  // This module extends the graph of MainScreen.Module and itself provides only the view state and
  // the named doctor, and library = true keeps Dagger from flagging either binding when it goes
  // unused.
  @dagger.Module(
      addsTo = MainScreen.Module.class,
      injects = {
          DoctorOfficeView.class
      },
      library = true
  ) public static class Module {

    private final SparseArray<Parcelable> viewState;
    private final Doctor doctor;

    public Module(SparseArray<Parcelable> viewState, Doctor doctor) {
      this.viewState = viewState;
      this.doctor = doctor;
    }

    @Provides SparseArray<Parcelable> providesViewState() {
      return viewState;
    }

    @javax.inject.Named("doctorOffice") @Provides Doctor providesDoctor() {
      return doctor;
    }
  }
}
