/*
 * Adds and removes the device's push token on the server, with the token URL-encoded into the path
 * of both calls. Removal is a GET; registration is a POST that also sends a body.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.RegisterDeviceBody;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface GCMService {

    @GET("/device/unregister/android/{registration_id}")
    Observable<String> removeRegistrationId(@Path("registration_id") String fcmToken);

    @POST("/device/register/android/{registration_id}")
    Observable<String> saveRegistrationId(@Path("registration_id") String fcmToken,
                                          @Body RegisterDeviceBody fptBody);
}
