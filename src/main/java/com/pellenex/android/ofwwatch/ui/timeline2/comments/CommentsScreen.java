/*
 * Shows the comments of one activity post as a Flow screen backed by a Mortar scope and a Dagger 1
 * module. The screen carries either the post itself or only its id, plus a top offset, an inset
 * flag and an optional Flow, into Module, whose providers feed the singleton Presenter. The
 * Presenter loads the post, fills CommentsView, pages in more comments, posts new comments,
 * handles likes and unlikes, shares and navigates. It does database and network work on the io
 * scheduler and view work on the main thread. It saves the current post as JSON in
 * SharedPreferences on dropView, reads it back when built without a post, and replaces it when bus
 * events arrive for the same post.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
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
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.CloseContentActivity;
import com.pellenex.android.ofwwatch.data.model.bus.NewActivityCommentEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewActivityLikeEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateActivities;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateComment;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.users.UsersScreen;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The Mortar scope name joins the class name and the post id, so each post gets its own scope and
 * presenter.
 */
@Layout(R.layout.view_comments)
@Transition({R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty})
public class CommentsScreen extends TransitionScreen {

   private static final String STATE_IS_INSET_TOP = "isInsetTop";
   private static final String STATE_TOP = "top";
   private static final String STATE_POST_ACTIVITY = "postActivity";

   // Rebuilds a screen from the bundle that doWriteToParcel writes, so the keys read here must
   // match the keys written there.
   public static final Parcelable.Creator<CommentsScreen> CREATOR = new TransitionScreen.ScreenCreator<CommentsScreen>() {

      @Override
      protected CommentsScreen doCreateFromParcel(Parcel source) {

         // Only the post id, top and inset flag survive a parcel round trip. isHasImage comes back
         // false and flow comes back null, so the Presenter falls back to the main flow and to the
         // post saved in SharedPreferences when that post has the same id.
         Bundle bundle = source.readBundle();
         return new CommentsScreen(bundle.getString(STATE_POST_ACTIVITY), false, bundle.getInt(STATE_TOP), null, bundle.getBoolean(STATE_IS_INSET_TOP));
      }

      @Override
      public CommentsScreen[] newArray(int size) {

         return new CommentsScreen[size];
      }
   };

   // The public constructors set one of postActivity and postActivityId and leave the other null.
   private final PostActivity postActivity;
   private final ActionBarPresenter.Config actionBarConfig;
   private final int top;
   private final Flow flow;
   private final boolean isInsetTop;
   private final String postActivityId;

   public CommentsScreen(PostActivity postActivity, boolean isHasImage, int top, Flow flow, boolean isInsetTop) {
      this(postActivity, isHasImage, top, flow, isInsetTop, null);
   }

   public CommentsScreen(String postActivityId, boolean isHasImage, int top, Flow flow, boolean isInsetTop) {
      this(null, isHasImage, top, flow, isInsetTop, postActivityId);
   }

   private CommentsScreen(PostActivity postActivity, boolean isHasImage, int top, Flow flow, boolean isInsetTop, String postActivityId) {

      this.postActivity = postActivity;
      this.top = top;
      this.flow = flow;
      this.isInsetTop = isInsetTop;
      // Each screen builds its own action-bar config titled Comments, and onLoad later attaches
      // the view's toolbar to it.
      this.actionBarConfig = new ActionBarPresenter.Config(true, true, "Comments", null);
      this.postActivityId = postActivityId;
   }

   @Override
   public String getMortarScopeName() {
      // A post with id 42 gives
      // com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen_42; when neither the
      // post nor the id is set, the suffix is the text null.
      return getClass().getName() + "_" + ((postActivity != null) ? postActivity.getId() : postActivityId);
   }

   @Override
   public Object getDaggerModule() {
      // Each call makes a new module that carries this screen's values, and the Presenter receives
      // them through the module's providers.
      return new Module(postActivity, actionBarConfig, top, flow, isInsetTop, postActivityId);
   }

   @Override
   protected void doWriteToParcel(Parcel parcel, int flags) {

      Bundle bundle = new Bundle();
      // Only the id is stored, whichever constructor was used, so a restored screen always starts
      // from an id.
      if (postActivity != null) {
         bundle.putString(STATE_POST_ACTIVITY, postActivity.getId());
      } else {
         bundle.putString(STATE_POST_ACTIVITY, postActivityId);
      }
      bundle.putBoolean(STATE_IS_INSET_TOP, isInsetTop);
      bundle.putInt(STATE_TOP, top);
      parcel.writeBundle(bundle);
      super.doWriteToParcel(parcel, flags);
   }

   // addsTo places this module on top of the MainScreen.Module graph, so any binding the Presenter
   // needs that is not declared here must come from that graph.
   @dagger.Module(addsTo = MainScreen.Module.class, injects = CommentsView.class, library = true)
   public static class Module {

      private final ActionBarPresenter.Config actionBarConfig;
      private final PostActivity postActivity;
      private final int top;
      private final Flow flow;
      private final boolean isInsetTop;
      private final String postActivityId;

      public Module(PostActivity postActivity, ActionBarPresenter.Config actionBarConfig, int top, Flow flow, boolean isInsetTop, String postActivityId) {

         this.actionBarConfig = actionBarConfig;
         this.postActivity = postActivity;
         this.top = top;
         this.flow = flow;
         this.isInsetTop = isInsetTop;
         this.postActivityId = postActivityId;
      }

      @Provides
      PostActivity providesPostActivity() {

         // Null when the screen was built from an id or restored from a parcel; the Presenter then
         // looks for a saved post.
         return postActivity;
      }

      @Provides
      public ActionBarPresenter.Config providesActionBarConfig() {

         return actionBarConfig;
      }

      @Provides
      int providesTop() {

         return top;
      }

      @Provides
      boolean providesIsInsetTop() {

         return isInsetTop;
      }

      /**
       * Null for restored screens and for callers that pass no flow.
       */
      @Provides
      @Named("commentsFlow")
      Flow providesCommentFlow() {

         return flow;
      }

      /**
       * Null when the screen was built from a PostActivity.
       */
      @Provides
      @Named("postActivityId")
      String providesPostActivityId() {

         return postActivityId;
      }
   }

   // @Singleton makes the graph built from this module reuse one presenter instance.
   @Singleton
   public static class Presenter extends ViewPresenter<CommentsView> {

      /**
       * This field is injected after the constructor, so it can be used from onLoad onward but not
       * inside the constructor.
       */
      @Inject
      AppSession appSession;

      private final ActionBarPresenter.Config actionBarConfig;
      private PostActivity postActivity;
      /**
       * refresh shows page 1, and getComments moves this counter up before each load-more request.
       */
      private int page = 1;
      private ActionBarPresenter actionBar;
      private ActivitiesHelper activitiesHelper;
      private final int top;
      private final TrackingHelper trackingHelper;
      private final Flow flow;
      private final ContentPresenter.Presenter contentPresetner;
      private final boolean isInsetTop;
      private final WindowOwnerPresenter windowOwnerPresenter;
      private final Application application;
      private final ShareService shareService;
      private final String postActivityId;
      /**
       * Resolves to com.pellenex.android.ofwwatch.CommentsScreen, one file shared by every
       * comments screen, so only the last saved post is kept.
       */
      private final String SHARED_PREF = "com.pellenex.android.ofwwatch" + "." + CommentsScreen.class.getSimpleName();
      private final String STATE_POST_ACTIVITY = "postActivity";

      @Inject
      Presenter(ActionBarPresenter actionBarPresenter, PostActivity postActivity, ActionBarPresenter.Config actionBarConfig, ActivitiesHelper activitiesHelper, int top, @Named("commentsFlow") Flow flow, Flow mainFlow, ContentPresenter.Presenter contentPresetner, boolean isInsetTop, WindowOwnerPresenter windowOwnerPresenter, @Named("postActivityId") String postActivityId, Application application, ShareService shareService, TrackingHelper trackingHelper) {

         this.postActivity = postActivity;
         this.actionBarConfig = actionBarConfig;
         this.actionBar = actionBarPresenter;
         this.activitiesHelper = activitiesHelper;
         this.top = top;
         this.trackingHelper = trackingHelper;
         // The named comments Flow is used when set and the main Flow otherwise, so navigation
         // still works after a parcel restore.
         this.flow = (flow == null) ? mainFlow : flow;
         this.contentPresetner = contentPresetner;
         this.isInsetTop = isInsetTop;
         this.windowOwnerPresenter = windowOwnerPresenter;
         this.application = application;
         this.shareService = shareService;
         this.postActivityId = postActivityId;

         // getSavedPostActivity reads application and postActivityId, so it must run after those
         // fields are assigned above.
         if (postActivity == null) {
            getSavedPostActivity();
         }
      }

      @Override
      protected void onLoad(Bundle savedInstanceState) {

         super.onLoad(savedInstanceState);

         // Without a view nothing is set up, and the presenter is not registered on the bus.
         if (getView() != null) {
            // The presenter registers on each load and dropView unregisters it, so the @Subscribe
            // handlers below only receive events in between.
            BusProvider.getInstance().register(this);
            // The config needs the toolbar before it is handed to the action bar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);

            if (isInsetTop) {
            }

            // postActivity stays null only when there was no post, no id and no usable saved post,
            // and then no comments load. Otherwise the stored comments show at once and refresh
            // replaces them with the fetched copy.
            if (postActivity != null) {
               populateComments();
               refresh();
            }
            trackingHelper.trackState("Comments_Screen");
         }
      }

      private void getSavedPostActivity() {

         SharedPreferences sharedPrefs = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
         // Blank or missing values are skipped, so Gson is never handed an empty string.
         if (sharedPrefs != null && !Strings.isBlank(sharedPrefs.getString(STATE_POST_ACTIVITY, null))) {
            Gson gson = new Gson();
            // The value is read a second time here, and Gson throws if the saved text is not valid
            // JSON for PostActivity.
            this.postActivity = gson.fromJson(sharedPrefs.getString(STATE_POST_ACTIVITY, null), PostActivity.class);
         }
         // A saved post with another id is not used. The requested post then starts with its id
         // alone and no comments, and refresh loads it.
         if (postActivityId != null && (postActivity == null || !postActivityId.equals(postActivity.getId()))) {
            this.postActivity = new PostActivity();
            this.postActivity.setId(postActivityId);
         }
      }

      private void savePostActivityState() {

         SharedPreferences sharedPrefs = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
         if (sharedPrefs != null) {
            Gson gson = new Gson();
            // Writes the whole post, comments and likes included, over the previous entry; apply()
            // commits in the background.
            sharedPrefs.edit().putString(STATE_POST_ACTIVITY, gson.toJson(postActivity)).apply();
         }
      }

      @Override
      public void dropView(CommentsView view) {

         // super.dropView runs first, then the bus unregister, then the save, so no handler can
         // change the post after it is written out.
         super.dropView(view);
         try {
            // Otto throws when the object was never registered, as happens when onLoad ran without
            // a view; the catch only logs it.
            BusProvider.getInstance().unregister(this);
         } catch (Exception e) {
            Timber.w(e, "Failed to unregister CommentsScreen.");
         }

         // The post is saved on every drop, so a later presenter built without a post, for example
         // after a parcel restore, can read it back.
         savePostActivityState();
      }

      @Subscribe
      public void onNewActivityCommentEvent(NewActivityCommentEvent event) {

         // Ignored while postActivity is unset. Events for other posts are ignored.
         if (event.getPostActivity() != null && postActivity != null && postActivity.getId().equals(event.getPostActivity().getId())) {

            // The event's object replaces the local post outright, so later reads and the next
            // save use it.
            postActivity = event.getPostActivity();

            if (getView() != null && postActivity.getComment() != null) {
               // The count shown is the list size, so three comments in the event give 3.
               getView().setCommentsCount(postActivity.getComment().getPostComments().size());
               getView().setListComments(postActivity.getComment().getPostComments());
            }
         }
      }

      @Subscribe
      public void onNewActivityLikeEvent(NewActivityLikeEvent event) {

         // Uses the same guards as the comment event: both posts are present and their ids are
         // equal.
         if (event.getPostActivity() != null && postActivity != null && postActivity.getId().equals(event.getPostActivity().getId())) {

            postActivity = event.getPostActivity();

            if (getView() != null && postActivity.getLikes() != null) {

               // Only the likes total is redrawn, and the comment list is left as it is.
               getView().setLikesCountView(postActivity.getLikes().getTotal());
            }
         }
      }

      private void populateComments() {

         // This assumes a view and a non-null comment holder; only onLoad calls it, after checking
         // the view.
         getView().setListComments(postActivity.getComment().getPostComments());
      }

      public int getTop() {

         return top;
      }

      public Activity getActivity() {

         return windowOwnerPresenter.getActivity();
      }

      public PostActivity getPostActivity() {

         return postActivity;
      }

      /**
       * Returns true when there is a draft comment: the back press is consumed and a confirm
       * dialog opens, where Yes leaves through exitScreen(false) and No keeps the draft. With no
       * draft it returns false so the caller handles back.
       */
      public boolean onBackPressed() {

         boolean handled = false;

         if (getView() != null && !Strings.isBlank(getView().getComment())) {
            getView().showConfirmDialog(
                    getView().getContext().getString(R.string.dialog_confirm),
                    getView().getContext().getString(R.string.comment_confirm_discard),
                    getView().getContext().getString(R.string.dialog_yes_button),
                    getView().getContext().getString(R.string.dialog_no_button),
                    new MaterialDialog.ButtonCallback() {

                       @Override
                       public void onPositive(MaterialDialog dialog) {

                          exitScreen(false);
                       }

                       @Override
                       public void onNegative(MaterialDialog dialog) {

                       }

                    });
            handled = true;
         }

         return handled;
      }

      public void postLike(final PostActivity activity) {

         // The server request comes first, and the stored records change only in onNext; errors
         // are ignored and leave those records as they were.
         activitiesHelper.postLike(activity, new Observer<PostActivity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostActivity postActivity) {

               addUserOnLike(activity);
            }
         });
      }

      private void addUserOnLike(final PostActivity activity) {

         final PostActivity postActivity = activity;
         // On the io thread this rewrites the stored post as liked, with the current user added to
         // its likes list, then replaces the post's PostLikes row. The total is read at the start
         // and written back unchanged, so this method never moves it.
         Observable.create(new Observable.OnSubscribe<PostLikes>() {

            @Override
            public void call(Subscriber<? super PostLikes> subscriber) {

               int likeCounts = activity.getLikes().getTotal();

               // Deleting before saving keeps one stored row per post id.
               SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
               postActivity.setIsLiked(true);
               postActivity.getLikes().getUsers().add(appSession.getUser());
               postActivity.getLikes().setTotal(likeCounts);
               postActivity.getLikes().setPostId(activity.getId());
               postActivity.prepareToDatabase();
               SugarRecord.save(postActivity);

               SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());
               PostLikes postLikes = new PostLikes();
               postLikes.setTotal(likeCounts);
               postLikes.setPostId(activity.getId());
               postLikes.setUserId(appSession.getUser().getId());
               SugarRecord.save(postLikes);

               // The observer never reads the emitted likes; its onNext only posts the bus event.
               subscriber.onNext(activity.getLikes());
               subscriber.onCompleted();
            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PostLikes>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(PostLikes postlikes) {

               // The event carries the updated post so listeners can refresh their copies.
               BusProvider.getInstance().post(new UpdateActivities(postActivity));
            }
         });
      }

      public void postUnlike(final PostActivity activity) {

         activitiesHelper.postUnlike(activity, new Observer<PostActivity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostActivity postActivity) {

               removeUserOnLike(activity);
            }
         });
      }

      private void removeUserOnLike(final PostActivity activity) {

         final PostActivity postActivity = activity;
         Observable.create(new Observable.OnSubscribe<PostLikes>() {

            @Override
            public void call(Subscriber<? super PostLikes> subscriber) {

               // Mirrors addUserOnLike: the post is saved again as not liked and its PostLikes
               // rows are deleted, while the users list and the total stay as they are.
               SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
               postActivity.setIsLiked(false);
               postActivity.prepareToDatabase();
               SugarRecord.save(postActivity);

               SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());

               subscriber.onNext(activity.getLikes());
               subscriber.onCompleted();
            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PostLikes>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(PostLikes postLikes) {
               BusProvider.getInstance().post(new UpdateActivities(postActivity));
            }
         });
      }

      public void updateList(boolean isLiked) {

         // Moves the total by one in the chosen direction, so 5 becomes 6 when liking and 4 when
         // unliking, then redraws the item; no server call is made here.
         int likeTotal = postActivity.getLikes().getTotal();
         if (isLiked) {
            likeTotal++;
         } else {
            likeTotal--;
         }

         postActivity.setIsLiked(isLiked);
         postActivity.getLikes().setTotal(likeTotal);

         getView().notifyAdapter(postActivity);
      }

      public void saveActivitiesCommentsToDb() {

         // The comment is added to the local list first, so it shows before the server has it, and
         // is then synced in the background.
         trackingHelper.trackState("ofw_reply", (Bundle) null);
         final PostComment postComment = new PostComment();
         // The text comes from the input box before clearEditText below empties it, and emoji are
         // escaped first.
         postComment.setContent(Strings.escapeEmoji(getView().getComment()));
         postComment.setComponent("activity");
         postComment.setType("activity_comment");
         postComment.setUser(appSession.getUser());
         postComment.setUserId(appSession.getUser().getId());
         postComment.setItemId(postActivity.getItemId());
         postComment.setDateRecorded(Dates.toUTCDate(new Date()));
         List<PostComment> postComments = new ArrayList<>();
         postComments.clear();
         // The old comments are copied before the old list is cleared below; in the other order
         // the new list would hold only the new comment.
         postComments.addAll(postActivity.getComment().getPostComments());
         postComments.add(postComment);
         postActivity.getComment().getPostComments().clear();
         // The copy, with the new comment last, becomes both the post's list and the view's list.
         postActivity.getComment().setPostComments(postComments);
         getView().setListComments(postComments);

         final PostNewActivity postNewActivity = new PostNewActivity(postComment.getId());
         postNewActivity.setItemId(postActivity.getId());
         postNewActivity.setType(postComment.getType());
         postNewActivity.setContent(postComment.getContent());
         postNewActivity.setComponent(postComment.getComponent());

         // The input is cleared only after its content was read above.
         getView().clearEditText();
         getView().notifyAdapter(postActivity);

         Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {

               // If the sync throws, the empty onError runs and the comment stays in the local
               // list.
               activitiesHelper.syncUpActivityComment(postComment, postActivity);
               subscriber.onNext(null);
               subscriber.onCompleted();
            }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object newpost) {
               // Posted on the main thread once the sync returns, carrying both the comment and
               // its post.
               BusProvider.getInstance().post(new UpdateComment(postComment, postActivity));
            }
         });
      }

      public void getComments(boolean isAdd) {

         // With isAdd false nothing happens.
         if (isAdd) {
            trackingHelper.trackState("ofw_loadmore", (Bundle) null);
            // Incremented before the request, so the first load-more asks for page 2 while page 1
            // comes from refresh. A failed request takes it back.
            page++;

            activitiesHelper.getComments(postActivity.getId(), page, new Observer<Comment>() {

               @Override
               public void onCompleted() {

               }

               @Override
               public void onError(Throwable throwable) {

                  page--;
               }

               @Override
               public void onNext(Comment comment) {

                  // A non-blank next link means another page exists, and that flag drives
                  // handleFooter.
                  boolean hasNext = !Strings.isBlank(comment.getNextLink());
                  if (getView() != null) {
                     getView().handleFooter(hasNext);
                     // Comments are appended only while a view is present; without one the fetched
                     // page is dropped, though page stays advanced.
                     getView().addComments(comment);
                  }
               }
            });
         }
      }

      public void exitScreen(boolean skipSelector) {

         // With only this screen on the backstack there is nothing to go back to, so a
         // CloseContentActivity event is posted instead.
         Backstack backstack = flow.getBackstack();
         if (backstack.size() > 1) {
            if (skipSelector) {
               // skipSelector pops this screen and also an ActivitiesScreen left on top, so [Main,
               // Activities, Comments] becomes [Main], while with [Main, Comments] only Comments
               // goes.
               Backstack.Builder builder = backstack.buildUpon();
               builder.pop();
               if (builder.build().current().getScreen() instanceof ActivitiesScreen) {
                  builder.pop();
               }
               flow.backward(builder.build());
            } else {
               flow.goBack();
            }

         } else {
            BusProvider.getInstance().post(new CloseContentActivity());
         }
      }

      public void onViewFocused() {

         if (getView() != null && getView().getVisibility() == View.VISIBLE) {
            // Reapplies this screen's config, but only while the view is visible.
            actionBar.setConfig(actionBarConfig);
         }
      }

      public void goToUsers() {

         // Does nothing when there are no likes or no users who liked the post.
         if (postActivity.getLikes() == null || postActivity.getLikes().getUsers().isEmpty()) {
            return;
         }

         // The same flow is passed on, so the users screen navigates within it.
         flow.goTo(new UsersScreen(postActivity.getLikes().getUsers(), application.getResources().getString(R.string.People_who_liked_this), postActivity.getId(), flow));
      }

      public void getShareUrl(final PostActivity postActivity) {

         // The progress dialog is hidden on both outcomes, and a failed shortening shares the full
         // URL instead, so the share still goes out.
         getView().showProgressDialog(application.getResources().getString(R.string.Loading));
         // The shortening call runs on the io scheduler and its callbacks on the main thread.
         shareService.getShortenedUrl(postActivity.getUrl()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShortenedUrl>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

               getView().hideProgressDialog();
               share(postActivity.getUrl(), postActivity);
            }

            @Override
            public void onNext(ShortenedUrl shortenedUrl) {

               getView().hideProgressDialog();
               share(shortenedUrl, postActivity);
            }
         });
      }

      /**
       * Both share overloads build the same text, the poster's display name followed by a line
       * with the URL, and differ only in where the URL comes from.
       */
      private void share(ShortenedUrl shortenedUrl, PostActivity postActivity) {

         Intent sendIntent = new Intent();
         sendIntent.setAction(Intent.ACTION_SEND);
         sendIntent.putExtra(Intent.EXTRA_TEXT, postActivity.getUser().getDisplayName() + " posted an activity\n" + shortenedUrl.getUrl());
         sendIntent.setType("text/plain");
         // This flag is required because the intent is started from the Application context rather
         // than from an Activity.
         sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         application.startActivity(sendIntent);
         // The tracking event carries the post's item id.
         Bundle bundle = new Bundle();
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

      public void refresh() {

         // Fetches the post by its id, and any error is ignored.
         activitiesHelper.getActivityById(getPostActivity().getId(), new Observer<PostActivity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(PostActivity fetchedPostActivity) {

               // A result that arrives after the view is gone is dropped, and postActivity keeps
               // its old value.
               if (getView() != null) {
                  postActivity = fetchedPostActivity;
                  getView().setListComments(postActivity.getComment().getPostComments());
                  getView().notifyAdapter(fetchedPostActivity);
                  getView().hideRefresh();
                  // The footer follows the fetched post's next link, in the same way as
                  // getComments.
                  getView().handleFooter(!Strings.isBlank(postActivity.getComment().getNextLink()));

                  // The empty view depends on the post's activity items, not on its comments.
                  if (fetchedPostActivity.getActivityItems().getPostItems().isEmpty()) {
                     getView().showEmptyView();
                  } else {
                     getView().hideEmptyView();
                  }
               }
            }
         });
      }

      public void openUserProfileScreen(User user) {

         // A null user does nothing; otherwise UserProfileActivity starts from the window owner's
         // activity with the user id in its extras.
         if (user != null) {
            String userId = !Strings.isBlank(user.getId()) ? user.getId() : "";

            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("User's Profile", "Comments");
            intent.putExtra("", userId);
            getActivity().startActivity(intent);
         }
      }
   }

}
