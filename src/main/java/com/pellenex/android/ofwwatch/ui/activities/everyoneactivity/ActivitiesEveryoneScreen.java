/*
 * Defines a Mortar/Flow screen that shows a group activity feed for one journal, together with its
 * presenter and Dagger module. The module hands the journal to the presenter, which is a singleton
 * within the screen's scope. When a view attaches, the presenter reads the doctor-type care plan
 * from the local database, shows cached activities, then pages activities for that plan's group
 * from the API and saves each page. Like, unlike and delete go through ActivitiesHelper and then
 * rewrite local Sugar records. Otto bus handlers keep activityList in step with changes made
 * elsewhere, and navigation actions pass Gson JSON in Intent extras to ContentActivity,
 * PhotoPickActivity or a share sheet.
 */
package com.pellenex.android.ofwwatch.ui.activities.everyoneactivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.pellenex.android.ofwwatch.data.model.bus.UpdateAllActivitiesFromPush;
import com.pellenex.android.ofwwatch.data.model.careplan.ActivityItems;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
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

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The screen is keyed by its journal. The layout annotation picks the view, the four animators
 * form its transition set, and the journal feeds both the scope name and the module.
 */
@Layout(R.layout.view_activities_everyone)
@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
})
public class ActivitiesEveryoneScreen extends TransitionScreen
{
  // This is the journal whose group feed is shown. It is the same object the module provides to
  // the presenter.
  private final Journal journal;

  public ActivitiesEveryoneScreen(Journal journal)
  {
    this.journal = journal;
  }

  @Override
  public String getMortarScopeName()
  {
    // The scope name joins the class name and the journal id, so a journal with id 7 yields a name
    // ending in ActivitiesEveryoneScreen_7. Screens for different journals therefore get separate
    // Mortar scopes and separate presenters, and a null journal throws here.
    return getClass().getName() + "_" + journal.getId();
  }

  @Override
  public Object getDaggerModule()
  {
    // Each call builds a new Module around the same journal. That module is the source of the
    // presenter's Journal constructor argument.
    return new Module(journal);
  }

  ////////////////////////////////////////////////////////////////

  @Singleton
  public static class Presenter extends ViewPresenter<ActivitiesEveryoneView>
  {
    /**
     * This request code goes with the photo picker launch. The crop code derives from it as 1002,
     * so the two never collide.
     */
    private static final int PHOTO_PICKER_REQUEST = 1001;
    private static final int CROP_PHOTO_REQUEST = PHOTO_PICKER_REQUEST + 1;

    private final Journal journal;

    private final ShareService shareService;
    private final ActivitiesHelper activitiesHelper;
    private final AppSession appSession;
    private final ActionBarPresenter actionBarPresenter;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final Flow flow;
    private final ActivityResultRegistrar activityResultRegistrar;
    private final CarePlanHelper carePlanHelper;
    /**
     * The Application context supplies string resources and starts the share intent.
     */
    private final Application application;
    private final TrackingHelper trackingHelper;

    /**
     * This list backs the view, which reads it through getActivityList. Database reloads replace
     * it, load-more pages append to it, and the bus handlers insert into it or remove from it in
     * place.
     */
    private List<PostActivity> activityList = new ArrayList<>();
    /**
     * Holds the doctor-type care plan, which is read in onLoad or fetched by postStatus and onPost
     * when missing. Its group id drives API paging and posting. It is null until found, and
     * getGroupId throws while it is null.
     */
    private CarePlan carePlan;
    /**
     * The API page number starts at 1. It resets to 1 on a first load or refresh and rises by one
     * for each load-more call.
     */
    private int page = 1;
    /**
     * This flag is true when the latest API response carried a non-blank next link. It is handed
     * to the view's footer.
     */
    private boolean showLoadMore;
    /**
     * Only launchPhotoPickActivity uses this Uri-aware instance. The other serializers create a
     * plain Gson on every call.
     */
    private final Gson gson;

    @Inject
    public Presenter(Journal journal, ShareService shareService, ActivitiesHelper activitiesHelper,
                     AppSession appSession, ActionBarPresenter actionBarPresenter, Flow flow,
                     WindowOwnerPresenter windowOwnerPresenter, ActivityResultRegistrar activityResultRegistrar,
                     Application application, CarePlanHelper carePlanHelper, TrackingHelper trackingHelper)
    {
      this.journal = journal;
      this.shareService = shareService;
      this.activitiesHelper = activitiesHelper;
      this.appSession = appSession;
      this.actionBarPresenter = actionBarPresenter;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.flow = flow;
      this.activityResultRegistrar = activityResultRegistrar;
      this.carePlanHelper = carePlanHelper;
      this.application = application;
      this.trackingHelper = trackingHelper;
      gson = new GsonBuilder()
          .registerTypeAdapter(Uri.class, new UriTypeJsonAdapter())
          .create();
    }

    @Override
    protected void onLoad(Bundle savedInstanceState)
    {
      super.onLoad(savedInstanceState);
      // Bus registration and loading happen only while a view is attached. If no doctor care plan
      // is stored locally, nothing is loaded at all.
      if (getView() != null)
      {
        BusProvider.getInstance().register(this);
        // This query takes the first CarePlan row whose type column equals doctor. Sugar's first()
        // gives null when no row matches.
        carePlan = Select.from(CarePlan.class).where(Condition.prop("type").eq("doctor")).first();
        if (carePlan != null)
        {
          getView().showMaterialProgress();
          // The true argument means that after the cached rows are shown, page 1 is fetched from
          // the API.
          loadGroupActivityDb(true);
        }
      }
    }

    /**
     * Reads the group's activities from the local database into activityList. With
     * isGetFromApiAfter true (the initial load), it then requests page 1 from the API. With false
     * (used after a first page or refresh has been saved), it calls deletePaginatedPostActivities
     * and only then sets the footer. Errors from the read are ignored.
     */
    public void loadGroupActivityDb(final boolean isGetFromApiAfter)
    {
      activitiesHelper.getActivitiesByGroupFromDb(new Observer<List<PostActivity>>()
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
        public void onNext(List<PostActivity> postActivities)
        {
          if (getView() != null)
          {
            // The list is replaced rather than appended, so it mirrors the database contents
            // exactly.
            activityList.clear();
            activityList.addAll(postActivities);
            if (postActivities.size() > 0)
            {
              getView().notifyAdapter();
            }
            // An empty cache on the initial load keeps the spinner up while the API call runs.
            // Every other case hides the spinner.
            if (postActivities.size() == 0 && isGetFromApiAfter)
            {
              getView().showMaterialProgress();
            }
            else
            {
              getView().hideMaterialProgress();
            }

            // This step only hides the empty view. Showing it is left to the API callbacks in
            // loadGroupActivity.
            if (postActivities.size() != 0)
            {
              getView().hideEmptyView();
            }
            if (isGetFromApiAfter)
            {
              // These arguments mean isRefresh false and isFirst true, so loadGroupActivity resets
              // page to 1.
              loadGroupActivity(carePlan.getGroupId(), false, true);
            }
            else
            {
              activitiesHelper.deletePaginatedPostActivities(new Observer<List<PostActivity>>()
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
                public void onNext(List<PostActivity> postActivities)
                {
                  // showLoadMore here comes from the API response whose save triggered this
                  // reload.
                  getView().handleFooter(showLoadMore);
                }
              });

            }
          }
        }
      });
    }

    @Override
    public void dropView(ActivitiesEveryoneView view)
    {
      try
      {
        // onLoad registers only when a view exists, so this call can reach a presenter that was
        // never registered. Otto throws in that case, and the exception is logged instead of
        // escaping.
        BusProvider.getInstance().unregister(this);
      }
      catch (Exception ex)
      {
        Timber.w(ex, "Failed to unregister ActivitiesEveryoneScreen from the bus.");
      }
      // Unregistering before the parent drops the view stops bus handlers from running once the
      // view is gone. Several of those handlers call getView() without a null check.
      super.dropView(view);
    }

    /**
     * Fetches one page of activities for groupId and saves it. With isFirst or isRefresh, the
     * request is for page 1, and the list is rebuilt from the database once the save completes.
     * Otherwise the page number advances and the new activities are appended in memory. Example:
     * after pages 1 and 2, load-more requests page 3, and a refresh then requests page 1 again.
     */
    public void loadGroupActivity(final String groupId, final boolean isRefresh, final boolean isFirst)
    {
      // The ofw_loadmore event is tracked on every call, including the first load and refreshes.
      trackingHelper.trackState("ofw_loadmore", (Bundle) null);

      if(isFirst || isRefresh)
      {
        page = 1;
      }else
      {
        // The page number advances before the request is made, and onError leaves it at the new
        // value.
        page++;
      }
      activitiesHelper.getActivitiesByGroupFromApi(groupId, "", page, new Observer<ActivitiesResponse>()
      {
        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable e)
        {
          if (getView() != null)
          {
            // On failure, the empty view appears only when nothing is listed. A failed page on top
            // of existing items keeps those items visible.
            if(activityList == null || activityList.isEmpty())
            {
              getView().showEmptyView();
            }

          }
        }

        @Override
        public void onNext(final ActivitiesResponse activitiesResponse)
        {
          if (getView() != null)
          {
            // A blank next link marks the last page.
            showLoadMore = !Strings.isBlank(activitiesResponse.getNextLink());
            // The view is updated only in onCompleted, after the save finishes, so the database
            // reload below already sees the new page.
            activitiesHelper.saveActivities(activitiesResponse.getActivities(), false, new Observer<Void>()
            {
              @Override
              public void onCompleted()
              {
                // Emptiness is judged by this response's activities alone, not by the accumulated
                // activityList.
                if (activitiesResponse.getActivities().size() == 0)
                {
                  getView().showEmptyView();
                }
                else
                {
                  getView().hideEmptyView();
                }
                getView().showFooterLoading(false);
                getView().hideRefresh();
                // For page 1, the list is rebuilt from the database, and that path also sets the
                // footer. Later pages are appended in memory, and the footer is set here.
                if(isFirst || isRefresh)
                {
                  loadGroupActivityDb(false);
                }else
                {
                  activityList.addAll(activitiesResponse.getActivities());
                  getView().notifyAdapter();
                  if (getView().isMaterialProgressShowing())
                  {
                    getView().hideMaterialProgress();
                  }
                  getView().handleFooter(showLoadMore);
                }
              }

              @Override
              public void onError(Throwable e)
              {

              }

              @Override
              public void onNext(Void aVoid)
              {
                Timber.d("onNext --------------->");
              }
            });
          }
        }
      });
    }

    public List<PostActivity> getActivityList()
    {
      return activityList;
    }

    /**
     * Returns the user held by the app session. removeUserOnLike compares likers against it.
     */
    public User getUserOwner()
    {
      return appSession.getUser();
    }

    public String getGroupId()
    {
      // Throws NullPointerException while no care plan has been loaded.
      return carePlan.getGroupId();
    }

    /**
     * Sends a like through ActivitiesHelper, and on success updates the local like records through
     * addUserOnLike. activity must be non-null, because the null check only guards the tracking
     * bundle and getType() dereferences it below.
     */
    public void postLike(final PostActivity activity)
    {
      Bundle bundle = new Bundle();
      if (activity != null)
      {
        bundle.putString("like_item_id", activity.getItemId());
      }
      trackingHelper.trackState("ofw_bookmark", bundle);
      PostActivity activitylike = new PostActivity();
      activitylike = activity;

      if(activity.getType().equals("careplan_item"))
      {
        // For a careplan_item wrapper, the like targets its first grouped item instead. That list
        // must be non-empty, and its first element must be a PostActivity at runtime, or this line
        // throws.
        activitylike = (PostActivity) activity.getActivityItems().getPostItems().get(0);
      }

      activitiesHelper.postLike(activitylike, new Observer<PostActivity>()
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
        public void onNext(PostActivity postActivity)
        {
          PostActivity activityToSend = new PostActivity();
          // activityToSend is the passed activity object itself, so setActivityItems below changes
          // the caller's instance.
          activityToSend = activity;
          if(activity.getType().equals("careplan_item"))
          {
            ActivityItems activityItems = new ActivityItems();
            PostItems itemsActivity = new PostItems();
            List<PostItems> postActivityList = new ArrayList<PostItems>();
            // The wrapper's whole grouped list is replaced by a single item copied from the server
            // response.
            itemsActivity.copyPostActivity(postActivity);
            postActivityList.add(itemsActivity);
            activityItems.setPostItems(postActivityList);
            activityToSend.setActivityItems(activityItems);
          }
          addUserOnLike(activityToSend);
        }
      });
    }

    /**
     * Rewrites the local records on the io scheduler. The activity row is deleted and saved again,
     * marked liked, with the session user appended to its likers. The PostLikes rows for the post
     * are replaced by one row for this user. The emitted value is ignored by the empty observer.
     */
    private void addUserOnLike(final PostActivity activity)
    {
      Observable.create(new Observable.OnSubscribe<PostLikes>()
      {
        @Override
        public void call(Subscriber<? super PostLikes> subscriber)
        {
          // The total is read before any change and written unchanged to both the activity's likes
          // and the new PostLikes row.
          int likeCounts = activity.getLikes().getTotal();
          // The row is deleted and then saved again rather than updated in place, and
          // prepareToDatabase runs just before the save.
          SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
          PostActivity postActivity= activity;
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
          subscriber.onNext(activity.getLikes());
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PostLikes>()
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
        public void onNext(PostLikes postLikes)
        {
        }
      });
    }

    /**
     * Works like postLike, but without tracking and without redirecting a careplan_item wrapper to
     * its first item: the wrapper itself goes to the server. The response is then folded back the
     * same way before removeUserOnLike runs.
     */
    public void postUnlike(final PostActivity activity)
    {
      activitiesHelper.postUnlike(activity, new Observer<PostActivity>()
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
        public void onNext(PostActivity postActivity)
        {
          PostActivity activityToSend = new PostActivity();
          activityToSend = activity;
          if(activity.getType().equals("careplan_item"))
          {
            ActivityItems activityItems = new ActivityItems();
            PostItems itemsActivity = new PostItems();
            List<PostItems> postActivityList = new ArrayList<PostItems>();
            itemsActivity.copyPostActivity(postActivity);
            postActivityList.add(itemsActivity);
            activityItems.setPostItems(postActivityList);
            activityToSend.setActivityItems(activityItems);
          }
          removeUserOnLike(activityToSend);
        }
      });
    }

    /**
     * On the io scheduler, deletes the activity row, marks it not liked, removes the session user
     * from its likers, and saves it again. All PostLikes rows for the post are then deleted, and
     * the total is left as it was.
     */
    private void removeUserOnLike(final PostActivity activity)
    {
      Observable.create(new Observable.OnSubscribe<PostLikes>()
      {
        @Override
        public void call(Subscriber<? super PostLikes> subscriber)
        {
          SugarRecord.deleteAll(PostActivity.class, "_id = ?", activity.getId());
          PostActivity postActivity = activity;
          postActivity.setIsLiked(false);
          // i tracks the position so the match can be removed by index. The loop breaks straight
          // after the removal, so the for-each iterator never runs on after the list has changed.
          int i = 0;
          for (User user : postActivity.getLikes().getUsers()){
            // Only the first matching liker is removed, so a duplicated entry for the same user
            // leaves one copy behind.
            if (user.getId().equals(getUserOwner().getId())){
              postActivity.getLikes().getUsers().remove(i);
              break;
            }
            i++;
          }
          postActivity.prepareToDatabase();
          SugarRecord.save(postActivity);
          SugarRecord.deleteAll(PostLikes.class, "post_id = ?", activity.getId());
          subscriber.onNext(activity.getLikes());
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PostLikes>()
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
        public void onNext(PostLikes postLikes)
        {
        }
      });
    }

    /**
     * Opens the status composer. If there is no usable care plan (null, or lacking an id), it
     * first fetches one by a fixed id behind a progress dialog, keeps it in carePlan, launches the
     * composer, and then saves the plan locally. A null result or an error only closes the dialog.
     */
    public void postStatus()
    {
      if (carePlan == null || carePlan.getId() == null)
      {
        getView().showProgressDialog();
        carePlanHelper.getCarePlan("02650D51-7125-58C2-458A-19EF6FE93F1D", new Observer<CarePlan>()
        {
          @Override
          public void onCompleted()
          {
          }

          @Override
          public void onError(Throwable e)
          {
            Timber.w(e, "Failed to get care plan of type doctor.");
            if (getView() != null)
            {
              getView().hideProgressDialog();
            }
          }

          @Override
          public void onNext(final CarePlan carePlanFromApi)
          {
            if (getView() != null)
            {
              getView().hideProgressDialog();
            }

            if (carePlanFromApi != null)
            {
              carePlan = carePlanFromApi;
              // The composer launches before the save finishes. Save failures are only logged.
              launchPostActivity();
              carePlanHelper.saveCarePlan(carePlan, new Observer<Void>()
              {
                @Override
                public void onCompleted()
                {
                }

                @Override
                public void onError(Throwable e)
                {
                  Timber.w(e, "Failed to save doctor care plan.");
                }

                @Override
                public void onNext(Void aVoid)
                {
                }
              });
            }
          }
        });
      }
      else
      {
        launchPostActivity();
      }

    }

    /**
     * Serializes the journal with a plain Gson, and a serialization failure leaves the extra null.
     * Nothing starts when no activity owns the window. carePlan is non-null here, because both
     * paths into this method set it or check it first.
     */
    private void launchPostActivity()
    {
      String journalString = null;
      Gson gson = new Gson();
      try
      {
        journalString = gson.toJson(journal);
      }
      catch (Exception e)
      {
        Timber.e(e, "Error in preparing journal");
      }
      if (windowOwnerPresenter.getActivity() != null)
      {
        final Intent postIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        postIntent.putExtra("extra_journal", journalString);
        postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
        postIntent.putExtra("extra_group_id", carePlan.getGroupId());
        postIntent.putExtra("extra_is_date", false);
        postIntent.putExtra("extra_is_status", true);
        postIntent.putExtra("extra_is_group", true);
        windowOwnerPresenter.getActivity().startActivity(postIntent);
      }
    }

    /**
     * Uses the same care-plan fallback as postStatus, but ends in launchPhotoPickActivity instead
     * of the composer.
     */
    public void onPost()
    {

      if (carePlan == null || carePlan.getId() == null)
      {
        getView().showProgressDialog();
        carePlanHelper.getCarePlan("02650D51-7125-58C2-458A-19EF6FE93F1D", new Observer<CarePlan>()
        {
          @Override
          public void onCompleted()
          {
          }

          @Override
          public void onError(Throwable e)
          {
            Timber.w(e, "Failed to get care plan of type doctor.");
            if (getView() != null)
            {
              getView().hideProgressDialog();
            }
          }

          @Override
          public void onNext(final CarePlan carePlanFromApi)
          {
            if (getView() != null)
            {
              getView().hideProgressDialog();
            }

            if (carePlanFromApi != null)
            {
              carePlan = carePlanFromApi;
              launchPhotoPickActivity();
              carePlanHelper.saveCarePlan(carePlan, new Observer<Void>()
              {
                @Override
                public void onCompleted()
                {
                }

                @Override
                public void onError(Throwable e)
                {
                  Timber.w(e, "Failed to save doctor care plan.");
                }

                @Override
                public void onNext(Void aVoid)
                {
                }
              });
            }
          }
        });
      }
      else
      {
        launchPhotoPickActivity();
      }

    }

    /**
     * Packs the journal, the group flag and the care plan's group id into a PostState, serializes
     * it with the Uri-aware gson, and starts PhotoPickActivity for a result under
     * PHOTO_PICKER_REQUEST with EXTRA_MAX set to 1.
     */
    private void launchPhotoPickActivity()
    {
      PostState postState = new PostState();
      postState.setJournal(journal);
      postState.setIsGroup(true);
      postState.setGroupId(carePlan.getGroupId());
      String postStateString = null;
      try
      {
        postStateString = gson.toJson(postState);
      }
      catch (Exception e)
      {
        Timber.e(e, "Error in preparing postStateString");
      }
      final Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
      intent.putExtra("EXTRA_MAX", 1);
      intent.putExtra("EXTRA_POST_STATE", postStateString);
      windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
    }


    /**
     * Asks ShareService for a short form of the post URL on the io scheduler and handles the
     * answer on the main thread. Success shares the short URL, and failure falls back to the
     * original URL, so the share sheet opens in either case once the dialog is hidden.
     */
    public void getShareUrl(final PostActivity postActivity)
    {
      getView().showProgressDialog(application.getResources().getString(R.string.Loading));
      shareService.getShortenedUrl(postActivity.getUrl()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShortenedUrl>()
      {
        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable e)
        {
          getView().hideProgressDialog();
          share(postActivity.getUrl(), postActivity);
        }

        @Override
        public void onNext(ShortenedUrl shortenedUrl)
        {
          getView().hideProgressDialog();
          share(shortenedUrl, postActivity);
        }
      });

    }

    /**
     * Sends a plain-text ACTION_SEND from the Application context, and FLAG_ACTIVITY_NEW_TASK is
     * required because that context is not an Activity. For display name A and URL U, the text is
     * "A posted an activity", a newline, then U.
     */
    private void share(ShortenedUrl shortenedUrl, PostActivity postActivity)
    {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, postActivity.getUser().getDisplayName() +" posted an activity\n" + shortenedUrl.getUrl());
      sendIntent.setType("text/plain");
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      application.startActivity(sendIntent);
      Bundle bundle = new Bundle();
      bundle.putString("share_item_id", postActivity.getItemId());
      trackingHelper.trackState("ofw_share_article", bundle);
    }

    /**
     * This String overload serves the fallback when shortening fails. It builds the same intent
     * and tracks the same event.
     */
    private void share(String shareUrl, PostActivity postActivity)
    {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, postActivity.getUser().getDisplayName() +" posted an activity\n" + shareUrl);
      sendIntent.setType("text/plain");
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      application.startActivity(sendIntent);
      Bundle bundle = new Bundle();
      bundle.putString("share_item_id", postActivity.getItemId());
      trackingHelper.trackState("ofw_share_article", bundle);
    }

    public Activity getActivity()
    {
      return windowOwnerPresenter.getActivity();
    }

    /**
     * Serializes the post to JSON and opens ContentActivity with it. A serialization failure sends
     * a null extra, and nothing starts without a window activity.
     */
    public void goToComments(PostActivity postActivity, boolean isHasImage, Bitmap viewBitmap, int top)
    {
      String postActivityString = null;
      Gson gson = new Gson();
      try
      {
        postActivityString = gson.toJson(postActivity);
      } catch (Exception e)
      {
        Timber.e(e, "Error in preparing timing");
      }

      if (windowOwnerPresenter.getActivity() != null)
      {
        final Intent commentsIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        commentsIntent.putExtra("extra_post_activity", postActivityString);
        commentsIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6003);
        windowOwnerPresenter.getActivity().startActivity(commentsIntent);
      }
    }

    /**
     * Bus handler that passes the event's liked state to the view at each position whose id
     * matches. It does not stop at the first match, so every entry with that id is updated.
     */
    @Subscribe
    public void onUpdateActivities(UpdateActivities updateActivities)
    {
      int position = 0;
      for(PostActivity postActivity : activityList)
      {
        if(updateActivities.getPostActivity().getId().equals(postActivity.getId()))
        {
          getView().updateList(updateActivities.getPostActivity().getIsLiked(), position);
        }
        position++;
      }
    }

    /**
     * Bus handler for a new activity. If a careplan_item entry has the same secondary item id, the
     * new post goes first in that group and the group total rises by one; for example, a group
     * total of 3 becomes 4. Otherwise the activity is inserted at the top of the list.
     */
    @Subscribe
    public void onUpdateAllActivities(UpdateAllActivities updateAllActivities)
    {
      boolean itemActivityExist = false;
      for(PostActivity postActivity : activityList)
      {
        if(postActivity.getType().equals("careplan_item")
            && postActivity.getSecondaryItemId().equals(updateAllActivities.getPostActivity().getSecondaryItemId()))
        {
          PostItems itemsActivity = new PostItems();
          itemsActivity.copyPostActivity(updateAllActivities.getPostActivity());
          postActivity.getActivityItems().getPostItems().add(0, itemsActivity);
          postActivity.getActivityItems().setTotal(postActivity.getActivityItems().getTotal() + 1);
          itemActivityExist = true;
          break;
        }
      }
      if(!itemActivityExist)
        activityList.add(0, updateAllActivities.getPostActivity());
      getView().notifyAdapter();
    }

    /**
     * Push-driven insert that is skipped when no view is attached. careplan_item and i_did_it
     * entries match on any grouped item with the same secondary item id, and other entries match
     * by id. The activity is prepended only when nothing matches, so a repeated push does not
     * duplicate it.
     */
    @Subscribe
    public void updateEveryOneActivities(UpdateAllActivitiesFromPush updateEveryOneActivities)
    {
      if(getView() != null)
      {
        boolean isHasActivity = false;
        for (PostActivity postActivity : activityList)
        {
          if (postActivity.getType().equals("careplan_item") || postActivity.getType().equals("i_did_it"))
          {
            for(PostItems itemsActivity : postActivity.getActivityItems().getPostItems())
            {
              if(itemsActivity.getSecondaryItemId().equals(updateEveryOneActivities.getActivities().getSecondaryItemId()))
              {
                isHasActivity = true;
                // This break leaves only the inner loop. The outer loop keeps scanning, which
                // changes nothing because isHasActivity stays true.
                break;
              }
            }
          }else
          {
            if(postActivity.getId().equals(updateEveryOneActivities.getActivities().getId()))
            {
              isHasActivity = true;
              break;
            }
          }
        }

        if(!isHasActivity)
        {
          activityList.add(0, updateEveryOneActivities.getActivities());
          getView().notifyAdapter();
        }
      }
    }

    /**
     * Bus handler that drops a deleted activity from activityList. A non-group entry that matches
     * by id is removed, and the scan stops. Inside a careplan_item group, the matching item is
     * removed, or the whole group if it was the last item, and the outer scan then continues.
     */
    @Subscribe
    public void onDeleteActivity(final DeleteActivity deleteActivity)
    {
      Iterator<PostActivity> itActivity = getActivityList().iterator();
      while (itActivity.hasNext())
      {
        PostActivity postActivity = itActivity.next();
        if(postActivity.getType().equals("careplan_item"))
        {
          Iterator<PostItems> itPostItems = postActivity.getActivityItems().getPostItems().iterator();
          while(itPostItems.hasNext())
          {
            PostItems itemsActivity = itPostItems.next();
            if(itemsActivity.getId().equals(deleteActivity.getActivityId()))
            {
              if(postActivity.getActivityItems().getPostItems().size() > 1)
              {
                // Other items remain in the group, so only the deleted item is dropped.
                postActivity.getActivityItems().setTotal(postActivity.getActivityItems().getTotal() - 1);
                itPostItems.remove();
                break;
              }else
              {
                // The group is removed through the outer iterator, which keeps that loop valid.
                // The inner iterator is abandoned by the break.
                itActivity.remove();
                break;
              }
            }
          }
        } else
        {
          if(postActivity.getId().equals(deleteActivity.getActivityId()))
          {
            itActivity.remove();
            break;
          }
        }
      }

      // The view is refreshed even when nothing matched.
      getView().notifyAdapter();
    }

    /**
     * Looks up the scheduled activity for the post's care plan item. If one exists, it opens
     * ContentActivity for it along with a one-element id list. A null result falls back to
     * goToNoCarePlan, and errors are ignored.
     */
    public void goToBooklet(final PostActivity postActivity, int position)
    {
      carePlanHelper.getCarePlanItemScheduledActivity(postActivity.getCarePlanItem().getId(), new Observer<ScheduledActivity>()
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
        public void onNext(ScheduledActivity scheduledActivity)
        {
          ArrayList<String> activityIds = new ArrayList<>();
          if (scheduledActivity == null)
          {
            goToNoCarePlan(postActivity);
          }
          else
          {
            activityIds.add(scheduledActivity.getId());
            // The intent is built from the Application context and flagged FLAG_ACTIVITY_NEW_TASK,
            // although the window's activity starts it.
            Intent intent = new Intent(application, ContentActivity.class);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6005);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", scheduledActivity.getId());
            intent.putStringArrayListExtra("extra_activity_ids", activityIds);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            windowOwnerPresenter.getActivity().startActivity(intent);
          }
        }
      });
    }

    /**
     * Tries the care plan item from the database first. On a null result it goes to the API
     * through getItemFromApi. Both paths open ContentActivity with the item as JSON.
     */
    private void goToNoCarePlan(final PostActivity postActivity)
    {
      carePlanHelper.getCarePlanItemFromDB(postActivity.getCarePlanItem().getCarePlanId(), postActivity.getCarePlanItem().getId(), new Observer<Item>()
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
        public void onNext(Item item)
        {
          if (item != null)
          {
            String itemString = null;
            Gson gson = new Gson();
            try
            {
              itemString = gson.toJson(item);
            }
            catch (Exception e)
            {
              Timber.e(e, "Error in preparing ItemString");
            }
            if (windowOwnerPresenter.getActivity() != null)
            {
              final Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
              usersIntent.putExtra("extra_item", itemString);
              usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6008);
              windowOwnerPresenter.getActivity().startActivity(usersIntent);
            }
          }
          else
          {
            getItemFromApi(postActivity);
          }
        }
      });
    }

    /**
     * This is the API fallback for the care plan item. A null item here is serialized by Gson as
     * the string null.
     */
    private void getItemFromApi(PostActivity postActivity)
    {
      carePlanHelper.getCarePlanItemFromApi(postActivity.getCarePlanItem().getCarePlanId(), postActivity.getCarePlanItem().getId(), new Observer<Item>()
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
        public void onNext(Item item)
        {
          String itemString = null;
          Gson gson = new Gson();
          try
          {
            itemString = gson.toJson(item);
          }
          catch (Exception e)
          {
            Timber.e(e, "Error in preparing ItemString");
          }
          if (windowOwnerPresenter.getActivity() != null)
          {
            final Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
            usersIntent.putExtra("extra_item", itemString);
            usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6008);
            windowOwnerPresenter.getActivity().startActivity(usersIntent);
          }
        }
      });
    }

    /**
     * Deletes the activity on the server. Success removes the local row, and failure flags it
     * through saveShouldDelete instead. Both paths post DeleteActivity, so onDeleteActivity
     * removes the entry from the list either way. The error path posts even without a view, while
     * the success path posts only with one.
     */
    public void deleteActivity(final PostActivity postActivity, int position)
    {
      getView().showProgressDialog(getView().getString(R.string.deleting_activity));

      activitiesHelper.deleteActivity(postActivity.getId(), new Observer<BaseResponse>()
      {
        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {
          if (getView() != null && getView().isProgressDialogShowing()) getView().hideProgressDialog();
          activitiesHelper.saveShouldDelete(postActivity, true);
          BusProvider.getInstance().post(new DeleteActivity(postActivity.getId()));
        }

        @Override
        public void onNext(BaseResponse baseResponse)
        {
          if (getView() != null)
          {
            if (getView().isProgressDialogShowing()) getView().hideProgressDialog();
            activitiesHelper.deleteFromDb(postActivity);
            BusProvider.getInstance().post(new DeleteActivity(postActivity.getId()));
          }
        }
      });
    }

    /**
     * Sends the likers as a JSON list, plus the activity id, to ContentActivity.
     */
    public void goToUsers(PostActivity postActivity, int position)
    {
      String usersString = null;
      Gson gson = new Gson();
      try
      {
        usersString = gson.toJson(postActivity.getLikes().getUsers());
      }
      catch (Exception e)
      {
        Timber.e(e, "Error preparing UserString");
      }
      if (windowOwnerPresenter.getActivity() != null)
      {
        final Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        usersIntent.putExtra("extra_users", usersString);
        usersIntent.putExtra("extra_activity_id", postActivity.getId());
        usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6007);
        windowOwnerPresenter.getActivity().startActivity(usersIntent);
      }
    }

    /**
     * Sends the whole post as JSON to ContentActivity.
     */
    public void goToAggregate(PostActivity postActivity, int position)
    {
      String postActivityString = null;
      Gson gson = new Gson();
      try
      {
        postActivityString = gson.toJson(postActivity);
      }
      catch (Exception e)
      {
        Timber.e(e, "Error in preparing PostActivityString");
      }
      if (windowOwnerPresenter.getActivity() != null)
      {
        final Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        usersIntent.putExtra("extra_post_activity", postActivityString);
        usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6009);
        windowOwnerPresenter.getActivity().startActivity(usersIntent);
      }
    }

  }

  // Dagger module added onto MainScreen's graph. It allows ActivitiesEveryoneView to be injected
  // and supplies this screen's journal, which the presenter receives as a constructor argument.
  // library = true allows its provider to go unused without the graph reporting it.
  @dagger.Module(
      addsTo = MainScreen.Module.class,
      injects = ActivitiesEveryoneView.class,
      library = true
  )
  public static class Module
  {
    private final Journal journal;

    public Module(Journal journal)
    {
      this.journal = journal;
    }

    @Provides
    Journal providesJournal()
    {
      return journal;
    }
  }
}
