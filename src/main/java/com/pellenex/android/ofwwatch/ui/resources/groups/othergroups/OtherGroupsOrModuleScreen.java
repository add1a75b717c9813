/*
 * Defines a screen that lists one section's care plans for a journal, together with its presenter
 * and dependency module. The screen carries the journal, flow and section into a new Module, and
 * the module provides them to the Presenter. The presenter first shows what the local database
 * holds, then downloads every page from the API. It saves each page and re-reads the database
 * after the last one, and it also re-reads on bus events.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.othergroups;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlansSubsUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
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
import rx.Subscription;

import timber.log.Timber;

@Layout(R.layout.view_other_groups)
public class OtherGroupsOrModuleScreen extends TransitionScreen {

  private final Journal journal;
  private final Flow flow;
  private final CarePlan.CarePlanSection carePlanSection;

  public OtherGroupsOrModuleScreen(Journal journal, Flow flow,
                                   CarePlan.CarePlanSection carePlanSection) {
    this.journal = journal;
    this.flow = flow;
    this.carePlanSection = carePlanSection;
  }

  @Override
  public String getMortarScopeName() {
    // The scope name is the class name, so it is the same for every instance of this screen
    // whatever journal or section that instance carries.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule() {
    return new Module(journal, flow, carePlanSection);
  }

  @Singleton
  public static class Presenter extends ViewPresenter<OtherGroupsOrModuleView> {

    /**
     * apiGetRequest holds only the most recent page request, because each page request replaces
     * it; dropView cancels that one.
     */
    private Subscription apiGetRequest;
    private Subscription getCountryCarePlanRequest;
    private final Journal journal;
    private final Flow flow;
    private final CarePlanHelper carePlanHelper;
    private final CarePlan.CarePlanSection carePlanSection;
    private final AppSession appSession;

    @Inject
    Presenter(Journal journal, @Named("OtherGroupFlow") Flow flow, CarePlanHelper carePlanHelper,
              CarePlan.CarePlanSection carePlanSection, AppSession appSession) {
      this.journal = journal;
      this.flow = flow;
      this.carePlanHelper = carePlanHelper;
      this.carePlanSection = carePlanSection;
      this.appSession = appSession;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Passing true starts one API download after the first database result or failure.
      getOthersGroupCarePlansFromDb(true);

      String emptyMessage;
      if (carePlanSection == CarePlan.CarePlanSection.GROUP)
        emptyMessage = getView().getString(R.string.no_groups_available);
      else if (carePlanSection == CarePlan.CarePlanSection.HYBRID)
        emptyMessage = getView().getString(R.string.no_applets_available);
      else
        emptyMessage = getView().getString(R.string.no_modules_available);

      getView().setEmptyMessage(emptyMessage);
      // Registered last, so the bus handlers, which re-read the database into the view, only run
      // once loading has begun; dropView undoes this registration.
      BusProvider.getInstance().register(this);
    }

    @Override
    public void dropView(OtherGroupsOrModuleView view) {
      try {
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        // The presenter is only registered with the event bus once onLoad() has run.
      }

      // Both requests are cancelled so their observers stop calling back for a view that is
      // leaving.
      if (apiGetRequest != null && !apiGetRequest.isUnsubscribed()) {
        apiGetRequest.unsubscribe();
        apiGetRequest = null;
      }

      if (getCountryCarePlanRequest != null && !getCountryCarePlanRequest.isUnsubscribed()) {
        getCountryCarePlanRequest.unsubscribe();
        getCountryCarePlanRequest = null;
      }

      super.dropView(view);
    }

    /**
     * Reads this journal's care plans for the section and shows them if a view is still attached.
     * With getGroupsFromApi true, it then starts the API download whether the read succeeded or
     * failed. Every later re-read passes false, so the download does not loop.
     */
    private void getOthersGroupCarePlansFromDb(final boolean getGroupsFromApi) {
      carePlanHelper.getOthersCarePlansFromDb(journal.getId(), carePlanSection, new Observer<List<CarePlan>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          Timber.e(e, "Failed to get other groups from the db.");

          if (getGroupsFromApi)
            getOtherGroupsFromApi();
        }

        @Override
        public void onNext(List<CarePlan> carePlen) {
          // The result can arrive after dropView, when there is no view to update.
          if (getView() != null) {
            getView().setCarePlans(carePlen);
          }

          if (getGroupsFromApi) {
            getOtherGroupsFromApi();
          }
        }
      });
    }

    /**
     * When subscribed is true, a plan whose mode equals the lowercase PAGE value opens in page
     * mode with a one-element id list, and any other mode opens as a booklet that is also given
     * this presenter's class name. When subscribed is false, CarePlanScreen opens instead.
     */
    public void openCarePlan(CarePlan carePlan, boolean subscribed) {
      if (subscribed) {
        // page mode
        if (Strings.areEqual(carePlan.getMode(), CarePlan.CarePlanMode.PAGE.toLowerCase())) {
          ArrayList<String> carePlanId = new ArrayList<>();
          carePlanId.add(carePlan.getId());
          flow.goTo(new PageModeBookletScreen(carePlanId, null, carePlan.getTitle(), true, flow));
        } else {
          flow.goTo(new CarePlanBookletScreen(journal, carePlan, flow, this.getClass().getName()));
        }
      } else {
        flow.goTo(new CarePlanScreen(journal, carePlan, flow));
      }
    }

    /**
     * Chooses the brand id for the download: the active brand's id, else the developedBy of the
     * user's country care plan, else null. In the country case the download waits for that lookup
     * and does not start if the lookup fails or returns null.
     */
    private void getOtherGroupsFromApi() {
      // With an active brand, get that brand's care plans
      if (appSession.getActiveBrand() != null) {
        getOtherGroupsFromApi(appSession.getActiveBrand().getId(), 1);

      // Else, get only their country's care plans
      } else if (!Strings.isBlank(appSession.getUser().getCountry())) {
        getCountryCarePlanRequest = carePlanHelper.getCarePlanBy(appSession.getUser().getCountry(), CarePlan.CarePlanType.COUNTRY, new Observer<CarePlan>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              Timber.e(e, "Failed to get country care plan.");
            }

            @Override
            public void onNext(CarePlan carePlan) {
              if (carePlan != null)
                getOtherGroupsFromApi(carePlan.getDevelopedBy(), 1);
            }
          });

        // No Brand and Country Information
      } else {
        getOtherGroupsFromApi(null, 1);
      }
    }

    /**
     * Fetches one page of 20 plans. While more pages remain, the next page is requested and the
     * current one is saved without a refresh; the last page is saved with a refresh. For example,
     * with three pages, saving page three re-reads the database into the view. A null or empty
     * page ends the chain with nothing saved.
     */
    private void getOtherGroupsFromApi(final String brandId, final int page) {
      apiGetRequest = carePlanHelper.getOrSearchCarePlans(null, page, 20, brandId,
        carePlanSection.toString(), null, null, new Observer<GetOrSearchCarePlans>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Timber.w(e, "Failed to get other groups from the API.");
            // A failed later page falls back to showing what the earlier pages stored; a failure
            // on the first page leaves the view unchanged.
            if (page > 1 && getView() != null) {
              getOthersGroupCarePlansFromDb(false);
            }
          }

          @Override public void onNext(GetOrSearchCarePlans carePlans) {
            if (carePlans != null && !Lists.isEmpty(carePlans.getCarePlans())) {
              if (carePlans.hasNext()) {
                getOtherGroupsFromApi(brandId, page + 1);
                saveDownloadedCarePlans(carePlans.getCarePlans(), false);
              } else {
                saveDownloadedCarePlans(carePlans.getCarePlans(), true);
              }
            }
          }
        });
    }

    /**
     * The database is re-read only when refreshView is true and the save completes, and that
     * re-read starts no further download.
     */
    private void saveDownloadedCarePlans(List<CarePlan> carePlanList, final boolean refreshView) {
      carePlanHelper.saveCarePlans(carePlanList, new Observer<Void>() {
        @Override
        public void onCompleted() {
          if (refreshView) {
            getOthersGroupCarePlansFromDb(false);
          }
        }

        @Override
        public void onError(Throwable e) {
          Timber.e(e, "Failed to save the downloaded care plans to the db.");
        }

        @Override public void onNext(Void aVoid) {

        }
      });
    }

    /**
     * Both bus events only re-read the database; neither starts an API download.
     */
    @Subscribe public void onNewCarePlansDownloaded(NewCarePlansDownloadedEvent event) {
      getOthersGroupCarePlansFromDb(false);
    }

    @Subscribe public void onCarePlanSubscribersUpdated(CarePlansSubsUpdatedEvent event) {
      getOthersGroupCarePlansFromDb(false);
    }
  }

  /**
   * Adds to the main screen's graph and injects OtherGroupsOrModuleView; the flow is provided
   * under the OtherGroupFlow name that the presenter's constructor asks for.
   */
  @dagger.Module(
    addsTo = MainScreen.Module.class,
    injects = {
      OtherGroupsOrModuleView.class
    },
    library = true
  )
  public static class Module {

    private final Journal journal;
    private final Flow flow;
    private final CarePlan.CarePlanSection carePlanSection;


    public Module(Journal journal, Flow flow, CarePlan.CarePlanSection carePlanSection) {
      this.journal = journal;
      this.flow = flow;
      this.carePlanSection = carePlanSection;
    }

    @Provides
    Journal providesJournal() {
      return journal;
    }

    @Provides
    @Named("OtherGroupFlow")
    Flow providesFlow() {
      return flow;
    }

    @Provides
    CarePlan.CarePlanSection providesCarePlanSection() {
      return carePlanSection;
    }
  }
}
