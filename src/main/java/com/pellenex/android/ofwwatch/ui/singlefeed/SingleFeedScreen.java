/*
 * Defines a screen that shows one feed activity, chosen by its id, and the presenter that loads it
 * and handles likes, comments, deletion, sharing and navigation. The screen builds a Dagger module
 * that exposes its id as a named String, and the presenter receives that String in its
 * constructor. The presenter keeps activityList, the list the view is notified about by index. It
 * fills the list from the local database first and falls back to the network, then edits entries
 * in place when likes change, comments arrive on the event bus or a delete finishes. Bus
 * registration starts in onLoad and ends in dropView.
 */
package com.pellenex.android.ofwwatch.ui.singlefeed;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.DeleteActivity;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateComment;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen;
import com.pellenex.android.ofwwatch.ui.users.UsersScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The screen holds only the activity id, and both its scope name and its Dagger module are derived
 * from it.
 */
@Layout(R.layout.view_single_feed)
public class SingleFeedScreen extends TransitionScreen {
    private final String activityId;

    public SingleFeedScreen(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getMortarScopeName() {
        // Appending the id gives each activity its own scope name, e.g. id 42 yields the class
        // name followed by _42, so screens for two different activities do not share a scope.
        return getClass().getName() + "_" + activityId;
    }

    @Override
    public Object getDaggerModule() {
        // A new Module on each call, carrying this screen's id into the scope's object graph.
        return new Module(activityId);
    }

    /**
     * addsTo makes this module extend the graph built from CorePresenter.Module, so every
     * presenter dependency other than the activity id must be bound in that parent graph.
     */
    @dagger.Module(addsTo = CorePresenter.Module.class, injects = SingleFeedView.class, library = true)
    public static class Module {
        private final String activityId;

        public Module(String activityId) {
            this.activityId = activityId;
        }

        @Provides
        @Named("activityId")
        String providesActivityId() {
            // Supplies the @Named("activityId") String that the Presenter constructor asks for.
            return activityId;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<SingleFeedView> {
        private ActionBarPresenter actionBar;
        private ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final AppSession appSession;
        private final ActivitiesHelper activitiesHelper;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final Application application;
        private final CarePlanHelper carePlanHelper;
        private final TrackingHelper trackingHelper;
        /**
         * The live list the view is notified about by index; here it holds at most the one loaded
         * activity, since every load passes a one-element list with page 1.
         */
        private List<PostActivity> activityList = new ArrayList<>();
        /**
         * Last page for which items were added; displayFetchedActivities compares it with the
         * incoming page.
         */
        private int currentPage;
        private final ShareService shareService;
        private final String activityId;

        @Inject
        public Presenter(ActionBarPresenter actionBar, Flow flow, AppSession appSession,
                         WindowOwnerPresenter windowOwnerPresenter, Application application, ActivitiesHelper activitiesHelper,
                         CarePlanHelper carePlanHelper, TrackingHelper trackingHelper, ShareService shareService,
                         @Named("activityId") String activityId) {
            this.actionBar = actionBar;
            this.flow = flow;
            this.appSession = appSession;
            this.activitiesHelper = activitiesHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
            this.shareService = shareService;
            this.activityId = activityId;
            // The toolbar is not known yet, so it is attached to this config in onLoad once a view
            // exists.
            actionBarConfig = new ActionBarPresenter.Config(true, true, "Activity", null);
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Everything here depends on the view, so a load without a view neither loads data nor
            // registers on the bus.
            if (getView() != null) {
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBar.setConfig(actionBarConfig);

                loadActivity();

                BusProvider.getInstance().register(this);
            }
        }

        @Override
        public void dropView(SingleFeedView view) {
            // Otto's unregister throws IllegalArgumentException for an object that is not
            // registered, e.g. when onLoad ran without a view; the exception is only logged, so
            // super.dropView still runs.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
            super.dropView(view);
        }

        @Subscribe
        public void onCommentsUpdated(UpdateComment event) {
            // Only events naming an activity that is present in activityList change anything;
            // events for other activities are ignored.
            if (event != null && event.getPostActivity() != null && event.getPostComment() != null) {
                int index = getIndexOfActivityById(event.getPostActivity().getId());
                if (index > -1 && index < activityList.size()) {
                    PostActivity postActivity = activityList.get(index);

                    // Fills in a missing Comment, or a missing postComments list on an existing
                    // Comment, before the new comment is appended.
                    if (postActivity.getComment() == null) {
                        postActivity.setComment(new Comment());
                    } else if (postActivity.getComment().getPostComments() == null) {
                        postActivity.getComment().setPostComments(new ArrayList<>());
                    }

                    postActivity.getComment().getPostComments().add(event.getPostComment());
                    // The total is reset to the local list size, e.g. two held comments plus this
                    // one gives 3, so it counts what is held here rather than adding one to the
                    // previous total.
                    postActivity.getComment().setTotal(postActivity.getComment().getPostComments().size());


                    if (getView() != null) {
                        // Only the changed row is rebound.
                        getView().notifyItemChanged(index);
                    }
                }
            }
        }

        /**
         * Linear search that returns the first index whose id matches, or -1 when none matches or
         * the list is empty.
         */
        private int getIndexOfActivityById(String id) {
            int index = -1;
            for (int i = 0; i < activityList.size(); i++) {
                if (Strings.areEqual(activityList.get(i).getId(), id)) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        public void onViewFocused() {
            trackingHelper.trackState("My_Feeds_Screen");
        }

        public List<PostActivity> getActivityList() {
            // Returns the presenter's own list, not a copy, so the caller sees every later change
            // made here.
            return activityList;
        }

        public User getUserOwner() {
            return appSession.getUser();
        }

        /**
         * Reads the database first; a non-null result is shown and the network is not asked, while
         * a null result falls back to refreshFeed.
         */
        private void loadActivity() {
            activitiesHelper.getActivityFromDbById(activityId, new Observer<PostActivity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A database error only logs and stops the loading indicator; it does not fall
                    // back to the network.
                    Timber.w(throwable, "Error in loading activity from db");

                    if (getView() != null) {
                        getView().stopLoading();
                    }
                }

                @Override
                public void onNext(PostActivity postActivity) {
                    if (postActivity != null) {
                        List<PostActivity> list = new ArrayList<>();
                        list.add(postActivity);

                        displayFetchedActivities(list, 1);
                    } else {
                        refreshFeed();
                    }
                }
            });
        }

        /**
         * A network error only stops the loading indicator. A fetched activity is shown first and then written to
         * the db.
         */
        public void refreshFeed() {
            activitiesHelper.getActivityById(activityId, new Observer<PostActivity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    Timber.w(throwable, "Error in loading activity from network");

                    if (getView() != null) {
                        getView().stopLoading();
                    }
                }

                @Override
                public void onNext(PostActivity postActivity) {
                    if (postActivity != null) {
                        List<PostActivity> list = new ArrayList<>();
                        list.add(postActivity);

                        displayFetchedActivities(list, 1);

                        // The save starts only after the list is shown, and a failed save is only
                        // logged, so it does not change what is displayed.
                        saveFetchedActivitiesToDb(list);
                    }
                }
            });
        }

        /**
         * Page 1 replaces the list and redraws everything, even when the new list is empty; a
         * later page appends. Trace: with currentPage at 1, page 2 with three items adds them,
         * sets currentPage to 2 and calls notifyItemsAdded(3), while page 2 with an empty list
         * leaves currentPage at 1, so the view only stops loading. Every caller here passes page
         * 1.
         */
        private void displayFetchedActivities(List<PostActivity> activities, int page) {
            if (page == 1) {
                activityList.clear();
            }

            if (!Lists.isEmpty(activities)) {
                activityList.addAll(activities);

                currentPage = page;
            }

            if (getView() != null) {
                if (page == 1) {
                    getView().notifyDataSetChanged();
                } else {
                    if (currentPage == page) {
                        getView().notifyItemsAdded(activities.size());
                    } else {
                        getView().stopLoading();
                    }
                }
            }
        }

        private void saveFetchedActivitiesToDb(List<PostActivity> activities) {
            // Failures are only logged; nothing here waits on the save or reports it to the view.
            activitiesHelper.saveActivities(activities, false, new Observer<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    Timber.e(throwable, "Failed to save fetched activities to db.");
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });
        }

        /**
         * Updates the like locally right after starting the request, without waiting on the
         * observer's callbacks; a failed request is only logged.
         */
        public void postLike(final PostActivity activity) {
            activitiesHelper.postLike(activity, new Observer<PostActivity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    Timber.w(throwable, "Failed to like activity.");
                }

                @Override
                public void onNext(PostActivity postActivity) {
                    // On success the helper receives the activity returned by the server together
                    // with the session user.
                    activitiesHelper.addUserOnLike(postActivity, appSession.getUser());
                }
            });
            updateLikesCount(activity, true);
        }

        public void postUnlike(final PostActivity activity) {
            activitiesHelper.postUnlike(activity, new Observer<PostActivity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    Timber.w(throwable, "Failed to unlike activity.");
                }

                @Override
                public void onNext(PostActivity postActivity) {
                    // Unlike passes the original activity, not the one the server returned.
                    activitiesHelper.removeUserOnLike(activity);
                }
            });
            updateLikesCount(activity, false);

        }

        private void updateLikesCount(PostActivity activity, boolean isLiked) {
            if (activity != null) {
                // Trace: with a total of 5, isLiked false gives 4 and removes the first users
                // entry whose id equals the session user's id; isLiked true gives 6 and appends
                // the session user without checking for an existing entry.
                int updatedLikesCount = activity.getLikes().getTotal();

                if (!isLiked) {
                    updatedLikesCount--;

                    //Remove from user owners
                    for (int i = 0; i < activity.getLikes().getUsers().size(); i++) {
                        if (Strings.areEqual(appSession.getUser().getId(), activity.getLikes().getUsers().get(i).getId())) {
                            activity.getLikes().getUsers().remove(i);
                            break;
                        }
                    }
                } else {
                    updatedLikesCount++;

                    //Add to user owners
                    activity.getLikes().getUsers().add(appSession.getUser());
                }
                activity.setIsLiked(isLiked);
                activity.getLikes().setTotal(updatedLikesCount);

                if (getView() != null) {
                    // indexOf finds the row by PostActivity equality, not by id.
                    getView().notifyItemChanged(activityList.indexOf(activity));
                }
            }
        }

        public void openComments(PostActivity postActivity) {
            flow.goTo(new CommentsScreen(postActivity, false, 0, flow, true));
        }

        /**
         * Both outcomes remove the activity from the list and post a DeleteActivity event for
         * other subscribers; they differ only in what is done to the stored copy.
         */
        public void deleteActivity(final PostActivity activity) {
            if (getView() != null) {
                getView().showProgressDialog(R.string.deleting_activity);
            }

            activitiesHelper.deleteActivity(activity.getId(), new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    Timber.w(throwable, "Failed to delete activity.");
                    // When the request fails, the item is still removed here, and saveShouldDelete
                    // records it with true instead of deleting it from the db.
                    handleDeleteActivitySuccess(activity);

                    activitiesHelper.saveShouldDelete(activity, true);

                    BusProvider.getInstance().post(new DeleteActivity(activity.getId()));
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    handleDeleteActivitySuccess(activity);
                    activitiesHelper.deleteFromDb(activity);
                    BusProvider.getInstance().post(new DeleteActivity(activity.getId()));
                }
            });
        }

        private void handleDeleteActivitySuccess(PostActivity activity) {
            // The lookup is by id, not by reference, so an equal-id instance in the list is
            // removed as well.
            int index = getIndexOfActivityById(activity.getId());
            if (index > -1 && index < activityList.size()) {
                activityList.remove(index);
            }

            if (getView() != null) {
                getView().notifyItemRemoved(index);

                // Closes the dialog that deleteActivity opened, after either outcome, if it is
                // still showing.
                if (getView().isProgressDialogShowing()) {
                    getView().hideProgressDialog();
                }
            }
        }

        public void sharePost(final PostActivity activity) {
            if (activity != null) {
                // Falls back to a default URL built from the id when the activity has no non-blank
                // URL of its own.
                String activityUrl = !Strings.isBlank(activity.getUrl()) ?
                        activity.getUrl() : Templates.getDefaultShareUrl(activity.getId());
                if (getView() != null) {
                    getView().showProgressDialog(R.string.loading);
                }
                // The shortening call runs on the io scheduler, and its callbacks run on the
                // Android main thread, where the dialog and view are touched.
                shareService.getShortenedUrl(activityUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShortenedUrl>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On failure the activity's own URL is shared, not the default
                                // built above, so for an activity without a URL only tracking
                                // runs, because share skips blank URLs.
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                }
                                //share un-shortened url in case shortening fails
                                share(activity.getUrl(), activity);
                            }

                            @Override
                            public void onNext(ShortenedUrl shortenedUrl) {
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                }
                                // A null response or a blank shortened URL also falls back to the
                                // activity's own URL.
                                if (shortenedUrl != null && !Strings.isBlank(shortenedUrl.getUrl())) {
                                    share(shortenedUrl.getUrl(), activity);
                                } else {
                                    //share un-shortened url in case it cant get a response
                                    share(activity.getUrl(), activity);
                                }
                            }
                        });
            }
        }

        private void share(String url, PostActivity activity) {
            // The share sheet opens only for a non-blank url and a non-null activity, but the
            // tracking below runs in every case, with share_item_id added only when an activity is
            // given.
            if (!Strings.isBlank(url) && activity != null) {
                String shareText = application.getString(R.string.share_post_subject, activity.getUser().getDisplayName());
                AppUtil.shareLink(url, shareText, application);
            }
            Bundle bundle = new Bundle();
            if (activity != null) {
                bundle.putString("share_item_id", activity.getItemId());
            }
            //Track state
            trackingHelper.trackState("ofw_share_article", bundle);
        }

        public void goToBooklet(PostActivity postActivity) {
            // Looks up the scheduled activity for the post's care plan item, then opens
            // ContentActivity for it.
            carePlanHelper.getCarePlanItemScheduledActivity(postActivity.getCarePlanItem().getId(),
                    new Observer<ScheduledActivity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "Failed to open booklet.");
                        }

                        @Override
                        public void onNext(ScheduledActivity scheduledActivity) {
                            // Nothing opens when there is no host activity or no scheduled
                            // activity; lookup errors are only logged.
                            if (windowOwnerPresenter.getActivity() != null && scheduledActivity != null) {
                                ArrayList<String> activityIdsList = new ArrayList<>();
                                activityIdsList.add(scheduledActivity.getId());

                                Intent intent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                                intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6005);
                                // The same scheduled id goes into the intent both as a single
                                // extra and as a one-element list.
                                intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", scheduledActivity.getId());
                                intent.putStringArrayListExtra("extra_activity_ids", activityIdsList);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                windowOwnerPresenter.getActivity().startActivity(intent);
                            }
                        }
                    });
        }

        public void viewUserProfile(User user) {
        }

        public void goToLikes(PostActivity postActivity) {
            // Opens the users screen with the post's liked users, a localized title and the post
            // id.
            flow.goTo(new UsersScreen(postActivity.getLikes().getUsers(),
                    application.getResources().getString(R.string.People_who_liked_this), postActivity.getId(), flow));
        }
    }
}
