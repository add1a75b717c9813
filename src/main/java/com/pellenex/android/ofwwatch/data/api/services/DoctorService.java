/*
 * Loads doctor profiles: one call returns the default doctor with no arguments, and the other
 * fetches a doctor by id.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.Doctor;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface DoctorService {

    @GET("/default/doctor")
    Observable <Doctor> getDefaultDoctor();

    @GET("/pdoctor/{id}")
    Observable <Doctor> getDoctorProfile(@Path("id") String id);


}
