/*
 * Declares one Retrofit call that gets the latest app version for a platform as an Observable
 * String.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface AppService {

    @GET("/app/latest/version")
    Observable<String> getAppLatestVersion(@Query("platform") String platform);
}
