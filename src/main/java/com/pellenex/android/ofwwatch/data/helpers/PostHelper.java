/*
 * Fetches post types from the API and caches them in the local database, then reads them back.
 * Each API response passes through a doOnNext that starts an io-thread save of a non-empty,
 * error-free list, then reaches the caller's observer on the main thread through a PublishSubject.
 * Reads query PostType rows on an io thread and call prepareFromDatabase on each before delivering
 * on the main thread. Saves call prepareToDatabase before storing, so the two prepare calls form a
 * pair.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.api.services.PostService;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.post.PostTypesResponse;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@Singleton
public class PostHelper {
    private final PostService postService;
    private final Application application;

    @Inject
    public PostHelper(PostService postService, Application application) {
        this.postService = postService;
        this.application = application;
    }

    /**
     * Getting Post Types through Api Call and Saves the Response Post Types to the Local Database.
     */
    public Subscription getPostTypesFromApi(Observer<PostTypesResponse> observer) {
        final PublishSubject<PostTypesResponse> postTypesRequest = PublishSubject.create();
        // The observer joins the subject before the request starts, so it cannot miss the
        // response. The returned value is the API chain's subscription to the subject, so
        // unsubscribing it stops the request; the observer's own subscription is not returned.
        postTypesRequest.subscribe(observer);
        return postService.getPostTypes().doOnNext(new Action1<PostTypesResponse>() {
            @Override
            public void call(PostTypesResponse postTypesResponse) {
                // A save starts only for a non-null response without an error that holds at least
                // one post type; the observer still receives every response, including ones with
                // errors.
                if (null != postTypesResponse && !postTypesResponse.hasError() &&
                        postTypesResponse.getPostTypes() != null &&
                        !postTypesResponse.getPostTypes().isEmpty()) {
                    Timber.d("post type response size --> " + postTypesResponse.getPostTypes().size());
                    // The save runs on its own io chain and is not awaited, so the observer may
                    // see the response before the rows are written, and the empty observer drops
                    // any save failure.
                    savePostTypes(postTypesResponse.getPostTypes(), new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                    });
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postTypesRequest);
    }

    /**
     * Gets a saved Post Type from the local DB
     *
     * @param type The Type of Post
     */
    public void getPostTypeFromDb(final String type, Observer<PostType> observer) {
        Observable.create(new Observable.OnSubscribe<PostType>() {
            @Override
            public void call(Subscriber<? super PostType> subscriber) {
                PostType postType = Select.from(PostType.class)
                        .where(Condition.prop("TYPE").eq(type)).first();
                if (postType != null) {
                    postType.prepareFromDatabase();
                }
                subscriber.onNext(postType);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Gets the Saved Post Types from the Local DB
     */
    public void getPostTypesFromDb(Observer<List<PostType>> observer) {
        Observable.create(new Observable.OnSubscribe<List<PostType>>() {
            @Override
            public void call(Subscriber<? super List<PostType>> subscriber) {
                // Sorted by the name column; an empty table gives an empty list rather than null.
                List<PostType> postTypes = Select.from(PostType.class).orderBy("name").list();
                for (PostType postType : postTypes) {
                    postType.prepareFromDatabase();
                }
                subscriber.onNext(postTypes);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Processes Post Types List and Save to the local DB, skipping types without fields
     *
     * @param postTypes The List of PostType  Object
     */

    public void savePostTypes(final List<PostType> postTypes, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                for (PostType postType : postTypes) {
                    // A type with no post fields is skipped, so a list made up only of such types
                    // saves nothing and still completes.
                    if (postType.getPostFields().size() == 0) continue;
                    postType.prepareToDatabase();
                    SugarRecord.save(postType);
                }
                // onNext is never called, only onCompleted, and it arrives on an io thread. An
                // exception thrown mid-loop reaches onError with the earlier types already saved.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer);
    }
}
