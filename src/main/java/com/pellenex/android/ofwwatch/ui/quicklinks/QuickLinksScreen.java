/*
 * Shows the Links list. The screen owns one ActionBarPresenter.Config and supplies it through its
 * Dagger module, and the Presenter applies that config to the action bar and then loads a fixed
 * care plan from the database. Once the plan arrives, the Presenter fetches its scheduled
 * activities for the session's primary journal and hands them to QuickLinksView. Tapping an item
 * opens a booklet screen, and either web action opens a web content screen, both through the Flow
 * named ResourcesScreenFlow.
 */
package com.pellenex.android.ofwwatch.ui.quicklinks;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter.Config;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;
import com.pellenex.android.ofwwatch.util.Lists;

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

import timber.log.Timber;

@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_quick_links)
public class QuickLinksScreen extends TransitionScreen {
  // Restoring from a Parcel reads nothing and builds a fresh screen, since the screen holds no
  // state besides its default Config.
  public static final ScreenCreator<QuickLinksScreen> CREATOR = new ScreenCreator<QuickLinksScreen>() {
    @Override
    protected QuickLinksScreen doCreateFromParcel(Parcel source) {
      return new QuickLinksScreen();
    }

    @Override
    public QuickLinksScreen[] newArray(int size) {
      return new QuickLinksScreen[size];
    }
  };
  // This instance field is shared with the Presenter through Module, so the toolbar the Presenter
  // sets on the config stays on this same object.
  private final Config actionBarConfig = new Config(true, true, "Links",
      null);

  @Override
  public String getMortarScopeName() {
    // Uses the class name alone, so every QuickLinksScreen instance maps to the same Mortar scope.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule() {
    return new Module(actionBarConfig);
  }

  @Singleton
  public static class Presenter extends ViewPresenter<QuickLinksView> {
    private static final String LINKS_CARE_PLAN_ID = "DAAFFBE3-1E76-CEED-4468-953F0F2764CC";
    private final Flow flow;
    private final AppSession appSession;
    private final ActionBarPresenter actionBarPresenter;
    private final Config actionBarConfig;
    private final TrackingHelper trackingHelper;
    private final CarePlanHelper carePlanHelper;
    private final Application application;

    /**
     * Both stay null until the database callbacks deliver them, and openItem does nothing while
     * items is null or empty.
     */
    private List<ScheduledActivity> items;
    private CarePlan linksCarePlan;

    @Inject
    Presenter(@Named("ResourcesScreenFlow") Flow flow, AppSession appSession,
              ActionBarPresenter actionBarPresenter, Config actionBarConfig,
              TrackingHelper trackingHelper, CarePlanHelper carePlanHelper,
              Application application) {
      this.flow = flow;
      this.appSession = appSession;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.trackingHelper = trackingHelper;
      this.carePlanHelper = carePlanHelper;
      this.application = application;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      // Setup runs only when a view is attached, because the toolbar comes from the view, and the
      // config must hold that toolbar before setConfig is called.
      if (getView() != null) {
        actionBarConfig.setToolbar(getView().getToolbar());
        actionBarPresenter.setConfig(actionBarConfig);
        trackingHelper.trackState("About_Screen");
        loadLinksCarePlan();
      }
    }

    private void loadLinksCarePlan() {
      // Loading is chained: items are requested only from onNext with a non-null plan, so a failed
      // or null lookup just logs an error and the list stays empty.
      carePlanHelper.getCarePlanFromDb(LINKS_CARE_PLAN_ID, false, new Observer<CarePlan>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          Timber.e(e, "Failed to get Links care plan from the db.");
        }

        @Override
        public void onNext(CarePlan carePlan) {
          if(carePlan != null) {
            linksCarePlan = carePlan;
            loadItems();
          } else {
            Timber.e("Links care plan is null.");
          }
        }
      });
    }

    private void loadItems() {
      // Uses the primary journal's id as it is when the plan arrives, and checks the view again
      // because the view may have detached while the query ran.
      carePlanHelper.getScheduledActivities(linksCarePlan, appSession.getPrimaryJournal().getId(), new Observer<List<ScheduledActivity>>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
          Timber.e(e, "Failed to get Links care plan items.");
        }

        @Override public void onNext(List<ScheduledActivity> scheduledActivities) {
          items = scheduledActivities;
          if(getView() != null) {
            getView().setContents(items);
          }
        }
      });
    }

    public User getUser() {
      return appSession.getUser();
    }

    public void onViewFocused() {
      actionBarPresenter.setConfig(actionBarConfig);
    }

    public void openItem(ScheduledActivity item) {
      // Checking the list keeps taps ignored until the activities have loaded, even when a
      // non-null item is passed.
      if(item != null && !Lists.isEmpty(items)) {
        ArrayList<String> carePlanIds = new ArrayList<>();
        carePlanIds.add(LINKS_CARE_PLAN_ID);

        // The booklet receives a one-element list holding the Links care plan id, along with the
        // tapped item's id, the title and this Flow.
        flow.goTo(new PageModeBookletScreen(carePlanIds, item.getItemId(), "Links", true, flow));
      }
    }

    public void goToExemptionOnline() {
      // The title comes from the application's resources, while the link string is read through
      // the view.
      flow.goTo(new WebContentScreen(application.getResources().getString(R.string.exemption_online),
          getView().getString(R.string.ofwwatch_exemption_link), false));
    }

    public void goToCheckAgencyOnline() {
      flow.goTo(new WebContentScreen(application.getResources().getString(R.string.check_agency_online),
          getView().getString(R.string.ofwwatch_check_agency_link), false));
    }
  }

  /**
   * Dagger module for dependency injection.
   */
  @dagger.Module(addsTo = MainScreen.Module.class, injects = QuickLinksView.class, library = true)
  public static class Module {
    private final Config actionBarConfig;

    public Module(Config actionBarConfig) {
      this.actionBarConfig = actionBarConfig;
    }

    @Provides
    Config providesActionBarConfig() {
      return actionBarConfig;
    }
  }

}
