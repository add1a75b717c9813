/*
 * Retrofit interface with a single call that posts an SOS payload to the emergency report endpoint
 * and emits the parsed SosResponse.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.sos.SosPayload;
import com.pellenex.android.ofwwatch.data.model.sos.SosResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * SOS endpoint retrofit service and its endpoints
 */
public interface SosService {

  /**
   * The payload is serialized into the request body by the configured converter.
   */
  @POST("/emergency/report") Observable<SosResponse> report(@Body SosPayload sosPayload);
}
