package com.pellenex.android.ofwwatch.data.helpers;

import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.data.api.services.DoctorService;
import com.pellenex.android.ofwwatch.data.api.services.PrescriptionService;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.SaveBrandingRequest;
import com.pellenex.android.ofwwatch.data.model.User;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Doctors from the API: a doctor's public profile (kept in the "Doctor" table), the app's default doctor, and
 * saving a doctor's branding to the user's account.
 */
@Singleton
public class DoctorHelper {
  private final DoctorService doctorService;
  private final PrescriptionService prescriptionService;

  @Inject
  public DoctorHelper(DoctorService doctorService, PrescriptionService prescriptionService) {
    this.doctorService = doctorService;
    this.prescriptionService = prescriptionService;
  }

  private static final Func1<Doctor, Doctor> STORE = new Func1<Doctor, Doctor>() {
    @Override public Doctor call(Doctor doctor) {
      if (doctor != null && doctor.getId() != null) {
        SugarRecord.deleteAll(Doctor.class, Doctor.FIELD_ID + " = ?", doctor.getId());
        doctor.prepareToDatabase();
        SugarRecord.save(doctor);
      }
      return doctor;
    }
  };

  private static <T> Subscription run(rx.Observable<T> call, Observer<T> observer) {
    PublishSubject<T> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);
    call.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);
    return subscription;
  }

  /** GET /pdoctor/{id}; the doctor is stored before it is handed on. */
  public Subscription getDoctorProfile(String doctorId, Observer<Doctor> observer) {
    return run(doctorService.getDoctorProfile(doctorId).map(STORE), observer);
  }

  /** GET /default/doctor. */
  public Subscription getDefaultDoctor(Observer<Doctor> observer) {
    return run(doctorService.getDefaultDoctor().map(STORE), observer);
  }

  /** POST /prescription/savebranding/{id}: puts the doctor's branding on the account; answers the updated user. */
  public Subscription saveBrandingToApi(String brandId, SaveBrandingRequest request, Observer<User> observer) {
    return run(prescriptionService.saveBranding(brandId, request), observer);
  }
}
