/*
 * Presents the diet plan tab through a Flow whose history starts on an EmptyScreen and is replaced
 * by a CarePlansScreen on each load. A care plan is opened through openCarePlan. When a
 * CarePlansScreen is already in the given backstack, it checks the primary journal's enrolment and
 * pushes either a booklet or a plan screen above that list. When only the EmptyScreen is showing,
 * it parks the plan in carePlanToOpen, and launchPlans opens it on the next load. The presenter is
 * on the Otto bus while loaded, and its backstack can be copied into a static Bundle under
 * FLOW_KEY.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.squareup.otto.Subscribe;

import flow.Backstack;
import flow.Flow;
import flow.Parcer;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

import rx.Observer;

import timber.log.Timber;

public class DietPlanTab {

   @Singleton
   public static class Presenter extends FlowOwner<Blueprint, DietPlanTabView> {

      /**
       * Identifies this tab's flow to FlowOwner and is also the key under which saveHistoryBundle
       * stores the backstack.
       */
      private static final String FLOW_KEY = "DietPlanTabFlow";

      private final AppSession appSession;
      private final CarePlanHelper carePlanHelper;
      private final Application application;
      /**
       * Static, so it is shared by every Presenter of this class and outlives any one instance.
       * onLoad creates it when null and clearHistoryBundle drops it; while it is null,
       * saveHistoryBundle does nothing.
       */
      private static Bundle historyBundle;
      private int carePlansCount = -1;
      /**
       * Set only through setJournal; it is the journal handed to the booklet screen, while the
       * other screens use the session's primary journal.
       */
      private Journal journal;
      /**
       * Plan requested while the tab had only its EmptyScreen. launchPlans opens it, and
       * openCarePlanInAppropriateScreen and goToSingleCarePlan reset it to null once they start.
       */
      private CarePlan carePlanToOpen;

      @Inject
      Presenter(Parcer<Object> flowParcer, AppSession appSession, CarePlanHelper carePlanHelper, Application application) {
         super(FLOW_KEY, flowParcer);
         this.appSession = appSession;
         this.carePlanHelper = carePlanHelper;
         this.application = application;
      }

      /**
       * super.onLoad must run first because launchPlans reads getFlow(); the bus is joined last,
       * after the history is in place.
       */
      @Override public void onLoad(Bundle savedInstanceState) {
         try {
            super.onLoad(savedInstanceState);
         } catch (Exception e) {
            // restoring the saved state failed; start with a fresh history
            super.onLoad(null);
         }
         Timber.d("DietPlanTab.onLoad()");
         // Runs on every load, so any restored history is replaced by the care plan list, or by
         // the list with a pending plan on top.
         launchPlans();
         if (historyBundle == null) historyBundle = new Bundle();

         BusProvider.getInstance().register(this);
      }

      @Override
      public void dropView(DietPlanTabView view) {
         try {
            // Otto's unregister throws when this object is not registered, so the failure is only
            // logged and the view is still dropped.
            BusProvider.getInstance().unregister(this);
         } catch (Exception e) {
            Timber.w(e, "Failed to unregister DietPlanTab from Bus.");
         }
         super.dropView(view);
      }

      @Override
      protected Blueprint getFirstScreen() {
         // openCarePlan treats this screen on top as a sign that the list is not shown yet, and
         // defers the plan.
         return new EmptyScreen();
      }

      private void launchPlans() {
         CarePlansScreen carePlansScreen =
                 new CarePlansScreen(appSession.getPrimaryJournal(), getFlow(), getClass().getName());
         // Worked case: with backstack [EmptyScreen] and a pending plan, the builder pops to []
         // and pushes the list to get [CarePlansScreen]; openCarePlan then finds the list and
         // opens the plan above it. Without a pending plan, the list replaces the whole history.
         if (carePlanToOpen != null) {
            Backstack.Builder builder = getFlow().getBackstack().buildUpon();
            builder.pop();
            builder.push(carePlansScreen);
            openCarePlan(carePlanToOpen, builder);
         } else {
            getFlow().replaceTo(carePlansScreen);
         }
      }

      @Subscribe
      public void onJournalCarePlansUpdatedEvent(final JournalCarePlansUpdatedEvent event) {
      }

      private boolean isScreenDisplayed(Class screen) {
         boolean isCurrentScreen = isScreenDisplayed(screen, getFlow().getBackstack());
         Timber.d("isCurrentScreen : " + isCurrentScreen);
         return isCurrentScreen;
      }

      /**
       * Returns false whenever the flow's own backstack is empty. Otherwise it scans the entries
       * of the passed backstack and stops at the first instance of the class.
       */
      private boolean isScreenDisplayed(Class screen, Backstack backstack) {
         if (getFlow().getBackstack().size() > 0) {
            for (Backstack.Entry entry : backstack) {
               if (screen.isInstance(entry.getScreen())) return true;
            }
            return false;
         } else return false;
      }

      /**
       * Looks only at the top entry, unlike isScreenDisplayed.
       */
      private boolean isCurrentScreen(Class screen) {
         return screen.isInstance(getFlow().getBackstack().current().getScreen());
      }

      @Subscribe
      public void onNewCarePlansDownloaded(NewCarePlansDownloadedEvent newCarePlansDownloadedEvent) {

      }

      /**
       * Picks the screen from the number of public care plans for the journal. A count of 0 or 1
       * goes to goToSingleCarePlan. A count of 3, or a null count, builds a CarePlansScreen and
       * opens any pending plan above it. A query error also falls back to the list.
       */
      private void launchPlans(Journal journal, Flow flow, String invokerID) {

         carePlanHelper.getNumberOfCarePlans(CarePlan.CarePlanType.PUBLIC, journal.getId(), new Observer<Integer>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
               Timber.e(e, "Failed to get number of care plans from the db.");
               CarePlansScreen carePlansScreen = new CarePlansScreen(journal, flow, invokerID);
               if (carePlanToOpen != null) {
                  Backstack.Builder builder = flow.getBackstack().buildUpon();
                  builder.pop();
                  builder.push(carePlansScreen);
                  openCarePlan(carePlanToOpen, builder);
               } else {
                  flow.replaceTo(carePlansScreen);
               }
            }

            public void onNext(Integer count) {
               Timber.d("diet plans count --> " + count);

               if (count != null && count <= 1) {
                  goToSingleCarePlan(journal, flow);
               } else {
                  CarePlansScreen carePlansScreen = new CarePlansScreen(journal, flow, invokerID);
                  if (carePlanToOpen != null) {
                     Backstack.Builder builder = flow.getBackstack().buildUpon();
                     builder.pop();
                     builder.push(carePlansScreen);
                     openCarePlan(carePlanToOpen, builder);
                  } else {
                     flow.replaceTo(carePlansScreen);
                  }
               }
               Integer.valueOf(Numbers.valueOrDefault(count, -1));
            }
         });
      }

      /**
       * Loads the public care plans and shows the first one, prepared from the database, in a
       * CarePlanScreen tied to the diet plan tab id. An empty or null list falls back to the
       * CarePlansScreen, and an error leaves the flow unchanged.
       */
      private void goToSingleCarePlan(final Journal journal, final Flow flow) {
         carePlanHelper.getCarePlansFromDb(CarePlan.CarePlanType.PUBLIC, new Observer<List<CarePlan>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(List<CarePlan> carePlans) {
               if (carePlans != null && carePlans.size() > 0) {
                  carePlans.get(0).prepareFromDatabase();
                  flow.replaceTo(new CarePlanScreen(journal, carePlans.get(0), flow, true, false, R.id.careplan_dietplan_tab));
               } else {
                  flow.replaceTo(new CarePlansScreen(journal, flow, getClass().getName()));
               }
            }
         });
         // Cleared right after the query is started rather than in its callback, so a pending plan
         // is dropped on this path.
         carePlanToOpen = null;
      }

      public void onTabSelected() {
      }

      /**
       * Serializes the current backstack with the flow's parcer and stores it under FLOW_KEY.
       */
      public void saveHistoryBundle() {
         if (historyBundle != null)
            historyBundle.putParcelable(FLOW_KEY, getFlow().getBackstack().getParcelable(getParcer()));
      }

      public static void clearHistoryBundle() {
         historyBundle = null;
      }

      public void setJournal(Journal journal) {
         this.journal = journal;
      }

      /**
       * Pops entries until a CarePlansScreen is on top, then pushes the new screen and moves
       * forward to the result; for example, [CarePlansScreen, CarePlanScreen A] becomes
       * [CarePlansScreen, new screen]. The builder must hold a CarePlansScreen, which openCarePlan
       * checks before this is reached.
       */
      private void showScreen(TransitionScreen screen, Backstack.Builder backstackBuilder) {
         while (!(backstackBuilder.build().current().getScreen() instanceof  CarePlansScreen)) {
            backstackBuilder.pop();
         }
         backstackBuilder.push(screen);
         getFlow().forward(backstackBuilder.build());
      }

      /**
       * Three cases. If the list is in the builder's backstack, the plan opens now. If the list is
       * missing and the flow shows the EmptyScreen, the plan waits in carePlanToOpen for
       * launchPlans. Otherwise the request is ignored.
       */
      public void openCarePlan(CarePlan carePlan, Backstack.Builder builder) {
         if (isScreenDisplayed(CarePlansScreen.class, builder.build())) {
            openCarePlanInAppropriateScreen(carePlan, builder);
         } else if (getFlow().getBackstack().current().getScreen() instanceof EmptyScreen) {
            carePlanToOpen = carePlan;
         }
      }

      private void openCarePlanInAppropriateScreen(final CarePlan carePlan, final Backstack.Builder backstackBuilder) {
         carePlanHelper.isJournalEnrolledToCarePlan(appSession.getPrimaryJournal().getId(), carePlan.getId(), new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
               Timber.e(e, "Failed to determine if user is enrolled to care plan.");
               showScreen(new CarePlanScreen(appSession.getPrimaryJournal(), carePlan,
                       getFlow(), true, true, R.id.careplan_dietplan_tab), backstackBuilder);
            }

            @Override
            public void onNext(Boolean isEnrolled) {
               // Only an explicit true opens the booklet; false, null or an error opens the plan
               // screen.
               if (isEnrolled != null && isEnrolled) {
                  showScreen(new CarePlanBookletScreen(journal, carePlan, getFlow(), getClass().getName(), true), backstackBuilder);
               } else {
                  showScreen(new CarePlanScreen(appSession.getPrimaryJournal(), carePlan,
                          getFlow(), true, true, R.id.careplan_dietplan_tab), backstackBuilder);
               }
            }
         });
         // Cleared as soon as the enrolment check starts, so a later load will not reopen the
         // plan.
         carePlanToOpen = null;
      }
   }
}
