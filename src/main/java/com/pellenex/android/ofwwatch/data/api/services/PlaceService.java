/*
 * Posts check-ins and reads place comments and the user's current check-in. postCheckin sends a
 * Place as the body and returns the Place parsed from the response.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceData;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceNearbySearch;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface PlaceService {

    @POST("/checkin")
    Observable<Place> postCheckin(@Body Place placeBody);

    /**
     * Mixes query and body: coordinates, message and rep_group_id go in the URL, with null ones
     * left out. The place itself goes as the request body.
     */
    @POST("/place/checkin")
    Observable<GooglePlaceData> postCheckinGooglePlaces(@Query("latitude") String latitude,
                                                 @Query("longitude") String longitude,
                                                 @Query("message") String message,
                                                 @Query("rep_group_id") String repGridId,
                                                 @Body GooglePlaceNearbySearch checkinBody);

    /**
     * Comments come back in the CheckinsResponse list type and are paged by the page query.
     */
    @GET("/place/{id}/comments")
    Observable<CheckinsResponse> getComments(@Path("id") String id,
                                             @Query("page") int page);

    /**
     * Takes no arguments, and the result is parsed as UserDataLatLng.
     */
    @GET("/place/current/checkin")
    Observable<UserDataLatLng> getCheckIn();
}
