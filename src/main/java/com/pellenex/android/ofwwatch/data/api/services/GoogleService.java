/*
 * Calls three Google Maps web services, Places nearby search, Geocoding and Places text search,
 * each given the API key as a query parameter. Both place searches parse into
 * SearchNearbyLocation, so callers can handle their results the same way.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.geoLatLng.GeoLatLngResults;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.SearchNearbyLocation;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface GoogleService {

    /**
     * A null pagetoken is omitted from the query, which asks for the first page of results.
     */
    @GET("/maps.googleapis.com/maps/api/place/nearbysearch/json")
    Observable<SearchNearbyLocation> getNearbyLocation(@Query("location") String location,
                                                       @Query("type") String typeOfLocation,
                                                       @Query("keyword") String keyword,
                                                       @Query("rankby") String rankBy,
                                                       @Query("pagetoken") String pagetoken,
                                                       @Query("key") String key);

    /**
     * The address string is URL-encoded into the query before sending.
     */
    @GET("/maps.googleapis.com/maps/api/geocode/json")
    Observable<GeoLatLngResults> getGeoLatLng(@Query("address") String address,
                                                       @Query("key") String key);

    @GET("/maps.googleapis.com/maps/api/place/textsearch/json")
    Observable<SearchNearbyLocation> getNearbyLocationText(@Query("query") String address,
                                                       @Query("key") String key);
}
