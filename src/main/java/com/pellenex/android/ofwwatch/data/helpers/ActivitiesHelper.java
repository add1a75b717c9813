/*
 * Connects the remote activity and upload services with the local Sugar ORM tables for post
 * activities, comments, likes, custom health posts and care plan items. Most API methods subscribe
 * the caller to a PublishSubject before starting the request, then run the work on the io
 * scheduler and deliver results on the Android main thread. Local reads and writes are wrapped in
 * Observable.create the same way. Rows created offline carry an unsynced flag. The syncUp methods
 * push them to the server, uploading a photo first when one is attached. The matching syncDown
 * methods then write the server's reply back and mark the rows synced. Two static flags stop
 * overlapping activity and comment sync passes, and most database-writing methods are synchronized
 * on the helper instance.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ActivityService;
import com.pellenex.android.ofwwatch.data.api.services.UploadService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.ReportComment;
import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.PostItems;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.ActivityCommentsResponse;
import com.pellenex.android.ofwwatch.data.model.post.HealthPost;
import com.pellenex.android.ofwwatch.data.model.post.Post;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostAttachment;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostCustomResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivityResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.File;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class ActivitiesHelper {

    /**
     * Page size for journal activity requests. It is also the limit in the local journal paging
     * query, so API pages and database pages line up.
     */
    public static final int ACTIVITIES_PER_PAGE = 20;
    /**
     * Static, so it is shared by every helper instance. A syncUpActivities pass sets it on the io
     * thread and its observer clears it on the main thread after completion or error. A pass that
     * finds it set returns without emitting anything.
     */
    private static boolean upSyncingActivities = false;
    /**
     * Guards syncUpActivityComments passes the same way. The observer in syncUpPostLikes also
     * clears this flag.
     */
    private static boolean upSyncingActivityComments = false;

    private final ActivityService activityService;
    private final Gson gson;
    private final UploadService uploadService;
    private final Application application;
    private final CarePlanHelper carePlanHelper;
    private final AppSession appSession;

    /**
     * Only stores the injected collaborators. No I/O happens until a method is called.
     */
    @Inject
    public ActivitiesHelper(ActivityService activityService,
                            Gson gson,
                            UploadService uploadService,
                            Application application,
                            CarePlanHelper carePlanHelper,
                            AppSession appSession) {

        this.activityService = activityService;
        this.gson = gson;
        this.uploadService = uploadService;
        this.application = application;
        this.carePlanHelper = carePlanHelper;
        this.appSession = appSession;
    }

    /**
     * Pages are 1-based. The observer receives exactly one list, possibly empty, followed by
     * completion on the main thread.
     */
    public void getJournalActivitiesFromDb(final String journalId, final int page,
                                           Observer<List<PostActivity>> observer) {
        Observable.create(new Observable.OnSubscribe<List<PostActivity>>() {
            @Override
            public void call(Subscriber<? super List<PostActivity>> subscriber) {
                List<PostActivity> activities = getJournalActivitiesFromDb(journalId, page, ACTIVITIES_PER_PAGE);
                subscriber.onNext(activities);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches every page of a journal, starting from the given page, and stores each page before
     * asking for the next. The observer never receives a list. It gets onError from a failed
     * request, or onCompleted once a page reports no next page. A null response, or a response
     * flagged with an error, ends the chain with no callback at all.
     */
    public void fetchAllActivitiesFromApi(final String journalId,
                                          final int page,
                                          final Observer<List<PostActivity>> observer) {

        getActivitiesFromApi(journalId, page, new Observer<ActivitiesResponse>() {
            @Override
            public void onCompleted() {
                // no-op
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(final ActivitiesResponse activitiesResponse) {
                // Serialises the whole response with a fresh Gson instance purely for the debug
                // log.
                Timber.d("fetchAllActivitiesFromApi onNext --> " + new Gson().toJson(activitiesResponse));
                if (activitiesResponse != null) {
                    if (!activitiesResponse.hasError()) {
                        Timber.d("activities response not null and has no errors.");
                        // The save runs on an io thread. The observer is also attached here, so a
                        // failure while saving reaches its onError.
                        Observable.create(new Observable.OnSubscribe<List<PostActivity>>() {

                            @Override
                            public void call(Subscriber<? super List<PostActivity>> subscriber) {
                                Timber.d("executing save");
                                saveActivitiesToDb(activitiesResponse.getActivities());
                                Timber.d("saving successfully");
                                if (activitiesResponse.hasNext()) {
                                    Timber.d("response has next");
                                    // Recursion drives the paging. For example, page 1 with
                                    // hasNext triggers a request for page 2, and so on, and each
                                    // step issues a new network call. onCompleted below is called
                                    // directly from this io thread, not through observeOn.
                                    fetchAllActivitiesFromApi(journalId, page + 1, observer);
                                } else {
                                    Timber.d("fetch_completed");
                                    observer.onCompleted();
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                    }
                }
            }
        });
    }

    /**
     * Convenience overload that sends no date filter and no direction.
     */
    public Subscription getActivitiesFromApi(String journalId, int page,
                                             Observer<ActivitiesResponse> observer) {
        return getActivitiesFromApi(journalId, page, null, null, observer);
    }

    public Subscription getActivitiesFromApi(String journalId, int page, String date,
                                             Direction direction,
                                             Observer<ActivitiesResponse> observer) {
        // The observer is subscribed to the subject before the request starts. A PublishSubject
        // does not replay, so a response arriving early would otherwise be lost.
        PublishSubject<ActivitiesResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        // date and direction are passed to the service unchanged and may be null. The page size is
        // always ACTIVITIES_PER_PAGE.
        activityService.getByJournalId(journalId, page, ACTIVITIES_PER_PAGE, date, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        // The returned Subscription detaches only the caller from the subject. The service call's
        // own subscription is not returned.
        return subscription;
    }

    /**
     * Issues server deletes for rows flagged for deletion before fetching the group feed. The
     * deletes run asynchronously and may finish after this fetch.
     */
    public Subscription getActivitiesByGroupFromApi(String groupId, String userId, int page,
                                                    Observer<ActivitiesResponse> observer) {

        PublishSubject<ActivitiesResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        syncUpPostActivityDelete();

        // The constant 1 is passed ahead of the page number on every call.
        activityService.getActivitiesByGroup(groupId, userId, 1, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Sends the same request and deletion pass as getActivitiesByGroupFromApi, with userId passed
     * through to the service.
     */
    public Subscription getMyActivitiesByGroupFromApi(String groupId, String userId, int page,
                                                    Observer<ActivitiesResponse> observer) {

        PublishSubject<ActivitiesResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        syncUpPostActivityDelete();

        activityService.getActivitiesByGroup(groupId, userId, 1, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Returns at most the 20 most recent stored activities that are not flagged for deletion,
     * newest first. One list is emitted, then completion on the main thread.
     */
    public Subscription getActivitiesByGroupFromDb(Observer<List<PostActivity>> observer) {

        PublishSubject<List<PostActivity>> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        Observable.create(new Observable.OnSubscribe<List<PostActivity>>() {
            @Override
            public void call(Subscriber<? super List<PostActivity>> subscriber) {
                // Runs the pending server deletes from the io thread. Flagged rows are left out of
                // this read by the where clause whether or not those deletes have finished.
                syncUpPostActivityDelete();
                List<PostActivity> newPostActivities = new ArrayList<>();
                // Rows come back oldest first because the order is ascending by date_recorded.
                List<PostActivity> postActivities = Select.from(PostActivity.class).where(
                        Condition.prop("is_should_delete").eq(0)).orderBy("date_recorded").list();
                for (PostActivity postActivity : postActivities) {
                    postActivity.prepareFromDatabase();
                    newPostActivities.add(postActivity);
                }
                if (!newPostActivities.isEmpty()) {
                    // Keeps the last 20 entries of the ascending list. For example, 35 rows give
                    // from = 15 and to = 35, so rows 16 to 35 remain. With exactly 20 rows the
                    // sublist is the whole list.
                    if (newPostActivities.size() > 19) {
                        int from = newPostActivities.size() - 20;
                        int to = newPostActivities.size();
                        newPostActivities = newPostActivities.subList(from, to);
                    }
                }
                // Reversing turns the ascending slice into newest-first order for display.
                Collections.reverse(newPostActivities);
                subscriber.onNext(newPostActivities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Like getActivitiesByGroupFromDb, but it keeps only rows whose userId matches and applies no
     * 20-row cap. userId must not be null, because equals is called on it.
     */
    public Subscription getMyActivitiesByGroupFromDb(final String userId,
                                                     Observer<List<PostActivity>> observer) {
        PublishSubject<List<PostActivity>> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        Observable.create(new Observable.OnSubscribe<List<PostActivity>>() {
            @Override
            public void call(Subscriber<? super List<PostActivity>> subscriber) {
                syncUpPostActivityDelete();
                List<PostActivity> newPostActivities = new ArrayList<>();
                List<PostActivity> postActivities = Select.from(PostActivity.class).where(
                        Condition.prop("is_should_delete").eq(0)).orderBy("date_recorded").list();
                for (PostActivity postActivity : postActivities) {
                    // Filtering happens in Java after loading every non-deleted row, not in the
                    // SQL query.
                    if(userId.equals(postActivity.getUserId())){
                        postActivity.prepareFromDatabase();
                        newPostActivities.add(postActivity);
                    }
                }
                Collections.reverse(newPostActivities);
                subscriber.onNext(newPostActivities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Pages are 1-based. start is the row offset, so page 3 with a limit of 20 gives OFFSET 40.
     * The result is newest first, and every entry is filled with its journal, user, attachment and
     * comments.
     */
    private List<PostActivity> getJournalActivitiesFromDb(String journalId, int page, int limit) {
        int start = (page - 1) * limit;
        List<PostActivity> activities = Select.from(PostActivity.class)
                .where(Condition.prop("item_id").eq(journalId))
                .orderBy(String.format(Locale.US, "DATE_RECORDED DESC LIMIT %d OFFSET %d", limit, start))
                .list();

        for (PostActivity activity : activities) {
            // The rows were matched on item_id. Their journalId is set from the argument before
            // filling, because the journal lookup below reads getJournalId.
            activity.setJournalId(journalId);
            fillPostActivityWithRelationalObjects(activity);
        }
        return activities;
    }

    /**
     * Loads the related rows for one activity. The caller must have set journalId already. The
     * user is looked up by userId. The attachment is looked up only when the activity id is not
     * blank. Comments are attached together with their authors.
     */
    private void fillPostActivityWithRelationalObjects(PostActivity activity) {
        activity.prepareFromDatabase();

        activity.setGroup(Select.from(Journal.class).where(
                Condition.prop("_id").eq(activity.getJournalId())).first());
        activity.setUser(Select.from(User.class).where(
                Condition.prop("_id").eq(activity.getUserId())).first());

        if (!Strings.isBlank(activity.getId())) {
            activity.setAttachment(
                    Select.from(PostAttachment.class).where(
                            Condition.prop("post_id").eq(activity.getId()))
                            .first());
        }

        // A stored attachment is converted back into its in-memory form before use.
        if (activity.getAttachment() != null) {
            activity.getAttachment().prepareFromDatabase();
        }

        List<PostComment> comments = Select.from(PostComment.class)
                .where(Condition.prop("post_id").eq(activity.getId())).list();
        // The comment list is replaced only when rows exist. Otherwise the activity keeps whatever
        // comment list it already had, and getComment() must not return null.
        if (comments != null && !comments.isEmpty()) {
            for (PostComment comment : comments) {
                comment.setUser(Select.from(User.class).where(
                        Condition.prop("_id").eq(comment.getUserId())).first());
            }
            activity.getComment().setPostComments(comments);
        }
    }

    /**
     * A null or empty list is only logged, and the observer gets no callback at all. Otherwise the
     * list is saved on an io thread and the same list is emitted back, followed by completion.
     */
    public void saveActivitiesToDb(final List<PostActivity> activities,
                                   Observer<List<PostActivity>> observer) {
        if (activities != null && !activities.isEmpty()) {
            Observable.create(new Observable.OnSubscribe<List<PostActivity>>() {
                @Override
                public void call(Subscriber<? super List<PostActivity>> subscriber) {
                    saveActivitiesToDb(activities);
                    // Delivered through the subscriber, so observeOn hands it to the observer on
                    // the main thread.
                    subscriber.onNext(activities);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

        } else {
            Timber.d("activities is null or empty.");
        }
    }

    /**
     * Upserts server activities one by one on the calling thread. The list must not be null. Each
     * activity's save runs in its own try block, so a failure is logged and the loop moves on to
     * the next activity.
     */
    public void saveActivitiesToDb(List<PostActivity> activities) {
        for (PostActivity postActivity : activities) {
            PostActivity pendingSyncActivity = Select.from(PostActivity.class)
                    .where(Condition.prop("_id").eq(postActivity.getId())).first();

            // Skips incoming data when a local copy exists and either still awaits upload or is
            // dated later. For example, a synced local row at 10:05 keeps its place against a
            // server copy at 10:00. This check sits outside the try, so an exception while parsing
            // either date ends the whole loop.
            if (pendingSyncActivity != null && (!pendingSyncActivity.isSync() || Dates.parseIsoDate(pendingSyncActivity.getDateRecorded()).getTime() > Dates.parseIsoDate(postActivity.getDateRecorded()).getTime())) {
                continue;
            }

            try {
                // journalId is set from item_id only when a Journal with that id is stored.
                // Otherwise the value that came with the activity is kept.
                Journal journal = Select.from(Journal.class)
                        .where(Condition.prop("_id").eq(postActivity.getItemId())).first();
                if (journal != null) {
                    postActivity.setJournalId(journal.getId());
                }

                String customPostType = postActivity.getType();
                // Custom journal types carry a journal_ prefix. It is stripped to find the
                // PostType, so journal_weight is looked up as weight.
                PostType postType = Select.from(PostType.class)
                        .where(Condition.prop("type").eq(customPostType.replace("journal_", ""))).first();

                // For a known custom type, every stored activity of the same journal and type is
                // removed first. That leaves one activity per journal and type, the same rule
                // saveCustomPostActivity applies.
                if(postType != null){
                    SugarRecord.deleteAll(PostActivity.class, "journal_id = ? AND type = ?",
                            postActivity.getJournalId(), customPostType);
                }

                // The activity is marked synced before saving so later syncUpActivities passes,
                // which select IS_SYNC = 0, do not upload it again.
                postActivity.setSync(true);
                SugarRecord.save(postActivity);

                // The author is stored with the activity. A null user throws here, after the
                // activity itself has been saved.
                postActivity.getUser().prepareToDb();
                SugarRecord.save(postActivity.getUser());

                if (postActivity.getAttachment() != null
                        && postActivity.getAttachment().getContents() != null
                        && !postActivity.getAttachment().getContents().isEmpty()) {
                    // The attachment is tied to the activity id and converted to its stored form
                    // before the duplicate check. The check compares the serialized contents from
                    // getContents_.
                    postActivity.getAttachment().setPostId(postActivity.getId());

                    postActivity.getAttachment().prepareToDatabase();
                    PostAttachment postAttachment = Select.from(PostAttachment.class)
                            .where(
                                    Condition.prop("post_id").eq(postActivity.getAttachment().getPostId()),
                                    Condition.prop("type").eq(postActivity.getAttachment().getType()),
                                    Condition.prop("contents").eq(postActivity.getAttachment().getContents_())
                                    )
                            .first();
                    // A new row with a random id is written only when no row with the same post,
                    // type and contents exists. An unchanged attachment is therefore stored once.
                    if (postAttachment == null) {
                        postActivity.getAttachment().setId(UUID.randomUUID().toString());
                        SugarRecord.save(postActivity.getAttachment());
                    }
                }

                // Server comments replace only the locally synced ones (synced = 1). Comments
                // written offline and not yet uploaded are kept. Each saved comment gets a new
                // random local id.
                if (postActivity.getComment().getPostComments() != null) {
                    SugarRecord.deleteAll(PostComment.class, "post_id = ? AND synced = ?",
                            postActivity.getId(), "1");

                    for (PostComment comment : postActivity.getComment().getPostComments()) {
                        comment.setId(UUID.randomUUID().toString());
                        comment.setPostId(postActivity.getId());
                        comment.setSynced(true);
                        SugarRecord.save(comment);

                        comment.getUser().prepareToDb();
                        SugarRecord.save(comment.getUser());
                    }
                }

                // The activity is now stored as synced, which makes its pending local comments
                // eligible for the comment sync query. This call returns at once without network.
                syncUpActivityComments(postActivity);

                // Like totals are stored only for activity_update posts. Any previous like rows
                // for the post are replaced by one row holding the server total.
                if (postActivity.getLikes() != null
                        && postActivity.getType().equals("activity_update")) {
                    SugarRecord.deleteAll(PostLikes.class, "post_id = ?", postActivity.getId());
                    PostLikes postLikes = new PostLikes();
                    postLikes.setPostId(postActivity.getId());
                    postLikes.setTotal(postActivity.getLikes().getTotal());
                    SugarRecord.save(postLikes);
                }
            } catch (Exception e) {
                Timber.e(e, "Error in syncing activities.");
            }
        }
    }

    /**
     * Creates a custom post locally, ready for a later upload. Each field becomes an unsynced
     * HealthPost row batched under the post guid. A placeholder activity with that guid as id and
     * IS_SYNC false is then saved. syncUpActivities later routes this placeholder to
     * syncUpPostCustom, because its type is neither activity_update nor careplan_item_comment.
     */
    public void saveCustomPostActivity(final PostCustom postCustom,
                                       final String userId,
                                       Observer<PostActivity> observer) {
        Observable.create(new Observable.OnSubscribe<PostActivity>() {
            @Override
            public void call(Subscriber<? super PostActivity> subscriber) {
                // now is used for the created and modified times of every HealthPost. It is also
                // the recorded date unless the date field below supplies one.
                String now = Dates.toUTCDate(new Date());
                String dateRecorded = now;
                Long dateTimeOfTest = null;

                for (Map.Entry<String, Object> field : postCustom.getFields().entrySet()) {
                    // Only the entry with this exact key is treated as a date. Its value is parsed
                    // as ISO, written back into the map as a UTC string, used as the activity's
                    // recorded date, and kept in epoch milliseconds for datetimeOfTest. If parsing
                    // fails, the error is logged and the values stay at now and null. setValue
                    // does not change the map's structure, so the loop can continue safely until
                    // the break.
                    if ("_ct_datepicker_54210fda4e94f".equals(field.getKey())) {
                        try {
                            Date fieldValueAsDate = Dates.parseIsoDate(String.valueOf(field.getValue()));
                            dateRecorded = Dates.toUTCDate(fieldValueAsDate);
                            field.setValue(dateRecorded);
                            dateTimeOfTest = fieldValueAsDate.getTime();
                        } catch (Exception e) {
                            Timber.e(e, "Error in getting dateTimeOfTest from new healthPost");
                        }
                        break;
                    }
                }

                // One HealthPost row per field, all sharing the same batch. String.valueOf turns a
                // null value into the text null.
                for (Map.Entry<String, Object> field : postCustom.getFields().entrySet()) {
                    HealthPost healthPost = new HealthPost();
                    healthPost.setJournalGUID(postCustom.getJournal().getId());
                    healthPost.setCreateById(String.valueOf(userId));
                    healthPost.setDatetimeCreated(now);
                    healthPost.setDatetimeModified(now);
                    healthPost.setPostType(postCustom.getType());
                    healthPost.setFieldKey(field.getKey());
                    healthPost.setValue(String.valueOf(field.getValue()));
                    healthPost.setSource("user_" + userId);
                    healthPost.setIsSync(0);
                    // batch guid and batch id both start as the local post guid.
                    // syncDownPostCustom later finds these rows by batch_id and rewrites both
                    // fields with the server id.
                    healthPost.setBatchGuid(postCustom.getGuid());
                    healthPost.setBatchId(postCustom.getGuid());
                    healthPost.setDatetimeOfTest(dateTimeOfTest);
                    SugarRecord.save(healthPost);
                }

                Class<PostActivity> c = PostActivity.class;
                String customPostType = "journal_" + postCustom.getType();
                // Removes any earlier activity of the same journal and custom type, so the new
                // placeholder is the only one.
                SugarRecord.deleteAll(c, "journal_id = ? AND type = ?", postCustom.getJournal().getId(), customPostType);

                PostActivity postActivity = new PostActivity();
                postActivity.setId(postCustom.getGuid());
                postActivity.setUserId(userId);
                postActivity.setItemId(postCustom.getJournal().getId());
                // The content is built from the post type's display name, for example Posted new
                // plus that name.
                postActivity.setComponent("groups");
                postActivity.setType(customPostType);
                postActivity.setContent("Posted new " + postCustom.getPostType().getName());
                postActivity.setDateRecorded(dateRecorded);
                postActivity.setJournalId(postCustom.getJournal().getId());
                // The unsynced flag is what puts this placeholder into the next syncUpActivities
                // pass.
                postActivity.setSync(false);
                SugarRecord.save(postActivity);

                subscriber.onNext(postActivity);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // like an Activity
    public Subscription postLike(PostActivity postActivity, Observer<PostActivity> observer) {
        PublishSubject<PostActivity> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);
        // Sends the activity as the request body under its own id. The observer receives the
        // server's PostActivity on the main thread.
        activityService.postLike(postActivity.getId(), postActivity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);

        return subscription;
    }

    // like a care plan item
    public Subscription postLike(Item item, Observer<PostActivity> observer) {
        PublishSubject<PostActivity> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);
        // Likes the care plan item's linked activity and sends the item itself as the request
        // body.
        activityService.postLike(item.getActivityId(), item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);

        return subscription;
    }

    // unlike an Activity
    public Subscription postUnlike(PostActivity postActivity, Observer<PostActivity> observer) {
        PublishSubject<PostActivity> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);
        // The doOnNext action has an empty body, so results pass straight through to the observer.
        activityService.unLike(postActivity.getId())
                .doOnNext(new Action1<PostActivity>() {
                    @Override
                    public void call(PostActivity postActivity) {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);

        return subscription;
    }

    // unlike a care plan item
    public Subscription postUnlike(final Item item, final Observer<PostActivity> observer) {
        PublishSubject<PostActivity> response = PublishSubject.create();
        Subscription subscription = response.subscribe(new Observer<PostActivity>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(PostActivity postActivity) {
                // A null reply emits nothing. Completion and errors are still forwarded to the
                // observer.
                if (postActivity != null) {
                    // update like count here..
                    PostActivity postActivity1 = new PostActivity();
                    postActivity1.setId(item.getActivityId());
                    postActivity1.setItemId(item.getId());
                    postActivity1.setIsLiked(item.isLiked());
                    PostLikes likes = new PostLikes();
                    likes.setTotal(item.getLikeCount());
                    postActivity1.setLikes(likes);
                    observer.onNext(postActivity1);
                }
            }
        });
        activityService.unLike(item.getActivityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);

        return subscription;
    }

    /**
     * Asks the server to delete the activity and leaves local rows untouched.
     * syncUpPostActivityDelete removes the local row once this call returns.
     */
    public Subscription deleteActivity(String activityId, Observer<BaseResponse> observer) {
        PublishSubject<BaseResponse> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);

        activityService.deleteActivityById(activityId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);

        return subscription;
    }

    /**
     * Serialises the post with Gson and then copies each custom field to the top level of the JSON
     * object. For example, a field a = 1 becomes a property a alongside the others, and replaces
     * an existing property of the same name.
     */
    public Subscription postCustom(PostCustom postCustom, Observer<PostCustomResponse> observer) {
        PublishSubject<PostCustomResponse> postCustomRequest = PublishSubject.create();
        Subscription subscription = postCustomRequest.subscribe(observer);

        JsonObject jsonObject = gson.toJsonTree(postCustom).getAsJsonObject();

        for (Map.Entry<String, Object> field : postCustom.getFields().entrySet()) {
            jsonObject.add(field.getKey(), gson.toJsonTree(field.getValue()));
        }

        activityService.postCustom(jsonObject)
                .onErrorReturn(new Func1<Throwable, PostCustomResponse>() {
                    @Override
                    public PostCustomResponse call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        PostCustomResponse errorResponse = (PostCustomResponse) error.getBodyAs(PostCustomResponse.class);
                        return errorResponse;
                    }
                })
                .doOnNext(new Action1<PostCustomResponse>() {
                    @Override
                    public void call(final PostCustomResponse postCustomResponse) {
                        Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                syncDownPostCustom(postCustomResponse);
                            }
                        }).subscribeOn(Schedulers.io()).
                                observeOn(Schedulers.io()).
                                subscribe(new Observer<Void>() {
                                    @Override
                                    public void onCompleted() {
                                        // no-op
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.w(e, "Error");
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        // no-op
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postCustomRequest);

        return subscription;
    }

    /**
     * Applies the server's reply for a posted activity to the local row with the same id. It
     * copies the server date, marks the row synced, and updates or creates its attachment. If no
     * local row has that id, nothing is written. Exceptions are logged and swallowed.
     */
    private synchronized void syncDownActivityResponse(PostActivity postNewActivityResponse) {
        if (postNewActivityResponse != null) {
            try {
                PostActivity postActivity = Select.from(PostActivity.class)
                        .where(Condition.prop("_id").eq(postNewActivityResponse.getId())).first();
                if (postActivity != null) {
                    postActivity.setDateRecorded(postNewActivityResponse.getDateRecorded());
                    postActivity.setSync(true);
                    SugarRecord.save(postActivity);

                    PostAttachment attachment = postNewActivityResponse.getAttachment();
                    if (attachment != null
                            && attachment.getContents() != null
                            && !attachment.getContents().isEmpty()) {
                        // Reuses the stored attachment for this post when there is one. Otherwise
                        // it creates one with a random id, so each post keeps a single attachment
                        // row.
                        PostAttachment postAttachment = Select.from(PostAttachment.class)
                                .where(Condition.prop("post_id").eq(postActivity.getId())).first();
                        if (postAttachment == null) {
                            postAttachment = new PostAttachment();
                            postAttachment.setId(UUID.randomUUID().toString());
                            postAttachment.setPostId(postActivity.getId());
                        }
                        postAttachment.setType(attachment.getType());
                        postAttachment.setBaseUrl(attachment.getBaseUrl());
                        postAttachment.setContents(attachment.getContents());
                        postAttachment.prepareToDatabase();
                        SugarRecord.save(postAttachment);
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Error in syncing activity post result.");
            }
        }
    }

    /**
     * Runs for every posted activity, alongside syncDownActivityResponse. It changes a PostItems
     * row only if one has the returned id, setting the server date and the synced flag.
     */
    private synchronized void syncDownPostItems(PostActivity postNewActivityResponse) {
        if (postNewActivityResponse != null) {
            try {
                PostItems postItems = Select.from(PostItems.class)
                        .where(Condition.prop("_id").eq(postNewActivityResponse.getId())).first();
                if (postItems != null) {
                    postItems.setDateRecorded(postNewActivityResponse.getDateRecorded());
                    postItems.setSync(true);
                    SugarRecord.save(postItems);
                }
            } catch (Exception e) {
                Timber.e(e, "Error in syncing activity post result.");
            }
        }
    }

    /**
     * Writes a custom post's server reply locally. Null replies and replies flagged with an error
     * are ignored. The reply carries a health-post activity and a journal activity, and fields are
     * taken from both.
     */
    private synchronized void syncDownPostCustom(PostCustomResponse postCustomResponse) {
        if (postCustomResponse != null && !postCustomResponse.hasError()) {
            try {
                Post.HealthPostActivity healthPostActivity = postCustomResponse.getPost().getPostActivity();
                Post.JournalPostActivity journalPostActivity = postCustomResponse.getPost().getJournalActivity();
                PostActivity activity = new PostActivity();
                activity.setId(journalPostActivity.getId());
                activity.setUserId(healthPostActivity.getUserId());
                activity.setItemId(healthPostActivity.getItemId());
                activity.setComponent(healthPostActivity.getComponent());
                activity.setContent(journalPostActivity.getContent());
                activity.setType(journalPostActivity.getType());
                activity.setDateRecorded(journalPostActivity.getDateRecorded());
                activity.setUpdatedAt(journalPostActivity.getUpdatedAt());

                // Set new batchID in health posts
                List<HealthPost> healthPosts = Select.from(HealthPost.class).where(
                        Condition.prop("batch_id").eq(healthPostActivity.getSecondaryItemId())
                ).list();
                for (HealthPost healthPost : healthPosts) {
                    healthPost.setBatchId(healthPostActivity.getId());
                    healthPost.setBatchGuid(healthPostActivity.getId());
                    healthPost.setIsSync(1);
                    SugarRecord.save(healthPost);
                }

                Timber.d("activity.getId() --> " + activity.getId());
                PostActivity postActivity = Select.from(PostActivity.class)
                        .where(Condition.prop("_id").eq(activity.getId())).first();
                // The rebuilt activity is saved only when a local row already has the journal
                // activity's id. It keeps that row's journalId, type and content in place of the
                // server's values.
                if (postActivity != null) {
                    Timber.d("postActivity.getId() --> " + postActivity.getId());
                    activity.setJournalId(postActivity.getJournalId());
                    activity.setType(postActivity.getType());
                    activity.setContent(postActivity.getContent());
                    activity.setSync(true);
                    SugarRecord.save(activity);
                }

            } catch (Exception e) {
                Timber.e(e, "Error in syncing custom post result.");
            }
        }
    }

    /**
     * Stores a synced comment row built from the reply, with a random id. Only component, user id
     * and item id are copied; no content or post id is set.
     */
    public synchronized void syncDownActivityCommentResponse(PostNewActivityResponse response) {
        if (response != null
                && !response.hasError()) {
            try {
                PostComment postComment = new PostComment();
                postComment.setId(UUID.randomUUID().toString());
                postComment.setComponent(response.getComponent());
                postComment.setUserId(response.getUserId());
                postComment.setItemId(response.getItemId());
                postComment.setSynced(true);
                SugarRecord.save(postComment);
            } catch (Exception e) {
                Timber.e(e, "Error in syncing activity comment result.");
            }
        }
    }

    /**
     * Pushes unsynced care plan items. When offline it returns at once and the observer gets no
     * callback. Otherwise each item is posted on an io thread, after its cover photo upload
     * succeeds if it has one. The observer receives null and completion once every item has been
     * handled or its upload started, not when the uploads finish.
     */
    public synchronized void syncUpItems(final Observer<Void> syncObersver) {
        if (!Networks.hasActiveConnection(application)) {
            Timber.d("No active network connection. Cancelling sync items. . .");
            return;
        }

        Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(final Subscriber<? super Void> subscriber) {

                // Items with IS_SYNCED = 0 are taken oldest update first.
                List<Item> items = Select.from(Item.class).where(
                        Condition.prop("IS_SYNCED").eq(0)).orderBy(
                        "updated_at").list();

                Timber.d("items for sync up count: " + items.size());
                for (final Item item : items) {
                    item.prepareFromDatabase();
                    String coverPhotoUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
                    if (coverPhotoUrl != null) {
                        // The stored cover URL is resolved to a file path and sent as image/jpeg.
                        String filePath = Files.getRealPath(application, Uri.parse(coverPhotoUrl));
                        File file = new File(filePath);
                        TypedFile photo = new TypedFile("image/jpeg", file);
                        Timber.d("activity attachment sync up --> file: "
                                + filePath);

                        uploadService.uploadPhoto(photo)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Observer<UploadFileResponse>() {
                                    @Override
                                    public void onCompleted() {
                                        // no-op
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e,
                                                "Error in uploading attachment syncing.");
                                    }

                                    @Override
                                    public void onNext(
                                            UploadFileResponse uploadFileResponse) {
                                        // An error reply, or a reply with no uploaded URLs, skips
                                        // the item. It stays unsynced and is picked up again by
                                        // the next pass.
                                        if (uploadFileResponse != null && !uploadFileResponse.hasError()) {
                                            if (uploadFileResponse.getUploaded() != null
                                                    && !uploadFileResponse.getUploaded().isEmpty()) {
                                                syncUpPostItems(item, uploadFileResponse);
                                            } else {
                                                Timber.d("Unable to upload photo.");
                                            }
                                        }
                                    }
                                });
                    } else {
                        syncUpPostItems(item, null);
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(syncObersver);
    }

    /**
     * Fills the item with the fields sent for a new upload and posts it through CarePlanHelper.
     * With an upload reply, the first uploaded image becomes a single day-0 cover photo. Without
     * one, the cover list is empty. Errors are ignored, leaving the item unsynced.
     */
    public synchronized void syncUpPostItems(Item item,
         UploadFileResponse uploadFileResponse) {
        if (uploadFileResponse != null) {
            List<ItemPhoto> itemPhotos = new ArrayList<>();
            ItemPhoto itemPhoto = new ItemPhoto();
            itemPhoto.setDay(0);
            // The caller has already checked that the uploaded list is not empty, so index 0
            // exists.
            itemPhoto.setImages(uploadFileResponse.getUploaded().get(0));
            itemPhotos.add(itemPhoto);
            item.setCoverPhoto(itemPhotos);
        } else {
            item.setCoverPhoto(new ArrayList<ItemPhoto>());
        }

        List<String> timing = new ArrayList<>();
        List<String> recurrence = new ArrayList<>();
        // Start and end of the recurrence are both the current UTC time, paired with the timing
        // value now.
        String recurrentFormat = Dates.getRecurrenceFormat(Dates.getUTCCurrentDateTimeISO(),Dates.getUTCCurrentDateTimeISO());
        timing.add("now");
        recurrence.add(recurrentFormat);
        item.setRecurrence(recurrence);
        item.setTiming(timing);
        item.setParentId("");
        item.setDay(0);
        item.setDisplayMode("SHOW_FUTURE");
        item.setOrder(1);

        carePlanHelper.postItem(item.getCarePlanId(), item, new Observer<Item>() {
            @Override
            public void onCompleted() {
                // no-op
            }

            @Override
            public void onError(Throwable e) {
                // no-op
            }

            @Override
            public void onNext(Item item) {
                // The item passed here is the server's returned copy, so that copy is the one
                // stored.
                setItemIsSynced(item);
            }
        });
    }

    /**
     * All rows with this id are deleted before saving the synced copy, which leaves exactly one
     * row per item id.
     */
    private synchronized void setItemIsSynced(Item item) {
        SugarRecord.deleteAll(Item.class, "_id = ?", item.getId());

        item.setSynced(true);
        SugarRecord.save(item);
    }

    /**
     * Uploads every unsynced activity. When offline it returns at once. The pass runs on an io
     * thread behind upSyncingActivities, and the flag is cleared when the pass completes or
     * errors. Because completion follows the dispatch of the requests, not their replies, another
     * pass can start while earlier uploads are still in flight.
     */
    public synchronized void syncUpActivities() {
        if (!Networks.hasActiveConnection(application)) {
            Timber.d("No active network connection. Cancelling sync activities. . .");
            return;
        }

        Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                if (upSyncingActivities) {
                    return;
                }

                upSyncingActivities = true;

                // Unsynced care plan item comments come from the PostItems table. Unsynced
                // activities come from PostActivity. Both are taken oldest first.
                List<PostItems> itemsActivities = Select.from(PostItems.class).where(
                        Condition.prop("TYPE").eq("careplan_item_comment"),
                        Condition.prop("IS_SYNC").eq(0)).orderBy(
                        "date_recorded").list();

                List<PostActivity> activities = Select.from(PostActivity.class).where(Condition.prop("IS_SYNC").eq(0))
                        .orderBy("date_recorded").list();

                // build PostActivity object from PostItems
                for (PostItems itemsActivity : itemsActivities) {
                    PostActivity activity = new PostActivity();
                    activity = itemsActivity;
                    activity.setType("careplan_item_comment");
                    activities.add(activity);
                }

                Timber.d("activities for sync up count: " + activities.size());
                for (final PostActivity activity : activities) {
                    Timber.d("activity for sync up: " + activity.getId()
                            + " --> content: " + activity.getContent());

                    // Plain updates and care plan comments go to syncUpActivity. Any other type is
                    // treated as a custom post.
                    if ("activity_update".equals(activity.getType()) || activity.getType().equals("careplan_item_comment")) {
                        PostAttachment attachment = Select.from(PostAttachment.class)
                                .where(Condition.prop("post_id").eq(activity.getId())).first();
                        if (attachment != null) {
                            attachment.prepareFromDatabase();
                            // Only the first content URI is uploaded. An attachment row with no
                            // contents leads to no request for this activity in this pass.
                            if (attachment.getContents() != null && !attachment.getContents().isEmpty()) {
                                String filePath = Files.getRealPath(application, Uri.parse(attachment.getContents().get(0)));
                                File file = new File(filePath);
                                TypedFile photo = new TypedFile("image/jpeg", file);
                                Timber.d("activity attachment sync up --> file: "
                                        + filePath);
                                uploadService.uploadPhoto(photo)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .subscribe(new Observer<UploadFileResponse>() {
                                            @Override
                                            public void onCompleted() {
                                                // no-op
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Timber.e(e, "Error in uploading attachment syncing.");
                                            }

                                            @Override
                                            public void onNext(UploadFileResponse uploadFileResponse) {
                                                // The activity is posted only after a successful
                                                // upload, together with the uploaded URLs. An error
                                                // reply or an empty URL list leaves it unsynced for
                                                // the next pass.
                                                if (uploadFileResponse != null && !uploadFileResponse.hasError()) {
                                                    if (uploadFileResponse.getUploaded() != null && !uploadFileResponse.getUploaded().isEmpty()) {
                                                        syncUpActivity(activity, uploadFileResponse.getUploaded());
                                                    } else {
                                                        Timber.d("Unable to upload photo.");
                                                    }
                                                }
                                            }
                                        });
                            }
                        } else {
                            // Activities without an attachment row are posted straight away, with
                            // no images.
                            syncUpActivity(activity, null);
                        }
                    } else {
                        syncUpPostCustom(activity);
                    }
                }

                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        upSyncingActivities = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        upSyncingActivities = false;
                        Timber.e(e, "Error in syncing activities.");
                    }

                    @Override
                    public void onNext(Void v) {
                        // no-op
                    }
                });
    }

    /**
     * Sends one local activity, keeping its local id, along with its item, component, type,
     * content, date and secondary item id. Images are added only when the list is not empty. A
     * successful reply updates both the PostActivity and PostItems tables. A failure is logged and
     * leaves the row unsynced, so a later pass retries it.
     */
    private synchronized void syncUpActivity(PostActivity activity, List<String> uploadedPhotos) {
        PostNewActivity newActivity = new PostNewActivity(activity.getId());
        newActivity.setItemId(activity.getItemId());
        newActivity.setComponent(activity.getComponent());
        newActivity.setType(activity.getType());
        newActivity.setContent(activity.getContent());
        newActivity.setDate(activity.getDateRecorded());
        newActivity.setSecondaryItemId(activity.getSecondaryItemId());

        if (uploadedPhotos != null
                && !uploadedPhotos.isEmpty()) {
            newActivity.setImages(uploadedPhotos);
        }

            Timber.d("sync up upload new activity: "
            + activity.getId());

        activityService.postActivity(newActivity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<PostActivity>() {
                    @Override
                    public void onCompleted() {
                        // no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error in syncing up an activity.");
                    }

                    @Override
                    public void onNext(PostActivity postNewActivityResponse) {
                        syncDownActivityResponse(postNewActivityResponse);
                        syncDownPostItems(postNewActivityResponse);
                    }
                });
    }

    /**
     * Deletes on the server every row flagged is_should_delete = 1. The local row is removed only
     * after the server replies, on the main thread. A failed request keeps the flag, so the next
     * call retries it.
     */
    public synchronized void syncUpPostActivityDelete() {
        List<PostActivity> activities = Select.from(PostActivity.class)
                .where(Condition.prop("is_should_delete").eq(1)).list();
        for (final PostActivity toDelete : activities) {
            deleteActivity(
                    toDelete.getId(),
                    new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                            // no-op
                        }

                        @Override
                        public void onError(Throwable e) {
                            // no-op
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            SugarRecord.deleteAll(PostActivity.class, "_id = ?", toDelete.getId());
                        }
                    }
            );
        }
    }

    /**
     * Only flags the stored row. A row with this id must exist, because first() returning null
     * would fail on the next line.
     */
    public synchronized void saveShouldDelete(PostActivity postActivity,  boolean shouldDelete){
        PostActivity activity = Select.from(PostActivity.class)
                .where(Condition.prop("_id").eq(postActivity.getId())).first();
        activity.setShouldDelete(shouldDelete);
        SugarRecord.save(activity);
    }

    /**
     * i_did_it and care plan item posts live as entries inside a parent row that shares the
     * secondary item id. The matching entry is removed from the parent's list, every row with that
     * secondary id is deleted, and the parent is saved again. Any other type is deleted by its own
     * id.
     */
    public synchronized void deleteFromDb(final PostActivity postActivity) {
        if(postActivity.getType().equals("i_did_it")
                || postActivity.getType().equals("careplan_item")){
            PostActivity postActivityDb = Select.from(PostActivity.class)
                    .where(Condition.prop("SECONDARY_ITEM_ID").eq(postActivity.getSecondaryItemId())).first();

            postActivityDb.prepareFromDatabase();

            int i = 0;
            for(PostActivity activity : postActivityDb.getActivityItems().getPostItems()){
                if(activity.getId().equals(postActivity.getId())){
                    postActivityDb.getActivityItems().getPostItems().remove(i);
                    // Leaving the loop right after remove avoids a ConcurrentModificationException
                    // from the for-each iterator.
                    break;
                }
                i++;
            }

            SugarRecord.deleteAll(PostActivity.class, "SECONDARY_ITEM_ID = ?", postActivity.getSecondaryItemId());

            postActivityDb.prepareToDatabase();
            SugarRecord.save(postActivityDb);
        }else{
            SugarRecord.deleteAll(PostActivity.class, "_id = ?", postActivity.getId());
        }

    }

    /**
     * Rebuilds a custom post from the HealthPost rows batched under the activity id, skipping rows
     * marked deleted, and uploads it. The reply is written back by syncDownPostCustom. A failure
     * is logged and leaves the activity unsynced. With no rows, an empty field set is sent.
     */
    private synchronized void syncUpPostCustom(PostActivity activity) {
        PostCustom postCustom = new PostCustom(activity.getId());
        List<HealthPost> healthPosts = Select.from(HealthPost.class)
                .where(Condition.prop("batch_guid").eq(activity.getId()), Condition.prop("deleted").eq(0))
                .list();

        for (HealthPost healthPost : healthPosts) {
            postCustom.getFields().put(healthPost.getFieldKey(), healthPost.getValue());
            // Type and source are overwritten on each row, so the last row's values are the ones
            // sent.
            postCustom.setType(healthPost.getPostType());
            postCustom.setSource(healthPost.getSource());
            Timber.d("sync fields --> "
                    + healthPost.getFieldKey() + " = "
                    + healthPost.getValue() + " "
                    + healthPost.getPostType());
        }
        postCustom.setJournalId(activity.getItemId());

        // Fields are flattened into top-level JSON properties, the same way postCustom does it.
        JsonObject jsonObject = gson.toJsonTree(postCustom).getAsJsonObject();
        for (Map.Entry<String, Object> field : postCustom.getFields().entrySet()) {
            jsonObject.add(field.getKey(), gson.toJsonTree(field.getValue()));
        }

        Timber.d("sync up upload new custom post: "
                + activity.getId()
                + " --> type: " + postCustom.getType());

        activityService.postCustom(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<PostCustomResponse>() {
                    @Override
                    public void onCompleted() {
                        // no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error in syncing up a custom post");
                    }

                    @Override
                    public void onNext(PostCustomResponse postCustomResponse) {
                        Timber.d("postCustomResponse --> " + gson.toJson(postCustomResponse));
                        syncDownPostCustom(postCustomResponse);
                    }
                });
    }

    /**
     * Uploads the pending comments of one activity. When offline it returns at once. Otherwise it
     * runs on an io thread behind upSyncingActivityComments, and a pass that finds the flag set
     * does nothing.
     */
    public synchronized void syncUpActivityComments(final PostActivity postActivity) {
        if (!Networks.hasActiveConnection(application)) {
            Timber.d("No active network connection. Cancelling sync activity comments. . .");
            return;
        }

        Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (upSyncingActivityComments) {
                    return;
                }

                upSyncingActivityComments = true;

                // The raw SQL picks unsynced comments whose parent activity is synced and not
                // deleted. Those comments are then narrowed to this activity in the loop. Comments
                // on an activity that is still unsynced wait until the activity has been uploaded.
                List<PostComment> postCommentsToSync = Select.from(PostComment.class).where("IS_SYNC = 0 AND post_id IN (SELECT _id FROM PostActivity WHERE IS_SYNC = 1 AND DELETED = 0)")
                        .orderBy("date_recorded").list();

                Timber.d("The postCommentsToSync size --> " + ((postCommentsToSync != null) ? postCommentsToSync.size() : "null"));
                for (PostComment postComment : postCommentsToSync) {
                    if (postComment.getPostId().equals(postActivity.getId())) {
                        syncUpActivityComment(postComment, postActivity);
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        upSyncingActivityComments = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        upSyncingActivityComments = false;
                        Timber.e(e, "Failed to sync activity comments up.");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // no-op
                    }
                });
    }

    /**
     * For each unsynced like row on this activity, it sends a like. On the server's reply, the
     * activity's like rows are replaced by one synced row. Its observer writes
     * upSyncingActivityComments, the flag used by syncUpActivityComments.
     */
    public synchronized void syncUpPostLikes(final PostActivity postActivity) {
        Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Only likes whose post is still stored as an activity are considered.
                List<PostLikes> postLikesToSync = Select.from(PostLikes.class).where("is_synced = 0 AND post_id IN (SELECT _id FROM PostActivity)").list();
                for (PostLikes postLikes : postLikesToSync) {
                    if (postLikes.getPostId().equals(postActivity.getId())) {
                        postLike(postActivity, new Observer<PostActivity>() {
                            @Override
                            public void onCompleted() {
                                // no-op
                            }

                            @Override
                            public void onError(Throwable e) {
                                // no-op
                            }

                            @Override
                            public void onNext(PostActivity postActivity) {
                                SugarRecord.deleteAll(PostLikes.class, "post_id = ?", postActivity.getId());
                                PostLikes postLikes = new PostLikes();
                                int counts = 0;
                                // The stored total is the server's total, or 1 when the reply has
                                // no likes or reports 0. For example, a reply total of 5 stores 5
                                // and a reply total of 0 stores 1.
                                if (postActivity.getLikes() != null
                                        && postActivity.getLikes().getTotal() != 0) {
                                    counts = postActivity.getLikes().getTotal();
                                } else {
                                    counts++;
                                }
                                postLikes.setTotal(counts);
                                postLikes.setPostId(postActivity.getId());
                                postLikes.setIsSynced(true);
                                SugarRecord.save(postLikes);
                            }
                        });
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        upSyncingActivityComments = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        upSyncingActivityComments = false;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // no-op
                    }
                });
    }

    /**
     * Uploads one comment under its parent activity. The parent is looked up by the comment's post
     * id when none is given, and it must exist. The request uses the comment id and sets its item
     * id to the parent activity id. Replies arrive on the main thread through postComment, so the
     * writes below run there.
     */
    public synchronized void syncUpActivityComment(final PostComment postComment,
                                                   PostActivity postActivity) {

        final PostActivity parentActivity;
        if (postActivity == null) {
            parentActivity = Select.from(PostActivity.class).where(Condition.prop("_id").eq(postComment.getPostId())).first();
        } else {
            parentActivity = postActivity;
        }

        Timber.d("The parent Activity Id --> " + parentActivity.getId());
        PostNewActivity postNewActivity = new PostNewActivity(postComment.getId());
        postNewActivity.setItemId(parentActivity.getId());
        postNewActivity.setType(postComment.getType());
        postNewActivity.setDate(postComment.getDateRecorded());
        postNewActivity.setContent(postComment.getContent());
        postNewActivity.setComponent(postComment.getComponent());

        postComment(postNewActivity, new Observer<PostActivity>() {

            @Override
            public void onCompleted() {
                // no-op
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Error in syncing up a comment.");
                PostNewActivityResponse response = new PostNewActivityResponse();
                response.setComponent(postComment.getComponent());
                response.setItemId(postComment.getItemId());
                response.setUserId(postComment.getUserId());

                // On failure, the same comment object gets a new random id, an unsynced flag and
                // the parent's id, and is saved again.
                PostComment comment = postComment;
                comment.setId(UUID.randomUUID().toString());
                comment.setSynced(false);
                comment.setPostId(parentActivity.getId());
                SugarRecord.save(comment);
            }

            @Override
            public void onNext(PostActivity postNewActivityResponse) {
                PostNewActivityResponse response = new PostNewActivityResponse();
                response.setComponent(postComment.getComponent());
                response.setItemId(postComment.getItemId());
                response.setUserId(postComment.getUserId());

                // On success, unsynced comments under the parent with identical content are
                // removed. The uploaded comment is then stored again as synced with a new random
                // id, which leaves a single synced copy.
                SugarRecord.deleteAll(PostComment.class, "post_id = ? AND synced = ? AND content = ?",
                        parentActivity.getId(), "0", postComment.getContent());
                PostComment comment = postComment;
                comment.setId(UUID.randomUUID().toString());
                comment.setSynced(true);
                comment.setPostId(parentActivity.getId());
                SugarRecord.save(comment);

                // The parent row is deleted and saved again from the in-memory parent, converted
                // to its stored form first.
                SugarRecord.deleteAll(PostActivity.class, "_id = ?", parentActivity.getId());
                PostActivity postActivity = parentActivity;
                postActivity.prepareToDatabase();
                SugarRecord.save(postActivity);
            }
        });
    }

    /**
     * Posts a comment. The observer receives the server's PostActivity on the main thread.
     */
    public Subscription postComment(PostNewActivity postNewActivity,
                                    Observer<PostActivity> observer) {
        PublishSubject<PostActivity> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);
        activityService.postComment(postNewActivity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
        return subscription;
    }

    public Subscription getActivityById(String activityId,
                                        Observer<PostActivity> observer) {
        PublishSubject<PostActivity> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);

        // The doOnNext action has an empty body, so the server result passes through unchanged.
        activityService.getActivityById(activityId)
                .doOnNext(new Action1<PostActivity>() {
                    @Override
                    public void call(PostActivity postActivity) {
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
        return subscription;
    }

    public Subscription getLikes(String activityId, int page,
                                 Observer<PostLikes> observer) {
        PublishSubject<PostLikes> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);

        // Fixed page size of 20 likes per request.
        activityService.getLikes(activityId, page, 20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
        return subscription;
    }

    public Subscription getComments(String activityId, int page,
                                    Observer<Comment> observer) {
        PublishSubject<Comment> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);
        // Requests the given page of comments for the activity.
        activityService.getActivityComments(activityId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
        return subscription;
    }

    /**
     * Emits null when no stored activity has this id, so the observer must accept a null value.
     */
    public void getActivityFromDbById(final String activityId,
                                      final Observer<PostActivity> observer) {
        Observable.create(new Observable.OnSubscribe<PostActivity>() {

            @Override
            public void call(Subscriber<? super PostActivity> subscriber) {
                PostActivity activity = Select.from(PostActivity.class).where(
                        Condition.prop("_id").eq(activityId)).first();
                if (activity != null) {
                    prepareActivityFromDatabase(activity);
                }
                subscriber.onNext(activity);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer);
    }

    /**
     * Similar to fillPostActivityWithRelationalObjects, but the journal is looked up by itemId.
     * The attachment is always queried and assigned, even as null.
     */
    private void prepareActivityFromDatabase(PostActivity activity) {
        activity.prepareFromDatabase();

        Journal journal = Select.from(Journal.class).where(
                Condition.prop("_id").eq(activity.getItemId())).first();
        activity.setGroup(journal);

        User user = Select.from(User.class).where(
                Condition.prop("_id").eq(activity.getUserId())).first();
        activity.setUser(user);

        PostAttachment postAttachment = Select.from(PostAttachment.class).where(
                Condition.prop("post_id").eq(activity.getId())).first();
        activity.setAttachment(postAttachment);

        if (activity.getAttachment() != null) {
            activity.getAttachment().prepareFromDatabase();
        }

        List<PostComment> comments = Select.from(PostComment.class)
                .where(Condition.prop("post_id").eq(activity.getId())).list();
        // Comments replace the list only when rows exist. Each one is given its stored author, or
        // null if the author is not stored.
        if (comments != null && !comments.isEmpty()) {
            for (PostComment comment : comments) {
                comment.setUser(Select.from(User.class).where(
                        Condition.prop("_id").eq(comment.getUserId())).first());
            }

            activity.getComment().setPostComments(comments);
        }
    }

    /**
     * Fetches the activity's comments with no page argument.
     */
    public Subscription getActivityCommentsFromApi(String activityId,
                                                   Observer<ActivityCommentsResponse> observer) {
        Timber.d("getActivityCommentsFromApi activityId --> " + activityId);
        PublishSubject<ActivityCommentsResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        activityService.getActivityComments(activityId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Fills the given activity's comments from the database and emits that same object on the main
     * thread. Afterwards the comment list is never null; it is empty when nothing is stored.
     */
    public void populatePostActivityWithCommentsFromDb(final PostActivity postActivity, final Observer<PostActivity> observer) {
        Observable.create(new Observable.OnSubscribe<PostActivity>() {
            @Override
            public void call(Subscriber<? super PostActivity> subscriber) {
                List<PostComment> comments = Select.from(PostComment.class)
                        .where(Condition.prop("post_id").eq(postActivity.getId())).list();

                if (comments != null && !comments.isEmpty()) {
                    for (PostComment comment : comments) {
                        comment.setUser(Select.from(User.class).where(
                                Condition.prop("_id").eq(comment.getUserId())).first());
                    }

                    postActivity.getComment().setPostComments(comments);
                } else {
                    comments = new ArrayList<>();
                }

                // Delivered through the subscriber, so the observer is called on the main thread.
                postActivity.getComment().setPostComments(comments);
                subscriber.onNext(postActivity);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Replaces the stored synced comments of an activity with the given list. Unsynced local
     * comments are kept. The call is fire-and-forget and its errors are swallowed. A null list
     * only clears the synced comments.
     */
    public void saveActivityCommentsToDB(final String postActivityId, final
    List<PostComment> postComments) {
        Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.deleteAll(PostComment.class, "post_id = ? AND synced = ?",
                        postActivityId, "1");

                if (postComments != null) {
                    for (PostComment comment : postComments) {
                        comment.setId(UUID.randomUUID().toString());
                        comment.setPostId(postActivityId);
                        comment.setSynced(true);
                        SugarRecord.save(comment);

                        // Comment authors are stored, except the signed-in user, whose stored
                        // record is not overwritten here. A session with no user, or a comment
                        // with no user, throws inside the task.
                        if (!appSession.getUser().getId().equals(comment.getUser().getId())) {
                            comment.getUser().prepareToDb();
                            SugarRecord.save(comment.getUser());
                        }
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();


            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        // no-op
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // no-op
                    }
                });
    }

    /**
     * Same as the four-argument form with no user filter.
     */
    public void saveActivities(List<PostActivity> activities, boolean deleteOldPost, Observer<Void> observer) {
        saveActivities(activities, deleteOldPost, null, observer);
    }

    /**
     * Stores server activities as synced on an io thread. A null observer is replaced with a no-op
     * one.
     */
    public void saveActivities(final List<PostActivity> activities,
                               final boolean deleteOldPost,
                               final String userId,
                               Observer<Void> observer) {

        if(observer == null){
            observer = new Observer<Void>() {
                @Override
                public void onCompleted() {
                    // no-op
                }

                @Override
                public void onError(Throwable e) {
                    // no-op
                }

                @Override
                public void onNext(Void aVoid) {
                    // no-op
                }
            };
        }

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // deleteOldPost clears only synced rows, limited to userId when it is not blank.
                // Unsynced local posts survive the refresh.
                if(deleteOldPost){
                    if(!Strings.isBlank(userId)){
                        SugarRecord.deleteAll(PostActivity.class, "IS_SYNC = 1 AND user_id = ?", userId);
                    }else{
                        SugarRecord.deleteAll(PostActivity.class, "IS_SYNC = 1");
                    }
                }

                for (PostActivity postActivity : activities) {
                    postActivity.prepareToDatabase();
                    postActivity.setSync(true);
                    SugarRecord.save(postActivity);

                    // Authors are saved unless they are missing or are the signed-in user.
                    if (postActivity.getUser() != null && !appSession.getUser().getId().equals(postActivity.getUser().getId())) {
                        postActivity.getUser().prepareToDb();
                        SugarRecord.save(postActivity.getUser());
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Keeps only the first 20 rows of the reversed table and deletes the rest. The query has no
     * ORDER BY, so row order is whatever the database returns. For example, 25 rows lose indexes
     * 20 to 24 of the reversed list. The emitted list still contains every row, including the
     * deleted ones.
     */
    public void deletePaginatedPostActivities(Observer<List<PostActivity>> observer) {
        Observable.create(new Observable.OnSubscribe<List<PostActivity>>() {
            @Override
            public void call(Subscriber<? super List<PostActivity>> subscriber) {
                List<PostActivity> postActivities = Select.from(PostActivity.class).list();
                Collections.reverse(postActivities);
                int i = 0;
                for (PostActivity postActivity : postActivities) {
                    if (i > 19) {
                        SugarRecord.deleteAll(PostActivity.class, "_id = ?", postActivity.getId());
                    }
                    i++;
                }
                subscriber.onNext(postActivities);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fixed page size of 20 activities per request.
     */
    public Subscription getItemActivities(String itemId, int page, Observer<ActivitiesResponse> observer) {
        PublishSubject<ActivitiesResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        activityService.getItemActivities(itemId, page, 20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Records a like locally. The stored activity is replaced by a copy marked liked with its
     * total unchanged, and the like rows are replaced by one row carrying the user id. getLikes()
     * must not be null. postActivity is the same object as likedActivity, so the caller's object
     * changes too.
     */
    public void addUserOnLike(final PostActivity likedActivity, final User user) {
        Observable.create(new Observable.OnSubscribe<PostLikes>() {
            @Override
            public void call(Subscriber<? super PostLikes> subscriber) {
                int likeCounts = likedActivity.getLikes().getTotal();

                SugarRecord.deleteAll(PostActivity.class, "_id = ?", likedActivity.getId());
                PostActivity postActivity = likedActivity;
                postActivity.setIsLiked(true);
                postActivity.getLikes().setTotal(likeCounts);
                postActivity.getLikes().setPostId(likedActivity.getId());
                postActivity.prepareToDatabase();
                SugarRecord.save(postActivity);

                SugarRecord.deleteAll(PostLikes.class, "post_id = ?", likedActivity.getId());
                PostLikes postLikes = new PostLikes();
                postLikes.setTotal(likeCounts);
                postLikes.setPostId(likedActivity.getId());
                postLikes.setUserId(user.getId());
                SugarRecord.save(postLikes);

                subscriber.onNext(likedActivity.getLikes());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostLikes>() {
                    @Override
                    public void onCompleted() {
                        // no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to save liked post activity.");
                    }

                    @Override
                    public void onNext(PostLikes postLikes) {
                        // no-op
                    }
                });
    }

    /**
     * Records an unlike locally. The activity is stored again as not liked and all of its like
     * rows are deleted. The like total is left unchanged, and the passed object is modified in
     * place.
     */
    public void removeUserOnLike(final PostActivity unlikedActivity) {
        Observable.create(new Observable.OnSubscribe<PostLikes>() {
            @Override
            public void call(Subscriber<? super PostLikes> subscriber) {
                SugarRecord.deleteAll(PostActivity.class, "_id = ?", unlikedActivity.getId());
                PostActivity postActivity = unlikedActivity;
                postActivity.setIsLiked(false);
                postActivity.prepareToDatabase();
                SugarRecord.save(postActivity);

                SugarRecord.deleteAll(PostLikes.class, "post_id = ?", unlikedActivity.getId());

                subscriber.onNext(unlikedActivity.getLikes());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostLikes>() {
                    @Override
                    public void onCompleted() {
                        // no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to unlike post activity.");
                    }

                    @Override
                    public void onNext(PostLikes postLikes) {
                        // no-op
                    }
                });
    }

    /**
     * Sends the report and delivers the server's BaseResponse on the main thread.
     */
    public Subscription postReport(ReportComment reportComment,
            Observer<BaseResponse> observer) {
        PublishSubject<BaseResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        activityService.postReport(reportComment).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }
}
