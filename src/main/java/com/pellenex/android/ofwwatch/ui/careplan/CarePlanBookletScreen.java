/*
 * Shows a care plan's scheduled activities as a swipeable booklet of CarePlanContentScreen pages
 * inside a Flow/Mortar screen. The screen object carries the launch arguments and writes them to a
 * Parcel as a list of strings so it can be rebuilt. It also hands those arguments to the nested
 * Module, which exposes them to the Presenter through Dagger. On load, the Presenter chooses a
 * data source (a passed ModScheduledActivity, a care plan looked up by scheduled activity id, a
 * list of activity ids, or the care plan's own activities) and turns the result into pages on the
 * view. It keeps the action bar title, the "n of m" subtitle and the right-hand actions in step
 * with the selected page. When the user reaches either end of a care plan's item pages, it fetches
 * more items in that direction, saves them and splices the new pages in.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BookletItems;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanActivitiesScheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.FlipCard;
import com.pellenex.android.ofwwatch.data.model.bus.ShowPollResultsEvent;
import com.pellenex.android.ofwwatch.data.model.bus.TableOfContentsItemSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.BookletCoverScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.care_plan_booklet_view)
@Transition({R.animator.slide_in_bot, R.animator.scale_fade_out, R.animator.scale_fade_in,
    R.animator.slide_out_bot})
public class CarePlanBookletScreen extends TransitionScreen {
  // These are slot positions in the string list that doWriteToParcel writes and CREATOR reads.
  // Both sides use these indices, so the indices must stay contiguous from 0 and be added in
  // ascending order, because ArrayList.add(index, value) throws when the index exceeds the current
  // size.
  private static final int PARCEL_CAREPLAN_INDEX = 0;
  private static final int PARCEL_ACTIVITIES_INDEX = 1;
  private static final int PARCEL_ACTIVITY_ID_INDEX = 2;
  private static final int PARCEL_SET_INSET_TOP_INDEX = 3;
  private static final int PARCEL_NESTED_IN_TAB_INDEX = 4;
  private static final int PARCEL_SCREEN_TITLE_INDEX = 5;
  private static final int PARCEL_SCOPE_INDEX = 6;
  private static final int PARCEL_ENABLE_UP_BUTTON = 7;
  private static final int PARCEL_OPEN_LAST_VIEWED_ACTIVITY = 8;

  // Journal, flow and modScheduledActivity are never written to the parcel, so a screen rebuilt
  // through CREATOR has them null. The presenter then falls back to the session's primary journal
  // and to the main flow.
  private final Journal journal;
  private final CarePlan carePlan;
  private final List<String> activities;
  private final String scheduledActivityId;
  private final boolean setWindowInsetTop;
  private final boolean nestedInTab;
  private final String screenTitle;
  private final String scope;
  private final boolean enableUpButton;
  private final ActionBarPresenter.Config actionBarConfig;
  private final Flow flow;
  private final boolean openLastViewedActivity;
  // Not final because only two constructors set it, after they have delegated to the main
  // constructor.
  private ModScheduledActivity modScheduledActivity = null;

  // Opens the booklet at a known scheduled activity without a care plan, so the presenter has to
  // look the plan up by id. The title stays null, the top inset and tab nesting are off, and the
  // up button is on.
  public CarePlanBookletScreen(String scheduledActivityId, Flow flow, String scope) {
    this(null, null, null, scheduledActivityId, null, flow, false, false, scope, true, false);
  }

  // Opens a whole care plan. The title defaults to the plan's title, the window top inset is
  // applied, and openLastViewedActivity is true.
  public CarePlanBookletScreen(Journal journal, CarePlan carePlan, Flow flow, String scope) {
    this(journal, carePlan, null, null, carePlan != null ? carePlan.getTitle() : null, flow, true,
        false, scope, true, true);
  }

  // Same as the care-plan constructor above, except that the caller chooses the up button and
  // openLastViewedActivity is off.
  public CarePlanBookletScreen(Journal journal, CarePlan carePlan, Flow flow, String scope,
      boolean enableUpButton) {
    this(journal, carePlan, null, null, carePlan != null ? carePlan.getTitle() : null, flow, true,
        false, scope, enableUpButton, false);
  }

  // Care-plan variant that can mark the screen as nested in a tab; openLastViewedActivity is true
  // here.
  public CarePlanBookletScreen(Journal journal, CarePlan carePlan, Flow flow, String scope,
      boolean enableUpButton, boolean nestedInTab) {
    this(journal, carePlan, null, null, carePlan != null ? carePlan.getTitle() : null, flow, true,
        nestedInTab, scope, enableUpButton, true);
  }

  public CarePlanBookletScreen(String scheduledActivityId, Flow flow, boolean setWindowInsetTop,
      String scope) {
    this(null, null, null, scheduledActivityId, null, flow, setWindowInsetTop, false, scope, true,
        false);
  }

  public CarePlanBookletScreen(String scheduledActivityId, Flow flow, boolean setWindowInsetTop,
      String scope, String screenTitle) {
    this(null, null, null, scheduledActivityId, screenTitle, flow, setWindowInsetTop, false, scope,
        true, false);
  }

  // Among the short constructors, only this one passes a ready-made ModScheduledActivity. With it,
  // the presenter pages through that object's activities instead of loading anything.
  public CarePlanBookletScreen(String scheduledActivityId, Flow flow, boolean setWindowInsetTop,
      String scope, String screenTitle, ModScheduledActivity modScheduledActivity) {
    this(null, null, null, scheduledActivityId, screenTitle, flow, setWindowInsetTop, false, scope,
        true, false);
    this.modScheduledActivity = modScheduledActivity;
  }

  // All other constructors delegate here. Any argument may be null or false. The action bar config
  // is built once from enableUpButton and screenTitle, and the presenter later changes its title
  // and subtitle in place.
  public CarePlanBookletScreen(Journal journal, CarePlan carePlan, List<String> activities,
      String scheduledActivityId, String screenTitle, Flow flow, boolean setWindowInsetTop,
      boolean nestedInTab, String scope, boolean enableUpButton, boolean openLastViewedActivity) {
    this.journal = journal;
    this.carePlan = carePlan;
    this.activities = activities;
    this.scheduledActivityId = scheduledActivityId;
    this.screenTitle = screenTitle;
    this.setWindowInsetTop = setWindowInsetTop;
    this.nestedInTab = nestedInTab;
    this.flow = flow;
    this.scope = scope;
    this.enableUpButton = enableUpButton;
    this.openLastViewedActivity = openLastViewedActivity;

    actionBarConfig = new ActionBarPresenter.Config(true, enableUpButton, screenTitle, null);
  }

  public CarePlanBookletScreen(Journal journal, CarePlan carePlan, List<String> activities,
      String scheduledActivityId, String screenTitle, Flow flow, boolean setWindowInsetTop,
      boolean nestedInTab, String scope, boolean enableUpButton, boolean openLastViewedActivity,
      ModScheduledActivity modScheduledActivity) {
    this(journal, carePlan, activities, scheduledActivityId, screenTitle, flow, setWindowInsetTop,
        nestedInTab, scope, enableUpButton, openLastViewedActivity);
    this.modScheduledActivity = modScheduledActivity;
  }

  @Override
  public String getMortarScopeName() {
    // The scope name joins the class name and the caller's scope string. For example, scope "tab2"
    // gives the class name followed by "_tab2". Booklets with different scope strings therefore
    // get separate Mortar scopes and presenters, while booklets with equal strings would map to
    // the same scope name.
    return getClass().getName() + '_' + scope;
  }

  @Override
  public Object getDaggerModule() {
    // Builds a new Module from the current fields on each call. For a screen rebuilt from a
    // parcel, the modScheduledActivity passed here is null.
    return new Module(journal, carePlan, activities, actionBarConfig, scheduledActivityId,
        setWindowInsetTop, nestedInTab, openLastViewedActivity, flow, screenTitle, modScheduledActivity);
  }


  @Override
  protected void doWriteToParcel(Parcel parcel, int i) {
    // Every value is flattened to a string so that CREATOR can rebuild everything from one string
    // list. The care plan and the activity list become Gson JSON, the booleans go through
    // Boolean.toString, and nullable strings are stored as they are.
    Gson gson = new Gson();
    List<String> parcelValues = new ArrayList<>();
    // Each explicit index equals the list's size at that point, which ArrayList.add(index, value)
    // requires; adding out of order would throw.
    parcelValues.add(PARCEL_CAREPLAN_INDEX, gson.toJson(carePlan));
    parcelValues.add(PARCEL_ACTIVITIES_INDEX, gson.toJson(activities));
    parcelValues.add(PARCEL_ACTIVITY_ID_INDEX, scheduledActivityId);
    parcelValues.add(PARCEL_SET_INSET_TOP_INDEX, Boolean.toString(setWindowInsetTop));
    parcelValues.add(PARCEL_NESTED_IN_TAB_INDEX, Boolean.toString(nestedInTab));
    parcelValues.add(PARCEL_SCREEN_TITLE_INDEX, screenTitle);
    parcelValues.add(PARCEL_SCOPE_INDEX, scope);
    parcelValues.add(PARCEL_ENABLE_UP_BUTTON, Boolean.toString(enableUpButton));
    parcelValues.add(PARCEL_OPEN_LAST_VIEWED_ACTIVITY, Boolean.toString(openLastViewedActivity));
    parcel.writeStringList(parcelValues);

    // The superclass's own state is written after this screen's string list in the same parcel.
    super.doWriteToParcel(parcel, i);
  }

  public static ScreenCreator<CarePlanBookletScreen> CREATOR =
      new ScreenCreator<CarePlanBookletScreen>() {
        protected CarePlanBookletScreen doCreateFromParcel(Parcel parcel) {
          List<String> parcelValues = new ArrayList<>();
          // Reads back the whole list written by doWriteToParcel in one call. The indices used
          // below must match the PARCEL_ constants used when writing.
          parcel.readStringList(parcelValues);

          Gson gson = new Gson();
          // A null care plan was written as the JSON text "null", which Gson reads back as null.
          CarePlan carePlan = gson.fromJson(parcelValues.get(PARCEL_CAREPLAN_INDEX),
              CarePlan.class);
          // The TypeToken keeps the List<String> element type, which erasure would otherwise drop,
          // so Gson builds a list of strings.
          Type type = new TypeToken<List<String>>() {
          }.getType();
          List<String> activities =
              gson.fromJson(parcelValues.get(PARCEL_ACTIVITIES_INDEX), type);

          // Journal, flow and modScheduledActivity are rebuilt as null; see the field notes above
          // for how the presenter compensates.
          return new CarePlanBookletScreen(null, carePlan, activities,
              parcelValues.get(PARCEL_ACTIVITY_ID_INDEX), parcelValues.get(PARCEL_SCREEN_TITLE_INDEX), null,
              Boolean.valueOf(parcelValues.get(PARCEL_SET_INSET_TOP_INDEX)),
              Boolean.valueOf(parcelValues.get(PARCEL_NESTED_IN_TAB_INDEX)),
              parcelValues.get(PARCEL_SCOPE_INDEX),
              Boolean.valueOf(parcelValues.get(PARCEL_ENABLE_UP_BUTTON)),
              Boolean.valueOf(parcelValues.get(PARCEL_OPEN_LAST_VIEWED_ACTIVITY)));
        }

        public CarePlanBookletScreen[] newArray(int size) {
          return new CarePlanBookletScreen[size];
        }
      };

  // Module for this screen's Mortar scope, added onto MainScreen.Module. library = true stops
  // Dagger from rejecting provided bindings that no injection point uses.
  @dagger.Module(addsTo = MainScreen.Module.class, injects = CarePlanBookletView.class,
      library = true)
  public static class Module {
    private final Journal journal;
    private final CarePlan carePlan;
    private final List<String> activities;
    private final ActionBarPresenter.Config actionBarConfig;
    private final String scheduledActivityId;
    private final boolean setWindowInsetTop;
    private final boolean nestedInTab;
    private final boolean openLastViewedActivity;
    private final Flow flow;
    private final String screenTitle;
    private final ModScheduledActivity modScheduledActivity;

    public Module(Journal journal, CarePlan carePlan, List<String> activities,
        ActionBarPresenter.Config actionBarConfig, String scheduledActivityId,
        boolean setWindowInsetTop, boolean nestedInTab, boolean openLastViewedActivity, Flow flow,
        String screenTitle, ModScheduledActivity modScheduledActivity) {
      this.journal = journal;
      this.carePlan = carePlan;
      this.activities = activities;
      this.actionBarConfig = actionBarConfig;
      this.scheduledActivityId = scheduledActivityId;
      this.setWindowInsetTop = setWindowInsetTop;
      this.nestedInTab = nestedInTab;
      this.openLastViewedActivity = openLastViewedActivity;
      this.flow = flow;
      this.screenTitle = screenTitle;
      this.modScheduledActivity = modScheduledActivity;
    }

    @Provides
    Journal providesJournal() {
      return journal;
    }

    @Provides
    CarePlan providesCarePlan() {
      return carePlan;
    }

    @Provides
    List<String> providesActivities() {
      return activities;
    }

    /**
     * Binds the unqualified String key, so any unqualified String injected in this scope receives
     * the scheduled activity id.
     */
    @Provides
    String providesScheduleActivityId() {
      return scheduledActivityId;
    }

    @Provides
    @Named("setWindowInsetTop")
    boolean providesSetWindowInsetTop() {
      return setWindowInsetTop;
    }

    @Provides
    @Named("nestedInTab")
    boolean providesNestedInTab() {
      return nestedInTab;
    }

    @Provides
    @Named("openLastViewedActivity")
    boolean providesOpenLastViewedActivityFlag() {
      return openLastViewedActivity;
    }

    @Provides
    ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }

    /**
     * Qualified so it does not collide with the main flow.Flow binding from MainScreen.Module. The
     * presenter receives both and prefers this one whenever it is not null.
     */
    @Provides
    @Named("bookletFlow")
    Flow providesBookletFlow() {
      return flow;
    }

    @Provides
    @Named("screenTitle")
    String provideScreenTitle() {
      return screenTitle;
    }

    /**
     * May return null; in that case the presenter takes its other loading paths in onLoad.
     */
    @Provides
    ModScheduledActivity providesModScheduledActivity() {
      return modScheduledActivity;
    }
  }

  // Marked @Singleton, so the scope's graph builds one presenter and hands the same instance to
  // every injection point in that scope.
  @Singleton
  public static class Presenter extends ViewPresenter<CarePlanBookletView> {
    /**
     * Preferences file that stores the last viewed page per care plan. The key is built from the
     * care plan id, so id "42" gives the key lastActivityViewed_42.
     */
    private static final String SHARED_PREF = "com.pellenex.android.ofwwatch.BookletPref";
    private static final String PREF_LAST_ACTIVITY_VIEWED = "lastActivityViewed_%s";
    private Journal journal;
    private CarePlan carePlan;
    /**
     * Activity ids passed at launch. When the list is non-empty, loadActivities resolves the ids
     * to full activities.
     */
    private List<String> activityIds;
    private final Flow flow;
    private final CarePlanHelper carePlanHelper;
    private final NotificationsHelper notificationsHelper;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private String scheduledActivityId;
    private final boolean setWindowInsetTop;
    private final boolean nestedInTab;
    private final boolean openLastViewedActivity;
    /**
     * Set when building pages skips any activity whose data type is "tracker".
     */
    private boolean isHasTrackers = false;
    private final ContentPresenter.Presenter contentPresenter;
    private String screenTitle;
    private final RecipeHelper recipeHelper;
    private final TrackingHelper trackingHelper;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final Application application;
    private final AppSession appSession;
    private final SharedPrefHelper sharedPrefHelper;
    private boolean backPressed = false;
    /**
     * Stops addCarePlanContents from starting a second request while one is in flight; onNext and
     * onError both clear it.
     */
    private boolean addingCarePlanContents = false;
    /**
     * Ids reported by ActivityMarkedDoneEvent while this presenter is registered, duplicates
     * included. They are posted together as one FlipCard when the screen exits.
     */
    private List<String> activitiesMarkedAsDone = new ArrayList<>();
    private int page = 0;
    /**
     * Total shown after "of" in the subtitle. It is set from the pages built (trackers get none)
     * and from activities.size() whenever later loads add activities.
     */
    private int indicator = 0;
    /**
     * Activity list the pages are built from. The later-loading methods insert into it and then
     * reset indicator to its size.
     */
    private List<ScheduledActivity> activities;
    public static final String HOME = "home";
    public static final String COMMUNITY = "community";
    public static final String CHARTS = "charts";
    public static final String END = "end";
    /**
     * Section of the current care plan, taken from the plan itself or from the first activity's
     * plan; empty until one is known.
     */
    private String careplanType = "";
    private final ModScheduledActivity modScheduledActivity;

    /**
     * Keeps a reference to the print WebView while its page loads; onPageFinished clears it.
     */
    private WebView printWebView;

    @Inject
    Presenter(Journal journal, CarePlan carePlan, List<String> activities, Flow mainFlow,
        @Named("bookletFlow") Flow flow, String scheduledActivityId,
        @Named("setWindowInsetTop") boolean setWindowInsetTop,
        @Named("nestedInTab") boolean nestedInTab, @Named("screenTitle") String screenTitle,
        @Named("openLastViewedActivity") boolean openLastViewedActivity,
        ActionBarPresenter.Config actionBarConfig, ActionBarPresenter actionBarPresenter,
        CarePlanHelper carePlanHelper, NotificationsHelper notificationsHelper, ContentPresenter.Presenter contentPresenter,
        RecipeHelper recipeHelper, TrackingHelper trackingHelper,
        WindowOwnerPresenter windowOwnerPresenter, Application application,
        AppSession appSession, SharedPrefHelper sharedPrefHelper, ModScheduledActivity modScheduledActivity) {

      this.sharedPrefHelper = sharedPrefHelper;
      // A null journal, as after rebuilding from a parcel, falls back to the session's primary
      // journal.
      this.journal = journal = journal == null ? appSession.getPrimaryJournal() : journal;
      this.carePlan = carePlan;
      this.activityIds = activities;
      // Falls back to the main flow when no booklet flow was given, which is the case after
      // rebuilding from a parcel.
      this.flow = flow == null ? mainFlow : flow;
      this.carePlanHelper = carePlanHelper;
      this.notificationsHelper = notificationsHelper;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.scheduledActivityId = scheduledActivityId;
      this.setWindowInsetTop = setWindowInsetTop;
      this.nestedInTab = nestedInTab;
      this.openLastViewedActivity = openLastViewedActivity;
      this.contentPresenter = contentPresenter;
      this.screenTitle = screenTitle;
      this.recipeHelper = recipeHelper;
      this.trackingHelper = trackingHelper;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.application = application;
      this.appSession = appSession;
      this.modScheduledActivity = modScheduledActivity;

      // A blank title takes the care plan's title. Without a care plan the title stays blank, and
      // pageSelected later writes this value to the action bar.
      if (Strings.isBlank(screenTitle) && carePlan != null) {
        this.screenTitle = carePlan.getTitle();
      }
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      // All of the work below needs the view, so a load without a view does nothing beyond the
      // superclass.
      if (getView() != null) {

        trackingHelper.trackState("Activity_Item_Screen");
        // Registering enables the @Subscribe handlers below; dropView undoes it.
        BusProvider.getInstance().register(this);

        // The toolbar has to be set on the config before the config is handed to the action bar
        // presenter.
        actionBarConfig.setToolbar(getView().getToolbar());
        actionBarPresenter.setConfig(actionBarConfig);

        // A page stored for this care plan overrides the requested scheduled activity id, so
        // reopening a plan returns to the last page seen. Without a care plan the key is null and
        // nothing is read.
        String lastActivityViewed = getLastViewedActivity();
        if (!Strings.isBlank(lastActivityViewed)) {
          scheduledActivityId = lastActivityViewed;
        }

        // The first match wins. A passed ModScheduledActivity is used directly and is paged only
        // if its list is non-empty. Otherwise, a known id with no activity ids and a missing
        // journal or care plan loads the plan by id. Otherwise, non-empty activity ids are
        // resolved. Otherwise, the care plan's own activities are shown.
        if (modScheduledActivity != null) {
          activities = modScheduledActivity.getScheduledActivities();
          if (!modScheduledActivity.getScheduledActivities().isEmpty()) {
            handleViewPager(modScheduledActivity.getScheduledActivities());
          }
        } else {
          if (!Strings.isBlank(scheduledActivityId) && (Lists.isEmpty(activityIds) &&
              (journal == null || carePlan == null))) {

            loadCarePlan();
          } else if (!Lists.isEmpty(activityIds)) {

            loadActivities();
          } else {
            // scheduledActivityId is unknown, just show the current set of care plan content screens.
            addScreens();
          }
        }
        if (setWindowInsetTop) {
          getView().setWindowOffsetTop();
        }

        if (nestedInTab) {
          getView().setAsNestedInTab(nestedInTab);
        }

        // The session flag is cleared right after showing, so the dialog appears only once. If the
        // user confirms while the pager is still empty, a cancellable progress dialog stays up
        // until onCarePlanActivitiesScheduled hides it.
        if (appSession.isOnboardedPlanAlreadyExisting()) {
          getView().showDialog(null, getView().getString(R.string.care_plan_subscription_existing),
              new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                  dialog.dismiss();

                  if (getView() != null && getView().screenPagerAdapter != null
                      && getView().screenPagerAdapter.getCount() == 0) {

                    getView().showCancellableProgressDialog(R.string.loading_plan_activities);
                  }
                }
              }
          );
          appSession.setOnboardedPlanAlreadyExisting(false);
        }
      }
    }

    @Override
    public void dropView(CarePlanBookletView view) {
      // Otto throws when asked to unregister an object it never registered, as happens when onLoad
      // ran without a view. The exception is only logged so that the view is still dropped.
      try {
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        Timber.w(e, "Error");
      }
      super.dropView(view);
    }

    public String getCareplanType() {
      // Never returns null: a null or blank section gives the empty string.
      return !Strings.isBlank(careplanType) ? careplanType : "";
    }



    /**
     * Returns null when there is no care plan, because the key is then null, and also when nothing
     * has been stored under the key.
     */
    private String getLastViewedActivity() {
      String result = null;
      String key = getLastViewedActivityPrefKey();
      if (!Strings.isBlank(key)) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        result = sharedPreferences.getString(key, null);
      }
      return result;
    }

    /**
     * Called from exitScreen, so leaving the booklet forgets the stored page, and the next open
     * starts at the requested activity.
     */
    private void removeLastViewedActivity() {
      SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
      sharedPreferences.edit().remove(getLastViewedActivityPrefKey()).apply();
    }

    private String getLastViewedActivityPrefKey() {
      return carePlan != null ? String.format(PREF_LAST_ACTIVITY_VIEWED, carePlan.getId()) : null;
    }

    /**
     * Overwrites the stored page under the care plan's key each time a content page is selected.
     */
    private void bookmarkLastViewedPage(String scheduledActivityId) {
      SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
      sharedPreferences.edit().putString(getLastViewedActivityPrefKey(), scheduledActivityId)
          .apply();
    }

    /**
     * Back first closes an open table of contents, and only a second back leaves the screen.
     */
    public void onBackPressed() {
      backPressed = true;
      if (getView().isTableShowing()) {
        getView().closeTable();
      } else {
        exitScreen(false);
      }
    }

    /**
     * Every non-ModScheduledActivity path in onLoad ends here: the view shows the care plan header
     * first, and then the pages are added.
     */
    private void addScreens() {
      if(getView() != null) {
        if(carePlan != null)
          careplanType = carePlan.getSection();
        getView().populateCarePlan(carePlan);
        addContents();
      }
    }

    /**
     * Uses activities already loaded by loadActivities when there are any; otherwise it fetches
     * the care plan's scheduled activities.
     */
    private void addContents() {
      if (activities != null) {
        handleViewPager(activities);
      } else {
        Timber.d("addContents.addCarePLanContents");
        addCarePlanContents();
      }
    }

    private void addCarePlanContents() {
      // The query needs a journal id, so no journal means no pages are requested. The flag
      // prevents a second fetch, for example one triggered by onCarePlanActivitiesScheduled, while
      // the first is pending.
      if (journal != null && !addingCarePlanContents) {
        addingCarePlanContents = true;
        carePlanHelper.getScheduledActivities(carePlan, journal.getId(),
            new Observer<List<ScheduledActivity>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                addingCarePlanContents = false;
                Timber.w(e, "Error");
              }

              @Override
              public void onNext(List<ScheduledActivity> scheduledActivities) {
                addingCarePlanContents = false;
                // A null result leaves activities unchanged and adds no pages.
                if (scheduledActivities != null) {
                  activities = scheduledActivities;
                  handleViewPager(scheduledActivities);
                }

              }
            });
      }
    }

    private void handleTable(final List<ScheduledActivity> scheduledActivities) {
      Observable.create(
          new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {

              List<ScheduledActivity> activityList = new ArrayList<>();

              for (ScheduledActivity scheduledActivity : scheduledActivities) {
                if (!scheduledActivity.getDataType().equals("tracker")) {
                  activityList.add(scheduledActivity);
                } else{
                  isHasTrackers = true;
                }
              }

              subscriber.onNext(activityList);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<ScheduledActivity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ScheduledActivity> scheduledActivityList) {

              List<ScheduledActivity> activityList = new ArrayList<>();


              if(getView() != null) {
                ScheduledActivity schedHome = new ScheduledActivity();
                schedHome.setId(HOME);
                Item item = new Item("Home");
                schedHome.setItem(item);
                activityList.add(schedHome);

                ScheduledActivity schedCommunity = new ScheduledActivity();
                schedCommunity.setId(COMMUNITY);
                Item item2 = new Item("Community");
                schedCommunity.setItem(item2);
                activityList.add(schedCommunity);

                ScheduledActivity schedCharts = new ScheduledActivity();
                schedCharts.setId(CHARTS);
                Item item3 = new Item("Charts");
                schedCharts.setItem(item3);
                activityList.add(schedCharts);

                activityList.addAll(scheduledActivityList);
              }
            }
          });

    }

    /**
     * Builds one CarePlanContentScreen per non-tracker activity and gives them to the view as one
     * batch. It then jumps to scheduledActivityId, records the paged activities on the view, and
     * posts displayContent as a later main-thread message.
     */
    private void handleViewPager(final List<ScheduledActivity> scheduledActivities) {

      // Both subscribing and observing use the main thread, so the pages are built and handed to
      // the view on that thread.
      Observable.create(new Observable.OnSubscribe<BookletItems>() {
        @Override
        public void call(Subscriber<? super BookletItems> subscriber) {

          ArrayList<CarePlanContentScreen> carePlanContentScreens = new ArrayList<>();
          List<ScheduledActivity> activityList = new ArrayList<>();

          BookletItems bookletItems = new BookletItems();

          // Takes the plan section from the first activity when that activity has one. This reads
          // index 0, so it requires a non-empty list.
          if(scheduledActivities != null
              && scheduledActivities.get(0) != null
              && scheduledActivities.get(0).getCarePlan() != null
              && scheduledActivities.get(0).getCarePlan().getSection() != null) {
            careplanType = scheduledActivities.get(0).getCarePlan().getSection();
          }

          for (ScheduledActivity scheduledActivity : scheduledActivities) {
            // Trackers get no page, so both the page count and indicator count only non-tracker
            // activities. For example, five activities that include two trackers give three pages
            // and an "of 3" subtitle.
            if (!scheduledActivity.getDataType().equals("tracker")) {
              page++;
              CarePlanContentScreen carePlanContentScreen =
                  new CarePlanContentScreen(scheduledActivity, 0, false);
              carePlanContentScreens.add(carePlanContentScreen);
              activityList.add(scheduledActivity);
            } else{
              isHasTrackers = true;
            }
          }

          bookletItems.setCarePlanContentScreens(carePlanContentScreens);
          bookletItems.setScheduledActivities(activityList);

          subscriber.onNext(bookletItems);
        }
      })
          .subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<BookletItems>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BookletItems bookletItems) {
              if(getView() != null) {

                List<ScheduledActivity> activityList = new ArrayList<>();

                if(isHasTrackers) {
                }

                getView()
                    .addScreen(bookletItems.getCarePlanContentScreens()
                        .toArray(new CarePlanContentScreen[bookletItems.getCarePlanContentScreens().size()]));

                indicator = bookletItems.getScheduledActivities().size();

                // Jumps to the requested or last viewed activity when one is known; otherwise the
                // pager stays where the view put it.
                if (!Strings.isBlank(scheduledActivityId)) {
                  getView().goToScreen(scheduledActivityId);
                }
                activityList.addAll(bookletItems.getScheduledActivities());
                getView().setScheduledActivities(activityList);

                getView().post(new Runnable() {
                  public void run() {
                    if (getView() != null) {
                      getView().displayContent();
                    }
                  }
                });
              }
            }
          });
    }

    //========================================================================
    // Load the care plan if schedule id is known
    //========================================================================
    private void loadCarePlan() {
      // Takes the journal and care plan from the single returned activity and then shows the
      // plan's pages. A null result or an error leaves the screen without pages.
      Observer<ScheduledActivity> observer = new Observer<ScheduledActivity>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          Timber.w(e, "Error");
        }

        @Override
        public void onNext(ScheduledActivity scheduledActivity) {
          if (scheduledActivity != null) {
            journal = scheduledActivity.getJournal();
            carePlan = scheduledActivity.getCarePlan();

            addScreens();
          }
        }
      };

      carePlanHelper.getScheduledActivityById(scheduledActivityId, observer);
    }

    /**
     * Even on error the screen falls back to addScreens. Because activities is still null at that
     * point, the care plan's own activities are fetched instead.
     */
    private void loadActivities() {
      Observer<List<ScheduledActivity>> observer = new Observer<List<ScheduledActivity>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          Timber.w(e, "Failed to get the scheduled activities.");
          addScreens();
        }

        @Override
        public void onNext(List<ScheduledActivity> scheduledActivities) {
          activities = scheduledActivities;

          addScreens();
        }
      };

      carePlanHelper.getScheduledActivitiesByIds(activityIds, observer);
    }

    public CarePlan getCarePlan() {
      return carePlan;
    }

    @Subscribe
    public void onActivityMarkedAsDone(ActivityMarkedDoneEvent event) {
      if (event != null && event.getScheduledActivityId() != null) {
        activitiesMarkedAsDone.add(event.getScheduledActivityId());
      }
    }

    @Subscribe
    public void onShowPollResults(ShowPollResultsEvent event) {
      if (event != null && !Strings.isBlank(event.getCarePlanId()) &&
          !Strings.isBlank(event.getItemId())) {

        // Opens poll results on the booklet's flow and passes along whether this booklet sits in a
        // tab.
        flow.goTo(new PollResultsScreen(event.getCarePlanId(), event.getItemId(), nestedInTab));
      }
    }

    @Subscribe
    public void onCarePlanActivitiesScheduled(CarePlanActivitiesScheduledEvent event) {
      // Acts only for this booklet's care plan and only while no activities are loaded and the
      // pager is empty. A late scheduling event therefore fills an empty booklet but never adds
      // pages a second time.
      if (event != null && carePlan != null && Strings.areEqual(event.getCarePlanId(),
          carePlan.getId())) {
        if (Lists.isEmpty(activities) && getView() != null &&
            getView().screenPagerAdapter != null && getView().screenPagerAdapter.getCount() == 0) {
          Timber.d("onCarePlanActivitiesScheduled");
          getView().hideProgressDialog();

          addCarePlanContents();
        }
      }
    }

    @Subscribe
    public void OnTableOfContentsItemSelected(TableOfContentsItemSelectedEvent event) {
      // The event must name this class as its booklet id, so table-of-contents selections meant
      // for other booklets are ignored.
      if (event != null && event.getItem() != null && getView() != null &&
          Strings.areEqual(CarePlanBookletScreen.class.getName(), event.getBookletId())) {
        getView().goToScreenForItem(event.getItem().getId());
      }
    }

    /**
     * skipSelector pops this screen and also a DashboardScreen directly beneath it, unless that
     * dashboard is the last entry. This needs at least two entries on the backstack, otherwise it
     * falls back to a plain back.
     */
    public void exitScreen(boolean skipSelector) {
      // The collected done ids are posted before any navigation happens.
      notifyScheduledActivityDone();
      Backstack backstack = flow.getBackstack();
      if (skipSelector && backstack.size() > 1) {
        // Example: with the backstack [Main, Dashboard, Booklet] and skipSelector true, the
        // booklet is popped, the Dashboard is now on top with the original size 3, so it is popped
        // too, leaving [Main]. With [Dashboard, Booklet], only the booklet is popped.
        Backstack.Builder builder = backstack.buildUpon();

        builder.pop(); // Remove current screen

        if (backstack.size() > 2 && builder.build().current().getScreen() instanceof DashboardScreen) {
          builder.pop(); // Also remove the dashboard screen below it
        }

        flow.backward(builder.build());
      } else {
        // Try to go back, if that fails then stop the modal service.
        if (!flow.goBack()) {
          notificationsHelper.stopModalService(0);
        }
      }

      removeLastViewedActivity();
    }

    private void notifyScheduledActivityDone() {
      if (activitiesMarkedAsDone != null && activitiesMarkedAsDone.size() > 0) {
        BusProvider.getInstance().post(new FlipCard(activitiesMarkedAsDone));
      }
    }

    public void onViewFocused() {
      if (getView() != null && getView().getVisibility() == View.VISIBLE) {
        actionBarPresenter.setConfig(actionBarConfig);
      }
    }

    public void setActionRight(int iconRes, final int position) {
      // && binds tighter than ||. With a care plan, position 0 is the cover, so the action and
      // subtitle start at position 1; without a care plan, every position qualifies. For example,
      // with a care plan set, position 0 clears both.
      if (position > 0 && carePlan != null || position >= 0 && carePlan == null) {
        actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", iconRes, new Action0() {
          @Override
          public void call() {
            if (getView() != null) {
              // With a care plan, the right action scrolls back to the cover at index 0; without
              // one, it opens the table of contents.
              if (carePlan != null) {
                getView().careplanViewPager.setCurrentItem(0, true);
              } else {
                getView().openTable();
              }
            }
          }
        }
        ));
        updatePageIndicator(position);
      }
      // Otherwise clear the subtitle and the right action.
      else {
        actionBarConfig.setSubTitle(null);
        actionBarConfig.setRightMenuAction(null);
      }

      actionBarPresenter.setConfig(actionBarConfig);
    }



    private void identifyIfIsSaved(final Item item) {
      Observable.create(new Observable.OnSubscribe<Item>() {
        @Override
        public void call(Subscriber<? super Item> subscriber) {
          Item itemToPass = new Item();
          SavedRecipes item1 = Select.from(SavedRecipes.class).where("_id = ? OR parent_id = ?",
              new String[]{item.getId(), item.getId()}).first();

          if (item1 != null) {
            itemToPass.copyCarePlanItem(item1);
          } else {
            itemToPass = item;
          }
          subscriber.onNext(itemToPass);
        }
      })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Item>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Item item) {
              item.getIsSaved();
            }
          });
    }

    public void addExternalEvents(int position) {
      // position indexes activities directly, and the item's data must parse as RecipeData. A
      // missing print URL or page URL simply leaves that action out of the list.
      final Item item = activities.get(position).getItem();

      Gson gson = new Gson();
      final RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);
      final List<ActionBarPresenter.MenuAction> menuActions = new ArrayList<ActionBarPresenter.MenuAction>();

      if (recipeData.getPrintUrl() != null) {
        ActionBarPresenter.MenuAction actionPrint = new ActionBarPresenter.MenuAction("",
            R.drawable.ic_print, new Action0() {
          @Override
          public void call() {
            print(recipeData.getPrintUrl());
          }
        }
        );
        menuActions.add(actionPrint);
      }

      if (recipeData.getPageUrl() != null) {
        ActionBarPresenter.MenuAction actionShare = new ActionBarPresenter.MenuAction("",
            R.drawable.ic_share, new Action0() {
          @Override
          public void call() {
            share(recipeData.getPageUrl(), item.getTitle(), item.getId());
          }
        }
        );
        menuActions.add(actionShare);
      }

      actionBarConfig.setRightMenuActions(menuActions);
      actionBarPresenter.setConfig(actionBarConfig);
    }

    /**
     * The send intent is started from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required. The share is then tracked together with the item id.
     */
    public void share(final String pageUrl, String title, String itemId) {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      application.startActivity(sendIntent);

      Bundle extras = new Bundle();
      extras.putString("share_item_id", itemId);
      trackingHelper.trackState("ofw_share_article", extras);
    }

    public void print(final String printUrl) {
      // Loads the URL in an off-screen WebView created on the current activity; printing starts
      // only after the page has finished loading.
      WebView webView = new WebView(windowOwnerPresenter.getActivity());
      printWebView = webView;
      webView.setWebViewClient(new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning false keeps redirects inside this WebView, so the page that finishes loading
          // is the one that gets printed.
          return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          printWebView = null;
          if (getView() != null) {
            getView().hideProgressDialog();
          }
          // WebView print adapters need KitKat. Older devices open the URL with ACTION_VIEW
          // instead, from the activity when one is attached and otherwise from the application.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            createWebPrintJob(view);
          } else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl));
            if (windowOwnerPresenter.getActivity() != null) {
              windowOwnerPresenter.getActivity().startActivity(i);
            } else {
              application.startActivity(i);
            }
          }
        }
      });

      webView.loadUrl(printUrl);
      trackingHelper.trackState("ofw_print");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void createWebPrintJob(WebView webView) {
      PrintManager printManager = (PrintManager) windowOwnerPresenter.getActivity()
          .getSystemService(Context.PRINT_SERVICE);

      PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
      // The job name is the app name followed by " Document".
      String jobName = application.getString(R.string.app_name) + " Document";
      printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    /**
     * Runs for each selected page. For content pages it tracks the view and bookmarks the page,
     * and with a care plan it triggers more loading at either end. The title is set to Table of
     * Contents on the cover page and to screenTitle everywhere else.
     */
    public void pageSelected(int page, TransitionScreen transitionScreen) {
      // Update the action bar title and subtitle based on the current page displayed
      if (transitionScreen instanceof CarePlanContentScreen) {
        ScheduledActivity activity =
            ((CarePlanContentScreen) transitionScreen).getSchedActivity();
        if (activity != null) {
          if (activity.getItem() != null) {
            trackingHelper.trackState(activity.getItem().getTitle());

            Bundle extras = new Bundle();
            extras.putString("item_id", activity.getItem().getId());
            trackingHelper.trackState("ofw_view_article", extras);
          }

          bookmarkLastViewedPage(activity.getId());
        }

        if (carePlan != null) {
          // The start index is the first item page, and a negative result is treated as 0.
          // Reaching it asks for later items, while reaching the last counted page asks for
          // earlier ones; for example, indicator 10 triggers a DOWN load on page 9.
          int startPage = CarePlanHelper.findFirstItemPostIndex(activities);
          if (startPage < 0) {
            startPage = 0;
          }

          if (page == startPage) {
            loadOthers(Direction.UP);
          } else if (page == indicator - 1) {
            loadOthers(Direction.DOWN);
          }
        }

        updatePageIndicator(page);
      }

      if (transitionScreen instanceof BookletCoverScreen) {
        actionBarConfig.setTitle(application.getString(R.string.Table_of_Contents));
        actionBarPresenter.updateTitle(actionBarConfig.getTitle().toString());
      } else {
        actionBarConfig.setTitle(screenTitle);
        actionBarPresenter.updateTitle(screenTitle);
      }
    }

    public boolean hasCoverPage() {
      return carePlan != null;
    }

    /**
     * One flag covers both directions: while a fetch is running, any new request, in either
     * direction, is dropped rather than queued.
     */
    private boolean isLoadingOthers;
    private String laterQueryNextUrl; // For the items ahead loadOthers(Direction.UP)
    private String earlierQueryNextUrl; // For the items before loadOthers(Direction.DOWN)

    /**
     * Each fetch gets a new observer that remembers its direction. Errors end the loading state,
     * and results go on to be saved.
     */
    private Observer<CarePlanItems> buildFetchItemsObserver(final Direction direction) {
      return new Observer<CarePlanItems>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          Timber.w(e, "Failed to get care plan items from api.");

          onLoadingOthersDone();
        }

        @Override
        public void onNext(CarePlanItems carePlanItems) {
          handleFetchedCarePlanItems(carePlanItems, direction);
        }
      };
    }

    private void loadOthers(Direction direction) {
      if (!isLoadingOthers) {
        isLoadingOthers = true;

        // A stored next-page link continues paging from where the previous fetch in that direction
        // stopped; without a link, the helper starts from the last scheduled item.
        if (direction == Direction.UP) {
          if (!Strings.isBlank(laterQueryNextUrl)) {
            carePlanHelper.loadOtherCarePlanPostsByNextPageUrl(carePlan.getId(),
                laterQueryNextUrl, direction, buildFetchItemsObserver(direction));
          } else {
            carePlanHelper.loadOtherCarePlanPostsByLastItemSchedule(carePlan.getId(), direction,
                buildFetchItemsObserver(direction));
          }
        } else {
          if (!Strings.isBlank(earlierQueryNextUrl)) {
            carePlanHelper.loadOtherCarePlanPostsByNextPageUrl(carePlan.getId(),
                earlierQueryNextUrl, direction, buildFetchItemsObserver(direction));
          } else {
            carePlanHelper.loadOtherCarePlanPostsByLastItemSchedule(carePlan.getId(), direction,
                buildFetchItemsObserver(direction));
          }
        }
      }
    }

    private void onLoadingOthersDone() {
      isLoadingOthers = false;
    }

    /**
     * Stores the response's next link for its direction. If that link is null or blank, the next
     * fetch in that direction starts again from the last scheduled item. A null or empty response
     * ends loading.
     */
    private void handleFetchedCarePlanItems(CarePlanItems carePlanItems, final Direction direction) {
      if (carePlanItems != null && !Lists.isEmpty(carePlanItems.getItems())) {
        if (direction == Direction.UP) {
          laterQueryNextUrl = carePlanItems.getNextLink();
        } else {
          earlierQueryNextUrl = carePlanItems.getNextLink();
        }

        Observer<Void> observer = new Observer<Void>() {
          @Override
          public void onCompleted() {
            if (getView() != null) {
              if (direction == Direction.UP) {
                loadRecentlyDownloadedLaterItems();
              } else {
                loadRecentlyDownloadedEarlierActivities();
              }
            } else {
              // Without a view no pages can be added, so loading just ends.
              onLoadingOthersDone();
            }
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to scheduled new journal care plan items.");

            onLoadingOthersDone();
          }

          @Override
          public void onNext(Void aVoid) {
          }
        };

        // Items are first saved into the journal's care plan, and only on completion are they read
        // back from storage. The new pages are therefore built from the stored activities.
        carePlanHelper.saveFetchedCarePlanPosts(carePlan, carePlanItems.getItems(), journal,
            observer);
      } else {
        // No more items left.
        onLoadingOthersDone();
      }
    }

    private void loadRecentlyDownloadedLaterItems() {
      // With no activities there is no anchor item to query from, so loading ends here.
      if (Lists.isEmpty(activities)) {
        onLoadingOthersDone();
      } else {
        Observer<List<ScheduledActivity>> observer = new Observer<List<ScheduledActivity>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to load recent downloaded later items.");

            onLoadingOthersDone();
          }

          @Override
          public void onNext(List<ScheduledActivity> scheduledActivities) {
            // Only activities that Lists.getDifferences reports as not already present are added.
            List<ScheduledActivity> difference = Lists.getDifferences(scheduledActivities,
                activities);
            if (!Lists.isEmpty(difference) && getView() != null) {
              int startPage = CarePlanHelper.findFirstItemPostIndex(activities);
              if (startPage < 0) {
                startPage = 0;
              }

              // New items go in before the first item page. For example, with startPage 1, the
              // difference [A, B] ends up at indices 1 and 2 of activities. Screens are inserted
              // one at a time at the same index, so the list is reversed first: B is inserted at
              // 1, then A at 1, which leaves A before B.
              activities.addAll(startPage, difference);
              indicator = activities.size();

              Collections.reverse(difference);
              for (ScheduledActivity scheduledActivity : difference) {
                getView().addScreen(startPage, new CarePlanContentScreen(scheduledActivity,
                    scheduledActivity.getPosition(), true, flow));
              }

              updatePageIndicator();
            }

            onLoadingOthersDone();
          }
        };
        // Queries up to 25 later items in descending order, anchored on the first activity's item
        // id.
        carePlanHelper.getCarePlanActivities(journal.getId(), carePlan.getId(), Direction.UP,
            OrderBy.DESC, false, activities.get(0).getItemId(), 25, observer);
      }
    }

    /**
     * Refreshes the subtitle from the pager's current position after pages are inserted, since
     * insertion can change which page number the current position shows.
     */
    private void updatePageIndicator() {
      if (getView() != null) {
        updatePageIndicator(getView().careplanViewPager.getCurrentItem());

        if (actionBarConfig.getSubTitle() != null) {
          actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
        } else {
          actionBarPresenter.updateSubtitle(null);
        }
      }
    }

    private void updatePageIndicator(int position) {
      if (indicator > 0) {
        // Positions are zero-based, so position 2 with indicator 7 shows "3 of 7". An indicator of
        // 0 clears the subtitle.
        int viewedPage = position + 1;
        actionBarConfig.setSubTitle(viewedPage + " of " + indicator);
        actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
      } else {
        actionBarConfig.setSubTitle(null);
        actionBarPresenter.updateSubtitle(null);
      }
    }

    private void loadRecentlyDownloadedEarlierActivities() {
      if (Lists.isEmpty(activities)) {
        onLoadingOthersDone();
      } else {
        Observer<List<ScheduledActivity>> observer = new Observer<List<ScheduledActivity>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to load recent downloaded earlier activities.");

            onLoadingOthersDone();
          }

          @Override
          public void onNext(List<ScheduledActivity> scheduledActivities) {
            List<ScheduledActivity> difference = Lists.getDifferences(scheduledActivities,
                activities);
            if (!Lists.isEmpty(difference)) {
              // Earlier items are appended at the end of activities, and their screens are added
              // after the last page as one batch.
              activities.addAll(difference);
              indicator = activities.size();

              CarePlanContentScreen[] screens = new CarePlanContentScreen[difference.size()];
              for (int i = 0; i < difference.size(); i++) {
                ScheduledActivity scheduledActivity = difference.get(i);

                screens[i] = new CarePlanContentScreen(scheduledActivity,
                    scheduledActivity.getPosition(), true, flow);
              }

              if (getView() != null) {
                getView().addScreen(screens);
                updatePageIndicator();
              }
            }

            onLoadingOthersDone();
          }
        };

        // Anchored on the last activity's item id, asking for up to 25 items in the DOWN
        // direction.
        carePlanHelper.getCarePlanActivities(journal.getId(), carePlan.getId(), Direction.DOWN,
            OrderBy.DESC, false, activities.get(activities.size() - 1).getItemId(), 25, observer);
      }
    }

    public Boolean getSharedPrefIsSwipe(String isSwipe){
      // Returns true only when the stored value is a Boolean whose text parses as true; any other
      // type, or a missing value, gives false.
      return sharedPrefHelper.getSaveSharedPref(isSwipe, SharedPrefHelper.Datatype.BOOLEAN) instanceof
          Boolean && Boolean.parseBoolean(sharedPrefHelper.getSaveSharedPref(isSwipe, SharedPrefHelper.Datatype.BOOLEAN).toString());
    }

    public void saveSharedPrefIsSwipe(String sharedName, Object obj){
      sharedPrefHelper.saveSharedPref(sharedName, obj);
    }
  }
}
