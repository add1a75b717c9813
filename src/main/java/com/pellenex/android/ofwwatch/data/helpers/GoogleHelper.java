/*
 * Runs GoogleService lookups and hands each result to a caller's observer: geocoding an address,
 * and searching for places near a location or by text. Each method attaches the observer to a
 * fresh PublishSubject. It then subscribes the service observable on the io scheduler, delivers
 * results on the Android main thread into the subject, and returns the observer's subscription.
 * Every request is sent with the class API_KEY.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.GoogleService;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.GeoLatLngResults;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.SearchNearbyLocation;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GoogleHelper
{
    /**
     * Status strings shared as public statics for callers to compare with; they are not final, so
     * any code can reassign them.
     */
    public static String statusOk = "OK";
    public static String statusInvalid = "INVALID_REQUEST";
    public static String statusZero = "ZERO_RESULTS";

    private final GoogleService googleService;
    private final String API_KEY = "YOUR_GOOGLE_API_KEY";
    @Inject
    GoogleHelper(GoogleService googleService)
    {
        this.googleService = googleService;
    }



    public Subscription getLatLong(String address, Observer<GeoLatLngResults> observer)
    {
        PublishSubject<GeoLatLngResults> userRequest = PublishSubject.create();

        Subscription requsetSubscription = userRequest.subscribe(observer);

        googleService.getGeoLatLng(address, API_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userRequest);

        return requsetSubscription;
    }



    public Subscription getNearbyLocation(
            String location,
            String pagetoken,
            String keywords,
            Observer<SearchNearbyLocation> observer)
    {
        PublishSubject<SearchNearbyLocation> userRequest = PublishSubject.create();

        Subscription requsetSubscription = userRequest.subscribe(observer);

        // As in GeoFenceHelper, the second argument is fixed to an empty string and the fourth to
        // "distance".
        googleService.getNearbyLocation(location, "", keywords, "distance", pagetoken, API_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userRequest);

        return requsetSubscription;
    }

    public Subscription getNearbyLocationText(
            String keywords,
            Observer<SearchNearbyLocation> observer)
    {
        PublishSubject<SearchNearbyLocation> userRequest = PublishSubject.create();

        Subscription requsetSubscription = userRequest.subscribe(observer);

        // Unlike getNearbyLocation, the text search sends only the keywords and the key, with no
        // location or page token.
        googleService.getNearbyLocationText(keywords, API_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userRequest);

        return requsetSubscription;
    }
}
