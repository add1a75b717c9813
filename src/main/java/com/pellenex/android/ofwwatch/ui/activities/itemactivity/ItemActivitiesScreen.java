/*
 * Defines a screen that lists activity posts for one care-plan item and lets the user like,
 * unlike, comment on, share, delete and report them. ItemActivitiesScreen carries the
 * ScheduledActivity and a Flow and, through Module, passes them with a fixed action-bar config to
 * a child Dagger graph that adds to MainScreen.Module. Presenter, a @Singleton in that graph,
 * loads pages through ActivitiesHelper into the deduplicated postActivities list. A like or unlike
 * goes to the server first and then rewrites the local SugarRecord cache on an io thread. Between
 * onLoad and dropView the presenter also listens on the Otto bus for delete, comment and
 * new-activity events that keep the list in step.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.DeleteActivity;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.ReportComment;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.UpdateAllActivities;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateComment;
import com.pellenex.android.ofwwatch.data.model.careplan.ActivityItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.PostItems;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.post.postcomment.PostCommentScreen;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen;
import com.pellenex.android.ofwwatch.ui.users.UsersScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Each screen instance builds its own action-bar config in the constructor, and all four
 * transition animations are R.animator.empty.
 */
@flow.Layout(R.layout.view_aggregate_activity)
@Transition(value = {
        R.animator.empty,
        R.animator.empty,
        R.animator.empty,
        R.animator.empty
})
public class ItemActivitiesScreen extends TransitionScreen {
    private final ScheduledActivity scheduledActivity;
    private final Flow flow;
    private final ActionBarPresenter.Config actionBarConfig;

    public ItemActivitiesScreen(ScheduledActivity scheduleActivity, Flow flow) {
        this.scheduledActivity = scheduleActivity;
        this.flow = flow;
        // A new Config for each screen, so the toolbar that onLoad sets on it affects only this
        // screen's config.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, "Comments", null);
    }

    @Override
    public String getMortarScopeName() {
        // Every instance of this screen reports the same scope name, the class name, whichever
        // item it shows.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module is built on each call from the screen's fields; these three values are what
        // the child graph hands to the presenter.
        return new Module(scheduledActivity, flow, actionBarConfig);
    }


    // Because this module provides only three values, the presenter's other dependencies
    // (AppSession, the helpers, ShareService, Application and the others) must come from the
    // MainScreen graph it adds to.
    @dagger.Module(
            injects = ItemActivitiesView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final ScheduledActivity scheduledActivity;
        private final Flow flow;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ScheduledActivity scheduledActivity, Flow flow, ActionBarPresenter.Config actionBarConfig) {
            this.scheduledActivity = scheduledActivity;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ScheduledActivity providesScheduleActivity() {
            return scheduledActivity;
        }

        /**
         * The qualifier keeps this Flow apart from any unqualified Flow in the parent graph, and
         * the presenter asks for it under the same name.
         */
        @Provides
        @Named("AggregateActivityFlow")
        Flow providesFlow() {
            return flow;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    // @Singleton gives one presenter per graph, so postActivities and page live as long as the
    // graph and not just the view; onLoad still reloads from page 1.
    @Singleton
    static public class Presenter extends ViewPresenter<ItemActivitiesView> {
        private final ScheduledActivity scheduledActivity;
        private final AppSession appSession;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActivitiesHelper activitiesHelper;
        private final ShareService shareService;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final CarePlanHelper carePlanHelper;
        private final Application application;
        private final ContentPresenter.Presenter contentPresetner;
        private final TrackingHelper trackingHelper;
        /**
         * Merged activities from every page loaded so far, in order of first appearance; it is
         * read through getActivityList and edited by the bus handlers.
         */
        private List<PostActivity> postActivities;
        /**
         * A scratch set used only while merging pages; LinkedHashSet keeps insertion order, and
         * that is what preserves the list order after duplicates are dropped.
         */
        private HashSet<PostActivity> hashSet;
        /**
         * The last page requested, counted from 1; it starts at 0 and becomes 1 on the first load.
         */
        private int page;

        @Inject
        Presenter(ScheduledActivity scheduledActivity,
                  @Named("AggregateActivityFlow") Flow flow,
                  AppSession appSession,
                  ActionBarPresenter.Config actionBarConfig,
                  ActionBarPresenter actionBarPresenter,
                  ActivitiesHelper activitiesHelper,
                  WindowOwnerPresenter windowOwnerPresenter,
                  ShareService shareService,
                  Application application,
                  CarePlanHelper carePlanHelper,
                  ContentPresenter.Presenter contentPresetner,
                  TrackingHelper trackingHelper) {
            this.postActivities = new ArrayList<>();
            this.hashSet = new LinkedHashSet<>();

            this.scheduledActivity = scheduledActivity;
            this.appSession = appSession;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.activitiesHelper = activitiesHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.shareService = shareService;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
            this.contentPresetner = contentPresetner;
            this.trackingHelper = trackingHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The presenter is registered only while a view is loaded; dropView undoes the
            // registration.
            BusProvider.getInstance().register(this);
            // The toolbar belongs to the current view, so it is set on the config at every load,
            // before the config is pushed to the action bar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            getView().showLoading();

            // false resets page to 1, so each load replaces the list instead of appending to it.
            getItemActivities(false);
        }

        @Override
        public void dropView(ItemActivitiesView view) {
            try {
                // Otto throws if the object was never registered, for example when dropView runs
                // without an earlier onLoad, so the failure is logged and the view is still
                // dropped.
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Failed to unregister from the event bus.");
            }
            super.dropView(view);
        }

        public User getUser() {
            return this.appSession.getUser();
        }

        public Item getItem() {
            return scheduledActivity.getItem();
        }

        public void getItemActivities(final boolean isAdd) {
            // Example: loads called with false, true and true request pages 1, 2 and 3; any call
            // with false goes back to page 1.
            if(isAdd) {
                this.page = this.page + 1;
            } else {
                this.page = 1;
            }

            this.activitiesHelper.getItemActivities(
                    scheduledActivity.getItem().getId(),
                    page,
                    new Observer<ActivitiesResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view may have been dropped before the response arrives, so each
                            // view call is guarded; this path shows the no-connection dialog for
                            // any error.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().hideRefresh();
                                getView().showDialog(getView().getString(R.string.no_internet_connection_dialog_title_1),
                                                     getView().getString(R.string.no_internet_connection_dialog_message_1));
                            }
                        }

                        @Override
                        public void onNext(ActivitiesResponse activitiesResponse) {
                            if (getView() != null) {
                                getView().hideLoading();

                                // Emptiness is judged on the page just received, not on the merged
                                // list.
                                if (activitiesResponse.getActivities().isEmpty()) {
                                    getView().showEmptyView();
                                } else {
                                    getView().hideEmptyView();
                                }

                                // isAdd is passed on so the view can tell an appended page from a
                                // fresh first page.
                                getView().notifyList(activitiesResponse, isAdd);
                                getView().hideRefresh();
                            }
                            // Merge the new page into the list, dropping duplicates
                            if (!isAdd) {
                                postActivities.clear();
                            }
                            // Unlike the view updates above, the merge runs whether or not a view
                            // is attached.
                            postActivities.addAll(activitiesResponse.getActivities());
                            // The list is cleared on a refresh, so page 1 starts a new list. Which
                            // entries count as duplicates follows PostActivity's equals and
                            // hashCode. After the merge, the order is the order of first
                            // appearance.
                            hashSet.clear();
                            // Example: the list [A, B] plus the page [B, C] gives [A, B, B, C],
                            // which the set reduces to [A, B, C].
                            hashSet.addAll(postActivities);
                            postActivities.clear();
                            postActivities.addAll(hashSet);
                            // After each page, the item's comment count is refreshed through
                            // CarePlanHelper, using the care plan id and the item id.
                            carePlanHelper.updateItemCommentsCount(scheduledActivity.getCarePlanId(),
                                    scheduledActivity.getItemId());
                        }
                    });
        }

        /** A "careplan_item" activity is liked and unliked through its first nested post item. */
        private PostActivity likeTarget(PostActivity activity) {
            // get(0) requires a careplan_item to carry at least one post item; an empty list
            // throws IndexOutOfBoundsException.
            if(activity.getType().equals("careplan_item")) {
                return activity.getActivityItems().getPostItems().get(0);
            }
            return activity;
        }

        public void postLike(final PostActivity activity) {
            // The server call goes to the nested post for a careplan_item, but the cache update
            // below works on the outer activity.
            PostActivity activitylike = likeTarget(activity);
            activitiesHelper.postLike(activitylike, new Observer<PostActivity>() {
                @Override
                public void onCompleted() {
                }

                // A failed like leaves both the cache and the list unchanged.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(PostActivity postActivity) {
                    PostActivity activityToSend;
                    activityToSend = new PostActivity();
                    activityToSend = activity;
                    // activityToSend is the caller's own object, so for a careplan_item the
                    // server's returned post replaces the nested items on the activity the list
                    // holds, as a list with one entry; other types are cached as given.
                    if(activity.getType().equals("careplan_item")) {
                        ActivityItems activityItems = new ActivityItems();
                        PostItems itemsActivity = new PostItems();
                        List<PostItems> postActivityList = new ArrayList<>();
                        itemsActivity.copyPostActivity(postActivity);
                        postActivityList.add(itemsActivity);
                        activityItems.setPostItems(postActivityList);
                        activityToSend.setActivityItems(activityItems);
                    }
                    // The cache is written only after the server has accepted the like.
                    addUserOnLike(activityToSend);
                }
            });
        }

        private void addUserOnLike(final PostActivity activity) {

            rx.Observable.create(new rx.Observable.OnSubscribe<PostLikes>() {
                @Override
                public void call(Subscriber<? super PostLikes> subscriber) {
                    // The total is read before the rewrite and saved as read; the current user is
                    // added to the users list, but the count is not incremented here.
                    int likeCounts = activity.getLikes().getTotal();
                    // Deleting before saving replaces any cached row for this activity id instead
                    // of adding a second one.
                    SugarRecord.deleteAll(PostActivity.class,"_id = ?", activity.getId());

                    PostActivity postActivity = activity;
                    postActivity.setIsLiked(true);
                    postActivity.getLikes().getUsers().add(appSession.getUser());
                    postActivity.getLikes().setTotal(likeCounts);
                    postActivity.getLikes().setPostId(activity.getId());
                    postActivity.prepareToDatabase();
                    SugarRecord.save(postActivity);

                    // Old PostLikes rows for the post id are removed before the new row, which
                    // records the current user, is saved.
                    SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());
                    PostLikes postLikes = new PostLikes();
                    postLikes.setTotal(likeCounts);
                    postLikes.setPostId(activity.getId());
                    postLikes.setUserId(appSession.getUser().getId());
                    SugarRecord.save(postLikes);

                    // The emitted likes object goes to a subscriber that ignores every signal, so
                    // errors thrown in this block are dropped.
                    subscriber.onNext(activity.getLikes());
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PostLikes>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onNext(PostLikes postLikes) { }
                    });
        }

        /**
         * Mirrors postLike: the server goes first, then removeUserOnLike rewrites the cache.
         * Like postLike, a "careplan_item" is unliked through its first nested post item.
         */
        public void postUnlike(final PostActivity activity) {
            PostActivity activityUnlike = likeTarget(activity);
            activitiesHelper.postUnlike(activityUnlike, new Observer<PostActivity>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(PostActivity postActivity) {
                    PostActivity activityToSend;
                    activityToSend = new PostActivity();
                    activityToSend = activity;
                    if(activity.getType().equals("careplan_item")) {
                        ActivityItems activityItems = new ActivityItems();
                        PostItems itemsActivity = new PostItems();
                        List<PostItems> postActivityList = new ArrayList<>();
                        itemsActivity.copyPostActivity(postActivity);
                        postActivityList.add(itemsActivity);
                        activityItems.setPostItems(postActivityList);
                        activityToSend.setActivityItems(activityItems);
                    }
                    // The same rewrite as postLike, except that removeUserOnLike takes the user
                    // out instead of adding them.
                    removeUserOnLike(activityToSend);
                }
            });
        }

        private void removeUserOnLike(final PostActivity activity) {
            rx.Observable.create(new rx.Observable.OnSubscribe<PostLikes>() {
                @Override
                public void call(Subscriber<? super PostLikes> subscriber) {
                    // As in addUserOnLike, the cached row is deleted before it is saved again.
                    SugarRecord.deleteAll(PostActivity.class,"_id = ?",activity.getId());

                    PostActivity postActivity = activity;
                    postActivity.setIsLiked(false);
                    // Only the first entry whose id matches the current user is removed, and the
                    // loop breaks right after remove so the for-each iterator never moves on over
                    // the changed list; if no entry matches, nothing is removed but isLiked is
                    // still false.
                    int i = 0;

                    for (User user : postActivity.getLikes().getUsers() ) {
                        if(user.getId().equals(getUser().getId())) {
                            postActivity.getLikes().getUsers().remove(i);
                            break;
                        }
                        i++;
                    }

                    postActivity.prepareToDatabase();
                    SugarRecord.save(postActivity);

                    // All PostLikes rows for the post are deleted and none is written back, so an
                    // unliked post has no PostLikes row, and the total is left as it was.
                    SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());

                    subscriber.onNext(activity.getLikes());
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PostLikes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PostLikes postLikes) {

                        }
                    });
        }

        public void showMenuDialog(PostActivity postActivity, int position) {

        }

        public void goToComments(PostActivity postActivity, boolean isHasImage, Bitmap viewBitmap, int top) {
            Gson gson = new Gson();

            // Attaches the screen's item to the activity before it is passed on, which changes the
            // object the list holds.
            postActivity.setCarePlanItem(getItem());

            try {
                gson.toJson(postActivity);
            } catch (Exception e) {
                Timber.e(e, "Error in preparing timing");
            }

            CommentsScreen commentsScreen = new CommentsScreen(postActivity, false, 0, flow, true);

            // Comments slide in from the right going forward and slide out to the right coming
            // back.
            commentsScreen.setTransitions(new int[]{
                    R.animator.slide_in_right,
                    R.animator.slide_out_left,
                    R.animator.slide_in_left,
                    R.animator.slide_out_right
            });

            flow.goTo(commentsScreen);
        }

        public void deleteActivity(final PostActivity postActivity, final int position) {
            // A progress dialog is shown before the call, and the branches below hide it.
            getView().showProgressDialog(getView().getString(R.string.deleting_activity));
            activitiesHelper.deleteActivity(postActivity.getId(), new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    // onCompleted follows only a successful onNext, so after a delete the list is
                    // fetched again from page 1.
                    getItemActivities(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null && getView().isProgressDialogShowing()) {
                        getView().hideProgressDialog();
                    }

                    // On failure, saveShouldDelete is called with true and the DeleteActivity
                    // event is still posted, so onDeleteActivity removes the row in either
                    // outcome.
                    activitiesHelper.saveShouldDelete(postActivity, true);

                    BusProvider.getInstance().post(new DeleteActivity(postActivity.getId()));
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (getView() != null) {
                        if (getView().isProgressDialogShowing()) {
                            getView().hideProgressDialog();
                        }

                        // The local copy is deleted only on success, and only while a view is
                        // attached.
                        activitiesHelper.deleteFromDb(postActivity);

                        BusProvider.getInstance().post(new DeleteActivity(postActivity.getId()));
                    }
                }
            });
        }

        public void getShareUrl(final PostActivity postActivity) {
            // The two share overloads differ only in where the URL text comes from: the shortened
            // result, or the original URL when shortening fails, so sharing goes ahead in both
            // cases.
            getView().showProgressDialog(application.getResources().getString(R.string.loading));
            shareService.getShortenedUrl(postActivity.getUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ShortenedUrl>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().hideProgressDialog();
                            }
                            share(postActivity.getUrl(), postActivity);
                        }

                        @Override
                        public void onNext(ShortenedUrl shortenedUrl) {
                            if (getView() != null) {
                                getView().hideProgressDialog();
                            }
                            share(shortenedUrl, postActivity);
                        }
                    });
        }

        public List<PostActivity> getActivityList() {
            return postActivities;
        }

        private void share(ShortenedUrl shortenedUrl, PostActivity postActivity) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            // The shared text is the poster's display name, a fixed phrase, and the URL on a new
            // line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, postActivity.getUser().getDisplayName() + " posted an activity\n" + shortenedUrl.getUrl());

            sendIntent.setType("text/plain");
            // NEW_TASK is needed because the chooser is started from the Application context, not
            // from an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            application.startActivity(sendIntent);

            Bundle bundle = new Bundle();
            // Each share is tracked under the same state name, with the item id as the only
            // parameter.
            bundle.putString("share_item_id", postActivity.getItemId());
            trackingHelper.trackState("ofw_share_article", bundle);
        }

        private void share(String shareUrl, PostActivity postActivity) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.putExtra(Intent.EXTRA_TEXT, postActivity.getUser().getDisplayName() + " posted an activity\n" + shareUrl);

            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            application.startActivity(sendIntent);

            Bundle bundle = new Bundle();
            bundle.putString("share_item_id", postActivity.getItemId());
            trackingHelper.trackState("ofw_share_article", bundle);
        }

        public void goToBooklet(final PostActivity postActivity, int position) {
            // The lookup uses this screen's item, not the tapped post's; a null result falls back
            // to goToNoCarePlan, which opens the item content instead of the booklet.
            carePlanHelper.getCarePlanItemScheduledActivity(getItem().getId(), new Observer<ScheduledActivity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ScheduledActivity scheduledActivity) {
                    ArrayList<String> activityIds = new ArrayList<String>();

                    if (scheduledActivity == null) {
                        goToNoCarePlan(postActivity);
                    } else {
                        // The booklet opens on this single scheduled activity id.
                        activityIds.add(scheduledActivity.getId());

                        flow.goTo(new CarePlanBookletScreen(appSession.getPrimaryJournal(), null, activityIds, scheduledActivity.getId(), null, flow, true,
                                false, scheduledActivity.getId(), true, false));
                    }
                }
            });
        }

        private void goToNoCarePlan(final PostActivity postActivity) {
            // The local database is tried first, and a null item falls through to getItemFromApi.
            carePlanHelper.getCarePlanItemFromDB(postActivity.getCarePlanItem().getCarePlanId(),
                    postActivity.getCarePlanItem().getId(), new Observer<Item>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Item item) {
                            if (item != null) {
                                // If serialization fails, itemString stays null and the intent is
                                // still sent with a null extra.
                                String itemString = null;
                                Gson gson = new Gson();

                                try {
                                    itemString = gson.toJson(item);
                                } catch (Exception e) {
                                    Timber.e(e, "Error in preparing ItemString");
                                }

                                // The intent is launched only when the window owner has an
                                // Activity; otherwise nothing happens.
                                if (windowOwnerPresenter.getActivity() != null) {
                                    Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                                    usersIntent.putExtra("extra_item", itemString);
                                    usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6008);
                                    windowOwnerPresenter.getActivity().startActivity(usersIntent);
                                }
                            } else {
                                getItemFromApi(postActivity);
                            }
                        }
                    });
        }

        private void getItemFromApi(final PostActivity postActivity) {
            carePlanHelper.getCarePlanItemFromApi(postActivity.getCarePlanItem().getCarePlanId(),
                    postActivity.getCarePlanItem().getId(), new Observer<Item>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Item item) {
                            String itemString = null;
                            Gson gson = new Gson();

                            try {
                                itemString = gson.toJson(item);
                            } catch (Exception e) {
                                Timber.e(e, "Error in preparing ItemString");
                            }

                            if (windowOwnerPresenter.getActivity() != null) {
                                Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                                usersIntent.putExtra("extra_item", itemString);
                                usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6008);
                                windowOwnerPresenter.getActivity().startActivity(usersIntent);
                            }
                        }
                    });
        }

        /**
         * Sends the likers as JSON with the activity id to ContentActivity; goToUsers instead
         * decodes them and pushes UsersScreen through Flow.
         */
        public void goToUsersa(PostActivity postActivity, int position) {
            String usersString = null;
            Gson gson = new Gson();

            try {
                usersString = gson.toJson(postActivity.getLikes().getUsers());
            } catch (Exception e) {
                Timber.e(e, "Error preparing UserString");
            }

            if (windowOwnerPresenter.getActivity() != null) {
                Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                usersIntent.putExtra("extra_users", usersString);
                usersIntent.putExtra("extra_activity_id", postActivity.getId());
                usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6007);
                windowOwnerPresenter.getActivity().startActivity(usersIntent);
            }
        }

        void goToUsers(PostActivity postActivity, int position) {
            String usersString = null;
            Gson gson = new Gson();

            try {
                usersString = gson.toJson(postActivity.getLikes().getUsers());
            } catch (Exception e) {
                Timber.e(e, "Error preparing UserString");
            }

            String activityId = postActivity.getId();

            // Navigation happens only when both the serialized likers and the activity id are
            // non-blank.
            if (!Strings.isBlank(usersString) && !Strings.isBlank(activityId)) {
                Type stringUsers = new TypeToken<List<User>>(){}.getType();

                // Round-tripping through JSON gives UsersScreen new User objects instead of those
                // held by the activity; on a parse error the empty list is passed.
                List<User> users = new ArrayList<User>();

                try {
                    users = gson.fromJson(usersString, stringUsers);
                } catch (Exception e) {
                    Timber.e(e, "Error in preparing users");
                }

                UsersScreen usersScreen = new UsersScreen(users, getView().getString(R.string.People_who_liked_this), activityId, flow);
                usersScreen.setTransitions(new int[]{
                        R.animator.slide_in_right,
                        R.animator.slide_out_left,
                        R.animator.slide_in_left,
                        R.animator.slide_out_right
                });

                flow.goTo(usersScreen);
            }
        }

        /**
         * With skipSelector and more than one entry, this screen is popped, and so is the screen
         * below it if that is an ActivitiesScreen. Example: [Main, Activities, Item] goes back to
         * [Main], and [Main, Item] goes back to [Main]; otherwise it is a plain goBack.
         */
        public void exitScreen(boolean skipSelector) {
            Backstack backstack = flow.getBackstack();

            if (skipSelector && backstack.size() > 1) {
                Backstack.Builder builder = backstack.buildUpon();
                builder.pop();

                if (builder.build().current().getScreen() instanceof ActivitiesScreen) {
                    builder.pop();
                }

                flow.backward(builder.build());

            } else {
                flow.goBack();
            }

            // The content presenter's Activity is finished after navigating, whichever branch ran.
            if (contentPresetner != null) {
                if (contentPresetner.getActivity() != null) {
                    contentPresetner.getActivity().finish();
                }
            }
        }

        @Subscribe
        public void onDeleteActivity(DeleteActivity deleteActivity) {
            // Matches by id and removes only the first match, at the same index from the view and
            // then from the list, so the two stay aligned.
            for (int i = 0; i < postActivities.size(); i++) {
                if (postActivities.get(i).getId().equals(deleteActivity.getActivityId())) {
                    getView().removePostActivity(i);
                    postActivities.remove(i);
                    break;
                }
            }
        }

        @Subscribe
        public void onUpdateComment(UpdateComment updateComment) {
            // Passed straight to the view; postActivities is not changed.
            getView().updateComment(updateComment.getPostComment(), updateComment.getPostActivity());
        }

        @Subscribe
        public void onUpdateAllActivities(UpdateAllActivities updateAllActivities) {
            // The new activity is shown at the top at once, and 500 ms later a full reload of page
            // 1 replaces the list with the server's.
            if (getView() != null && updateAllActivities != null && updateAllActivities.getPostActivity() != null) {
                postActivities.add(0, updateAllActivities.getPostActivity());

                getView().setPostActivity(Arrays.asList(updateAllActivities.getPostActivity()), true);

                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getItemActivities(false);
                    }
                }, 500);
            }
        }

        public void goToPostActivity() {
            String groupId = "";

            // The group id falls back to an empty string when there is no scheduled activity or no
            // care plan.
            if (scheduledActivity == null) {
                groupId = "";
            } else if (scheduledActivity.getCarePlan() == null) {
                groupId = "";
            } else {
                groupId = scheduledActivity.getCarePlan().getGroupId();
            }

            flow.goTo(new PostCommentScreen(appSession.getPrimaryJournal(),
                    PostNewActivity.PostOption.I_DID_IT, null, true, groupId, false, getItem(), ""));
        }

        public void postReport(ReportComment reportComment, PostActivity reportedActivity) {
            // Both ids are written into the caller's ReportComment before it is sent.
            reportComment.setUserId(getUser().getId());
            // The report is filed against the activity whose menu was opened.
            reportComment.setActivityId(reportedActivity.getId());

            activitiesHelper.postReport(reportComment, new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.d("Error report", e);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (getView() != null) {
                        // A toast confirms success only while a view is attached; failures are
                        // only logged.
                        getView().showToast("Successfully Reported");
                    }
                }
            });
        }

        public String getCurrentUserId() {
            // A blank id comes back as an empty string.
            return !Strings.isBlank(appSession.getUser().getId()) ? appSession.getUser().getId() : "";
        }

        public void openUserProfileScreen(User user) {
            // Does nothing for a null user; the profile screen is launched from the Activity that
            // getActivity finds.
            if (user != null) {
                String s = !Strings.isBlank(user.getId()) ? user.getId() : "";
                Intent intent = new Intent(getActivity(),UserProfileActivity.class);
                intent.putExtra("User's Profile","Comments");
                intent.putExtra("",s);
                getActivity().startActivity(intent);
            }
        }

        // Unwraps the view's context until the hosting Activity is found
        private Activity getActivity() {
            Context context = getView().getContext();
            // A context that is not a ContextWrapper ends the walk, and null is returned.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
            return null;
        }

        public void onBackPressed() {
            // Unlike exitScreen, this pops only this screen and finishes no Activity.
            flow.goBack();
        }

        public void trackState(String state, Bundle bundle) {
            trackingHelper.trackState(state, bundle);
        }
    }
}
