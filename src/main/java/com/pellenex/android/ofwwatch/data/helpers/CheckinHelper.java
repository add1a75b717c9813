/*
 * Runs the app's check-in traffic: network calls through CheckinService, JSON file caches in the
 * app's files directory, and counts and filters over the NearbyPerson and Users tables. Each
 * network method hands its service call to request, which puts a PublishSubject between the call
 * and the observer; the local methods build their own Observable on the io scheduler and deliver
 * on the main thread. The nearby-list cache is written by saveToCacheNearbyList and read back by
 * getCheckins3 when fromCache is true, under the same file name derived from sortBy.
 * SharedPreferences tie setNearbyCountLastCount to getNearbySummary, and disableNotify to
 * filterNotifications.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.common.io.Files;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.NearbyPersonSummary;
import com.pellenex.android.ofwwatch.data.api.services.CheckinService;
import com.pellenex.android.ofwwatch.data.model.NearbyPeopleResult;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.checkins.HomeCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.PlaceCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.WorkCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.SearchNearbyLocation;
import com.pellenex.android.ofwwatch.util.Strings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

/**
 * Check-ins of other users near a point, place or care plan, and their summaries (CheckinService),
 * with a file cache of first pages, the nearby people kept on the device (NearbyPerson rows), and
 * the users whose check-ins no longer notify. Requests run on the io scheduler and answer on the
 * main thread, with the subject pattern of the other helpers.
 */
@Singleton
public class CheckinHelper {

    /**
     * Holds the cut-off time written by setNearbyCountLastCount (current time plus margin) and
     * read by getNearbySummary for countNew; when it has never been written the default 0 makes
     * every stored person count as new.
     */
    static final String KEY_NEARBY_LAST_CLICKED = "KEY_NEARBY_LAST_CLICKED";
    static final String KEY_NEARBY_LAST_COUNT = "KEY_NEARBY_LAST_COUNT";
    /**
     * The key string differs from the constant's name; disableNotify and filterNotifications both
     * go through this constant, so the stored set of user ids stays under one key.
     */
    static final String KEY_NOTIFY_DISABLED = "KEY_NEARBY_NOTIFY_DISABLED";
    /**
     * File name under getFilesDir for the places list, shared by saveToCacheCheckinList and
     * getCheckinListFromFileCache.
     */
    private static final String PLACES_CACHE = "checkin_places.json";
    /**
     * Page size used where callers give none: getCheckins with double coordinates and
     * getNearbyList.
     */
    private static final int PER_PAGE = 25;

    private final CheckinService checkinService;
    private final Application application;
    private final SharedPreferences sharedPreferences;
    private final AppSession appSession;
    /**
     * One default Gson instance serializes in writeCache and parses in readCache, so a cached file
     * is read back with the same mapping it was written with.
     */
    private final Gson gson = new Gson();

    @Inject
    public CheckinHelper(CheckinService checkinService, Application application,
                         SharedPreferences sharedPreferences, AppSession appSession) {
        this.checkinService = checkinService;
        this.application = application;
        this.sharedPreferences = sharedPreferences;
        this.appSession = appSession;
    }

    /**
     * The observer is subscribed to the subject before the call starts, because a PublishSubject
     * does not replay earlier items. The returned Subscription covers only the link between
     * subject and observer: unsubscribing stops delivery, but the subscription to the service call
     * is not kept, so that call still runs to its end.
     */
    private <T> Subscription request(Observable<T> call, Observer<T> observer) {
        final PublishSubject<T> request = PublishSubject.create();
        final Subscription sub = request.subscribe(observer);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return sub;
    }

    /**
     * The OFWs checked in within radius of a point, with their total.
     */
    public Subscription getCheckins(double latitude, double longitude, int radius, Observer<CheckinsResponse> observer) {
        // PER_PAGE (25) goes in as the last argument, and the other fixed arguments are passed to
        // getOFWsNearby as they stand.
        return request(checkinService.getOFWsNearby(latitude, longitude, radius, 1, null, 1, PER_PAGE), observer);
    }

    /**
     * Passes every argument unchanged to getCheckins3, so fromCache decides between file and
     * network.
     */
    public Subscription getCheckins(String latitude, String longitude, String category, String filter, int radius,
                                    int page, int perPage, String sortBy, int radiusOffset, boolean fromCache,
                                    Observer<CheckinsResponse> observer) {
        return getCheckins3(latitude, longitude, category, filter, radius, page, perPage, sortBy, radiusOffset,
                fromCache, observer);
    }

    /**
     * Same as getCheckins3 with fromCache false, so it always goes to the network.
     */
    public Subscription getCheckins2(String latitude, String longitude, String category, String filter, int radius,
                                     int page, int perPage, String sortBy, int radiusOffset,
                                     Observer<CheckinsResponse> observer) {
        return getCheckins3(latitude, longitude, category, filter, radius, page, perPage, sortBy, radiusOffset,
                false, observer);
    }

    /**
     * One page of the check-ins near a point, sorted by sortBy ("latest" or "nearest"). From the
     * cache, it is the first page last saved for sortBy by saveToCacheNearbyList; with nothing
     * cached the observer only completes.
     */
    public Subscription getCheckins3(String latitude, String longitude, String category, String filter, int radius,
                                     int page, int perPage, String sortBy, final int radiusOffset, boolean fromCache,
                                     Observer<CheckinsResponse> observer) {
        // When reading from the cache, every argument except sortBy is ignored, so the answer may
        // belong to another location or filter. The file name lowercases sortBy, so "Latest" and
        // "latest" both read nearby_latest.json.
        if (fromCache) {
            return readCache(nearbyCacheName(sortBy), CheckinsResponse.class, false, observer);
        }
        // A blank filter, such as "" or "  ", is sent as null instead of as an empty value; the
        // fixed 0 and null arguments pass to getNearby as they stand.
        return request(checkinService.getNearby(latitude, longitude, category, radius, 0, Strings.isBlank(filter) ? null : filter,
                null, page, perPage, sortBy, radiusOffset), observer);
    }

    /**
     * The first page of the check-ins near a point, without filter.
     */
    public Subscription getNearbyList(String latitude, String longitude, String category, String sortBy, int radius,
                                      Observer<CheckinsResponse> observer) {
        // Always the network: page 1 of PER_PAGE, no filter and a radiusOffset of 0.
        return getCheckins3(latitude, longitude, category, null, radius, 1, PER_PAGE, sortBy, 0, false, observer);
    }

    /**
     * Like getCheckins3, a blank filter is sent as null; the page number is passed through as
     * given.
     */
    public Subscription getCareplanSubscribers(String careplanId, String filter, int page, Observer<CheckinsResponse> observer) {
        return request(checkinService.getCareplanUsers(careplanId, Strings.isBlank(filter) ? null : filter, page), observer);
    }

    public Subscription getCheckin(String id, Observer<Place> observer) {
        return request(checkinService.getCheckin(id), observer);
    }

    public Subscription getCheckinSummary(String placeId, Observer<PlaceCheckinSummary> observer) {
        return request(checkinService.getCheckinSummary(placeId), observer);
    }

    public Subscription getCheckinSummaryGooglePlace(String latitude, String longitude, String placeId,
                                                     Observer<PlaceCheckinSummary> observer) {
        return request(checkinService.getCheckinSummaryGooglePlaces(latitude, longitude, placeId), observer);
    }

    public Subscription getCheckinCareplanSummary(String careplanId, String userId, Observer<PlaceCheckinSummary> observer) {
        return request(checkinService.getCareplanSummary(careplanId, userId), observer);
    }

    public Subscription getHomeCheckinSummary(int radius, String country, String category, Observer<HomeCheckinSummary> observer) {
        return request(checkinService.getHomeCheckinSummary(radius, country, category), observer);
    }

    public Subscription getWorkCheckinSummary(int radius, String country, String category, Observer<WorkCheckinSummary> observer) {
        return request(checkinService.getWorkCheckinSummary(radius, country, category), observer);
    }

    /**
     * The counts of the check-ins near a point (within 5 km, as the home and work summaries).
     */
    public Subscription getNearbySummaryPlace(String latitude, String longitude, String category, String country,
                                              Observer<CheckinSummary> observer) {
        return request(checkinService.getNearbySummary(latitude, longitude, category, 5, 1, country), observer);
    }

    /**
     * The check-ins of others: the signed-in user's own and those without a user id are left out.
     */
    public List<UserDataLatLng> filterUserCheckinsData(CheckinsResponse checkinsResponse) {
        // The result is always a new list, never null: a null response or null data gives an empty
        // list.
        List<UserDataLatLng> result = new ArrayList<>();
        if (checkinsResponse == null || checkinsResponse.getData() == null) {
            return result;
        }
        // With no signed-in user, ownId is null and equals(null) is false, so only check-ins with
        // a blank user id are dropped.
        String ownId = appSession.getUser() != null ? appSession.getUser().getId() : null;
        for (UserDataLatLng checkin : checkinsResponse.getData()) {
            // Null entries are skipped as well as blank user ids, so callers can index the result
            // without null checks.
            if (checkin != null && !Strings.isBlank(checkin.getUserId()) && !checkin.getUserId().equals(ownId)) {
                result.add(checkin);
            }
        }
        return result;
    }

    /**
     * Stops the check-ins of a user from notifying (see filterNotifications).
     */
    public void disableNotify(String userId) {
        if (Strings.isBlank(userId)) {
            return;
        }
        // The set returned by getStringSet must not be modified, so it is copied before the id is
        // added; adding an id already present changes nothing.
        Set<String> disabled = new HashSet<>(sharedPreferences.getStringSet(KEY_NOTIFY_DISABLED, new HashSet<String>()));
        disabled.add(userId);
        sharedPreferences.edit().putStringSet(KEY_NOTIFY_DISABLED, disabled).apply();
    }

    /**
     * The check-ins whose users still notify.
     */
    public List<UserDataLatLng> filterNotifications(List<UserDataLatLng> checkins) {
        // The set is only read here, so no copy is needed. A check-in whose user id is not in the
        // set is kept, so ids never disabled always pass.
        Set<String> disabled = sharedPreferences.getStringSet(KEY_NOTIFY_DISABLED, new HashSet<String>());
        List<UserDataLatLng> result = new ArrayList<>();
        for (UserDataLatLng checkin : checkins) {
            if (!disabled.contains(checkin.getUserId())) {
                result.add(checkin);
            }
        }
        return result;
    }

    /**
     * The banner text for new check-ins near the user, e.g. "Juan and 2 others checked in near
     * you" (or "near <place>" for a place with a name).
     */
    public String getCheckinUserText(List<UserDataLatLng> checkins, Place place) {
        // Without a place, or with a blank place name, the text ends in "near you".
        String where = place != null && !Strings.isBlank(place.getName()) ? place.getName() : "you";
        if (checkins.isEmpty()) {
            return "No one checked in near " + where;
        }
        // Only the first check-in's user is named; the rest are counted. With 2 check-ins and a
        // first user without a first name, the text is "Someone and 1 other checked in near you".
        User user = checkins.get(0).getUser();
        String first = user != null && !Strings.isBlank(user.getFirstName()) ? user.getFirstName() : "Someone";
        // One check-in gives 0 others, which returns the name without the "and ... others" part.
        int others = checkins.size() - 1;
        if (others == 0) {
            return first + " checked in near " + where;
        }
        return first + " and " + others + (others == 1 ? " other" : " others") + " checked in near " + where;
    }

    /**
     * Remembers the nearby count the user has seen and when: check-ins after that time (plus the
     * given margin) count as new.
     */
    public void setNearbyCountLastCount(long count, long marginMillis) {
        // The stored cut-off is moved forward by the margin, and countNew counts only timestamps
        // at or after it. So with a margin of 60000, anyone checking in during that minute after
        // the call is still not counted as new. countNew compares this value directly with each
        // person's stored check-in timestamps.
        sharedPreferences.edit()
                .putLong(KEY_NEARBY_LAST_COUNT, count)
                .putLong(KEY_NEARBY_LAST_CLICKED, System.currentTimeMillis() + marginMillis)
                .apply();
    }

    /**
     * The file is named from sortBy, so each sort order keeps its own first page; the write runs
     * in the background and returns at once.
     */
    public void saveToCacheNearbyList(CheckinsResponse checkinsResponse, String sortBy) {
        writeCache(nearbyCacheName(sortBy), checkinsResponse);
    }

    public void saveToCacheCheckinList(SearchNearbyLocation searchNearbyLocation) {
        writeCache(PLACES_CACHE, searchNearbyLocation);
    }

    /**
     * The last first page of places saved by saveToCacheCheckinList, or null when there is none.
     */
    public Subscription getCheckinListFromFileCache(Observer<SearchNearbyLocation> observer) {
        return readCache(PLACES_CACHE, SearchNearbyLocation.class, true, observer);
    }

    /**
     * A null sortBy gives "nearby_.json"; "Nearest" gives "nearby_nearest.json".
     */
    private static String nearbyCacheName(String sortBy) {
        return "nearby_" + (sortBy == null ? "" : sortBy.toLowerCase()) + ".json";
    }

    /**
     * Runs on the io scheduler with no observer, so callers cannot tell when the write ends. An
     * IOException is only logged, and the old file, if any, stays. content is serialized when the
     * job runs, not when writeCache is called.
     */
    private void writeCache(final String name, final Object content) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Files.write replaces the whole file each time, in UTF-8 to match readCache.
                    Files.write(gson.toJson(content), new File(application.getFilesDir(), name), Charset.forName("UTF-8"));
                } catch (IOException e) {
                    Timber.w(e, "Failed to cache %s", name);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * nullWhenMissing decides what happens to a missing file: emit null and then complete (places
     * cache), or only complete (nearby cache). A read or parse failure goes to onError and not
     * onCompleted.
     */
    private <T> Subscription readCache(final String name, final Class<T> type, final boolean nullWhenMissing,
                                       Observer<T> observer) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                File file = new File(application.getFilesDir(), name);
                try {
                    if (file.exists()) {
                        subscriber.onNext(gson.fromJson(Files.toString(file, Charset.forName("UTF-8")), type));
                    } else if (nullWhenMissing) {
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The nearby people kept on the device (from the nearby care plan), narrowed by filter: those
     * of a dialect, occupation or region, or those bookmarked in a plan of the type filterValue
     * names. Each person's latest check-in (work, else home) carries its user.
     */
    public Subscription getNearbyPeople(final NearbyPerson.FilterType filterType, final String filterValue,
                                        Observer<NearbyPeopleResult> observer) {
        // Reads only the local tables, with no network call; the person list and the check-in list
        // are built in the same pass.
        return Observable.create(new Observable.OnSubscribe<NearbyPeopleResult>() {
            @Override
            public void call(Subscriber<? super NearbyPeopleResult> subscriber) {
                List<NearbyPerson> persons = findNearbyPersons(filterType, filterValue);
                List<UserDataLatLng> checkins = new ArrayList<>();
                for (NearbyPerson person : persons) {
                    // The work check-in wins over the home one. A person with neither stays in the
                    // person list but adds nothing to the check-in list, so the two lists can
                    // differ in size.
                    UserDataLatLng checkin = person.getWork() != null ? person.getWork() : person.getHome();
                    if (checkin != null) {
                        // The stored user is set on the check-in object itself, so the marker data
                        // carries its user without another lookup.
                        checkin.setUser(person.getUser());
                        checkins.add(checkin);
                    }
                }
                NearbyPeopleResult result = new NearbyPeopleResult();
                result.setNearbyPersonList(persons);
                result.setUserDataLatLngList(checkins);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Counts the nearby people kept on the device: all, those sharing the user's dialect,
     * occupation and region, and the bookmarked ones; the additional counts are those checked in
     * since the nearby list was last opened.
     */
    public Subscription getNearbySummary(final User user, Observer<NearbyPersonSummary> observer) {
        return Observable.create(new Observable.OnSubscribe<NearbyPersonSummary>() {
            @Override
            public void call(Subscriber<? super NearbyPersonSummary> subscriber) {
                // Read once, so all four new-counts use the same cut-off.
                long lastClicked = sharedPreferences.getLong(KEY_NEARBY_LAST_CLICKED, 0);
                // Five separate queries run, each loading users per person. user must be non-null,
                // since its dialect, occupation and region are read directly. The total has no
                // new-count.
                List<NearbyPerson> all = findNearbyPersons(NearbyPerson.FilterType.ALL, null);
                List<NearbyPerson> dialect = findNearbyPersons(NearbyPerson.FilterType.DIALECT, user.getDialect());
                List<NearbyPerson> occupation = findNearbyPersons(NearbyPerson.FilterType.OCCUPATION, user.getOccupation());
                List<NearbyPerson> region = findNearbyPersons(NearbyPerson.FilterType.REGION, user.getRegion());
                // Bookmarks are looked up in care plans of the JOURNAL type, passed by the enum's
                // name; findNearbyPersons compares it case-insensitively.
                List<NearbyPerson> bookmarks = findNearbyPersons(NearbyPerson.FilterType.BOOKMARKED,
                        CarePlan.CarePlanType.JOURNAL.name());
                subscriber.onNext(new NearbyPersonSummary(all.size(),
                        dialect.size(), countNew(dialect, lastClicked),
                        occupation.size(), countNew(occupation, lastClicked),
                        region.size(), countNew(region, lastClicked),
                        bookmarks.size(), countNew(bookmarks, lastClicked)));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Uses the later of each person's home and work timestamps, and the comparison is inclusive.
     * With home 500, work 900 and since 800, max is 900 and the person is counted; with home 500,
     * work 700 and since 800, they are not.
     */
    private static long countNew(List<NearbyPerson> persons, long since) {
        long count = 0;
        for (NearbyPerson person : persons) {
            if (Math.max(person.getHomeCheckedInTs(), person.getWorkCheckedInTs()) >= since) {
                count++;
            }
        }
        return count;
    }

    /**
     * Dialect, occupation and region match through the Users row named by USER_ID, compared
     * case-insensitively with SQLite lower(). BOOKMARKED matches ITEM_ID against the parent ids of
     * items in care plans of the given type. ALL, like any other type, lists every row and ignores
     * filterValue.
     */
    private List<NearbyPerson> findNearbyPersons(NearbyPerson.FilterType filterType, String filterValue) {
        List<NearbyPerson> persons;
        switch (filterType) {
            case DIALECT:
                persons = SugarRecord.find(NearbyPerson.class,
                        "USER_ID IN (SELECT _ID FROM Users WHERE lower(DIALECT) = lower(?))", Strings.valueOrDefault(filterValue, ""));
                break;
            case OCCUPATION:
                persons = SugarRecord.find(NearbyPerson.class,
                        "USER_ID IN (SELECT _ID FROM Users WHERE lower(OCCUPATION) = lower(?))", Strings.valueOrDefault(filterValue, ""));
                break;
            case REGION:
                persons = SugarRecord.find(NearbyPerson.class,
                        "USER_ID IN (SELECT _ID FROM Users WHERE lower(REGION) = lower(?))", Strings.valueOrDefault(filterValue, ""));
                break;
            case BOOKMARKED:
                persons = SugarRecord.find(NearbyPerson.class,
                        "ITEM_ID IN (SELECT cpi.PARENT_ID FROM CarePlanItems cpi INNER JOIN CarePlan c ON c._ID = cpi.CARE_PLAN_ID WHERE lower(c.TYPE) = lower(?))",
                        Strings.valueOrDefault(filterValue, ""));
                break;
            default:
                persons = SugarRecord.listAll(NearbyPerson.class);
                break;
        }
        // Each person is prepared from its stored form, then its user is loaded by _ID with one
        // query per person. When no Users row matches, setUser is not called for that person.
        for (NearbyPerson person : persons) {
            person.prepareFromDatabase();
            List<User> users = SugarRecord.find(User.class, "_ID = ?", person.getUserId());
            if (!users.isEmpty()) {
                users.get(0).prepareFromDb();
                person.setUser(users.get(0));
            }
        }
        return persons;
    }
}
