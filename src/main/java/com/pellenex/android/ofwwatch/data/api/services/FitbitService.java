/*
 * Declares the Fitbit calls for exchanging an authorization code for tokens and for reading the
 * user profile. Each call sends the Authorization header value exactly as the caller supplies it.
 * The host name is part of each relative path, so it is appended to the adapter's endpoint.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.FitbitUserResponse;
import com.pellenex.android.ofwwatch.data.model.fitbit.FitbitResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

import rx.Observable;

public interface FitbitService {

    @GET("/api.fitbit.com/1/user/-/profile.json")
    Observable<FitbitUserResponse> getUserInfo(@Header("Authorization") String auth);

    /**
     * The code, grant type, client id and redirect URI are sent form-encoded in the request body.
     */
    @FormUrlEncoded
    @POST("/api.fitbit.com/oauth2/token")
    Observable<FitbitResponse> getAccessToken(@Header("Authorization") String auth,
                                              @Field("code") String code,
                                              @Field("grant_type") String grantType,
                                              @Field("client_id") String clientId,
                                              @Field("redirect_uri") String redirectUri);
}
