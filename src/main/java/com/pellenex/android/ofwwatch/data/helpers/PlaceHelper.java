/*
 * Wraps place network calls and the local place table in RxJava. Each network method first
 * subscribes the caller's observer to a PublishSubject, then subscribes the service call to that
 * subject on an io thread, with results observed on the main thread. Saving a latest place
 * replaces stored places that have the same categories. It then geocodes the place to a country,
 * fetches that country's geofences through GeoFenceHelper, and marks the first fence whose polygon
 * contains the place as checked in.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.location.Address;
import android.location.Geocoder;

import com.google.maps.android.geometry.Point;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.api.services.PlaceService;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.geofence.GeoFenceResponse;
import com.pellenex.android.ofwwatch.data.model.geofence.Path;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceData;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceNearbySearch;
import com.pellenex.android.ofwwatch.ui.misc.Boundaries;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@Singleton
public class PlaceHelper {

    /**
     * Supplied through the constructor, while geoFenceHelper and windowOwnerPresenter are set as
     * fields afterwards and are still null inside the constructor.
     */
    private final PlaceService placeService;

    @Inject
    GeoFenceHelper geoFenceHelper;

    @Inject
    WindowOwnerPresenter windowOwnerPresenter;

    @Inject
    public PlaceHelper(PlaceService placeService) {
        this.placeService = placeService;
    }

    /**
     * Post user check-in.
     */
    public Subscription postCheckIn(Place place, Observer<Place> observer) {
        // The observer joins before the request starts because a PublishSubject does not replay
        // items emitted before a subscriber arrives. The returned Subscription detaches only the
        // observer from the subject, so the service call keeps running and its result is dropped.
        final PublishSubject<Place> request = PublishSubject.create();
        final Subscription sub = request.subscribe(observer);
        placeService.postCheckin(place)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return sub;
    }

    /**
     * Post Google Places Check-in
     */
    public Subscription postCheckInGooglePlaces(String lat,
                                                String lng,
                                                String comment,
                                                String carePlanId,
                                                GooglePlaceNearbySearch nearbySearchResults,
                                                Observer<GooglePlaceData> observer) {
        // Same subject pattern as postCheckIn: unsubscribing the returned Subscription ends
        // delivery to the observer, not the request.
        final PublishSubject<GooglePlaceData> request = PublishSubject.create();
        final Subscription sub = request.subscribe(observer);
        placeService.postCheckinGooglePlaces(lat, lng, comment, carePlanId, nearbySearchResults)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return sub;
    }

    public Subscription getComment(String placeId, int page, Observer<CheckinsResponse> observer) {
        final PublishSubject<CheckinsResponse> request = PublishSubject.create();
        final Subscription sub = request.subscribe(observer);

        placeService.getComments(placeId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return sub;
    }

    public Subscription getCurrentCheckIn(Observer<UserDataLatLng> observer) {
        final PublishSubject<UserDataLatLng> request = PublishSubject.create();
        final Subscription sub = request.subscribe(observer);

        placeService.getCheckIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return sub;
    }

    /**
     * Saving new latest place, replacing the stored places of the same categories
     */
    public synchronized void saveLatestPlace(final Place place) {
        // synchronized holds the lock only while this chain is set up; the delete and save run
        // later on an io thread, outside the lock.
        Observable.create(new Observable.OnSubscribe<Place>() {
            @Override
            public void call(Subscriber<? super Place> subscriber) {
                // Deleting every row whose CATEGORIES equals this place's value before saving
                // leaves the new place as the only row with that value. For example, a new "home"
                // place replaces an older "home" row but leaves a "work" row in place.
                Place.deleteAll(Place.class, "CATEGORIES = ?", new String[]{place.getCategories()});
                Place.save(place);

                subscriber.onNext(place);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Place>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Place place) {
                        // Runs on an io thread only after a successful save. A failed delete or
                        // save reaches the empty onError, and no fence is marked.
                        markCheckInFence(place);
                    }
                });

    }

    /**
     * Getting place by category
     */
    public void getPlaceByCategory(final String category, Observer<Place> observer) {
        Observable.create(new Observable.OnSubscribe<Place>() {
            @Override
            public void call(Subscriber<? super Place> subscriber) {
                // first() may give null when no row matches, and the observer then receives that
                // null in onNext on the main thread.
                Place place = Select.from(Place.class)
                        .where(Condition.prop("CATEGORIES").eq(category))
                        .first();
                subscriber.onNext(place);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Marks the first fence of the place's country that contains the place as checked in
     */
    private void markCheckInFence(Place latestPlace) {
        // getCountry takes longitude first, which matches the order here. It blocks on the
        // Geocoder on whichever thread calls it, which from saveLatestPlace is an io thread.
        final String country = getCountry(latestPlace.getLongitude(), latestPlace.getLatitude());
        // An empty string means no address was found or the geocoder threw IOException; in either
        // case no fence lookup happens.
        if (!country.isEmpty()) {
            Timber.i("Country --------------->" + country);
            // Point takes x then y, so longitude is x and latitude is y, the same order used for
            // the fence vertices below.
            final Point currentPoint = new Point(latestPlace.getLongitude(), latestPlace.getLatitude());
            geoFenceHelper.getGeoFenceServiceByCountry(country, new Observer<GeoFenceResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(GeoFenceResponse geoFenceResponse) {
                        // Each fence's paths, taken in order, are the vertices of its polygon.
                        // Fences are tested in list order and the loop stops at the first match,
                        // so if overlapping fences A then B both contain the point, only A is
                        // marked and saved.
                        for (int i = 0; i < geoFenceResponse.getFences().size(); i++) {
                            final Fence fence = geoFenceResponse.getFences().get(i);
                            List<Point> pointList = new ArrayList<Point>();
                            for (int j = 0; j < fence.getPaths().size(); j++) {
                                Path path = fence.getPaths().get(j);
                                Point point = new Point(path.getLongitude(), path.getLatitude());
                                pointList.add(point);
                            }

                            if (Boundaries.contains(currentPoint, pointList)) {
                                fence.setCheckedIn(true);
                                geoFenceHelper.saveFence(fence);
                                break;
                            }
                        }
                }
            });
        }
    }

    /**
     * Get Country by the latitude and longitude provided, or an empty string if none is found
     */
    private String getCountry(double lng, double lat) {
        // The Geocoder uses the presenter's current activity as its context and the device locale,
        // so the country name comes back in that locale's language.
        final Geocoder gcd = new Geocoder(windowOwnerPresenter.getActivity(), Locale.getDefault());
        try {
            // Geocoder takes latitude first, and at most one result is requested; the country name
            // of that result is returned.
            final List<Address> addresses = gcd.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getCountryName();
            }
        } catch (IOException e) {
            // Only IOException is caught here; after printing the stack trace, execution falls
            // through to the empty string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Getting latest place from local cache
     */
    public synchronized Place getLatestPlace() {
        // Returns the table's first row with no ordering, or null when the table is empty. The
        // lock is shared with saveLatestPlace, but that method's writes run outside it.
        return Select.from(Place.class).first();
    }

    public synchronized List<Place> getPlacesCheckedIn() {
        List<Place> list = Select.from(Place.class).list();
        // An empty table gives null rather than an empty list, so callers must check for null.
        return list.isEmpty() ? null : list;
    }

}
