/*
 * Moves bookmarks between the remote bookmark service, a local SugarORM Bookmark table and the
 * Item model used elsewhere in the app. Each Bookmark carries its payload in serialized form:
 * CAREPLAN_ITEM bookmarks wrap an Item and PERSON bookmarks wrap a UserDataLatLng JSON record. The
 * convertToOldModel overloads unpack these into Items and attach a stored CarePlan where one is
 * found. Most methods do their database or network work on the io scheduler and hand results to
 * the caller's Observer on the Android main thread. Writes go to the API first: saveBookmark(Item,
 * ...) posts the item, then stores and converts the returned Bookmark, and the deleteBookmark
 * overloads call unBookmark and remove the local row once that call completes.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pellenex.android.ofwwatch.data.api.services.BookmarkService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Bookmarks;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.bookmark.BookmarkItem;
import com.pellenex.android.ofwwatch.data.model.bookmark.BookmarkResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * One shared instance per graph; apart from the four collaborators set in the constructor it keeps
 * no state between calls.
 */
@Singleton
public class BookmarkHelper
{
    /**
     * Each collaborator is assigned once. itemsHelper is used only by deleteBookmark(String),
     * carePlanHelper only by the single-bookmark convertToOldModel, and trackingHelper only by
     * saveBookmark(Item, ...).
     */
    private BookmarkService bookmarkService;
    private ItemsHelper itemsHelper;
    private CarePlanHelper carePlanHelper;
    private TrackingHelper trackingHelper;

    @Inject
    public BookmarkHelper(BookmarkService bookmarkService, ItemsHelper itemsHelper, CarePlanHelper carePlanHelper, TrackingHelper trackingHelper)
    {
        this.bookmarkService = bookmarkService;
        this.itemsHelper = itemsHelper;
        this.carePlanHelper = carePlanHelper;
        this.trackingHelper = trackingHelper;
    }

    /**
     * Converts the Old bookmark model to the new one
     *
     * @param oldItem         item to be converted
     * @param bookmarkObserver observer
     */
    public void convertToNewModel(final Item oldItem, final Observer<Bookmark> bookmarkObserver)
    {
        // Emits exactly one Bookmark and then completes. The value is either a stored bookmark
        // matched through the item's parent id or a new one built from the item itself; nothing is
        // written to the database here.
        Observable
                .create(new Observable.OnSubscribe<Bookmark>()
                {
                    @Override
                    public void call(Subscriber<? super Bookmark> subscriber)
                    {
                        Bookmark bookmark = new Bookmark();

                        List<Bookmark> bookmarks = new ArrayList<>();

                        // A blank parent id skips the query, so the item is always wrapped in a
                        // new bookmark.
                        if (!Strings.isBlank(oldItem.getParentId()))
                        {
                            bookmarks = SugarRecord.find(Bookmark.class,
                                    "item_id = ?", oldItem.getParentId());
                        }

                        // When several rows share that item_id, the first one the query returns is
                        // used.
                        if (!bookmarks.isEmpty())
                        {
                            bookmark = bookmarks.get(0);
                        }
                        else
                        {
                            // Example: an item with id "a" and no stored match becomes a bookmark
                            // with id "a" and item id "a". serialize(Item.class) runs after
                            // setData, so it sees the attached item.
                            bookmark = bookmark
                                    .setId(oldItem.getId())
                                    .setUserId(oldItem.getPostedBy())
                                    .setType(oldItem.getItemType())
                                    .setItemId(oldItem.getId())
                                    .setCreatedAt(oldItem.getCreatedAt())
                                    .setUpdatedAt(oldItem.getUpdatedAt())
                                    .setData(oldItem)
                                    .serialize(Item.class);
                        }

                        subscriber.onNext(bookmark);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookmarkObserver);
    }

    /**
     * Converts new Bookmark model to old one
     *
     * @param newBookmarks  bookmarks to be converted
     * @param itemObserver  items from converted new bookmark
     */
    public void convertToOldModel(final List<Bookmark> newBookmarks, final Observer<List<Item>> itemObserver)
    {
        // The list is created per call and filled inside the subscription, one entry per
        // convertible bookmark, in input order.
        final List<Item> items = new ArrayList<>();

        Observable.create(new Observable.OnSubscribe<List<Item>>()
        {
            @Override
            public void call(Subscriber<? super List<Item>> subscriber)
            {
                // Types are compared case-insensitively with the lower-case enum names; a bookmark
                // of any other type adds nothing to the list.
                for (final Bookmark bookmark : newBookmarks)
                {
                    Gson gson = new Gson();

                    if (bookmark.getType().equalsIgnoreCase(BookmarkType.CAREPLAN_ITEM.toString()))
                    {
                        // A CAREPLAN_ITEM bookmark whose payload deserializes to null is skipped.
                        final Item item = bookmark.deserialize(Item.class).getData();

                        if (item != null)
                        {
                            // The bookmark id becomes the item id and the bookmarked item's id
                            // becomes its parent id. convertToNewModel reads this pairing back
                            // when it looks up item_id by parent id.
                            item.setId(bookmark.getId());
                            item.setParentId(bookmark.getItemId());
                            item.setBookmarked(true);

                            // Items without a care plan id skip the lookup and are added
                            // unchanged.
                            if (Strings.isBlank(item.getCarePlanId()))
                            {
                                items.add(item);
                                continue;
                            }

                            // The care plan is read synchronously on this io thread, by matching
                            // _ID against the item's care plan id.
                            CarePlan carePlan = Select
                                    .from(CarePlan.class)
                                    .where(Condition.prop("_ID").eq(item.getCarePlanId()))
                                    .first();

                            // A missing care plan row does not drop the item; it is added without
                            // a care plan.
                            if (carePlan != null)
                            {
                                carePlan.prepareFromDatabase();
                                item.setCarePlan(carePlan);
                            }

                            items.add(item);
                        }
                    }
                    else if (bookmark.getType().equalsIgnoreCase(BookmarkType.PERSON.toString()))
                    {
                        // The person record in the bookmark's string data is parsed twice: once
                        // into UserDataLatLng for the display name, and once as a raw JSON tree
                        // that becomes the item's data.
                        UserDataLatLng person = gson.fromJson(bookmark.getStringData(), UserDataLatLng.class);

                        // The intermediate item uses the bookmarked person's id as both id and
                        // parent id, and is flagged as derived and bookmarked.
                        final Item item = new Item();
                        item.setId(bookmark.getItemId());
                        item.setParentId(bookmark.getItemId());
                        item.setTitle(person.getDisplayName());
                        // Data type and item type are stored as lower-case enum names, here
                        // "content" and "person".
                        item.setDataType(Item.DataType.CONTENT.name().toLowerCase());
                        item.setItemType(Item.ContentType.PERSON.name().toLowerCase());
                        item.setDerived(true);
                        item.setBookmarked(true);
                        item.setData(new JsonParser().parse(bookmark.getStringData()));

                        // Only this copy goes into the list. copyCarePlanItem(item, true) fills it
                        // from the intermediate item; then recurrence is emptied, alert, dashboard
                        // and day are set to 0, and timing holds the lower-case
                        // BEST_TIME_TO_ENGAGE name.
                        Item itemBookmark = new Item();
                        itemBookmark.copyCarePlanItem(item, true);
                        itemBookmark.setRecurrence(new ArrayList<>());
                        itemBookmark.setShowAlert(0);
                        itemBookmark.setShowDashboard(0);
                        itemBookmark.setDay(0);
                        itemBookmark.setTiming(Arrays.asList(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name().toLowerCase()));

                        items.add(itemBookmark);
                    }
                }

                // The whole list is emitted in one onNext, after every bookmark has been handled.
                subscriber.onNext(items);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Item>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(List<Item> items)
                    {
                        // The caller's observer gets the list and is completed right away, on the
                        // main thread.
                        itemObserver.onNext(items);
                        itemObserver.onCompleted();
                    }
                });
    }

    /**
     * Convert new bookmark model to old one
     * @param newBookmark bookmark to be converted
     * @param bookmarkObserver items from converted new bookmark
     */
    public void convertToOldModel(final Bookmark newBookmark, final Observer<Item> bookmarkObserver)
    {
        // Does the same conversion for a single bookmark, with two differences: the care plan is
        // fetched through carePlanHelper instead of a direct query, and the PERSON result carries
        // no raw JSON data.
        Observable.create(new Observable.OnSubscribe<Item>()
        {
            @Override
            public void call(final Subscriber<? super Item> subscriber)
            {
                Gson gson = new Gson();

                // A bookmark whose type matches neither enum name emits nothing.
                if (newBookmark.getType().equalsIgnoreCase(BookmarkType.CAREPLAN_ITEM.toString()))
                {
                    final Item item = newBookmark.deserialize(Item.class).getData();
                    // Same id pairing as the list overload: the bookmark id becomes the item id
                    // and the bookmarked item's id becomes the parent id.
                    item.setId(newBookmark.getId());
                    item.setParentId(newBookmark.getItemId());
                    item.setBookmarked(true);

                    // Without a care plan id the item is emitted at once; otherwise emission waits
                    // for the care plan lookup.
                    if (Strings.isBlank(item.getCarePlanId()))
                    {
                        subscriber.onNext(item);
                        subscriber.onCompleted();
                    }
                    else
                    {
                        carePlanHelper.getCarePlanFromDb(item.getCarePlanId(), new Observer<CarePlan>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                        // The item is emitted only on completion, after onNext has
                                        // had the chance to attach the care plan, so the caller
                                        // sees the care plan whenever the lookup found one.
                                        subscriber.onNext(item);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        // A failed lookup is only logged, and the item is not
                                        // emitted.
                                        Timber.d(e, "Error while fetching careplan for this item");
                                    }

                                    @Override
                                    public void onNext(CarePlan carePlan)
                                    {
                                        carePlan.prepareFromDatabase();
                                        item.setCarePlan(carePlan);
                                    }
                                }
                        );
                    }
                }
                else if (newBookmark.getType().equalsIgnoreCase(BookmarkType.PERSON.toString()))
                {
                    // The person JSON supplies only the display name here; unlike the list
                    // overload, it is not stored as item data.
                    UserDataLatLng person = gson.fromJson(newBookmark.getStringData(), UserDataLatLng.class);

                    Item item = new Item();
                    item.setId(newBookmark.getItemId());
                    item.setParentId(newBookmark.getItemId());
                    item.setTitle(person.getDisplayName());
                    item.setDataType(Item.DataType.CONTENT.name().toLowerCase());
                    item.setItemType(Item.ContentType.PERSON.name().toLowerCase());
                    item.setDerived(true);
                    item.setBookmarked(true);

                    Item itemBookmark = new Item();
                    // The returned item gets a random UUID id before copyCarePlanItem(item, false)
                    // runs.
                    itemBookmark.setId(UUID.randomUUID().toString());
                    itemBookmark.copyCarePlanItem(item, false);
                    itemBookmark.setRecurrence(new ArrayList<>());
                    itemBookmark.setShowAlert(0);
                    itemBookmark.setShowDashboard(0);
                    itemBookmark.setDay(0);
                    itemBookmark.setTiming(Arrays.asList(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name().toLowerCase()));

                    subscriber.onNext(itemBookmark);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookmarkObserver);
    }

    /**
     * Get Bookmark Object
     * @param item item whose bookmark is looked up
     * @param bookmarkObserver observer
     */
    private void getBookmarkFromDatabase(final Item item, final Observer<Bookmark> bookmarkObserver)
    {

        // Observable.just is used only to move the work onto the io scheduler. The lookup and the
        // calls to the caller's observer happen inside doOnNext, which sits before observeOn, so
        // that observer is called on the io thread. The bare subscribe() just starts the chain.
        Observable.just(item)
                .doOnNext(new Action1<Item>()
                {
                    @Override
                    public void call(Item item)
                    {
                        // A null item produces no callback at all.
                        if (item != null)
                        {
                            // Blank ids are replaced with empty strings so the query always binds
                            // two arguments.
                            String itemId = "";
                            String parentId = "";

                            if (!Strings.isBlank(item.getId()))
                            {
                                itemId = item.getId();
                            }

                            if (!Strings.isBlank(item.getParentId()))
                            {
                                parentId = item.getParentId();
                            }

                            // Example: an item with id "a" and parent id "p" matches the first row
                            // whose ITEM_ID is "a" or "p".
                            Bookmark bookmark = Select.from(Bookmark.class)
                                    .where("ITEM_ID = ? OR ITEM_ID = ?", new String[]{itemId, parentId}).first();

                            // No matching row is reported as an onError carrying a
                            // NullPointerException, not as an empty result.
                            if (bookmark == null)
                            {
                                bookmarkObserver.onError(new NullPointerException("Can't find bookmark item"));
                            }
                            else
                            {
                                bookmarkObserver.onNext(bookmark);
                                bookmarkObserver.onCompleted();
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * Get bookmarks from database
     * Converting new Bookmark model to old one
     *
     * @param bookmarkObserver items from converted new bookmark
     * @param page             current page of data
     * @param perPage          number of data each page
     * @return a Subscription that allow the caller to unsubscribe the action
     */

    @Deprecated
    public Subscription getBookmarksFromDatabase(int page, int perPage, final Observer<List<Item>> bookmarkObserver)
    {
        // Loads one page sorted by UPDATED_AT descending and converts it to Items with the list
        // convertToOldModel. Load errors are only logged and never reach the caller.
        return getBookmarksFromDatabase(page, perPage, OrderBy.DESC, new Observer<List<Bookmark>>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Timber.d(e, "Error when loading bookmarks from the database");
            }

            @Override
            public void onNext(List<Bookmark> bookmarks)
            {
                convertToOldModel(bookmarks, bookmarkObserver);
            }
        });
    }

    /**
     * Get bookmarks from database
     *
     * @param bookmarkObserver bookmarks loaded from the database
     * @param page             current page of data
     * @param perPage          number of data each page
     * @param orderBy          sort order by update time
     * @return a Subscription that allow the caller to unsubscribe the action
     */

    public Subscription getBookmarksFromDatabase(final int page, final int perPage, final OrderBy orderBy, final Observer<List<Bookmark>> bookmarkObserver)
    {
        return Observable.create(new Observable.OnSubscribe<List<Bookmark>>()
        {
            @Override
            public void call(Subscriber<? super List<Bookmark>> subscriber)
            {
                // Pages start at 1: with perPage 20, page 1 gives offset 0 and page 3 gives offset
                // 40.
                int offset = (page - 1) * perPage;

                // LIMIT and OFFSET are appended to the ORDER BY text. For page 3 with perPage 20
                // this gives "UPDATED_AT", then orderBy's string form, then "LIMIT 20 OFFSET 40".
                // Locale.US keeps the numbers as plain ASCII digits.
                List<Bookmark> bookmarks = Select
                        .from(Bookmark.class)
                        .orderBy(String.format(Locale.US, "%s %s LIMIT %d OFFSET %d", "UPDATED_AT", orderBy, perPage, offset))
                        .list();

                bookmarkObserver.onNext(bookmarks);
                bookmarkObserver.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bookmarkObserver);
    }

    /**
     * Get bookmarks from API
     *
     * @param page            current page of data
     * @param perPage         number of data each page
     * @param sortBy          column used for sorting
     * @param asc             sort order flag passed to the API
     * @param bookmarkObserver bookmarks response from API
     */
    public void getBookmarksFromApi(int page, int perPage, String sortBy, int asc, final Observer<BookmarkResponse> bookmarkObserver)
    {
        // Only the response is passed on to the caller. Errors are logged here, and completion is
        // not forwarded.
        bookmarkService
                .bookmark(page, perPage, sortBy, asc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookmarkResponse>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The caller's observer is not told about the failure.
                        Timber.d(e, "Error when loading bookmarks from the server");
                    }

                    @Override
                    public void onNext(BookmarkResponse bookmarkResponse)
                    {
                        bookmarkObserver.onNext(bookmarkResponse);
                    }
                });
    }

    /**
     * Get bookmark response from API
     *
     * @param page            current page of data
     * @param perPage         number of data each page
     * @param sortBy          column used for sorting
     * @param asc             sort order flag passed to the API
     * @param observer         bookmarks response from API
     * @return                subscription of observer
     */
    public Subscription getBookmarksFromApiResponse(int page, int perPage, String sortBy, int asc, final Observer<BookmarkResponse> observer)
    {
        // create publish stream
        final PublishSubject<BookmarkResponse> request = PublishSubject.create();

        // subscribe with the observer
        final Subscription subscription = request.subscribe(observer);

        // make api call
        bookmarkService
                .bookmark(page, perPage, sortBy, asc)
                .doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Logging does not swallow the error; it still flows into the subject and
                        // on to the observer.
                        Timber.w(throwable, "Error");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        // The observer was attached to the subject before the request started, so no response is
        // missed even though a PublishSubject replays nothing. Unsubscribing this only detaches
        // the observer; the request itself keeps feeding the subject.
        return subscription;
    }

    /**
     * Fetches a page sorted by updated_at with the asc flag set to 0, then converts the response's
     * bookmarks with the list convertToOldModel. The caller therefore gets Items on the main
     * thread, and fetch errors stop at the log.
     */
    public void getBookmarksFromApi(int page, int perPage, final Observer<List<Item>> listObserver)
    {
        getBookmarksFromApi(page, perPage, "updated_at", 0, new Observer<BookmarkResponse>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Timber.d(e, "Error when loading bookmarks from the server");
            }

            @Override
            public void onNext(BookmarkResponse bookmarkResponse)
            {
                convertToOldModel(bookmarkResponse.getBookmarks(), listObserver);
            }
        });
    }

    /**
     * Save a bookmark response to database
     *
     * @param bookmark bookmark response to be saved
     */
    public void saveBookmark(Bookmark bookmark)
    {

        // Fire-and-forget: the bookmark is serialized with its Item payload and saved on the io
        // scheduler. Failures are only logged and nothing is reported back.
        Observable
                .just(bookmark)
                .doOnNext(new Action1<Bookmark>()
                {
                    @Override
                    public void call(Bookmark bookmark)
                    {
                        // serialize(Item.class) runs before the save, the same step
                        // convertToNewModel applies to new bookmarks.
                        SugarRecord.save(bookmark.serialize(Item.class));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bookmark>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.d(e, "Error while saving bookmarks to database");
                    }

                    @Override
                    public void onNext(Bookmark bookmark)
                    {

                    }
                });
    }

    /**
     * Delete a saved bookmark from database
     *
     * @param bookmark bookmark response to be deleted
     */
    public void deleteBookmarkFromDb(final Bookmark bookmark)
    {
        // Fire-and-forget delete, on the io scheduler, of every row whose bookmark_id column
        // equals this bookmark's id. Errors are only logged.
        Observable
                .just(bookmark)
                .doOnNext(new Action1<Bookmark>()
                {
                    @Override
                    public void call(Bookmark bookmark)
                    {
                        SugarRecord.deleteAll(Bookmark.class,
                                "bookmark_id = ?", bookmark.getId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bookmark>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.d(e, "Error while deleting a bookmark from the database");
                    }

                    @Override
                    public void onNext(Bookmark bookmark)
                    {

                    }
                });
    }

    /**
     * Delete a saved bookmark from database
     *
     * @param bookmark bookmark response to be deleted
     */
    public void deleteBookmarkFromDb(final Bookmark bookmark, final Observer<Bookmark> bookmarkObserver)
    {
        // Same delete, but the caller's observer gets the bookmark back through onNext and
        // onCompleted on the main thread. If the delete throws, it gets the error instead.
        Observable
                .just(bookmark)
                .doOnNext(new Action1<Bookmark>()
                {
                    @Override
                    public void call(Bookmark bookmark)
                    {
                        SugarRecord.deleteAll(Bookmark.class,
                                "bookmark_id = ?", bookmark.getId());
                    }
                })
                .doOnCompleted(new Action0()
                {
                    @Override
                    public void call()
                    {
                        Timber.d("Successfully deleted a bookmark");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookmarkObserver);
    }

    /**
     * Clear all bookmarks
     */
    public void clearBookmarksInDb()
    {
        // Runs synchronously on the calling thread, unlike the other database methods. It removes
        // every Bookmark row and does not touch the API.
        SugarRecord.deleteAll(Bookmark.class);
    }

    /**
     * Remove a bookmark through the API, then delete it from database
     *
     * @param bookmark             bookmark to be removed
     * @param baseResponseObserver response from API
     */
    public void deleteBookmark(final Bookmark bookmark, final Observer<BaseResponse> baseResponseObserver)
    {
        // The local row is deleted in doOnCompleted, once the API stream finishes. A response
        // flagged hasError is only logged, so the local delete still happens. An API failure skips
        // the local delete and goes to the caller's observer.
        bookmarkService
                .unBookmark(bookmark.getId())
                .doOnNext(new Action1<BaseResponse>()
                {
                    @Override
                    public void call(BaseResponse baseResponse)
                    {
                        if (baseResponse.hasError())
                        {
                            Timber.d("An error occured while removing a bookmark from the api");
                        }
                    }
                })
                .doOnCompleted(new Action0()
                {
                    @Override
                    public void call()
                    {
                        deleteBookmarkFromDb(bookmark);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponseObserver);
    }

    /**
     * First resolves the Item to its stored Bookmark by id or parent id, then runs the same
     * API-then-local delete. If no stored bookmark is found, the lookup error is dropped and
     * nothing reaches the caller's observer.
     */
    public void deleteBookmark(final Item itemBookmark, final Observer<BaseResponse> baseResponseObserver)
    {
        getBookmarkFromDatabase(itemBookmark, new Observer<Bookmark>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(final Bookmark bookmark)
            {
                // The stored bookmark's id, not the item's id, is sent to unBookmark.
                bookmarkService
                        .unBookmark(bookmark.getId())
                        .doOnNext(new Action1<BaseResponse>()
                        {
                            @Override
                            public void call(BaseResponse baseResponse)
                            {
                                if (baseResponse.hasError())
                                {
                                    Timber.d("An error occured while removing a bookmark from the api");
                                }
                            }
                        })
                        .doOnCompleted(new Action0()
                        {
                            @Override
                            public void call()
                            {
                                deleteBookmarkFromDb(bookmark);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponseObserver);
            }
        });
    }

    /**
     * Variant with no caller observer. The local row is removed in onCompleted, so an API failure
     * leaves the row in place, and that failure is ignored.
     */
    public void deleteBookmark(final Bookmark bookmark)
    {
        bookmarkService
                .unBookmark(bookmark.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>()
                {
                    @Override
                    public void onCompleted()
                    {
                        deleteBookmarkFromDb(bookmark);
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse)
                    {
                        if (baseResponse.hasError())
                        {
                            Timber.d("An error occured while removing a bookmark from the api");
                        }
                    }
                });
    }

    /**
     * Variant with no caller observer that takes an Item: stored bookmark lookup, then unBookmark,
     * then the local delete on completion. Failures at any step are silent.
     */
    public void deleteBookmark(final Item itemBookmark)
    {

        getBookmarkFromDatabase(itemBookmark, new Observer<Bookmark>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(final Bookmark bookmark)
            {
                bookmarkService
                        .unBookmark(bookmark.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>()
                        {
                            @Override
                            public void onCompleted()
                            {
                                deleteBookmarkFromDb(bookmark);
                            }

                            @Override
                            public void onError(Throwable e)
                            {

                            }

                            @Override
                            public void onNext(BaseResponse baseResponse)
                            {
                                if (baseResponse.hasError())
                                {
                                    Timber.d("An error occured while removing a bookmark from the api");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Loads the item by id, maps it to a Bookmark with convertToNewModel, and then unbookmarks
     * that bookmark's id before deleting locally.
     */
    public void deleteBookmark(String itemId)
    {

        itemsHelper.getItemFromDb(itemId, false, new Observer<Item>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Timber.d(e, "Error fetching item from the database");
            }

            @Override
            public void onNext(Item item)
            {
                convertToNewModel(item, new Observer<Bookmark>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.d(e, "Error converting item to Bookmark model");
                    }

                    @Override
                    public void onNext(final Bookmark bookmark)
                    {

                        // If no stored bookmark matched the item's parent id, convertToNewModel
                        // built a new one, so the id sent here is the item's own id.
                        bookmarkService
                                .unBookmark(bookmark.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseResponse>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                        deleteBookmarkFromDb(bookmark);
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {

                                    }

                                    @Override
                                    public void onNext(BaseResponse baseResponse)
                                    {
                                        if (baseResponse.hasError())
                                        {
                                            Timber.d("An error occured while removing a bookmark from the api");
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Bookmarks an item through the API and saves the response to database
     *
     * @param item     item to be bookmarked
     */
    public void saveBookmark(Item item, final Observer<Item> bookmarkObserver)
    {
        // Tracking fires before the API request. The item id is added to the bundle only when the
        // item is non-null; a null item then reaches the observer as an error.
        Bundle bundle = new Bundle();
        if(item != null)
        {
            bundle.putString("Bookmark_item_id", item.getId());
        }
        trackingHelper.trackState("ofw_bookmark_item", bundle);
        if(item == null)
        {
            bookmarkObserver.onError(new NullPointerException("Can't bookmark a null item"));
            return;
        }

        // The type string sent to the API comes from getItemType, as a lower-case enum name such
        // as "person" or "careplan_item".
        bookmarkService.bookmarkItem(new BookmarkItem(item.getId(), getItemType(item).toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bookmark>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.d(e, "Error when loading bookmarks from the server");
                        // API failures reach the caller here, unlike the fetch methods that only
                        // log them.
                        bookmarkObserver.onError(e);
                    }

                    @Override
                    public void onNext(Bookmark item)
                    {
                        // The returned bookmark is saved in the background and converted for the
                        // caller at the same time; the conversion does not wait for the save.
                        saveBookmark(item);
                        convertToOldModel(item, bookmarkObserver);
                    }
                });

    }

    /**
     * toString returns the lower-case constant names. These strings are sent to the API and
     * compared, ignoring case, with stored bookmark types.
     */
    public enum BookmarkType
    {
        PERSON,
        CAREPLAN_ITEM;

        @Override
        public String toString()
        {
            return super.toString().toLowerCase();
        }
    }

    /**
     * Loads up to 999 bookmarks from page 1 as Items, then counts every Bookmark row, so the total
     * can be larger than the number of items loaded.
     */
    @Deprecated
    public void getBookmarksFromDatabase(final Observer<Bookmarks> bookmarksObserver)
    {
        getBookmarksFromDatabase(1, 999, new Observer<List<Item>>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(List<Item> item)
            {
                final Bookmarks book = new Bookmarks();
                book.setItems(item);

                // The count runs as a second io stream, started only after the item list has
                // arrived.
                Observable
                        .create(new Observable.OnSubscribe<Long>()
                        {
                            @Override
                            public void call(Subscriber<? super Long> subscriber)
                            {
                                subscriber.onNext(SugarRecord.count(Bookmark.class));
                                subscriber.onCompleted();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>()
                        {
                            @Override
                            public void onCompleted()
                            {
                                // The wrapper is emitted in onCompleted, so the total set in
                                // onNext is already in place.
                                bookmarksObserver.onNext(book);
                                bookmarksObserver.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // Only a failure of the count reaches the caller; a failure while
                                // loading the items is dropped.
                                bookmarksObserver.onError(e);
                            }

                            @Override
                            public void onNext(Long aLong)
                            {
                                book.setTotal(aLong);
                            }
                        });
            }
        });


    }


    /**
     * An item whose JSON data has a user_id key, or whose item type is "person" in any case, is a
     * PERSON; every other item is a CAREPLAN_ITEM. The item's data must be a JSON object, because
     * getAsJsonObject is called before the item type is checked and Gson throws for any other
     * element.
     */
    private BookmarkType getItemType(Item item){

        if(item.getData().getAsJsonObject().has("user_id") || item.getItemType().equalsIgnoreCase("person")){
            return BookmarkType.PERSON;
        }

        return BookmarkType.CAREPLAN_ITEM;

    }

}
