/*
 * Declares the authentication endpoints as a Retrofit interface with Observable results. Three
 * methods post form-encoded fields to the same OAuth token path. They differ only in which grant
 * fields they send, and each returns an AccessToken. Every field parameter becomes a form field
 * named in its annotation.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.ForgotPasswordResponse;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface AuthService {

    /**
     * Exchanges a username and password for a token; grantType must be the grant the server
     * expects for password login.
     */
    @FormUrlEncoded
    @POST("/oauth/access_token")
    Observable<AccessToken> getAccessToken(@Field("client_id") String clientId,
                                           @Field("client_secret") String clientSecret,
                                           @Field("grant_type") String grantType,
                                           @Field("username") String username,
                                           @Field("password") String password);


    /**
     * Exchanges a token from an outside provider, named by provider, for an app token.
     */
    @FormUrlEncoded
    @POST("/oauth/access_token")
    Observable<AccessToken> getAccessTokenExternal(@Field("client_id") String clientId,
                                           @Field("client_secret") String clientSecret,
                                           @Field("grant_type") String grantType,
                                           @Field("provider") String provider,
                                           @Field("access_token") String access_token);


    /**
     * Trades a refresh token for a new AccessToken without asking the user for credentials again.
     */
    @FormUrlEncoded
    @POST("/oauth/access_token")
    Observable<AccessToken> refreshToken(@Field("client_id") String clientId,
                                           @Field("client_secret") String clientSecret,
                                           @Field("grant_type") String grantType,
                                           @Field("refresh_token") String refreshToken);


    /**
     * The user identifier travels in the URL path, and the string argument is sent as the request
     * body.
     */
    @POST("/password/request/{usernameOrEmail}")
    Observable<ForgotPasswordResponse> forgotPassword(@Path("usernameOrEmail") String usernameOrEmail,
                                                      @Body String empty);

    /**
     * Posts the given string as the body and parses the reply as a BaseResponse.
     */
    @POST("/user/logout")
    Observable<BaseResponse> logoutUser(@Body String empty);
}
