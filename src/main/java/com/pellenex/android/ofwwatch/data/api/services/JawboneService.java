/*
 * Holds the Jawbone calls for the OAuth code exchange, reading the current user and removing the
 * app's membership; all three parse into JawboneResponse.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.jawbone.JawboneResponse;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

import rx.Observable;

public interface JawboneService {

    /**
     * Client id, secret, grant type and code go form-encoded in the request body.
     */
    @POST("/jawbone.com/auth/oauth2/token")
    @FormUrlEncoded
    Observable<JawboneResponse> getAccessToken(@Field("client_id") String clientId,
                                               @Field("client_secret") String clientSecret,
                                               @Field("grant_type") String grantType,
                                               @Field("code") String code);

    /**
     * The token string is sent verbatim as the Authorization header, so it must already carry any
     * scheme prefix.
     */
    @GET("/jawbone.com/nudge/api/v.1.1/users/@me")
    Observable<JawboneResponse> getUserInfo(@Header("Authorization") String token);

    @DELETE("/jawbone.com/nudge/api/users/@me/PartnerAppMembership")
    Observable<JawboneResponse> disconnect(@Header("Authorization") String token);

}
