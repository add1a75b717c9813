/*
 * Shows the session user's activity posts for the group of the doctor-type care plan as a paged
 * list, and handles likes, deletions, sharing and navigation from that list. The screen object
 * carries a Journal into a scope of its own, and the module for that scope exposes the journal so
 * the Presenter can be injected. On load the Presenter reads the care plan from the local
 * database, shows cached posts, then requests page 1 from the API and replaces them. Later pages
 * are added to the end of the list. Event-bus subscriptions, registered in onLoad and removed in
 * dropView, keep activityList in step with likes, new posts and deletions made elsewhere, and each
 * change is pushed to the view through notifyAdapter or updateList.
 */
package com.pellenex.android.ofwwatch.ui.activities.myactivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.DeleteActivity;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.UpdateAllActivities;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateActivities;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.PostItems;
import com.pellenex.android.ofwwatch.data.model.careplan.PostState;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.UriTypeJsonAdapter;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
})
@Layout(R.layout.view_my_activities)
public class MyActivitiesScreen extends TransitionScreen {

  private final Journal journal;

  public MyActivitiesScreen(Journal journal) {
    this.journal = journal;
  }

  @Override
  public String getMortarScopeName() {
    // The scope name joins the full class name, an underscore and the journal id. For example, id
    // 42 gives ...myactivity.MyActivitiesScreen_42. Screens for different journals therefore get
    // separate scopes and presenters, while the same journal reuses its scope.
    return getClass().getName() + '_' + journal.getId();
  }

  @Override
  public Object getDaggerModule() {
    // Each call wraps this screen's journal in a new module. This is the only route by which
    // Presenter and MyActivitiesView receive the journal.
    return new Module(journal);
  }

  // The module is added to the main screen's graph, so every Presenter dependency except Journal
  // is resolved from there.
  @dagger.Module(
      addsTo = MainScreen.Module.class,
      injects = {
          MyActivitiesView.class
      },
      library = true
  )
  public static class Module {

    private final Journal journal;

    public Module(Journal journal) {
      this.journal = journal;
    }

    @Provides
    Journal providesJournal() {
      return journal;
    }
  }

  // Being a singleton within this screen's scope, one presenter is shared across the views
  // attached in that scope, so fields such as page and activityList live longer than any single
  // view.
  @Singleton
  public static class Presenter extends ViewPresenter<MyActivitiesView> {

    /**
     * Request code passed to startActivityForResult when the photo picker is opened.
     */
    private static final int PHOTO_PICKER_REQUEST = 1001;
    @SuppressWarnings("unused")
    private static final int CROP_PHOTO_REQUEST = 1002;
    private final Journal journal;
    private final Application application;
    private final ShareService shareService;
    private final ActivitiesHelper activitiesHelper;
    private final AppSession appSession;
    private final ActionBarPresenter actionBarPresenter;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final CarePlanHelper carePlanHelper;
    private final Flow flow;
    private final ActivityResultRegistrar activityResultRegistrar;
    private final TrackingHelper trackingHelper;
    /**
     * Backs the view's adapter. It is cleared and refilled in place and never reassigned, so a
     * reference taken from getActivityList stays current.
     */
    private List<PostActivity> activityList = new ArrayList<>();

    /**
     * 1-based number of the page last requested from the API.
     */
    private int page = 1;
    /**
     * The doctor-type care plan. It is null until onLoad finds one in the database or onPost
     * fetches one, and getGroupId, postStatus and launchPhotoPickActivity all need it set.
     */
    private CarePlan carePlan;
    private final Gson gson;

    @Inject
    public Presenter(Journal journal, Application application,
        ShareService shareService,
        ActivitiesHelper activitiesHelper, AppSession appSession,
        ActionBarPresenter actionBarPresenter, Flow flow,
        WindowOwnerPresenter windowOwnerPresenter,
        ActivityResultRegistrar activityResultRegistrar,
        CarePlanHelper carePlanHelper, TrackingHelper trackingHelper) {
      this.journal = journal;
      this.application = application;
      this.shareService = shareService;
      this.activitiesHelper = activitiesHelper;
      this.appSession = appSession;
      this.actionBarPresenter = actionBarPresenter;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.carePlanHelper = carePlanHelper;
      this.flow = flow;
      this.activityResultRegistrar = activityResultRegistrar;
      this.trackingHelper = trackingHelper;
      // This Gson has a Uri adapter registered and serialises PostState in
      // launchPhotoPickActivity. The other methods that produce JSON build a plain Gson of their
      // own.
      gson = new GsonBuilder()
          .registerTypeAdapter(Uri.class, new UriTypeJsonAdapter())
          .create();
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      // The work runs only while a view is attached, and the bus registration made here is paired
      // with the unregister in dropView.
      if (getView() != null) {
        BusProvider.getInstance().register(this);
        // Takes the first stored CarePlan whose type column equals doctor. If there is none,
        // nothing loads and the view keeps its initial state until onPost fetches a plan.
        carePlan = Select.from(CarePlan.class)
            .where(Condition.prop("type")
                .eq("doctor"))
            .first();
        if (carePlan != null) {
          getView().showMaterialProgress();
          // Passing false lets the cache read go on to start the API request for page 1.
          loadGroupActivityDb(false);
          trackingHelper.trackState("MyActivities_Screen");
        }
      }
    }

    //Get the user's cached activities from the database
    private void loadGroupActivityDb(final boolean isFromPost) {
      // Reads the cached posts for the session user's id, and each onNext replaces activityList
      // with them. Errors are ignored, which leaves the list and the progress indicator as they
      // were.
      activitiesHelper.getMyActivitiesByGroupFromDb(getUserOwner().getId(),
          new Observer<List<PostActivity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PostActivity> postActivities) {
              if (getView() != null) {
                // With an empty cache the progress indicator and the empty view stay up while the
                // API call is pending. A non-empty cache hides both and shows its rows at once.
                if (postActivities.size() == 0) {
                  getView().showMaterialProgress();
                } else {
                  getView().hideMaterialProgress();
                }

                if (postActivities.size() != 0) {
                  getView().hideEmptyView();
                } else {
                  getView().showEmptyView();
                }

                // Unless this read follows a post, page 1 is requested from the API so that fresh
                // rows replace the cached ones.
                if (!isFromPost) {
                  loadGroupActivity(carePlan.getGroupId(), false, true);
                }

                activityList.clear();
                activityList.addAll(postActivities);
                getView().notifyAdapter();
              }
            }
          });
    }

    @Override
    public void dropView(MyActivitiesView view) {
      try {
        // Otto throws when unregistering an object that was never registered, which happens if
        // onLoad ran without a view. The exception is logged and dropped so that super.dropView
        // still runs.
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        Timber.w(e, "Failed to unregister from the event bus.");
      }

      super.dropView(view);
    }

    /**
     * A first or refresh load restarts at page 1; otherwise the page number goes up by one, so a
     * load-more after page 2 requests page 3. The increment happens before the request, so page
     * stays advanced even if the request fails.
     */
    public void loadGroupActivity(String groupId, final boolean isRefresh, final boolean isFirst) {
      if (isFirst || isRefresh) {
        page = 1;
      } else {
        page++;
      }

      activitiesHelper.getMyActivitiesByGroupFromApi(groupId, getUserOwner().getId(), page,
          new Observer<ActivitiesResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              if (getView() != null) {
                // On failure the empty view appears only if nothing, cached or fetched, is already
                // listed.
                if (activityList == null || activityList.isEmpty()) {
                  getView().showEmptyView();
                }

                if (getView().isMaterialProgressShowing()) {
                  getView().hideMaterialProgress();
                }
              }
            }

            @Override
            public void onNext(ActivitiesResponse activitiesResponse) {
              if (getView() != null) {
                if (getView().isMaterialProgressShowing()) {
                  getView().hideMaterialProgress();
                }

                // A first or refresh result replaces the list and ends the pull-to-refresh state,
                // while later pages are added to the end.
                if (isFirst || isRefresh) {
                  activityList.clear();
                  getView().hideRefresh();
                }
                activityList.addAll(activitiesResponse.getActivities());
                getView().notifyAdapter();

                // A non-blank next link means another page exists, and that flag is passed to
                // handleFooter.
                boolean isNextLink = !Strings.isBlank(activitiesResponse.getNextLink());
                getView().handleFooter(isNextLink);

                // Page-1 results are saved with the flag true and later pages with false, under
                // the same session user id used for the request.
                activitiesHelper.saveActivities(activitiesResponse.getActivities(),
                    isFirst || isRefresh, appSession.getUser().getId(), null);

                // The empty view follows the size of this page only, not of the whole list.
                if (activitiesResponse.getActivities().size() == 0) {
                  getView().showEmptyView();
                } else {
                  getView().hideEmptyView();
                }
              }
            }
          });
    }

    public List<PostActivity> getActivityList() {
      return activityList;
    }

    /**
     * This session user's id keys both the cache read and the API request.
     */
    public User getUserOwner() {
      return appSession.getUser();
    }

    public String getGroupId() {
      return carePlan.getGroupId();
    }

    /**
     * The tracking bundle carries the item id only when activity is non-null.
     */
    public void postLike(final PostActivity activity) {
      Bundle bundle = new Bundle();
      if (activity != null) {
        bundle.putString("ofw_item", activity.getItemId());
      }

      trackingHelper.trackState("ofw_bookmark", bundle);

      activitiesHelper.postLike(activity, new Observer<PostActivity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostActivity postActivity) {
              // The local update runs only after the server call succeeds, and it works on the
              // caller's activity object rather than the PostActivity the server returns.
              addUserOnLike(activity);
            }
          }
      );
    }

    private void addUserOnLike(final PostActivity activity) {
      // Runs the database updates on the io scheduler and delivers the result on the main thread.
      // The subscriber ignores both results and errors.
      rx.Observable.create(new rx.Observable.OnSubscribe<PostLikes>() {
        @Override
        public void call(Subscriber<? super PostLikes> subscriber) {
          // The total is read before any change and written back unchanged, while the session user
          // is appended to the list of liked users.
          int likeCounts = activity.getLikes().getTotal();
          // The cached row is deleted and then saved again rather than updated in place.
          SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
          // postActivity is the same object as activity, so the liked flag and users list also
          // change on the in-memory item that the caller, typically the list, holds.
          PostActivity postActivity = activity;
          postActivity.setIsLiked(true);
          postActivity.getLikes().getUsers().add(appSession.getUser());
          postActivity.getLikes().setTotal(likeCounts);
          postActivity.getLikes().setPostId(activity.getId());
          postActivity.prepareToDatabase();
          SugarRecord.save(postActivity);

          //update like in database
          SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());
          // Every PostLikes row for the post is replaced by one row holding the total and the
          // session user's id.
          PostLikes postLikes = new PostLikes();
          postLikes.setTotal(likeCounts);
          postLikes.setPostId(activity.getId());
          postLikes.setUserId(appSession.getUser().getId());
          SugarRecord.save(postLikes);

          subscriber.onNext(activity.getLikes());

          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io())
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

    /**
     * Works like postLike without the tracking step: removeUserOnLike runs only after the server
     * accepts the unlike, and a failure changes nothing locally.
     */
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
      rx.Observable.create(new rx.Observable.OnSubscribe<PostLikes>() {
        @Override
        public void call(Subscriber<? super PostLikes> subscriber) {

          // Only the liked flag is cleared on the object; its users list and total stay as they
          // were, while every PostLikes row for the post is deleted.
          SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
          PostActivity postActivity = activity;
          postActivity.setIsLiked(false);
          postActivity.prepareToDatabase();
          SugarRecord.save(postActivity);

          //update like in database
          SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());
          subscriber.onNext(activity.getLikes());
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io())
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

    /**
     * Serialises the journal with a plain Gson. If that fails, the extra is null and the activity
     * still starts. Nothing happens when there is no current activity.
     */
    public void postStatus() {
      String journalString = null;
      Gson gson = new Gson();
      try {
        journalString = gson.toJson(journal);
      } catch (Exception e) {
        Timber.e(e, "Error in preparing journal");
      }

      if (windowOwnerPresenter.getActivity() != null) {
        Intent postIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        postIntent.putExtra("extra_journal", journalString);
        // Builds a status-post request for the care plan's group: operation 6004, with the date
        // flag off and the status and group flags on.
        postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
        postIntent.putExtra("extra_group_id", carePlan.getGroupId());
        postIntent.putExtra("extra_is_date", false);
        postIntent.putExtra("extra_is_status", true);
        postIntent.putExtra("extra_is_group", true);
        windowOwnerPresenter.getActivity().startActivity(postIntent);
      }
    }


    /**
     * When a care plan with an id is held, the picker opens at once. Otherwise a care plan is
     * fetched by a fixed id, stored in carePlan, and used to open the picker, and saving it
     * locally starts right after that.
     */
    public void onPost() {
      if (carePlan != null && carePlan.getId() != null) {
        launchPhotoPickActivity();
      } else {
        getView().showProgressDialog();
        carePlanHelper.getCarePlan("02650D51-7125-58C2-458A-19EF6FE93F1D",
            new Observer<CarePlan>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                // On failure only the dialog is closed; carePlan stays unchanged and no picker
                // opens.
                Timber.w(e, "Failed to get care plan of type doctor.");
                if (getView() != null) {
                  getView().hideProgressDialog();
                }
              }

              @Override
              public void onNext(CarePlan carePlanFromApi) {
                if (getView() != null) {
                  getView().hideProgressDialog();
                }

                if (carePlanFromApi != null) {
                  // The assignment must come before launchPhotoPickActivity, which reads the group
                  // id from carePlan.
                  carePlan = carePlanFromApi;
                  launchPhotoPickActivity();
                  carePlanHelper.saveCarePlan(carePlan,
                      new Observer<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                          Timber.w(e, "Failed to save doctor care plan.");
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                      });
                }
              }
            });
      }
    }

    /**
     * Packs the journal, the group flag and the group id into a PostState, serialises it with the
     * Uri-aware Gson, and asks the picker for at most one photo. It expects windowOwnerPresenter
     * to have a current activity.
     */
    private void launchPhotoPickActivity() {
      String postStateString = null;
      PostState postState = new PostState();
      postState.setJournal(journal);
      postState.setIsGroup(true);
      postState.setGroupId(carePlan.getGroupId());

      try {
        postStateString = gson.toJson(postState);
      } catch (Exception e) {
        Timber.e(e, "Error in preparing postStateString");
      }

      Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
      intent.putExtra("EXTRA_MAX", 1);
      intent.putExtra("EXTRA_POST_STATE", postStateString);

      windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
    }

    public Activity getActivity() {
      return windowOwnerPresenter.getActivity();
    }

    /**
     * Hands the post to ContentActivity as JSON with operation 6003. If serialisation fails, the
     * extra is null.
     */
    public void goToComments(PostActivity postActivity, boolean isHasImage) {
      String postActivityString = null;
      Gson gson = new Gson();
      try {
        postActivityString = gson.toJson(postActivity);
      } catch (Exception e) {
        Timber.e(e, "Error in preparing timing");
      }

      if (windowOwnerPresenter.getActivity() != null) {
        Intent commentsIntent =
            new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        commentsIntent.putExtra("extra_post_activity", postActivityString);
        commentsIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6003);
        windowOwnerPresenter.getActivity().startActivity(commentsIntent);
      }
    }

    /**
     * Handles the bus event for a changed post. Every list entry with the same id has its liked
     * state pushed to the view at its index; for example, a match at the third entry updates
     * position 2. The list itself is not modified.
     */
    @Subscribe
    public void onUpdateActivities(UpdateActivities updateActivities) {
      int position = 0;
      for (PostActivity activity : activityList) {
        if (updateActivities.getPostActivity().getId().equals(activity.getId())) {
          getView().updateList(updateActivities.getPostActivity().getIsLiked(), position);
        }
        position++;
      }
    }

    @Subscribe
    public void onUpdateAllActivities(UpdateAllActivities updateAllActivities) {
      // A new post whose secondary item id matches an existing careplan_item entry is inserted at
      // the front of that entry's items, and the entry's total goes up by one; only the first
      // matching entry is used. Without a match, the post becomes the first list entry.
      boolean itemActivityExist = false;
      for (PostActivity activity : activityList) {
        if (activity.getType().equals("careplan_item") &&
            activity.getSecondaryItemId()
                .equals(updateAllActivities.getPostActivity().getSecondaryItemId())) {

          PostItems itemsActivity = new PostItems();
          itemsActivity.copyPostActivity(updateAllActivities.getPostActivity());
          activity.getActivityItems().getPostItems().add(0, itemsActivity);

          activity.getActivityItems().setTotal(activity.getActivityItems().getTotal() + 1);

          itemActivityExist = true;

          break;
        }
      }

      if (!itemActivityExist) {
        activityList.add(0, updateAllActivities.getPostActivity());
      }

      getView().notifyAdapter();
    }

    @Subscribe
    public void onDeleteActivity(DeleteActivity deleteActivity) {
      // Items are removed through the iterators, so the list can be changed while it is being
      // walked.
      Iterator<PostActivity> itActivity = getActivityList().iterator();

      while (itActivity.hasNext()) {
        PostActivity postActivity = itActivity.next();

        // Grouped careplan_item entries are searched by item id. If the entry has more than one
        // item, only the matching item goes and the total drops by one; if it has just one, the
        // whole entry is removed. Other entries match on their own id.
        if (postActivity.getType().equals("careplan_item")) {
          // search item
          Iterator<PostItems> itPostItems = postActivity.getActivityItems()
              .getPostItems().iterator();

          while (itPostItems.hasNext()) {
            PostItems itemsActivity = itPostItems.next();

            if (itemsActivity.getId().equals(deleteActivity.getActivityId())) {

              if (postActivity.getActivityItems().getPostItems().size() > 1) {
                postActivity.getActivityItems().setTotal(
                    postActivity.getActivityItems().getTotal() - 1);
                itPostItems.remove();
                // This break, like the one below, leaves only the inner loop, so the search goes
                // on through later entries. The break for a plain entry ends the whole search.
                break;
              } else {
                itActivity.remove();
                break;
              }
            }
          }
        } else {
          if (postActivity.getId().equals(deleteActivity.getActivityId())) {
            itActivity.remove();
            break;
          }
        }
      }

      getView().notifyAdapter();
    }

    /**
     * Shares the post's link after shortening it through ShareService. If shortening fails, the
     * original URL is shared instead, so sharing goes ahead either way.
     */
    public void getShareUrl(final PostActivity postActivity) {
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

    /**
     * Both share overloads build the same plain-text send intent and tracking event and differ
     * only in whether the text comes from a ShortenedUrl or a raw string. NEW_TASK is required
     * because the intent is started from the Application context, not from an Activity.
     */
    private void share(ShortenedUrl shortenedUrl, PostActivity postActivity) {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, shortenedUrl.getUrl());
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT,
          postActivity.getUser().getFullName() + " posted an activity");
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      application.startActivity(sendIntent);

      //tracking
      Bundle bundle = new Bundle();
      bundle.putString("share_item_id", postActivity.getItemId());

      trackingHelper.trackState("ofw_share_article", bundle);
    }

    private void share(String shareUrl, PostActivity postActivity) {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT,
          postActivity.getUser().getFullName() + " posted an activity");
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      application.startActivity(sendIntent);

      //tracking
      Bundle bundle = new Bundle();
      bundle.putString("share_item_id", postActivity.getItemId());

      trackingHelper.trackState("ofw_share_article", bundle);
    }

    /**
     * Looks up the scheduled activity for the post's care plan item and opens ContentActivity with
     * operation 6005, passing its id on its own and as a one-element list. Lookup errors are
     * ignored.
     */
    public void goToBooklet(final PostActivity postActivity, int position) {
      carePlanHelper.getCarePlanItemScheduledActivity(postActivity.getCarePlanItem().getId(),
          new Observer<ScheduledActivity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ScheduledActivity scheduledActivity) {
              ArrayList<String> activityIds = new ArrayList<>();
              activityIds.add(scheduledActivity.getId());
              Intent intent = new Intent(application, ContentActivity.class);
              intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6005);
              intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID",
                  scheduledActivity.getId());
              intent.putStringArrayListExtra("extra_activity_ids", activityIds);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              windowOwnerPresenter.getActivity().startActivity(intent);
            }
          });
    }

    /**
     * Both outcomes post the same DeleteActivity bus event, so the entry leaves the list through
     * onDeleteActivity. On a server error the post is marked for later deletion through
     * saveShouldDelete. On success the cached row is deleted and the event posted, but only while
     * a view is attached.
     */
    public void deleteActivity(final PostActivity postActivity, int position) {
      getView().showProgressDialog(getView().getString(R.string.deleting_activity));
      activitiesHelper.deleteActivity(postActivity.getId(), new Observer<BaseResponse>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          if (getView() != null && getView().isProgressDialogShowing()) {
            getView().hideProgressDialog();
          }

          activitiesHelper.saveShouldDelete(postActivity, true);

          BusProvider.getInstance().post(new DeleteActivity(postActivity.getId()));
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
          if (getView() != null) {
            if (getView().isProgressDialogShowing()) {
              getView().hideProgressDialog();
            }

            activitiesHelper.deleteFromDb(postActivity);
            BusProvider.getInstance().post(new DeleteActivity(postActivity.getId()));
          }
        }
      });
    }

    /**
     * Sends the post's list of liked users as JSON with operation 6007. If serialisation fails,
     * the extra is null.
     */
    public void goToUsers(PostActivity postActivity, int position) {
      String usersString = null;
      Gson gson = new Gson();
      try {
        usersString = gson.toJson(postActivity.getLikes().getUsers());
      } catch (Exception e) {
        Timber.e(e, "Error preparing UserString");
      }

      if (windowOwnerPresenter.getActivity() != null) {
        Intent commentsIntent = new Intent(windowOwnerPresenter.getActivity(),
            ContentActivity.class);
        commentsIntent.putExtra("extra_users", usersString);
        commentsIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6007);
        windowOwnerPresenter.getActivity().startActivity(commentsIntent);
      }
    }

    /**
     * Sends the whole post as JSON, as goToComments does, but with operation 6009.
     */
    public void goToAggregate(PostActivity postActivity, int position) {
      String postActivityString = null;
      Gson gson = new Gson();
      try {
        postActivityString = gson.toJson(postActivity);
      } catch (Exception e) {
        Timber.e(e, "Error in preparing PostActivityString");
      }

      if (windowOwnerPresenter.getActivity() != null) {
        Intent usersIntent =
            new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        usersIntent.putExtra("extra_post_activity", postActivityString);

        usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6009);
        windowOwnerPresenter.getActivity().startActivity(usersIntent);
      }
    }
  }
}
