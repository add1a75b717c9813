/*
 * Registers, updates and removes a push device record at the single /pushio route, choosing the
 * operation by HTTP method. Registration and update send request objects as the body; removal
 * sends only the registration id.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.customrequest.DELETEWITHBODY;
import com.pellenex.android.ofwwatch.data.model.push.DeviceRegistrationRequest;
import com.pellenex.android.ofwwatch.data.model.push.DeviceRegistrationResponse;
import com.pellenex.android.ofwwatch.data.model.push.DeviceUpdateRequest;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.PUT;

import rx.Observable;

public interface DeviceNotificationService {

    @POST("/pushio")
    Observable<DeviceRegistrationResponse> registerDevice(@Body DeviceRegistrationRequest request);

    @PUT("/pushio")
    Observable<DeviceRegistrationResponse> updateDevice(@Body DeviceUpdateRequest request);

    /**
     * The registration id goes as a form-encoded field named registration_id, not in the URL.
     */
    @DELETEWITHBODY("/pushio")
    @FormUrlEncoded
    Observable<DeviceRegistrationResponse> unRegisterDevice(@Field("registration_id") String registrationId);

}
