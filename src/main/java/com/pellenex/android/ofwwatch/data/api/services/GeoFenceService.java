/*
 * Reads geofences for a country and searches nearby places through the app's own routes. The two
 * getGeoFence overloads hit the same path, and the one-argument form sends no page or per_page.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.geofence.GeoFenceResponse;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.SearchNearbyLocation;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface GeoFenceService {

    @GET("/geofence")
    Observable<GeoFenceResponse> getGeoFence(@Query("country") String countryCode);

    @GET("/geofence")
    Observable<GeoFenceResponse> getGeoFence(@Query("country") String countryCode,
                                             @Query("page") int page,
                                             @Query("per_page") int perPage);

    /**
     * Takes the same parameters as GoogleService.getNearbyLocation but goes to the proxy route
     * instead. A null pagetoken or keyword is left out of the query.
     */
    @GET("/google/maps/proxy")
    Observable<SearchNearbyLocation> getNearbyLocation(@Query("location") String location,
                                                             @Query("type") String typeOfLocation,
                                                             @Query("keyword") String keyword,
                                                             @Query("rankby") String rankBy,
                                                             @Query("pagetoken") String pagetoken,
                                                             @Query("key") String key);

    /**
     * Radius and page are ints, so they are always sent.
     */
    @GET("/place")
    Observable<SearchNearbyLocation> getNearbyPlace(@Query("latitude") String latitude,
                                                             @Query("longitude") String longitude,
                                                             @Query("radius") int radius,
                                                             @Query("page") int page);
}
