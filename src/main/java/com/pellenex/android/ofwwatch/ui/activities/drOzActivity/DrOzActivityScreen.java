/*
 * Defines a Flow screen that lists one journal's scheduled care-plan activities and lets the user
 * post from it. The screen object holds the Journal, names its Mortar scope after the journal id,
 * and supplies a Module that provides that Journal to the singleton Presenter. On load, the
 * Presenter reads the locally stored care plan of type doctor and fills scheduledActivities in
 * pages of 20. It also refreshes items from the API and then reloads, and it loads the default
 * doctor for the view. The other public methods start activities through the window owner's
 * activity, for posting, picking a photo or opening a booklet.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.PostState;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Layout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_droz_activity)
public class DrOzActivityScreen extends TransitionScreen {

    /**
     * Request code sent with the photo picker launch in onPost; any result handling must match
     * against this value.
     */
    private static final int PHOTO_PICKER_REQUEST = 1001;
    private final Journal journal;

    public DrOzActivityScreen(Journal journal) {
        this.journal = journal;
    }

    @Override
    public String getMortarScopeName() {
        // Appending the journal id gives each journal its own scope, so screens for different
        // journals get separate Presenters.
        return getClass().getName() + journal.getId();
    }

    @Override
    public Object getDaggerModule() {
        // A new Module per call binds this screen's Journal into the child graph, and the
        // Presenter's constructor receives it from there.
        return new Module(journal);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<DrOzActivityView> {

        private final CarePlanHelper carePlanHelper;
        private final DoctorHelper doctorHelper;
        /**
         * Loaded from the local table in getCarePlan. postStatus replaces it from the API when it
         * is null or has no id.
         */
        private CarePlan carePlan;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final Application application;
        private final Journal journal;

        /**
         * Handed to the view through getScheduledActivities. It is cleared and refilled in place,
         * so anyone holding this reference sees every reload.
         */
        private List<ScheduledActivity> scheduledActivities = new ArrayList<>();

        /**
         * One-based page number. A normal load resets it to 1, load-more increments it, and
         * getCarePlanItemsFromApi sends it to the API.
         */
        private int page = 1;

        @Inject
        Presenter(CarePlanHelper carePlanHelper, DoctorHelper doctorHelper,
                  Application application, Journal journal, WindowOwnerPresenter
                          windowOwnerPresenter) {

            this.carePlanHelper = carePlanHelper;
            this.doctorHelper = doctorHelper;
            this.application = application;
            this.journal = journal;
            this.windowOwnerPresenter = windowOwnerPresenter;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Passing true also starts an API refresh, which triggers a second local read once the
            // items are saved.
            getCarePlan(true, false);
            getDoctor();
        }

        private void getDoctor() {
            doctorHelper.getDefaultDoctor(new Observer<Doctor>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Doctor doctor) {
                    getView().setDoctor(doctor);
                }
            });
        }

        /**
         * Reloads the list. It sets page, re-reads the doctor care plan from the local table, and
         * asks the helper for that plan's scheduled activities for this journal. When
         * isFetchLatest is true and a plan exists, it also starts an API refresh.
         */
        public void getCarePlan(final boolean isFetchLatest, final boolean isLoadMore) {
            if (isLoadMore) {
                page++;
            } else {
                page = 1;
            }

            // When no plan of type doctor is stored this is null, and the check below skips the
            // API refresh.
            carePlan = Select.from(CarePlan.class)
                    .where(Condition.prop("type").eq("doctor"))
                    .first();

            carePlanHelper.getScheduledActivitiesByDate(carePlan, journal.getId(), new Observer<List<ScheduledActivity>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<ScheduledActivity> scheduledActivitiess) {
                    // clear old data
                    scheduledActivities.clear();

                    // Reverse order.
                    Collections.reverse(scheduledActivitiess);

                    int i = 0;
                    // The limit grows with the page: page 1 gives 20 and page 3 gives 60. Only
                    // activities scheduled now or earlier advance i.
                    int count = page * 20;
                    for (ScheduledActivity scheduledActivity : scheduledActivitiess) {
                        Calendar calendarSchedule = Dates.getCalendarFor(scheduledActivity.getDateScheduled());
                        Calendar calendarNow = Dates.getCalendarFor(new Date());

                        // Future activities are skipped, so they neither appear in the list nor
                        // advance i.
                        if (calendarSchedule.before(calendarNow) || calendarSchedule.equals(calendarNow)) {
                            scheduledActivities.add(scheduledActivity);

                            if (i == count) {
                                break;
                            }
                            i++;
                        }
                    }

                    // The list has already been refilled, so a view attached later still sees it;
                    // only the view updates are skipped.
                    if (getView() == null) {
                        return;
                    }

                    // let's update the footer info/loading indicator
                    getView().notifyAdapter();
                    getView().hideRefresh();
                    // The footer is shown by default. A load-more that finds fewer entries than
                    // the limit hides it again below.
                    getView().handleFooter(true);

                    if (isLoadMore) {
                        getView().showFooterLoading(false);

                        // Fewer matches than the limit means no more entries remain. For example,
                        // on page 2 count is 40; if only 25 past entries exist, the loop ends with
                        // i at 25, and 40 > 25 hides the footer.
                        if (count > i) {
                            getView().handleFooter(false);
                        }
                    }
                }
            });

            // getCarePlanItemsFromApi dereferences carePlan, so the refresh needs a loaded plan.
            if (isFetchLatest && carePlan != null) {
                getCarePlanItemsFromApi();
            }
        }

        /**
         * Fetches the plan's items from the API for the current page, over a range from a fixed
         * early date to today, sorted by rrule_parsed_date. It then stores them under this plan's
         * JournalCarePlan on the IO scheduler and reloads the list from the local table.
         */
        private void getCarePlanItemsFromApi() {
            String strDate = "1969-12-31";
            Date dateFrom = null;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // With a fixed pattern and a fixed string, a parse failure only prints the stack
                // trace and leaves dateFrom null.
                dateFrom = dateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Looked up once, before the request, and captured by the callback, so items are
            // attached to the row found when the fetch began.
            final JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class)
                    .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                    .first();

            carePlanHelper.getRangedCarePlanActivities(carePlan.getId(),
                    page,
                    Dates.toShortDate(dateFrom),
                    Dates.toShortDate(new Date()), null, "rrule_parsed_date", 0, new Observer<CarePlanItems>
                            () {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(final CarePlanItems carePlanItems) {
                            // The writes are wrapped in an Observable subscribed on the IO
                            // scheduler, which keeps them off the thread that delivered the items.
                            Observable.create(new Observable.OnSubscribe<Void>() {
                                @Override
                                public void call(Subscriber<? super Void> subscriber) {
                                    carePlanHelper.scheduleNewJournalCarePlanItems(
                                            carePlanItems.getItems(),
                                            journalCarePlan, null);

                                    subscriber.onCompleted();
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Observer<Void>() {
                                        @Override
                                        public void onCompleted() {
                                            // Re-reads the first page with isFetchLatest false;
                                            // passing true here would start another API fetch
                                            // after every save. This call runs on an IO thread.
                                            getCarePlan(false, false);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Void aVoid) {

                                        }
                                    });
                        }
                    });
        }

        /**
         * Makes sure a care plan is available before opening the post screen. If the plan is null
         * or has no id, it fetches a plan by a fixed id under a progress dialog, keeps it,
         * launches the post screen, and then saves the plan locally. Otherwise it launches
         * directly.
         */
        public void postStatus() {
            if (carePlan == null || carePlan.getId() == null) {
                getView().showProgressDialog();
                carePlanHelper.getCarePlan("02650D51-7125-58C2-458A-19EF6FE93F1D", new Observer<CarePlan>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get care plan of type doctor.");
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(final CarePlan carePlanFromApi) {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }

                        if (carePlanFromApi != null) {
                            // Assigned before launching, because launchPostActivity reads the
                            // group id from carePlan.
                            carePlan = carePlanFromApi;
                            launchPostActivity();

                            carePlanHelper.saveCarePlan(carePlan, new Observer<Void>() {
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
            } else {
                launchPostActivity();
            }
        }

        /**
         * Serializes the journal to JSON with Gson and opens ContentActivity with that string, the
         * plan's group id, an operation code and several flags. A serialization failure is logged
         * and leaves the journal extra null. Nothing is launched when the window owner has no
         * activity.
         */
        private void launchPostActivity() {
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
                postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
                postIntent.putExtra("extra_group_id", carePlan.getGroupId());
                postIntent.putExtra("extra_is_date", false);
                postIntent.putExtra("extra_is_status", true);
                postIntent.putExtra("extra_is_group", true);
                postIntent.putExtra("extra_is_from_dr_oz", true);

                windowOwnerPresenter.getActivity().startActivity(postIntent);
            }
        }

        public void onPost() {
            String postStateString = null;
            Gson gson = new Gson();

            // Without a loaded plan there is no group id, so nothing is launched.
            if (carePlan == null) {
                return;
            }

            // Bundles the journal and group id into a PostState, which is sent to the picker as
            // JSON along with a maximum of one photo.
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

        public List<ScheduledActivity> getScheduledActivities() {
            return scheduledActivities;
        }

        /**
         * position indexes scheduledActivities, and the ids of every listed activity are sent
         * along with the chosen entry's id.
         */
        public void goToBooklet(int position) {
            ScheduledActivity scheduledActivity = scheduledActivities.get(position);
            ArrayList<String> activityIds = new ArrayList<>();

            activityIds.addAll(carePlanHelper.extractScheduledActivityIds(scheduledActivities));

            Intent intent = new Intent(application, ContentActivity.class);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6005);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", scheduledActivity.getId());
            intent.putStringArrayListExtra("extra_activity_ids", activityIds);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            windowOwnerPresenter.getActivity().startActivity(intent);
        }
    }

    /**
     * Added to the MainScreen module's graph and marked library, so an unused Journal binding is
     * not an error. It may inject only DrOzActivityView.
     */
    @dagger.Module(injects = DrOzActivityView.class, addsTo = MainScreen.Module.class, library = true)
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
}
