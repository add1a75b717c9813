package com.pellenex.android.ofwwatch.data.helpers;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.PrescriptionService;
import com.pellenex.android.ofwwatch.data.model.AcceptBrandPrescription;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Doctor;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The doctor brands the app is white-labelled with: the one active brand is kept in the "Brand" table (its doctor
 * in the "Doctor" table, by the same id); accepting a brand prescription goes to the API.
 */
@Singleton
public class BrandHelper {
  private final AppSession appSession;
  private final PrescriptionService prescriptionService;

  @Inject
  public BrandHelper(AppSession appSession, PrescriptionService prescriptionService) {
    this.appSession = appSession;
    this.prescriptionService = prescriptionService;
  }

  /** Attaches the stored doctor of a doctor brand. */
  private static Brand withDoctor(Brand brand) {
    if (brand != null && brand.getType() == Brand.Type.Doctor) {
      Doctor doctor = Select.from(Doctor.class).where(Condition.prop(Doctor.FIELD_ID).eq(brand.getId())).first();
      if (doctor != null) {
        doctor.prepareFromDatabase();
        brand.setValue(doctor);
      }
    }
    return brand;
  }

  /** The active brand with its doctor, or null when the app has none. */
  public void getActiveBrand(Observer<Brand> observer) {
    Observable.create(new Observable.OnSubscribe<Brand>() {
      @Override public void call(Subscriber<? super Brand> subscriber) {
        Brand brand = Select.from(Brand.class).where(Condition.prop(Brand.FIELD_IS_ACTIVE).eq(1)).first();
        subscriber.onNext(withDoctor(brand));
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /** Every stored brand. */
  public void getBrands(Observer<List<Brand>> observer) {
    Observable.create(new Observable.OnSubscribe<List<Brand>>() {
      @Override public void call(Subscriber<? super List<Brand>> subscriber) {
        List<Brand> brands = Select.from(Brand.class).list();
        for (Brand brand : brands) {
          withDoctor(brand);
        }
        subscriber.onNext(brands);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /** Stores the brand as the only active one (its doctor too) and hands it on; a null brand is an error. */
  public void saveBrand(final Brand brand, Observer<Brand> observer) {
    Observable.create(new Observable.OnSubscribe<Brand>() {
      @Override public void call(Subscriber<? super Brand> subscriber) {
        if (brand == null || brand.getId() == null) {
          subscriber.onError(new IllegalArgumentException("No brand to save."));
          return;
        }
        SugarRecord.executeQuery("UPDATE Brand SET IS_ACTIVE = 0");
        SugarRecord.deleteAll(Brand.class, Brand.FIELD_ID + " = ?", brand.getId());
        brand.setIsActive(true);
        SugarRecord.save(brand);
        Doctor doctor = brand.getDoctor();
        if (doctor != null && doctor.getId() != null) {
          SugarRecord.deleteAll(Doctor.class, Doctor.FIELD_ID + " = ?", doctor.getId());
          doctor.prepareToDatabase();
          SugarRecord.save(doctor);
        }
        subscriber.onNext(brand);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /** PUT /prescription/{id}: the user accepts the doctor's prescription. */
  public Subscription acceptBrandPrescription(String prescriptionId, AcceptBrandPrescription prescription,
      Observer<BaseResponse> observer) {
    PublishSubject<BaseResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);
    prescriptionService.acceptBrandPrescription(prescriptionId, prescription)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);
    return subscription;
  }

  /** Whether the active brand has a doctor with an onboarding user to greet the user as. */
  public boolean hasBrandUser() {
    Brand brand = appSession.getActiveBrand();
    Doctor doctor = brand != null ? brand.getDoctor() : null;
    return doctor != null && doctor.getOnboardingUser() != null;
  }
}
