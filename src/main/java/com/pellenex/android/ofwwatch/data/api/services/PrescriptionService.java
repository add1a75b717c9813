/*
 * Retrofit interface for brand prescriptions: it reads one by id, accepts it, and saves its
 * branding. Each call returns an RxJava Observable that emits the parsed reply.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.AcceptBrandPrescription;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.BrandPrescription;
import com.pellenex.android.ofwwatch.data.model.SaveBrandingRequest;
import com.pellenex.android.ofwwatch.data.model.User;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

/**
 * Prescription endpoint retrofit service and its endpoints
 */
public interface PrescriptionService {

  /**
   * GET and PUT share the path /prescription/{id} and differ only in HTTP verb and body, so both
   * take the same prescription id.
   */
  @GET("/prescription/{id}") Observable<BrandPrescription> getBrandPrescription(@Path("id") String id);

  @PUT("/prescription/{id}") Observable<BaseResponse> acceptBrandPrescription(@Path("id") String id,
      @Body AcceptBrandPrescription body);

  /**
   * This reply is parsed into a User rather than a prescription type.
   */
  @POST("/prescription/savebranding/{id}") Observable<User> saveBranding(@Path("id") String id,
      @Body SaveBrandingRequest body);
}
