/*
 * Runs GeoFenceService requests and hands each result to a caller's observer. Every request method
 * follows one pattern: a fresh PublishSubject gets the observer, the service observable is
 * subscribed on the io scheduler with results delivered on the Android main thread, and that
 * stream feeds the subject. The caller gets back the observer's subscription to the subject.
 * saveFence separately stores a Fence with Sugar ORM, replacing any stored fence with the same id.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.GeoFenceService;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.geofence.GeoFenceResponse;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.SearchNearbyLocation;
import com.orm.SugarRecord;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GeoFenceHelper
{
    private final GeoFenceService geoFenceService;
    private final String API_KEY = "YOUR_GOOGLE_API_KEY";

    @Inject
    public GeoFenceHelper(GeoFenceService geoFenceService)
    {
        this.geoFenceService = geoFenceService;
    }

    // WITHOUT PAGE#
    public Subscription getGeoFenceServiceByCountry(String country, Observer<GeoFenceResponse> observer)
    {
        PublishSubject<GeoFenceResponse> requset = PublishSubject.create();
        // The observer is attached before the request starts so it gets every item, because a
        // PublishSubject does not replay items emitted before a subscriber joins.
        Subscription requsetSubscription = requset.subscribe(observer);

        geoFenceService.getGeoFence(country).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requset);


        // Unsubscribing this stops delivery to the observer; it is the subscription to the
        // subject, not to the request.
        return requsetSubscription;
    }

    // WITH PAGE#
    public Subscription getGeoFenceServiceByCountry(String country, int page, int per, Observer<GeoFenceResponse> observer)
    {
        PublishSubject<GeoFenceResponse> request = PublishSubject.create();

        Subscription requestSubscription = request.subscribe(observer);

        geoFenceService.getGeoFence(country, page, per).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);


        return requestSubscription;
    }

    public Subscription getNearbyPlaces(String latitude, String longitude, int radius, int page, Observer<SearchNearbyLocation> observer)
    {
        PublishSubject<SearchNearbyLocation> request = PublishSubject.create();

        Subscription requestSubscription = request.subscribe(observer);

        geoFenceService.getNearbyPlace(latitude, longitude, radius, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);


        return requestSubscription;
    }

    public synchronized void saveFence(Fence fence)    {
        // Deleting rows whose _id matches before saving keeps one stored row per fence id, and
        // synchronized stops two threads from interleaving their delete and save on the same
        // helper.
        SugarRecord.deleteAll(Fence.class, "_id = ?", fence.getId());
        SugarRecord.save(fence);
    }

    public Subscription getNearbyLocation(
            String location,
            String pagetoken,
            String keywords,
            Observer<SearchNearbyLocation> observer)
    {
        PublishSubject<SearchNearbyLocation> userRequest = PublishSubject.create();

        Subscription requsetSubscription = userRequest.subscribe(observer);

        // The second argument is always an empty string and the fourth always "distance"; only
        // location, keywords and pagetoken come from the caller, plus the class API_KEY.
        geoFenceService.getNearbyLocation(location, "", keywords, "distance", pagetoken, API_KEY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userRequest);

        return requsetSubscription;
    }
}
