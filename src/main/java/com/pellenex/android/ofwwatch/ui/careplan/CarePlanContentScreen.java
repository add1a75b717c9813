/*
 * Shows one scheduled care-plan activity on a screen and drives its view. CarePlanContentScreen
 * carries the activity, a position, a Facebook-sharing flag and an optional Flow, and its
 * per-screen Module exposes those values to the graph, where the injected Presenter combines them
 * with data helpers. When the view loads, the presenter registers on the event bus, fetches the
 * doctor-type care plan, and then binds the view by the item's data type and content type, parsing
 * the item's JSON into the matching model. User actions go through helpers and mostly end in an
 * ActivityMarkedDoneEvent on the bus. Bus events for the same activity update buttons and bookmark
 * state, and dropView undoes the bus registration.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.PrintDialogActivity;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemAnswerSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderQuestionChoiceSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderRevealEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderTrackerValueEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowPollResultsEvent;
import com.pellenex.android.ofwwatch.data.model.bus.TimelineDataUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Choice;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswer;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.report.Report;
import com.pellenex.android.ofwwatch.data.model.videostream.GetVideosDetailsByIDs;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.misc.DialogImageViewer;
import com.pellenex.android.ofwwatch.ui.misc.FileDownloader;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.ui.slideshow.SlideShowActivity;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.ui.youtube.GetYouTubeVideosTask;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubeVideo;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_careplan_content)
@Transition({
   R.animator.slide_in_right,
   R.animator.slide_out_left,
   R.animator.slide_in_left,
   R.animator.slide_out_right
})
public class CarePlanContentScreen extends TransitionScreen
{
   private final ScheduledActivity schedActivity;
   private final int position;
   private final boolean allowSharingOnFacebook;
   // May be null. In that case the presenter navigates with the injected main Flow instead.
   private final Flow flow;


   public CarePlanContentScreen(ScheduledActivity schedActivity, int position, boolean allowSharingOnFacebook)
   {
      // Builds a screen with no Flow of its own, so the presenter falls back to the main Flow.
      this(schedActivity, position, allowSharingOnFacebook, null);
   }

   public CarePlanContentScreen(ScheduledActivity schedActivity, int position, boolean allowSharingOnFacebook, Flow flow)
   {
      this.schedActivity = schedActivity;
      this.position = position;
      this.allowSharingOnFacebook = allowSharingOnFacebook;
      this.flow = flow;
   }

   @Override
   public String getMortarScopeName()
   {
      // The scope name includes the activity id, so screens for different activities get separate
      // scopes and presenters, while screens with the same id share one. For example, an id "abc"
      // on this class gives "com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen_abc".
      return getClass().getName() + '_' + schedActivity.getId();
   }

   @Override
   public Object getDaggerModule()
   {
      // A fresh module per screen places this activity, the flag and the Flow into the screen's
      // scope, where the Presenter receives them through its named constructor parameters.
      return new Module(schedActivity, allowSharingOnFacebook, flow);
   }

   public ScheduledActivity getSchedActivity()
   {
      return this.schedActivity;
   }


   // The module extends the graph of ModalPresenter.Module. Dependencies it does not provide, such
   // as the helpers, AppSession and the main Flow, must come from that parent graph. library =
   // true allows bindings that no injection target uses.
   @dagger.Module(
      injects = {
         CarePlanContentView.class
      },
      addsTo = ModalPresenter.Module.class,
      library = true
   )
   public static class Module
   {
      private final ScheduledActivity schedActivity;
      private final boolean allowSharingOnFacebook;
      private final Flow flow;

      public Module(ScheduledActivity schedActivity, boolean allowSharingOnFacebook, Flow flow)
      {
         this.schedActivity = schedActivity;
         this.allowSharingOnFacebook = allowSharingOnFacebook;
         this.flow = flow;
      }


      @Provides
      ScheduledActivity providesScheduledActivity()
      {
         return schedActivity;
      }

      @Provides
      @Named("ContentFlow")
      Flow providesContentFlow()
      {
         // May return null. See the fallback in the Presenter constructor.
         return flow;
      }

      @Provides
      @Named("AllowSharingOnFacebook")
      boolean providesAllowSharingOnFacebook()
      {
         // The primitive result is boxed to Boolean under the named key when the graph hands it
         // out.
         return allowSharingOnFacebook;
      }
   }


   // Being a singleton within this screen's scoped graph, the presenter is shared by every view
   // injected from that scope.
   @Singleton
   public static class Presenter extends ViewPresenter<CarePlanContentView>
   {
      /**
       * Tag value marking the view as still focused. processDoneForNonInteractiveContent sets it,
       * processContentSkimming clears it, and the delayed check compares against it.
       */
      private static String TAG_FOCUSED = "focused";

      private final Application application;
      /**
       * Holds the WebView that is loading a print page until onPageFinished clears it, so the
       * presenter keeps a reference while loading.
       */
      private WebView printWebView;
      private final CheckinHelper checkinHelper;
      private final boolean allowSharingOnFacebook;
      private final Flow flow;
      private final ScheduledActivity schedActivity;
      private final PostHelper postHelper;
      private final NotificationsHelper notificationsHelper;
      private final JournalHelper journalHelper;
      private final ActivitiesHelper activitiesHelper;
      private final CarePlanHelper carePlanHelper;
      private final TrackingHelper trackingHelper;
      private final ActivityFeedHelper feedHelper;
      private final AppSession appSession;
      private final WindowOwnerPresenter windowOwnerPresenter;
      private final SharedPreferences sharedPreferences;
      private final BookmarkHelper bookmarkHelper;
      /**
       * One parser, shared by every bind path, that turns the item's JSON data into Tip, Fact,
       * Attachment, Questionnaire and the other models.
       */
      private final Gson gson = new Gson();

      /**
       * Set by bindTracker once the post type loads, and read by processSubmitTracker. Both stay
       * null until then.
       */
      PostType postType;
      PostCustom postCustom;

      /**
       * The doctor-type care plan. It is set by loadDoctorCarePlan or onPost; canEnableAction and
       * launchPostActivityScreen act only when it is non-null.
       */
      private CarePlan carePlan;
      private ItemAnswerResponse itemAnswerResponse;

      @Inject
      public Presenter(Application application, Flow mainFlow, @Named("ContentFlow") Flow contentFlow, ScheduledActivity schedActivity,
                       PostHelper postHelper, NotificationsHelper notificationsHelper, JournalHelper journalHelper,
                       ActivitiesHelper activitiesHelper, CarePlanHelper carePlanHelper, TrackingHelper trackingHelper,
                       ActivityFeedHelper feedHelper, BookmarkHelper bookmarkHelper, AppSession appSession,
                       WindowOwnerPresenter windowOwnerPresenter, SharedPreferences sharedPreferences,
                       CheckinHelper checkinHelper, @Named("AllowSharingOnFacebook") boolean allowSharingOnFacebook)
      {
         this.application = application;
         this.bookmarkHelper = bookmarkHelper;
         this.checkinHelper = checkinHelper;
         this.allowSharingOnFacebook = allowSharingOnFacebook;
         // The screen-specific Flow wins. When the screen was built without one, navigation uses
         // the main Flow.
         this.flow = contentFlow == null ? mainFlow : contentFlow;
         this.schedActivity = schedActivity;
         this.postHelper = postHelper;
         this.notificationsHelper = notificationsHelper;
         this.journalHelper = journalHelper;
         this.activitiesHelper = activitiesHelper;
         this.carePlanHelper = carePlanHelper;
         this.trackingHelper = trackingHelper;
         this.feedHelper = feedHelper;
         this.appSession = appSession;
         this.windowOwnerPresenter = windowOwnerPresenter;
         this.sharedPreferences = sharedPreferences;
      }

      @Override
      protected void onLoad(Bundle savedInstanceState)
      {
         super.onLoad(savedInstanceState);
         // This registration, paired with the unregister in dropView, is what delivers the
         // @Subscribe methods below to this presenter.
         BusProvider.getInstance().register(this);

         // Data loads only while a view is attached. populateView runs after the fetch whether it
         // succeeds or fails.
         if (getView() != null)
         {
            loadDoctorCarePlan();
         }
      }

      public void showCommentScreen()
      {
         // The comment screen navigates on the same Flow this presenter uses, so it stacks inside
         // the same container.
         final ItemActivitiesScreen commentScreen = new ItemActivitiesScreen(schedActivity, flow);

         commentScreen.setTransitions(new int[]{
            R.animator.slide_in_right,
            R.animator.slide_out_left,
            R.animator.slide_in_left,
            R.animator.slide_out_right
         });

         flow.goTo(commentScreen);
      }

      private void loadDoctorCarePlan()
      {
         // The type is sent as the lower-cased enum name, so DOCTOR becomes "doctor".
         carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.DOCTOR.name().toLowerCase(), new Observer<CarePlan>()
         {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
               Timber.e(e, "Failed to get the care plan for the community.");
               // The view is still populated on failure, with carePlan unchanged, so content shows
               // without the doctor plan. canEnableAction then returns false while carePlan is
               // null.
               populateView();
            }

            @Override
            public void onNext(CarePlan carePlan)
            {
               Presenter.this.carePlan = carePlan;
               populateView();
            }
         });
      }

      private void populateView()
      {
         // Binding needs both an attached view and an item. If either is missing, nothing is bound
         // and no prescriber is shown.
         if (!(getView() == null || schedActivity.getItem() == null))
         {
            bind();

            if (schedActivity.getCarePlan() == null)
            {
               // Starts a database lookup of the activity's own care plan when none is attached.
               loadCarePlan();
            }

            User prescriber;
            // Prefers the care plan's onboarding user over the activity's prescriber. A plan with
            // an onboarding user shows that user even when the activity names a different
            // prescriber.
            if (schedActivity.getCarePlan() != null && schedActivity.getCarePlan().getOnboardingUser() != null)
            {
               prescriber = schedActivity.getCarePlan().getOnboardingUser();
            }
            else
            {
               prescriber = schedActivity.getPrescriber();
            }

            if (getView() != null)
            {
               getView().processPrescriber(prescriber, appSession);
            }
         }
      }

      private void initialize(CarePlan doctorCarePlan)
      {
         this.carePlan = doctorCarePlan;

         if (carePlan != null)
         {
            bind();

            if (schedActivity.getCarePlan() == null)
            {
               loadCarePlan();
            }

            User prescriber;
            if (schedActivity.getCarePlan() != null && schedActivity.getCarePlan().getOnboardingUser() != null)
            {
               prescriber = schedActivity.getCarePlan().getOnboardingUser();
            }
            else
            {
               prescriber = schedActivity.getPrescriber();
            }

            getView().processPrescriber(prescriber, appSession);
         }
      }

      @Override
      public void dropView(CarePlanContentView view)
      {
         super.dropView(view);
         // The unregister is wrapped because the bus throws when asked to unregister an object
         // that is not registered, for example when dropView runs for a view that never loaded.
         try
         {
            BusProvider.getInstance().unregister(this);
         }
         catch (Exception e)
         {

         }

      }

      @Subscribe
      public void onReminderQuestionChoiceSelected(ReminderQuestionChoiceSelectedEvent event)
      {
         // Every registered presenter receives every event, so only events whose scheduled
         // activity has this presenter's id are handled.
         if (schedActivity.getId().equals(event.getScheduledActivity().getId()))
         {
            if (getView() != null)
            {
               // Zero selected choices hide Submit. Any selection shows it, then scrolls down
               // after pending view work so the button is on screen.
               if (event.getTotalSelected() == 0)
               {
                  getView().setSubmitButtonVisible(false);
               }
               else
               {
                  getView().setSubmitButtonVisible(true);

                  getView().post(new Runnable()
                  {
                     @Override
                     public void run()
                     {
                        getView().scrollDown();
                     }
                  });
               }
            }
         }
      }

      @Subscribe
      public void onReminderReveal(ReminderRevealEvent event)
      {
         // Revealing the content switches the view to the Done button and marks the activity done
         // right away through processDone.
         if (schedActivity.getId().equals(event.getScheduledActivity().getId()))
         {
            if (getView() != null)
            {
               getView().switchButtons(CarePlanContentView.ButtonMode.Done);
            }

            processDone();
         }
      }

      @Subscribe
      public void onReminderTrackerValue(ReminderTrackerValueEvent event)
      {
         if (schedActivity.getId().equals(event.getScheduledActivity().getId()))
         {
            if (getView() != null)
            {
               // Submit is enabled only while the tracker reports that its values form a valid
               // post.
               getView().setSubmitButtonEnabled(event.isValidPost());
            }
         }
      }

      @Subscribe
      public void onItemBookmarkEvent(ItemBookmarkEvent event)
      {
         // Matches the item itself and any item whose parent id is this item's id, so a bookmark
         // change on a child item also updates this screen.
         if (event != null && event.getItem() != null &&
            (Strings.areEqual(event.getItem().getId(), schedActivity.getItemId()) ||
               Strings.areEqual(event.getItem().getParentId(), schedActivity.getItemId())))
         {
            // The in-memory item takes the event's bookmark state, keeping later toggles in
            // bookmarkContent consistent with other screens.
            schedActivity.getItem().setBookmarked(event.getItem().isBookmarked());

            if (getView() != null)
            {
               getView().setContentIsBookmarked(schedActivity.getItem().isBookmarked());
            }
         }
      }

      @Subscribe
      public void onItemAnswerSubmit(final ItemAnswerSubmitEvent event)
      {
         // Before saving answers, asks whether this user already has an answer record for the
         // item. If so, each choice updates that record; if not, or if the lookup fails, each
         // choice is posted as a new answer.
         if (event.getItem().getId().equals(schedActivity.getItemId()))
         {
            carePlanHelper.getItemAnswer(schedActivity.getItemId(), appSession.getUser().getId(), new Observer<ItemAnswerResponse>()
            {
               @Override
               public void onCompleted()
               {

               }

               @Override
               public void onError(Throwable e)
               {
                  Timber.e(e, "Failed to check for item answers.");

                  postItemAnswers(event.getItem().getId(), event.getAnswers());
               }

               @Override
               public void onNext(ItemAnswerResponse itemAnswerResponse)
               {
                  if (itemAnswerResponse != null)
                  {
                     updateItemAnswers(event.getItem().getId(), event.getAnswers(), itemAnswerResponse.getId());
                  }
                  else
                  {
                     postItemAnswers(event.getItem().getId(), event.getAnswers());
                  }
               }
            });
         }
      }

      private void postItemAnswers(String itemId, List<Choice> answers)
      {
         // Sends one request per selected choice. Three selected choices make three independent
         // calls, and a failure in one does not stop the others.
         for (Choice choice : answers)
         {
            carePlanHelper.postItemAnswer(itemId, choice.getId(), choice.getText(), new Observer<ItemAnswerResponse>()
            {
               @Override
               public void onCompleted()
               {

               }

               @Override
               public void onError(Throwable e)
               {
                  Timber.w(e, "Error");
               }

               @Override
               public void onNext(ItemAnswerResponse itemAnswerResponse)
               {
                  Timber.d("Item_submitted");
               }
            });
         }
      }

      private void updateItemAnswers(String itemId, List<Choice> answers, String answerId)
      {
         for (Choice choice : answers)
         {
            // Every choice is sent against the same existing answer id returned by the lookup in
            // onItemAnswerSubmit.
            carePlanHelper.updateItemAnswer(itemId, answerId, new ItemAnswer(choice.getId(), choice.getText()), new Observer<ItemAnswerResponse>()
            {
               @Override
               public void onCompleted()
               {

               }

               @Override
               public void onError(Throwable e)
               {
                  Timber.w(e, "Error");
               }

               @Override
               public void onNext(ItemAnswerResponse itemAnswerResponse)
               {
                  Timber.d("Item_submitted");
               }
            });

         }
      }

      public void viewFocused()
      {
         // When the activity is not yet viewed, stamps the current ISO date on it and persists the
         // viewed state through the notifications helper.
         if (!schedActivity.isViewed())
         {
            schedActivity.setDateViewed(Dates.getCurrentISODate());
            notificationsHelper.setScheduledActivityAsViewed(schedActivity);
         }
      }

      public ScheduledActivity getSchedActivity()
      {
         return schedActivity;
      }

      public long getScheduledMillis()
      {
         return schedActivity.getScheduledMillis();
      }

      public long getReminderMillis()
      {
         return schedActivity.getReminderMillis();
      }

      public String getJournalId()
      {
         return schedActivity.getJournalId();
      }

      public String getCardTitle()
      {
         return schedActivity.getCarePlan().getTitle();
      }

      public String getPromptText()
      {
         return schedActivity.getItem().getTitle();
      }

      public User getPrescriber()
      {
         User user = schedActivity.getPrescriber();

         return user;
      }

      public boolean canEnableAction()
      {
         // Actions need a loaded care plan whose type equals DOCTOR ignoring case, so a plan typed
         // "doctor" matches.
         return carePlan != null && CarePlan.CarePlanType.DOCTOR.name().equalsIgnoreCase(carePlan.getType());
      }

      /**
       * Requests the activity's care plan from the local database by its care plan id. Failures
       * are only logged.
       */
      private void loadCarePlan()
      {
         carePlanHelper.getCarePlanFromDb(schedActivity.getCarePlanId(), false, new Observer<CarePlan>()
         {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
               Timber.w(e, "Error");
            }

            @Override
            public void onNext(CarePlan carePlan)
            {

            }
         });
      }

      private void bind()
      {
         String dataType = schedActivity.getItem().getDataType();
         Timber.d("dataType " + dataType);

         // The item's data type picks the path. TRACKER builds a journal post form, CONTENT
         // renders by content type, and any other value shows an unsupported-content message.
         switch (Item.DataType.from(dataType))
         {
            case TRACKER:
               bindTracker();
               break;

            case CONTENT:
               bindContent();
               break;

            default:
               Timber.w(dataType + " is not supported.");
               processUnsupportedItem(schedActivity.getItem());
               break;
         }
      }

      private void bindContent()
      {
         if (getView() != null)
         {
            String itemType = schedActivity.getItem().getItemType();
            Item.DisplayMode itemDisplayMode = Item.DisplayMode.from(schedActivity.getItem().getDisplayMode());

            Timber.d("itemType: " + itemType);

            // The share, print and bookmark actions are shown before the content type is handled,
            // so every content type gets them.
            displayActions();

            boolean showContents;

            // The display mode decides between full content and preview text.
            // SHOW_FUTURE_WITH_PREVIEW and DONT_SHOW_FUTURE both hide content while the scheduled
            // time is in the future, differing only in the flag passed to Dates.isFuture; every
            // other mode always shows content.
            switch (itemDisplayMode)
            {
               case SHOW_FUTURE_WITH_PREVIEW:
                  showContents = !Dates.isFuture(new Date(schedActivity.getScheduledMillis()), true);
                  break;

               case DONT_SHOW_FUTURE:
                  showContents = !Dates.isFuture(new Date(schedActivity.getScheduledMillis()), false);
                  break;

               default:
                  showContents = true;
            }


            // Each content type parses the item's JSON data into its own model. Parse failures are
            // logged, and the header is still populated wherever that case calls populateItem
            // after its try block.
            switch (Item.ContentType.from(itemType))
            {
               case STATEMENT:
                  try
                  {
                     if (showContents)
                     {
                        Tip tip = gson.fromJson(schedActivity.getItem().getData(), Tip.class);
                        getView().processTip(tip);
                     }
                     else
                     {
                        getView().processPreview(getPreviewText());
                     }
                  }
                  catch (Exception e)
                  {
                     Timber.w(e, "Error in processing tip.");
                  }

                  // Called after the try block so the item header shows even if the tip could not
                  // be parsed.
                  getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan());
                  getView().hideButtons();
                  break;

               case REVEAL:
                  try
                  {
                     if (showContents)
                     {
                        Fact fact = gson.fromJson(schedActivity.getItem().getData(), Fact.class);
                        getView().processFact(fact);
                     }
                     else
                     {
                        getView().processPreview(getPreviewText());
                     }
                  }
                  catch (Exception e)
                  {
                     Timber.w(e, "Error in processing fact.");
                  }

                  getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan());
                  getView().hideButtons();
                  break;

               case ATTACHMENT:
                  if (showContents)
                  {
                     getView().populateItem(schedActivity.getItem());

                     // attachment_type is read from the JSON before a model is chosen. PLAYLIST
                     // and SLIDESHOW, compared ignoring case, parse as an AttachmentSeries; any
                     // other type parses as a single Attachment.
                     String attachmentType = schedActivity.getItem().getData().getAsJsonObject().get("attachment_type").getAsString();
                     try
                     {
                        if (attachmentType.equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString()) ||
                           attachmentType.equalsIgnoreCase(Attachment.AttachmentType.SLIDESHOW.toString()))
                        {
                           AttachmentSeries attachmentSeries = gson.fromJson(schedActivity.getItem().getDataJson(), AttachmentSeries.class);
                           // Episodes are ordered with EpisodesSorter before the series reaches
                           // the view.
                           Collections.sort(attachmentSeries.getList(), new AttachmentSeries.EpisodesSorter());
                           getView().processAttachment(schedActivity.getItem(), attachmentSeries);
                        }
                        else
                        {
                           Attachment attachment = gson.fromJson(schedActivity.getItem().getData(), Attachment.class);
                           getView().processAttachment(schedActivity.getItem(), attachment);
                        }
                     }
                     catch (JsonSyntaxException e)
                     {
                        Timber.w(e, "Error in processing attachment.");
                     }
                  }
                  else
                  {
                     // A hidden attachment shows the care plan header and preview text instead of
                     // the attachment itself.
                     getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan());
                     getView().processPreview(getPreviewText());
                  }
                  getView().hideButtons();
                  break;

               case TRIVIA:
                  try
                  {
                     if (showContents)
                     {
                        // Trivia answers load asynchronously, so populateItem below runs before
                        // the questionnaire is bound.
                        bindTrivia();
                     }
                     else
                     {
                        getView().processPreview(getPreviewText());
                        // Buttons are hidden only in the preview case, because a shown
                        // questionnaire needs its buttons for answering.
                        getView().hideButtons();
                     }
                  }
                  catch (Exception e)
                  {
                     Timber.w(e, "Error in processing trivia.");
                  }
                  getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan());
                  break;

               case ABUSE_REPORT:
               case MISSING_REPORT:
                  // Reports are shown without a care plan, which is passed as null.
                  getView().populateItem(schedActivity.getItem(), null);

                  try
                  {
                     Report report = gson.fromJson(schedActivity.getItem().getData(), Report.class);

                     getView().processReport(report);
                  }
                  catch (JsonSyntaxException e)
                  {
                     Timber.w(e, "Error in processing report.");
                  }
                  getView().hideButtons();
                  break;

               case RECIPE:
                  getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan());
                  if (showContents)
                  {
                     try
                     {
                        RecipeData recipeData = gson.fromJson(schedActivity.getItem().getData(), RecipeData.class);
                        getView().processRecipe(recipeData);
                     }
                     catch (JsonSyntaxException e)
                     {
                        Timber.w(e, "Error in processing recipe.");
                     }
                  }
                  else
                  {
                     getView().processPreview(getPreviewText());
                  }
                  getView().hideButtons();

                  break;

               case PERSON:
                  // PERSON and USER_POST pass shared preferences to the view and, unlike the other
                  // cases, leave the buttons as they are.
                  getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan(), sharedPreferences);
                  break;

               case USER_POST:
                  getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan(), sharedPreferences);
                  break;

               default:
                  Timber.w(itemType + " is not supported.");
                  processUnsupportedItem(schedActivity.getItem());
                  getView().hideButtons();
                  getView().populateItem(schedActivity.getItem(), schedActivity.getCarePlan());
                  break;
            }
            //get the comment count
            getCommentCount(schedActivity);
            // Facebook sharing is offered per item and gated by the flag supplied through the
            // screen's module.
            getView().setupFacebookShareButton(schedActivity.getItem(), allowSharingOnFacebook);
         }

      }

      private void getCommentCount(ScheduledActivity schedActivity)
      {
         // Requests the item's activities with 1 as the second argument and shows the size of the
         // returned list as the comment count. The view is re-checked because it may be dropped
         // before the response arrives.
         activitiesHelper.getItemActivities(schedActivity.getItem().getId(), 1, new Observer<ActivitiesResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
               Timber.d("Unable to fetch comment count from the API", e);
            }

            @Override
            public void onNext(ActivitiesResponse activitiesResponse) {
               if (getView() != null) {
                  getView().setCommentCount(activitiesResponse.getActivities().size());
               }
            }
         });
      }

      private void bindTrivia()
      {
         // Looks up this user's saved answers for the item, scoped to this journal and care plan,
         // in the local store first. An error or an empty result falls back to the API.
         carePlanHelper.getItemAnswers(schedActivity.getItemId(), appSession.getUser().getId(),
            schedActivity.getJournalId(), schedActivity.getCarePlanId(), new Observer<List<ItemAnswerResponse>>()
            {
               @Override
               public void onCompleted()
               {

               }

               @Override
               public void onError(Throwable e)
               {
                  Timber.e(e, "Failed to get item answer from db.");
                  getTriviaAnswersFromApi();
               }

               @Override
               public void onNext(List<ItemAnswerResponse> itemAnswerResponse)
               {
                  if (!Lists.isEmpty(itemAnswerResponse))
                  {
                     bindTrivia(itemAnswerResponse);
                  }
                  else
                  {
                     getTriviaAnswersFromApi();
                  }
               }
            });
      }

      private void getTriviaAnswersFromApi()
      {
         // Answers from the API are not scoped to this journal, so a non-empty result goes through
         // filterOutOldAnswers before binding. An empty or failed result binds with no answers.
         carePlanHelper.getItemAnswersFromApi(schedActivity.getItemId(), new Observer<List<ItemAnswerResponse>>()
            {
               @Override
               public void onCompleted()
               {

               }

               @Override
               public void onError(Throwable e)
               {
                  Timber.w(e, "Failed to get item answers from api");
                  bindTrivia(null);
               }

               @Override
               public void onNext(List<ItemAnswerResponse> itemAnswerResponses)
               {
                  if (!Lists.isEmpty(itemAnswerResponses))
                  {
                     filterOutOldAnswers(itemAnswerResponses);
                  }
                  else
                  {
                     bindTrivia(null);
                  }
               }
            }
         );
      }

      private void filterOutOldAnswers(final List<ItemAnswerResponse> itemAnswers)
      {
         // Keeps only the answers that belong to this journal and care plan. A non-empty filtered
         // list means the user has already answered, so the activity is marked done. If filtering
         // fails, the unfiltered list is bound and the activity is marked done anyway.
         carePlanHelper.filterOutOldJournalCarePlanItemAnswers(itemAnswers, getJournalId(),
            schedActivity.getCarePlanId(), new Observer<List<ItemAnswerResponse>>()
            {
               @Override
               public void onCompleted()
               {

               }

               @Override
               public void onError(Throwable e)
               {
                  Timber.e(e, "Failed to filter out old journal careplan item answers.");

                  bindTrivia(itemAnswers);
                  processDone();
               }

               @Override
               public void onNext(List<ItemAnswerResponse> itemAnswerResponses)
               {
                  bindTrivia(itemAnswerResponses);

                  if (!Lists.isEmpty(itemAnswerResponses))
                  {
                     processDone();
                  }
               }
            }
         );
      }

      private void bindTrivia(List<ItemAnswerResponse> itemAnswerResponses)
      {
         if (getView() != null)
         {
            // Stays null when there are no answers, so the view receives null rather than an empty
            // list.
            List<String> answerIdsSelected = null;

            if (!Lists.isEmpty(itemAnswerResponses))
            {
               answerIdsSelected = new ArrayList<>();

               for (ItemAnswerResponse itemAnswerResponse : itemAnswerResponses)
               {
                  // Two responses with answer ids a1 and a2 give [a1, a2], which is passed to the
                  // view as the selected answer ids.
                  answerIdsSelected.add(itemAnswerResponse.getAnswerId());
               }
            }

            Questionnaire questionnaire = gson.fromJson(schedActivity.getItem().getData(), Questionnaire.class);

            getView().processQuestionnaire(questionnaire, answerIdsSelected);

            // The button animation is posted so it runs after the questionnaire update has been
            // handled. It re-checks the view because the view may have been dropped by then.
            getView().post(new Runnable()
            {
               @Override
               public void run()
               {
                  if (getView() != null)
                  {
                     getView().animateButtons();
                  }
               }
            });
         }
      }

      /**
       * Returns null when the item has no preview text. Otherwise $date is replaced according to
       * the day difference between now and the scheduled time. A difference of 0 replaces an
       * optional leading "on " plus $date with the today-at string and the pretty time; 1 replaces
       * it with the tomorrow string; any other difference replaces only the literal $date with a
       * month and ordinal day, keeping any "on ". For example, "Opens on $date" scheduled for
       * tomorrow becomes "Opens " followed by the tomorrow string.
       */
      private String getPreviewText()
      {
         String formattedPreviewText = null;
         if (!Strings.isBlank(schedActivity.getItem().getPreviewText()))
         {
            Date scheduledDate = new Date(schedActivity.getScheduledMillis());
            Date now = new Date();

            // In the regex "(on )?\\$date", the escaped dollar matches a literal "$date" and the
            // group also removes a preceding "on ".
            if (Dates.getDifferenceInDays(now, scheduledDate) == 0)
            {
               // same day
               formattedPreviewText = schedActivity.getItem()
                  .getPreviewText()
                  .replaceAll("(on )?\\$date", application.getResources().getString(R.string.today_at) + Dates.toPrettyTime(scheduledDate));
            }
            else if (Dates.getDifferenceInDays(now, scheduledDate) == 1)
            {
               // tomorrow
               formattedPreviewText = schedActivity.getItem()
                  .getPreviewText()
                  .replaceAll("(on )?\\$date", "" + application.getResources().getString(R.string.tomorrow));
            }
            else
            {
               // future
               formattedPreviewText = schedActivity.getItem()
                  .getPreviewText()
                  .replace("$date", Dates.toMonthOrdinalDay(new Date(schedActivity.getScheduledMillis())));
            }
         }

         return formattedPreviewText;
      }

      private void bindTracker()
      {
         // Loads the journal, then the post type named by the item's type, and builds a new
         // journal post from both. processSubmitTracker later saves that post. An error at either
         // step is only logged and the view is not updated.
         journalHelper.getJournalFromDb(schedActivity.getJournalId(), new Observer<Journal>()
         {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
               Timber.w(e, "Error");
            }

            @Override
            public void onNext(final Journal journal)
            {
               postHelper.getPostTypeFromDb(schedActivity.getItem().getItemType(), new Observer<PostType>()
               {
                  @Override
                  public void onCompleted()
                  {

                  }

                  @Override
                  public void onError(Throwable e)
                  {
                     Timber.w(e, "Error");
                  }

                  @Override
                  public void onNext(PostType type)
                  {
                     // When no post type is found, the existing postType and postCustom, which may
                     // be null, are still sent to the view.
                     if (type != null)
                     {
                        postType = type;
                        postCustom = PostCustom.newJournalPost(journal, postType);

                        // pre-fill the date field with the scheduled date
                        for (PostField postField : postType.getPostFields())
                        {
                           // Only the first field with this fixed key is pre-filled, with the
                           // scheduled time as an ISO date. Other fields are left as the new post
                           // made them.
                           if ("_ct_datepicker_54210fda4e94f".equals(postField.getKey()))
                           {
                              postCustom.getFields().put(postField.getKey(), Dates.toISODate(new Date(getScheduledMillis())));
                              break;
                           }
                        }
                     }

                     if (getView() != null)
                     {
                        getView().processTracker(postCustom, postType);
                     }
                  }
               });
            }
         });
      }

      private void displayActions()
      {
         if (getView() != null && schedActivity != null && schedActivity.getItem() != null)
         {
            // Sharing is always offered. Printing depends on the item, and the bookmark toggle
            // reflects the item's current state.
            final boolean isShareable = true;
            final boolean isPrintable = ItemsHelper.isPrintable(schedActivity.getItem());

            boolean isBookmarked = schedActivity.getItem().isBookmarked();

            if (getView() != null)
            {
               getView().showContentActions(isShareable, isPrintable, isBookmarked);
            }
         }
      }

      public void dismissReminder()
      {
         // This is the common end of the done, skip, later and submit paths. Listeners identify
         // the activity by its id.
         BusProvider.getInstance().post(new ActivityMarkedDoneEvent(schedActivity.getId()));
      }

      public void processDone()
      {
         // Skipped when the action is already DONE, so repeated triggers such as a reveal, a link
         // open or a focus timer send no duplicate request. The local action becomes DONE only
         // after the helper succeeds; on failure the reminder is still dismissed and the action is
         // left unchanged.
         if (ScheduledActivity.ActivityAction.from(schedActivity.getAction()) != ScheduledActivity.ActivityAction.DONE)
         {
            notificationsHelper.setReminderDone(schedActivity, new Observer<ScheduledActivity>()
            {
               @Override
               public void onCompleted()
               {

               }

               @Override
               public void onError(Throwable e)
               {
                  dismissReminder();
               }

               @Override
               public void onNext(ScheduledActivity scheduledActivity)
               {
                  if (schedActivity != null)
                  {
                     schedActivity.setAction(ScheduledActivity.ActivityAction.DONE.name());
                     dismissReminder();
                  }
               }
            });
         }
      }

      public void processSkip()
      {
         // Unlike processDone, the action is set locally before the request. The reminder is
         // dismissed on completion or on error, whatever the result.
         schedActivity.setAction(ScheduledActivity.ActivityAction.SKIP.name());
         notificationsHelper.setReminderSkip(schedActivity, new Observer<ScheduledActivity>()
         {
            @Override
            public void onCompleted()
            {
               dismissReminder();
            }

            @Override
            public void onError(Throwable e)
            {
               dismissReminder();
            }

            @Override
            public void onNext(ScheduledActivity scheduledActivity)
            {
            }
         });
      }

      public void processLater()
      {
         schedActivity.setAction(ScheduledActivity.ActivityAction.LATER.name());
         // Follows the same order as processSkip: the action changes locally first, and dismissal
         // follows either completion or error.
         notificationsHelper.setRemindLater(schedActivity, new Observer<ScheduledActivity>()
         {
            @Override
            public void onCompleted()
            {
               dismissReminder();
            }

            @Override
            public void onError(Throwable e)
            {
               dismissReminder();
            }

            @Override
            public void onNext(ScheduledActivity scheduledActivity)
            {
            }
         });
      }

      public void processSubmit()
      {
         // Only TRACKER items save anything. Other data types just record SUBMIT on the in-memory
         // activity and dismiss.
         String dataType = schedActivity.getItem().getDataType();
         Timber.d("dataType " + dataType);

         if (Item.DataType.from(dataType) == Item.DataType.TRACKER)
         {
            processSubmitTracker();
         }
         else
         {
            schedActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());
            dismissReminder();
         }
      }

      private void processSubmitTracker()
      {
         schedActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());

         // Saves the post prepared by bindTracker for the current user, links the new post's id to
         // the scheduled activity and saves the activity. On success a TimelineDataUpdatedEvent
         // for the scheduled date is posted before dismissal. This relies on bindTracker having
         // set postCustom.
         activitiesHelper.saveCustomPostActivity(postCustom, appSession.getUser().getId(), new Observer<PostActivity>()
         {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
               Timber.w(e, "Error");

               dismissReminder();
            }

            @Override
            public void onNext(final PostActivity postActivity)
            {
               // A null post activity ends the flow without dismissing the reminder.
               if (postActivity != null)
               {
                  schedActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());
                  schedActivity.setPostActivityId(postActivity.getId());

                  carePlanHelper.saveCarePlanActivity(schedActivity, new Observer<Void>()
                  {
                     @Override
                     public void onCompleted()
                     {
                        Timber.d("schedule activity: " + schedActivity.getId() + " submitted with post activity: " + postActivity.getId());
                        BusProvider.getInstance().post(new TimelineDataUpdatedEvent(schedActivity.getDateScheduled()));

                        dismissReminder();
                     }

                     @Override
                     public void onError(Throwable e)
                     {
                        Timber.w(e, "Error");

                        dismissReminder();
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

      private void processAttachmentPreview(final ScheduledActivity scheduledActivity, Attachment attachment)
      {
         carePlanHelper.processAttachmentPreview(scheduledActivity, attachment, new Attachment.AttachmentDataListener()
         {
            @Override
            public void onAttachmentDataUpdated(Attachment attachment)
            {
               if (getView() != null)
               {
                  getView().processAttachment(scheduledActivity.getItem(), attachment);
               }
            }
         });
      }

      private void processUnsupportedItem(Item carePlanItem)
      {
         // Compares the item's minimum app version with the fixed string "3.2.1" using
         // String.compareTo, character by character. A minimum of "3.3.0" sorts after it and gets
         // the version-specific message; "3.2.0" or a blank value gets the generic unsupported
         // message.
         if (!Strings.isBlank(carePlanItem.getAppMinVersion()) &&
            "3.2.1".compareTo(carePlanItem.getAppMinVersion()) < 0)
         {
            getView().processContentUnsupportedOnInstalledVersion(carePlanItem.getAppMinVersion());
         }
         else
         {
            getView().processUnsupportedContent();
         }

      }

      public void openBrowser(String url, String title)
      {
         Intent intent = new Intent(getView().getContext(), WebContentActivity.class);
         intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_TITLE", title);
         intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", url);
         intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);

         // Starts the activity from the window's Activity when one exists. Otherwise it starts
         // from the application, which requires FLAG_ACTIVITY_NEW_TASK.
         if (windowOwnerPresenter.getActivity() != null)
         {
            windowOwnerPresenter.getActivity().startActivity(intent);
         }
         else
         {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
         }

         // Opening a link counts as completing the scheduled activity.
         processDone();
      }

      public void openVideo(final String url, String title, String description)
      {
         // A blank URL does nothing at all, not even tracking or processDone.
         if (!Strings.isBlank(url))
         {
            Context context;
            if (windowOwnerPresenter.getActivity() != null)
            {
               context = windowOwnerPresenter.getActivity();
            }
            else
            {
               context = application;
            }

            final Context playerContext = context;

            // URLs containing youtube.com or youtu.be go through the YouTube lookup, URLs
            // containing facebook.com go through a Graph request, and any other URL opens the
            // generic video player directly.
            if (!url.contains("youtube.com") && !url.contains("youtu.be"))
            {
               if (url.contains("facebook.com"))
               {
                  Uri uri = Uri.parse(url);
                  // The id comes from the video_id query parameter, or for /videos/ URLs from the
                  // last path segment, so ".../videos/12345" gives "12345". A blank id plays
                  // nothing and shows no error.
                  String videoId = uri.getQueryParameter("video_id");
                  Timber.d("fb video_id = " + videoId);

                  if (Strings.isBlank(videoId) && url.contains("/videos/"))
                  {

                     videoId = uri.getLastPathSegment();
                     Timber.d("fb video path id = " + videoId);
                  }

                  if (!Strings.isBlank(videoId))
                  {
                     try
                     {
                        GraphRequest request = GraphRequest.newGraphPathRequest(
                           AccessToken.getCurrentAccessToken(),
                           videoId,
                           fbVideoRequestCallback);

                        Bundle parameters = new Bundle();
                        // Only the embed_html and source fields are requested, and
                        // fbVideoRequestCallback plays the source URL.
                        parameters.putString("fields", "embed_html,source");
                        request.setParameters(parameters);
                        request.executeAsync();
                     }
                     catch (Exception e)
                     {
                        Timber.e(e, "Failed to play the facebook vid.");
                        handleGetVideoStreamFailure();
                     }
                  }

               }
               else
               {
                  AppUtil.openVideoPlayer(context, url, title, description);
               }
            }
            else
            {
               GetVideosDetailsByIDs ytGet = new GetVideosDetailsByIDs();

               final String youtubeId = AppUtil.extractYTId(url);
               try
               {
                  // init may throw IOException, which the catch below reports as a stream failure.
                  ytGet.init(youtubeId);

                  GetYouTubeVideosTask yttask = new GetYouTubeVideosTask(
                     ytGet,
                     new GetYouTubeVideosTask.VideoResultListener()
                     {
                        @Override
                        public void onResults(List<YouTubeVideo> videosList)
                        {
                           // The first result opens the custom player. With no results, it falls
                           // back to the standard YouTube player by id, or reports a failure when
                           // no id could be extracted.
                           if (videosList != null && !videosList.isEmpty())
                           {
                              YouTubeVideo youTubeVideo = videosList.get(0);
                              AppUtil.openCustomYouTubePlayer(youTubeVideo, playerContext);
                           }
                           else
                           {
                              if (!Strings.isBlank(youtubeId))
                              {
                                 AppUtil.openYouTubePlayer(youtubeId, getActivity());
                              }
                              else
                              {
                                 handleGetVideoStreamFailure();
                              }
                           }
                        }
                     });

                  yttask.execute();

               }
               catch (IOException e)
               {
                  Timber.e(e, "Failed to play the youtube video.");
                  handleGetVideoStreamFailure();
               }
            }

            // Tracking and processDone run as soon as the lookups start, not when playback begins,
            // so they happen even if the video later fails to play.
            trackingHelper.trackState(title);

            processDone();
         }
      }

      /**
       * Because this field is initialized per instance and only reads windowOwnerPresenter and
       * schedActivity when the response arrives, those final fields are already assigned by then.
       */
      private GraphRequest.Callback fbVideoRequestCallback = new GraphRequest.Callback()
      {
         @Override
         public void onCompleted(GraphResponse response)
         {
            if (response.getError() == null)
            {
               Context context;

               if (windowOwnerPresenter.getActivity() != null)
               {
                  context = windowOwnerPresenter.getActivity();
               }
               else
               {
                  context = application;
               }

               try
               {
                  JSONObject contentData = response.getJSONObject();
                  String facebookVideoSource = contentData.getString("source");

                  // The item's title is passed when available; otherwise an empty title is passed.
                  AppUtil.openBrightCoverPlayer(context, facebookVideoSource, schedActivity != null && schedActivity.getItem() != null ? schedActivity.getItem().getTitle() : "");
               }
               catch (JSONException e)
               {
                  Timber.w(e, "Error");
                  handleGetVideoStreamFailure();
               }
            }
            else
            {
               Timber.e("%s: %s",
                  response.getError().getErrorType(),
                  response.getError().getErrorMessage());
               handleGetVideoStreamFailure();
            }
         }
      };

      private void handleGetVideoStreamFailure()
      {
         // Hides any progress dialog first, so a failure never leaves the spinner showing, then
         // shows the error toast.
         if (getView() != null)
         {
            if (getView().isProgressDialogShowing())
            {
               getView().hideProgressDialog();
            }

            getView().showToast(getView().getString(R.string.error_get_video_streams));
         }
      }


      public void openPlaylist(AttachmentSeries series, Item item)
      {
         openPlaylist(series, item, null);
      }

      public void openPlaylist(SeriesEpisode episodeToPlay)
      {
         // Plays the single given episode through openVideo; a null episode does nothing.
         if (episodeToPlay != null)
         {
            openVideo(episodeToPlay.getVideo(), episodeToPlay.getTitle(), episodeToPlay.getDescription());
         }
      }

      public void openPlaylist(final AttachmentSeries series, final Item item, final SeriesEpisode episodeToPlay)
      {
         // Fetches the episodes first and stores them on the series. It opens the playlist screen
         // when there are episodes or when the series URL passes the BrightCove check; otherwise
         // it opens the series URL in the browser. A fetch error does nothing.
         carePlanHelper.getEpisodes(item.getId(), new Observer<List<SeriesEpisode>>()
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
            public void onNext(List<SeriesEpisode> episodes)
            {
               series.setList(episodes);

               if (series.getList() != null && series.getList().size() > 0 ||
                  AppUtil.isUrlBrightCovePlayable(series.getUrl()))
               {
                  final Context context;
                  if (getView() != null)
                  {
                     context = getView().getContext();
                  }
                  else
                  {
                     context = application.getApplicationContext();
                  }

                  final Intent playlistIntent = new Intent(context, PlaylistActivity.class);

                  playlistIntent.putExtra("EXTRA_POSITION_TO_FOCUS", 0);
                  playlistIntent.putExtra("EXTRA_DATA", series);
                  playlistIntent.putExtra("EXTRA_SERIES_TITLE", item.getTitle());
                  // The new-task flag is added in every case because the context may be the
                  // application rather than an Activity.
                  playlistIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                  if (episodeToPlay != null) {
                     playlistIntent.putExtra("EXTRA_EPISODES_TO_FOCUS", episodeToPlay);
                  }

                  ContentActivity.setOpenMainOnDestroy(false);
                  context.startActivity(playlistIntent);

                  trackingHelper.trackState(item.getTitle());
               }
               else
               {
                  ContentActivity.setOpenMainOnDestroy(false);

                  openBrowser(series.getUrl(), item.getTitle());
               }
            }
         });

         // processDone runs at once, before the episodes arrive and whichever branch is taken.
         processDone();
      }

      public void openSlideShow(AttachmentSeries series, int position, int[] properties)
      {
         Intent slideShowIntent;
         // Uses the window's Activity when present; otherwise it starts from the application
         // context with FLAG_ACTIVITY_NEW_TASK. The same three extras are sent either way.
         if (windowOwnerPresenter.getActivity() != null)
         {
            slideShowIntent = new Intent(windowOwnerPresenter.getActivity(), SlideShowActivity.class);
            slideShowIntent.putExtra("EXTRA_DATA", series);
            slideShowIntent.putExtra("POSITION", position);
            slideShowIntent.putExtra("PROPERTIES", properties);

            windowOwnerPresenter.getActivity().startActivity(slideShowIntent);
         }
         else
         {
            slideShowIntent = new Intent(application.getApplicationContext(), SlideShowActivity.class);
            slideShowIntent.putExtra("EXTRA_DATA", series);
            slideShowIntent.putExtra("POSITION", position);
            slideShowIntent.putExtra("PROPERTIES", properties);
            slideShowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.getApplicationContext().startActivity(slideShowIntent);
         }

      }

      public void processDoneForNonInteractiveContent()
      {
         if (getView() != null)
         {
            Item.ContentType activityContentType = Item.ContentType.from(schedActivity.getItemType());
            // Only ATTACHMENT, STATEMENT and RECIPE items complete on focus. The view is tagged as
            // focused, and 2000 ms later processDone runs only if the tag still equals
            // TAG_FOCUSED, meaning processContentSkimming did not clear it in between.
            if (activityContentType == Item.ContentType.ATTACHMENT ||
               activityContentType == Item.ContentType.STATEMENT ||
               activityContentType == Item.ContentType.RECIPE)
            {
               getView().setTag(R.id.item_view_tag, TAG_FOCUSED);

               // mark as done only if the view is still focused after the delay
               getView().postDelayed(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     if (getView() != null && TAG_FOCUSED.equals(getView().getTag(R.id.item_view_tag) ))
                     {
                        processDone();
                     }
                  }
               }, 2000);
            }
         }
      }

      public Activity getActivity()
      {
         return windowOwnerPresenter.getActivity();
      }

      public void processContentSkimming()
      {
         if (getView() != null)
         {
            // Clearing the tag makes any pending focus check in
            // processDoneForNonInteractiveContent skip processDone.
            getView().setTag(R.id.item_view_tag, null);
         }
      }

      /**
       * Serializes the journal and the item to JSON; a failure leaves that string null. It then
       * opens the post screen using the care plan's group id. When no care plan is loaded, it
       * fetches one by a fixed id while a progress dialog shows, keeps it, launches the screen and
       * saves the plan locally. A failed fetch only hides the dialog.
       */
      public void onPost()
      {
         String journalString = null;
         String itemString = null;
         Gson gson = new Gson();

         try
         {
            journalString = gson.toJson(schedActivity.getJournal());
         }
         catch (Exception e)
         {
            Timber.e(e, "Error in preparing journal");
         }

         try
         {
            itemString = gson.toJson(schedActivity.getItem());
         }
         catch (Exception e)
         {
            Timber.e(e, "Error in preparing journal");
         }

         if (carePlan != null)
         {
            launchPostActivityScreen(journalString, itemString);
         }
         else
         {
            // Copied into final locals so the anonymous observer below can capture them.
            final String journalStringCopy = journalString;
            final String itemStringCopy = itemString;

            if (getView() != null)
            {
               getView().showProgressDialog();
            }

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
               public void onNext(CarePlan carePlanFromApi)
               {
                  if (getView() != null)
                  {
                     getView().hideProgressDialog();
                  }

                  if (carePlanFromApi != null)
                  {
                     carePlan = carePlanFromApi;
                     launchPostActivityScreen(journalStringCopy, itemStringCopy);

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
      }

      private void launchPostActivityScreen(String journalString, String itemString)
      {
         // Nothing is launched without a window Activity or a loaded care plan.
         if (windowOwnerPresenter.getActivity() != null && carePlan != null)
         {
            final Intent postIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
            postIntent.putExtra("extra_journal", journalString);
            postIntent.putExtra("extra_item", itemString);
            postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
            postIntent.putExtra("extra_group_id", carePlan.getGroupId());
            postIntent.putExtra("extra_is_date", false);
            postIntent.putExtra("extra_is_status", false);
            postIntent.putExtra("extra_is_did", true);
            postIntent.putExtra("extra_is_group", true);
            windowOwnerPresenter.getActivity().startActivity(postIntent);
         }
      }

      public void onLinkClick(String pdfUrl)
      {
         // Only URLs ending in ".pdf" are downloaded for printing. Any other URL, including a
         // blank one, goes to openBrowser instead.
         if (!Strings.isBlank(pdfUrl) && pdfUrl.endsWith(".pdf"))
         {
            final String extURL = pdfUrl;

            if (getView() != null)
            {
               getView().showProgressDialog(this.application.getResources().getString(R.string.loading));
            }

            // The download runs on an io scheduler thread, and the result is handled on the main
            // thread where the view and activities can be touched.
            Observable.create(new Observable.OnSubscribe<Uri>()
            {
               @Override
               public void call(Subscriber<? super Uri> subscriber)
               {
                  subscriber.onNext(handlePrint(extURL));
               }
            })
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<Uri>()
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
                  public void onNext(Uri uri)
                  {
                     // A null Uri means handlePrint could not produce a file, so only the progress
                     // dialog is hidden.
                     if (uri == null)
                     {
                        if (getView() != null)
                        {
                           getView().hideProgressDialog();
                        }
                        return;
                     }
                     // Picks the most specific context available: the view's, then the window's
                     // Activity, then the application.
                     Context context;
                     if (getView() != null)
                     {
                        context = getView().getContext();
                     }
                     else if (windowOwnerPresenter != null && windowOwnerPresenter.getActivity() != null)
                     {
                        context = windowOwnerPresenter.getActivity();
                     }
                     else
                     {
                        context = Presenter.this.application;
                     }

                     Intent printIntent = new Intent(context, PrintDialogActivity.class);
                     printIntent.setDataAndType(uri, "application/pdf");
                     printIntent.putExtra("title", extURL);

                     if (windowOwnerPresenter != null && windowOwnerPresenter.getActivity() != null)
                     {
                        windowOwnerPresenter.getActivity().startActivity(printIntent);
                     }
                     else
                     {
                        printIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(printIntent);
                     }

                     if (getView() != null)
                     {
                        getView().hideProgressDialog();
                     }
                  }
               });
         }
         else
         {
            openBrowser(pdfUrl, null);
         }
      }

      /**
       * Creates an "ofwWatchFile" folder in external storage, creates a file named from the URL
       * path, downloads into it and returns the file's Uri. Any exception in these steps, such as
       * a malformed URL, leaves the result null.
       */
      private Uri handlePrint(String extURL)
      {
         Uri uri = null;

         try
         {
            String targetPdf = extURL;
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            File folder = new File(extStorageDirectory, "ofwWatchFile");
            folder.mkdir();

            File pdfFile = new File(folder, getFileName(new URL(targetPdf)));
            try
            {
               pdfFile.createNewFile();
            }
            catch (IOException e)
            {
               e.printStackTrace();
            }

            FileDownloader.downloadFile(targetPdf, pdfFile);

            uri = Uri.fromFile(pdfFile);

         }
         catch (Exception e)
         {

         }

         return uri;
      }

      /**
       * Takes the last path segment after splitting on "/" or "\" and rebuilds the name and
       * extension from its dot-separated parts. For example, "/docs/guide.v2.pdf" gives [guide,
       * v2, pdf], name "guide.v2" and filename "guide.v2.pdf". A last segment without a dot, such
       * as "/docs/readme", returns an empty string.
       */
      public static String getFileName(URL extUrl)
      {
         String filename = "";
         // split the path on both forward and back slashes
         String[] pathContents = extUrl.getPath().split("[\\\\/]");
         if (pathContents != null)
         {
            int pathContentsLength = pathContents.length;
            System.out.println("Path Contents Length: " + pathContentsLength);
            for (int i = 0; i < pathContents.length; i++)
            {
               System.out.println("Path " + i + ": " + pathContents[i]);
            }
            String[] lastPartContents = pathContents[pathContentsLength - 1].split("\\.");
            if (lastPartContents != null && lastPartContents.length > 1)
            {
               int lastPartContentLength = lastPartContents.length;
               System.out.println("Last Part Length: " + lastPartContentLength);
               String name = "";
               String extension = "";
               for (int i = 0; i < lastPartContentLength; i++)
               {
                  System.out.println("Last Part " + i + ": " + lastPartContents[i]);
                  if (i < lastPartContents.length - 1)
                  {
                     name += lastPartContents[i];
                     // A dot is added after every part except the last two, so the name parts are
                     // rejoined with dots and the final dot is supplied before the extension.
                     if (i < (lastPartContentLength - 2))
                     {
                        name += ".";
                     }
                  }
               }
               extension = lastPartContents[lastPartContentLength - 1];
               filename = name + "." + extension;
               System.out.println("Name: " + name);
               System.out.println("Extension: " + extension);
               System.out.println("Filename: " + filename);
            }
         }
         return filename;
      }

      public void showResults()
      {
         // Another listener shows the poll results, identified by care plan, item and activity
         // ids.
         BusProvider.getInstance().post(new ShowPollResultsEvent(schedActivity.getCarePlanId(),
            schedActivity.getItemId(), schedActivity.getId()));
      }


      public void populateEpisodesListView(final EpisodesListView listView, final String itemId)
      {
         carePlanHelper.getEpisodes(itemId, new Observer<List<SeriesEpisode>>()
         {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
               Timber.e(e, "Failed to get list of episodes for item " + itemId);
            }

            @Override
            public void onNext(List<SeriesEpisode> episodes)
            {
               // The list view is only filled when present, and fetch errors are only logged.
               if (listView != null)
               {
                  listView.setEpisodes(episodes);
               }
            }
         });

      }

      /**
       * Toggles the bookmark optimistically. The local flag and the view flip at once, before the
       * save or delete returns. A successful request posts an ItemBookmarkEvent carrying a copy of
       * the item with the new state; a failed one is only logged and the local flag is not
       * reverted.
       */
      public void bookmarkContent()
      {
         final boolean hasScheduledActivity = schedActivity != null;
         final boolean hasItem = schedActivity.getItem() != null;

         if (hasScheduledActivity & hasItem)
         {
            if (!schedActivity.getItem().isBookmarked())
            {
               bookmarkHelper.saveBookmark(schedActivity.getItem(), new Observer<Item>()
               {
                  @Override
                  public void onCompleted()
                  {

                  }

                  @Override
                  public void onError(Throwable e)
                  {
                     Timber.w(e, "Failed to bookmark item.");
                  }

                  @Override
                  public void onNext(Item item)
                  {

                     if (schedActivity != null)
                     {
                        Item bookmarkedItem = new Item();
                        bookmarkedItem.copyCarePlanItem(schedActivity.getItem(), true);
                        bookmarkedItem.setCarePlan(schedActivity.getCarePlan());
                        bookmarkedItem.setBookmarked(true);

                        BusProvider.getInstance().post(new ItemBookmarkEvent(bookmarkedItem));
                     }
                  }
               });
            }
            else
            {
               bookmarkHelper.deleteBookmark(schedActivity.getItem(), new Observer<BaseResponse>()
               {
                  @Override
                  public void onCompleted()
                  {

                  }

                  @Override
                  public void onError(Throwable e)
                  {
                     Timber.w(e, "Failed to bookmark item.");
                  }

                  @Override
                  public void onNext(BaseResponse baseResponse)
                  {

                     // A delete counts as a success only when the response is non-null and reports
                     // no error.
                     if (!(baseResponse == null || baseResponse.hasError()) &&
                        schedActivity != null && schedActivity.getItem() != null)
                     {
                        Item bookmarkedItem = new Item();
                        bookmarkedItem.copyCarePlanItem(schedActivity.getItem(), true);
                        bookmarkedItem.setCarePlan(schedActivity.getCarePlan());
                        bookmarkedItem.setBookmarked(false);

                        BusProvider.getInstance().post(new ItemBookmarkEvent(bookmarkedItem));
                     }
                  }
               });
            }

            schedActivity.getItem().setBookmarked(!schedActivity.getItem().isBookmarked());

            if (getView() != null)
            {
               getView().setContentIsBookmarked(schedActivity.getItem().isBookmarked());
            }
         }
      }

      /**
       * Flips the liked flag and changes the like count by one locally, so 4 likes become 5 on
       * like or 3 on unlike, and sends the matching request. On success it posts an
       * ItemBookmarkEvent with the item and saves the like status to the database.
       */
      public void likeContent()
      {
         final boolean hasScheduledActivity = schedActivity != null;
         final boolean hasItem = schedActivity.getItem() != null;

         if (hasScheduledActivity & hasItem)
         {
            if (!schedActivity.getItem().isLiked())
            {
               activitiesHelper.postLike(schedActivity.getItem(), new Observer<PostActivity>()
               {
                  @Override
                  public void onCompleted()
                  {

                  }

                  @Override
                  public void onError(Throwable e)
                  {
                     Timber.w(e, "Failed to like item.");
                  }

                  @Override
                  public void onNext(PostActivity postActivity)
                  {
                     if (postActivity != null && schedActivity != null)
                     {
                        BusProvider.getInstance().post(new ItemBookmarkEvent(schedActivity.getItem()));
                        updateItemLikeStatus(postActivity);
                     }
                  }
               });
               schedActivity.getItem().setIsLiked(!schedActivity.getItem().isLiked());
               schedActivity.getItem().setLikeCount(schedActivity.getItem().getLikeCount() + 1);
            }
            else
            {
               schedActivity.getItem().setIsLiked(!schedActivity.getItem().isLiked());
               schedActivity.getItem().setLikeCount(schedActivity.getItem().getLikeCount() - 1);
               activitiesHelper.postUnlike(schedActivity.getItem(), new Observer<PostActivity>()
               {
                  @Override
                  public void onCompleted()
                  {

                  }

                  @Override
                  public void onError(Throwable e)
                  {
                     Timber.w(e, "Failed to unlike item.");
                  }

                  @Override
                  public void onNext(PostActivity postActivity)
                  {
                     if (postActivity != null && schedActivity != null)
                     {
                        BusProvider.getInstance().post(new ItemBookmarkEvent(schedActivity.getItem()));
                        updateItemLikeStatus(postActivity);
                     }
                  }
               });
            }

            if (getView() != null)
            {
               getView().setContentIsBookmarked(schedActivity.getItem().isBookmarked());
            }
         }
      }

      private void updateItemLikeStatus(PostActivity activity)
      {
         carePlanHelper.updateItemLikeStatusInDb(activity, new Observer<Void>()
         {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
               Timber.e(e, "Failed to update item like status in db.");
            }

            @Override
            public void onNext(Void aVoid)
            {

            }
         });
      }

      /**
       * Loads the item's print URL into an off-screen WebView and acts once the page has finished
       * loading. On API 19 (KitKat) or later it creates a print job from the loaded view; on older
       * versions it opens the URL in a browser app.
       */
      public void printContent()
      {
         if (getView() != null && schedActivity != null && schedActivity.getItem() != null &&
            ItemsHelper.isPrintable(schedActivity.getItem()))
         {
            final String printUrl = ItemsHelper.getPrintUrl(schedActivity.getItem());

            if (!Strings.isBlank(printUrl))
            {
               getView().showProgressDialog();
               WebView webView = new WebView(getView().getContext());
               // Kept in a field so the WebView stays referenced while its page loads.
               printWebView = webView;

               webView.setWebViewClient(new WebViewClient()
               {
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url)
                  {
                     // Returning false keeps redirects inside this WebView, so onPageFinished
                     // fires for the final page.
                     return false;
                  }

                  @Override
                  public void onPageFinished(WebView view, String url)
                  {
                     printWebView = null;
                     if (getView() != null)
                     {
                        getView().hideProgressDialog();
                     }

                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                     {
                        AppUtil.createWebPrintJob(view, application);
                     }
                     else
                     {
                        // browse the site
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(i);
                     }
                  }
               });

               webView.loadUrl(printUrl);
            }
         }
      }

      public void shareContent()
      {
         if (schedActivity != null && schedActivity.getItem() != null)
         {
            // Shares the item's share URL with its title, then records the item id under a share
            // tracking state.
            AppUtil.shareLink(ItemsHelper.getShareUrl(schedActivity.getItem()), schedActivity.getItem().getTitle(), application);

            Bundle bundle = new Bundle();
            bundle.putString("share_item_id", schedActivity.getItemId());
            trackingHelper.trackState("ofw_share_article", bundle);
         }
      }

      public void sharePrintUrl()
      {
         if (this.schedActivity.getItem() != null)
         {
            // Shares the print URL rather than the share URL, and tracks it under a separate print
            // state.
            AppUtil.shareLink(ItemsHelper.getPrintUrl(schedActivity.getItem()), schedActivity.getItem().getTitle(), application);

            Bundle bundle = new Bundle();
            bundle.putString("print_item_id", schedActivity.getItem().getId());
            trackingHelper.trackState("ofw_print_article", bundle);
         }
      }

      public void viewFacebookProfile(User user)
      {
         // Does nothing for a user without a Facebook id. Otherwise it opens the profile and calls
         // disableNotify for that user.
         if (!Strings.isBlank(user.getFbId()))
         {

            AppUtil.openFacebookProfile(application, user.getFbId());
            checkinHelper.disableNotify(user.getId());
         }
      }

      public void coverImageClicked()
      {
         if (this.schedActivity != null && this.schedActivity.getItem() != null)
         {
            // Attachment items route through viewAttachment, which opens only image attachments;
            // every other type opens the cover image viewer.
            switch (Item.ContentType.from(this.schedActivity.getItem().getItemType()))
            {
               case ATTACHMENT:
                  viewAttachment();
                  break;

               default:
                  viewImage();
                  break;
            }
         }
      }

      private void viewImage()
      {
         // Requires at least one cover photo. The viewer receives the first cover photo in both
         // its small and large sizes.
         if (getView() != null && !Lists.isEmpty(schedActivity.getItem().getCoverPhoto()))
         {

            DialogImageViewer dialog = new DialogImageViewer(
               getView().getContext(),
               getView().coverImage,
               schedActivity.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
               schedActivity.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));

            dialog.show();
         }
      }

      private void viewAttachment()
      {
         // Attachment types other than PHOTO and IMAGE ignore the tap.
         Attachment attachment = gson.fromJson(this.schedActivity.getItem().getData(), Attachment.class);

         if (attachment != null)
         {
            switch (Attachment.AttachmentType.from(attachment.getAttachmentType()))
            {
               case PHOTO:
               case IMAGE:
                  viewImage();
                  break;

               default:
                  break;
            }
         }
      }

      public boolean isItemBookmarked(Item item)
      {
         return carePlanHelper.isBookmarked(item);
      }

      public void shareItemWithFacebook(Item item)
      {

         ShareLinkContent content = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(ItemsHelper.getShareUrl(item)))
            .build();

         // The dialog is shown on the window's current Activity with a link built from the item's
         // share URL.
         ShareDialog.show(windowOwnerPresenter.getActivity(), content);
      }
   }
}
