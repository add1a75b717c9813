/*
 * Shows one screen per launch intent on top of an EmptyScreen. onCreate creates the Mortar scope
 * and records the window's previous owner before taking the window. It then inflates the view,
 * takes its Flow and routes a fresh intent through handleIntent. handleIntent picks a screen by
 * operation code, building it with helper methods, and every screen reaches the Flow through goTo.
 * onNewIntent pushes another screen over the one shown. onDestroy hands the window back to the
 * previous owner and may start MainActivity, depending on the static openMainOnDestroy that
 * screens can clear.
 */
package com.pellenex.android.ofwwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanOnboardingExitEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CloseContentActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.PostState;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.emergency.EmergencyScreen;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;
import com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen;
import com.pellenex.android.ofwwatch.ui.ofw911.OfwSosScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen;
import com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen;
import com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen;
import com.pellenex.android.ofwwatch.ui.users.UsersScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import flow.Flow;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;

import timber.log.Timber;

/**
 * The secondary activity: it holds the Mortar activity scope of {@link ContentPresenter}, whose
 * Flow starts at an EmptyScreen, and shows over it the screen that the extra
 * {@link #EXTRA_OPERATION} asks for, built from the other extras of the intent. When the Flow
 * comes back to the EmptyScreen (Back, or a screen's own exit) it closes (ContentView); so it does
 * on CloseContentActivity and CarePlanOnboardingExitEvent while it is in front.
 */
public class ContentActivity extends ScopedActivity {

  /**
   * An int extra. If it is missing, the -1 default reaches the default case and the activity
   * closes.
   */
  public static final String EXTRA_OPERATION = "com.pellenex.android.ofwwatch.extra.OPERATION";

  /**
   * These extras are read only by showScheduledActivity.
   */
  private static final String EXTRA_JOURNAL_ID = "com.pellenex.android.ofwwatch.extra.JOURNAL_ID";
  private static final String EXTRA_SCHEDULED_ACTIVITY_ID =
      "com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID";
  private static final String EXTRA_SCHEDULED_DATA_TYPE =
      "com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE";
  private static final String EXTRA_SCHEDULED_MILLIS =
      "com.pellenex.android.ofwwatch.extra.SCHEDULED_MILLIS";
  private static final String EXTRA_REMINDER_MILLIS =
      "com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS";
  private static final String EXTRA_REMINDER_INDEX =
      "com.pellenex.android.ofwwatch.extra.REMINDER_INDEX";

  // Operation codes the callers send.
  static final int OPERATION_MY_STUFF = 125;
  static final int OPERATION_FIND_OTHERS = 1507;
  /**
   * The summary and its notification variant share one case in handleIntent.
   */
  static final int OPERATION_NEARBY_SUMMARY = 1508;
  static final int OPERATION_NEARBY_SUMMARY_NOTIFICATION = 1509;
  static final int OPERATION_CARE_PLAN_GET_STARTED = 1510;
  static final int OPERATION_NEARBY_PERSON_NOTIFICATION = 1511;
  static final int OPERATION_NEARBY_PERSON = 1513;
  static final int OPERATION_SCHEDULED_ACTIVITY = 2001;
  static final int OPERATION_POST_COMMENTS = 6003;
  static final int OPERATION_POST = 6004;
  static final int OPERATION_SCHEDULED_ACTIVITY_BOOKLET = 6005;
  static final int OPERATION_LIKERS = 6007;
  static final int OPERATION_ITEM = 6008;
  static final int OPERATION_ITEM_COMMENTS = 6009;
  static final int OPERATION_FEED_BOOKLET = 6010;
  static final int OPERATION_POST_SELECTOR = 6012;
  static final int OPERATION_BOOKMARKS_BOOKLET = 6013;
  static final int OPERATION_CARE_PLAN_BOOKLET = 6014;
  static final int OPERATION_DO_SOMETHING = 6015;
  static final int OPERATION_ACTIVITY = 6016;
  static final int OPERATION_WEB_CONTENT = 6017;
  static final int OPERATION_PROFILE = 6018;

  // What the "do something" operation (6015) does, in its extra extra_do_something.
  static final int DO_SOS = 481;
  /**
   * The default of extra_do_something when it is missing, so the plain check-in choices are shown.
   */
  static final int DO_CHECK_IN_CATEGORY = 1504;
  static final int DO_CHECK_IN = 1506;

  /**
   * Cleared by screens that leave this activity for another one (a player, the browser), so that
   * closing this one then does not bring up the main screen; set again each time it is resumed.
   */
  private static boolean openMainOnDestroy = true;
  /**
   * Counts every instance made in the process; only newScopeName reads it.
   */
  private static int instanceCount;

  @Inject AppSession appSession;
  @Inject CarePlanHelper carePlanHelper;
  @Inject Gson gson;

  private ContentView contentView;
  private Flow flow;
  /**
   * Set in onDestroy and cleared in onResume; goTo reads it so that an answer arriving late pushes
   * no screen.
   */
  private boolean isDestroyed;
  /** The activity that owned the window before this one; it gets it back when this one goes. */
  private Activity previousActivity;

  /**
   * Static, so it affects whichever instance is destroyed next; onResume sets it back to true.
   */
  public static void setOpenMainOnDestroy(boolean openMain) {
    openMainOnDestroy = openMain;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    createActivityScope(savedInstanceState, new ContentPresenter(getScopeName()));

    // Read before takeWindow, which makes this activity the window's owner, so the activity that
    // owned it before can be given it back in onDestroy.
    previousActivity = windowOwnerPresenter.getActivity();
    takeWindow();

    View rootView = LayoutInflater.from(this).inflate(R.layout.activity_content, null);
    contentView = (ContentView) ButterKnife.findById(rootView, R.id.content_view);
    contentView.takeActionbarPresenterView(this);
    flow = contentView.getFlow();

    setContentView(rootView);

    // A restored activity already shows its screens.
    if (savedInstanceState == null) {
      // onNewIntent handles later intents for a running instance.
      handleIntent(getIntent());
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new operation is pushed over the current screen, so Back returns to it.
    handleIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    isDestroyed = false;
    // Reset on each resume, so a cleared flag only affects a destruction that comes before the
    // next resume.
    openMainOnDestroy = true;
    // Another activity may have taken the window and action bar while this one was paused.
    takeWindow();
    contentView.takeActionbarPresenterView(this);
    // Registered only while resumed, so the close events below only finish the instance in front.
    BusProvider.getInstance().register(this);
  }

  @Override
  protected void onPause() {
    BusProvider.getInstance().unregister(this);
    super.onPause();
  }

  /** A screen with nothing below it to go back to asks its activity to close (CarePlanScreen, CommentsScreen). */
  @Subscribe
  public void onCloseContentActivity(CloseContentActivity event) {
    // finish leads to onDestroy, which hands back the window and may start MainActivity.
    finish();
  }

  /** A plan's onboarding conversation has ended. */
  @Subscribe
  public void onCarePlanOnboardingExit(CarePlanOnboardingExitEvent event) {
    finish();
  }

  @Override
  protected void onDestroy() {
    isDestroyed = true;

    if (contentView != null) {
      contentView.dropActionbarPresenterView(this);
    }
    dropWindow();
    // The previous owner gets the window and the activity results back only if it can take the
    // window and is not finishing itself.
    if (previousActivity instanceof WindowOwnerPresenter.View && !previousActivity.isFinishing()) {
      windowOwnerPresenter.takeView((WindowOwnerPresenter.View) previousActivity);
      activityResultPresenter.takeView(previousActivity);
    }

    // MainActivity is started only when the activity is really closing rather than being
    // recreated, no screen cleared the flag, and MainActivity is not loaded. MainActivity sets
    // that static flag in onCreate and clears it in onDestroy. NEW_TASK is added because the start
    // comes from the application context.
    if (isFinishing() && openMainOnDestroy && !AppSession.MainActivityIsLoaded) {
      Intent mainIntent = new Intent(getApplication(), MainActivity.class);
      mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getApplication().startActivity(mainIntent);
    }

    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The screen on display gets the first chance to handle Back.
    if (contentView.getChildCount() > 0 && contentView.getChildAt(0) instanceof CoreLayout
        && ((CoreLayout) contentView.getChildAt(0)).onBackPressed()) {
      return;
    }
    // Example: with the stack [EmptyScreen, CommentsScreen], goBack pops to EmptyScreen, so the
    // activity finishes instead of showing a blank screen. If goBack has nothing to pop, it also
    // finishes.
    if (flow.goBack() && !(flow.getBackstack().current().getScreen() instanceof EmptyScreen)) {
      return;
    }
    finish();
  }

  // The screen for each operation //////////////////////////////////////////////////////////////

  private void handleIntent(Intent intent) {
    // Nothing to route.
    if (intent == null) return;
    int operation = intent.getIntExtra(EXTRA_OPERATION, -1);
    Timber.d("ContentActivity operation %d", operation);
    // Any exception while building a screen, such as a missing or malformed JSON extra, is logged
    // and closes the activity instead of leaving the empty screen up.
    try {
      switch (operation) {
        case OPERATION_MY_STUFF:
          // Gets the screen shown now: the EmptyScreen for a first intent, or the visible screen
          // when the intent arrives through onNewIntent.
          goTo(new MyStuffScreen(flow.getBackstack().current().getScreen()));
          break;
        case OPERATION_FIND_OTHERS:
          goTo(new FindOthersMainScreen(null, intent.getStringExtra("extra_checkin_category"),
              intent.getStringExtra("extra_checkin_category"),
              intent.getStringExtra("extra_filter_type"), intent.getStringExtra("extra_filter_value")));
          break;
        case OPERATION_NEARBY_SUMMARY:
        case OPERATION_NEARBY_SUMMARY_NOTIFICATION:
          // A missing category becomes an empty string before toLowerCase.
          goTo(new OfwNearbyCategoryScreen(intent.getStringExtra("extra_checkin_summary_id"),
              intent.getStringExtra("extra_checkin_summary_name"),
              Strings.valueOrDefault(intent.getStringExtra("extra_checkin_category"), "").toLowerCase(), ""));
          break;
        case OPERATION_CARE_PLAN_GET_STARTED:
          goTo(new CarePlanScreen(primaryJournalId(), intent.getStringExtra("extra_care_plan_id"),
              flow, false, true, false, -1, false, false));
          break;
        case OPERATION_NEARBY_PERSON_NOTIFICATION:
          // A single person is wrapped in a one-element list so both nearby cases share
          // showNearbyPeople.
          showNearbyPeople(intent, Collections.singletonList(gson.fromJson(
              intent.getStringExtra("extra_nearby_userdatalatlang"), UserDataLatLng.class)));
          break;
        case OPERATION_NEARBY_PERSON:
          // The TypeToken carries the element type that a plain List class would lose to erasure.
          List<UserDataLatLng> users = gson.fromJson(intent.getStringExtra("extra_users"),
              new TypeToken<List<UserDataLatLng>>() { }.getType());
          showNearbyPeople(intent, users);
          break;
        case OPERATION_SCHEDULED_ACTIVITY:
          showScheduledActivity(intent);
          break;
        case OPERATION_POST_COMMENTS:
          goTo(new CommentsScreen(
              gson.fromJson(intent.getStringExtra("extra_post_activity"), PostActivity.class), false, 0,
              flow, false));
          break;
        case OPERATION_POST:
          goTo(postScreen(intent));
          break;
        case OPERATION_SCHEDULED_ACTIVITY_BOOKLET:
          String scheduledActivityId = intent.getStringExtra(EXTRA_SCHEDULED_ACTIVITY_ID);
          // The scope name joins this class's name and the id, the same as the content case of
          // showScheduledActivity, so both routes give a scheduled activity's booklet the same
          // name.
          goTo(new CarePlanBookletScreen(scheduledActivityId, flow, getClass().getName() + scheduledActivityId));
          break;
        case OPERATION_LIKERS:
          List<User> likers = gson.fromJson(intent.getStringExtra("extra_users"),
              new TypeToken<List<User>>() { }.getType());
          goTo(new UsersScreen(likers, getString(R.string.People_who_liked_this),
              intent.getStringExtra("extra_activity_id"), flow));
          break;
        case OPERATION_ITEM:
          goTo(new CarePlanItemContentScreen(gson.fromJson(intent.getStringExtra("extra_item"), Item.class), flow));
          break;
        case OPERATION_ITEM_COMMENTS:
          goTo(new ItemActivitiesScreen(commentedActivity(intent), flow));
          break;
        case OPERATION_FEED_BOOKLET:
          goTo(new FeedBookletScreen(intent.getStringExtra("extra_item_id"), flow));
          break;
        case OPERATION_POST_SELECTOR:
          goTo(new PostSelectorScreen(intent.getStringExtra("extra_category")));
          break;
        case OPERATION_BOOKMARKS_BOOKLET:
          goTo(new BookmarksBookletScreen(intent.getStringExtra("extra_item_id"), flow));
          break;
        case OPERATION_CARE_PLAN_BOOKLET:
          showCarePlanBooklet(intent.getStringExtra("extra_care_plan_id"),
              intent.getStringExtra("extra_schedule_activity"));
          break;
        case OPERATION_DO_SOMETHING:
          goTo(doSomethingScreen(intent));
          break;
        case OPERATION_ACTIVITY:
          goTo(new SingleFeedScreen(intent.getStringExtra("extra_activity_id")));
          break;
        case OPERATION_WEB_CONTENT:
          goTo(new WebContentScreen(intent.getStringExtra("extra_web_title"),
              intent.getStringExtra("extra_web_url"), false, true,
              intent.getStringExtra("extra_web_careplan_id")));
          break;
        case OPERATION_PROFILE:
          // Opens the session's primary journal.
          goTo(new ProfileScreen(flow, null, appSession.getPrimaryJournal()));
          break;
        // Any unknown code, including -1 for a missing extra, closes the activity at once.
        default:
          Timber.w("Unknown ContentActivity operation %d", operation);
          finish();
      }
    } catch (Exception e) {
      Timber.e(e, "Failed to open operation %d", operation);
      finish();
    }
  }

  /**
   * 481 is the SOS page, 1504 a check-in of the category in extra_checkin_category (the emergency
   * category opens the 911 page), 1506 a check-in where the user picks the place.
   */
  private TransitionScreen doSomethingScreen(Intent intent) {
    // Traced: 481 gives the SOS page. 1504 with the emergency category gives EmergencyScreen, and
    // 1504 with any other category gives the choices. A missing extra defaults to 1506, which also
    // gives the choices. The category is not passed on to any of these screens.
    int what = intent.getIntExtra("extra_do_something", DO_CHECK_IN);
    String category = intent.getStringExtra("extra_checkin_category");
    if (what == DO_SOS) {
      return new OfwSosScreen();
    }
    // equals on the constant's string, so a null category simply does not match.
    if (what == DO_CHECK_IN_CATEGORY && Place.Categories.EMERGENCY.toString().equals(category)) {
      return new EmergencyScreen();
    }
    return new CheckInChoicesScreen();
  }

  /**
   * The post composer, from the state the photo cropper handed back (EXTRA_POST_STATE) or from
   * the separate extras of the caller.
   */
  private TransitionScreen postScreen(Intent intent) {
    String postStateJson = intent.getStringExtra("EXTRA_POST_STATE");
    // When the cropper's state is present it takes precedence over every separate extra.
    if (!Strings.isBlank(postStateJson)) {
      PostState postState = gson.fromJson(postStateJson, PostState.class);
      // A state with no journal falls back to the primary journal.
      Journal journal = postState.getJournal() != null ? postState.getJournal() : appSession.getPrimaryJournal();
      Uri photoUri = Strings.isBlank(postState.getUriString()) ? null : Uri.parse(postState.getUriString());
      // The last argument is always false on this path, since the state does not carry it.
      return new PostActivityScreen(journal, postOption(postState.getIsStatus(), postState.getIsDid()),
          postState.getCarePlan(), photoUri, postState.getIsGroup(), postState.getGroupId(),
          postState.getIsFromDrOzActivity(), postState.getItem(), postState.getContent(), false);
    }

    Journal journal = null;
    String journalJson = intent.getStringExtra(PostActivityScreen.EXTRA_JOURNAL);
    if (!Strings.isBlank(journalJson)) {
      journal = gson.fromJson(journalJson, Journal.class);
    }
    // A missing extra, or JSON that parses to null, leaves the primary journal.
    if (journal == null) {
      journal = appSession.getPrimaryJournal();
    }
    Item item = null;
    String itemJson = intent.getStringExtra(PostActivityScreen.EXTRA_ITEM);
    if (!Strings.isBlank(itemJson)) {
      item = gson.fromJson(itemJson, Item.class);
    }
    String uriString = intent.getStringExtra(PostActivityScreen.EXTRA_URI);
    Uri photoUri = Strings.isBlank(uriString) ? null : Uri.parse(uriString);
    // No care plan is passed on this path.
    return new PostActivityScreen(journal,
        postOption(intent.getBooleanExtra(PostActivityScreen.EXTRA_IS_STATUS, false),
            intent.getBooleanExtra(PostActivityScreen.EXTRA_IS_DID, false)),
        null, photoUri, intent.getBooleanExtra(PostActivityScreen.EXTRA_IS_GROUP, false),
        intent.getStringExtra(PostActivityScreen.EXTRA_GROUP_ID),
        intent.getBooleanExtra(PostActivityScreen.EXTRA_IS_FROM_DR_OZ, false), item,
        intent.getStringExtra(PostActivityScreen.EXTRA_CONTENT),
        intent.getBooleanExtra(PostActivityScreen.EXTRA_IS_FROM_MY_FEEDS, false));
  }

  private static PostNewActivity.PostOption postOption(boolean isStatus, boolean isDid) {
    // isDid wins: both true gives I_DID_IT, and both false gives POST_PHOTO.
    if (isDid) return PostNewActivity.PostOption.I_DID_IT;
    return isStatus ? PostNewActivity.PostOption.STATUS_UPDATE : PostNewActivity.PostOption.POST_PHOTO;
  }

  /**
   * The discussion of a scheduled activity (extra_schedule_activity), or of the care plan item an
   * aggregated post is about (extra_post_activity).
   */
  private ScheduledActivity commentedActivity(Intent intent) {
    String scheduledActivityJson = intent.getStringExtra("extra_schedule_activity");
    // A scheduled activity in the extras takes precedence over the post.
    if (!Strings.isBlank(scheduledActivityJson)) {
      return gson.fromJson(scheduledActivityJson, ScheduledActivity.class);
    }
    // If this extra is missing too, postActivity is null and the next line throws; handleIntent
    // catches it and closes the activity.
    PostActivity postActivity = gson.fromJson(intent.getStringExtra("extra_post_activity"), PostActivity.class);
    ScheduledActivity scheduledActivity = new ScheduledActivity();
    // Only the item id, the item and its care plan id are filled in; without an item, just the id
    // is set.
    scheduledActivity.setItemId(postActivity.getItemId());
    Item item = postActivity.getCarePlanItem();
    if (item != null) {
      scheduledActivity.setItem(item);
      scheduledActivity.setCarePlanId(item.getCarePlanId());
    }
    return scheduledActivity;
  }

  private void showNearbyPeople(Intent intent, List<UserDataLatLng> users) {
    String placeName = intent.getStringExtra("extra_place_name");
    // The place name is passed both as the first argument and again after the flag.
    goTo(new OFWNearbyBookletScreen(placeName, users, intent.getStringExtra("extra_checkin_user_id"),
        flow, 1, intent.getStringExtra("extra_category"), intent.getStringExtra("extra_category_nearby"),
        false, placeName, null, "", intent.getStringExtra("extra_latlng")));
  }

  /**
   * A reminder or notification about a scheduled activity: content opens its booklet page, the
   * real-age test its questionnaire, anything else the reminders at its time.
   */
  private void showScheduledActivity(Intent intent) {
    String journalId = intent.getStringExtra(EXTRA_JOURNAL_ID);
    String scheduledActivityId = intent.getStringExtra(EXTRA_SCHEDULED_ACTIVITY_ID);
    String dataType = intent.getStringExtra(EXTRA_SCHEDULED_DATA_TYPE);
    // -1 marks a time that was not sent.
    long scheduledMillis = intent.getLongExtra(EXTRA_SCHEDULED_MILLIS, -1);
    long reminderMillis = intent.getLongExtra(EXTRA_REMINDER_MILLIS, -1);
    int reminderIndex = intent.getIntExtra(EXTRA_REMINDER_INDEX, 0);

    // Checked in order: content, real-age test, scheduled time, reminder time. Example: a
    // non-content type with scheduled -1 and reminder 5000 opens the reminders in ReminderTime
    // mode at 5000.
    if (Item.DataType.from(dataType) == Item.DataType.CONTENT) {
      goTo(new CarePlanBookletScreen(scheduledActivityId, flow, getClass().getName() + scheduledActivityId));
    } else if (Item.DataType.from(dataType) == Item.DataType.REAL_AGE_TEST) {
      goTo(new OnBoardingScreen(ContentActivity.class.getName()));
    } else if (scheduledMillis != -1) {
      goTo(new RemindersScreen(scheduledMillis, ScheduledActivity.TimeMode.ScheduledTime, journalId,
          scheduledActivityId, reminderIndex));
    } else if (reminderMillis != -1) {
      goTo(new RemindersScreen(reminderMillis, ScheduledActivity.TimeMode.ReminderTime, journalId,
          scheduledActivityId, reminderIndex));
    } else {
      // With no type that is handled and no time, there is nothing to show.
      finish();
    }
  }

  /** The care plan is read from the device first; an unknown plan closes the activity. */
  private void showCarePlanBooklet(final String carePlanId, final String scheduledActivityId) {
    // The answer comes later, so goTo may find the activity already destroyed and push nothing.
    carePlanHelper.getCarePlanFromDb(carePlanId, new Observer<CarePlan>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        Timber.e(e, "Failed to load care plan %s", carePlanId);
        finish();
      }

      @Override public void onNext(CarePlan carePlan) {
        // A plan that is not on the device closes the activity.
        if (carePlan == null) {
          finish();
          return;
        }
        // This scope name is built from the plan id, while the scheduled-activity booklet routes
        // build theirs from the scheduled activity id.
        String scope = ContentActivity.class.getName() + carePlanId;
        // A blank id opens the whole booklet; otherwise the booklet opens at that scheduled
        // activity.
        if (Strings.isBlank(scheduledActivityId)) {
          goTo(new CarePlanBookletScreen(appSession.getPrimaryJournal(), carePlan, flow, scope, true));
        } else {
          goTo(new CarePlanBookletScreen(appSession.getPrimaryJournal(), carePlan, null,
              scheduledActivityId, null, flow, false, false, scope, true, false));
        }
      }
    });
  }

  private String primaryJournalId() {
    Journal journal = appSession.getPrimaryJournal();
    // Without a primary journal, CarePlanScreen receives a null id.
    return journal == null ? null : journal.getId();
  }

  /** Over the EmptyScreen (kept below the first screen, as the screens expect) or the screen shown. */
  private void goTo(TransitionScreen screen) {
    // A screen that arrives after onDestroy, or before the Flow is set, is dropped.
    if (!isDestroyed && flow != null) {
      flow.goTo(screen);
    }
  }

  /** A new name for each activity (kept over a configuration change). */
  @Override
  protected String newScopeName() {
    // Example: with a base name X, the first instance is X_1 and the second X_2, so two instances
    // alive at once never share a scope.
    return super.newScopeName() + "_" + (++instanceCount);
  }

  // ActionBarPresenter.View ////////////////////////////////////////////////////////////////////

  @Override
  public void setBackground(Drawable drawable) {
  }
}
