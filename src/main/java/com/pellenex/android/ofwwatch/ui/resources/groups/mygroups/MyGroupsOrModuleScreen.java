/*
 * Shows the journal's care plans for one CarePlanSection and handles the actions taken on them.
 * The screen carries the journal, flow and section into a per-screen Dagger module, and the
 * Presenter receives them from it. On load the Presenter queries the plans through CarePlanHelper,
 * re-queries when bus events report new downloads or subscriber changes, and drops the bus
 * registration in dropView. Opening a plan navigates to a booklet or plan screen. The share and
 * leave actions post a bottom-sheet menu, confirm a removal, and fetch a short share URL before
 * sharing.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.mygroups;

import android.app.Application;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlansSubsUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetMenuEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Numbers;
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
import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_my_groups)
public class MyGroupsOrModuleScreen extends TransitionScreen {
    /**
     * These values are passed unchanged to the Module and become the graph's bindings for the
     * presenter.
     */
    private final Journal journal;
    private final Flow flow;
    private final CarePlan.CarePlanSection carePlanSection;

    public MyGroupsOrModuleScreen(Journal journal, Flow flow, CarePlan.CarePlanSection carePlanSection) {
        this.journal = journal;
        this.flow = flow;
        this.carePlanSection = carePlanSection;
    }


    @Override
    public String getMortarScopeName() {
        // The scope name is the fully qualified class name, identical for every instance whatever
        // its section.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Creates a fresh Module around this screen's values each time it is called.
        return new Module(journal, flow, carePlanSection);
    }

    /**
     * addsTo extends the MainScreen module's graph. The CarePlanHelper, Application and
     * WindowOwnerPresenter the Presenter needs are not provided here and are resolved from that
     * graph.
     */
    @dagger.Module(
            injects = MyGroupsOrModuleView.class,
            addsTo = MainScreen.Module.class,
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
        @Named("MyGroupFlow")
        Flow providesFlow() {
            return flow;
        }

        @Provides
        CarePlan.CarePlanSection providesCarePlanSection() {
            return carePlanSection;
        }
    }

    /**
     * Singleton within this screen's graph, so views in the same scope share one presenter.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<MyGroupsOrModuleView> {
        private final Journal journal;
        private final Flow flow;
        private final CarePlanHelper carePlanHelper;
        private final Application application;
        private final CarePlan.CarePlanSection carePlanSection;
        private final WindowOwnerPresenter windowOwnerPresenter;

        @Inject
        Presenter(Journal journal,
                  @Named("MyGroupFlow") Flow flow,
                  CarePlanHelper carePlanHelper,
                  Application application,
                  CarePlan.CarePlanSection carePlanSection,
                  WindowOwnerPresenter windowOwnerPresenter) {
            this.journal = journal;
            this.flow = flow;
            this.carePlanHelper = carePlanHelper;
            this.application = application;
            this.carePlanSection = carePlanSection;
            this.windowOwnerPresenter = windowOwnerPresenter;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The query runs asynchronously, and its result is delivered through the observer,
            // which checks that a view is attached.
            getMyGroupCarePlansFromDb();

            // GROUP shows the groups message; every other section value shows the modules message.
            getView().setEmptyMessage(carePlanSection == CarePlan.CarePlanSection.GROUP
                    ? R.string.no_groups_subscribed
                    : R.string.no_modules_installed);

            // Registration happens last, so bus events can only trigger a reload after the first
            // query has started.
            BusProvider.getInstance().register(this);
        }

        @Override
        public void dropView(MyGroupsOrModuleView view) {
            // Otto throws when unregistering an object that is not registered, for example after a
            // view drop without a load. That exception is swallowed so that super.dropView still
            // runs.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception ignored) {
            }

            super.dropView(view);
        }


        /** Private **/

        private void getMyGroupCarePlansFromDb() {
            // Query is filtered by journal id and section. onCompleted and onError do nothing, so
            // on failure the view keeps whatever list it already had.
            carePlanHelper.getMyCarePlansFromDb(journal.getId(),
                    carePlanSection,
                    new Observer<List<CarePlan>>() {
                        @Override public void onCompleted() {}
                        @Override public void onError(Throwable e) {}
                        @Override public void onNext(List<CarePlan> carePlan) {
                            // The view may have been dropped before the result arrives.
                            if (getView() != null) {
                                getView().setCarePlans(carePlan);
                            }
                        }
                    });
        }


        /** Public **/
        
        public void openCarePlan(CarePlan carePlan, boolean subscribed) {
            // Subscribed plans open as a booklet; unsubscribed ones open CarePlanScreen.
            if (subscribed) {
                // Page-mode test: the plan's mode is compared with the lowercased PAGE constant.
                if (Strings.areEqual(carePlan.getMode(), CarePlan.CarePlanMode.PAGE.toLowerCase())) {
                    // PageModeBookletScreen takes a list of ids; here it is a one-element list
                    // holding this plan's id.
                    ArrayList<String> carePlanId = new ArrayList<>();
                    carePlanId.add(carePlan.getId());

                    flow.goTo(new PageModeBookletScreen(carePlanId, null, carePlan.getTitle(), true, flow));
                } else {
                    // Passes this presenter's class name along with the journal, plan and flow.
                    flow.goTo(new CarePlanBookletScreen(journal, carePlan, flow, getClass().getName()));
                }
            } else {
                flow.goTo(new CarePlanScreen(journal, carePlan, flow));
            }
        }

        @Subscribe
        public void onNewCarePlansDownloaded(NewCarePlansDownloadedEvent event) {
            // Both events trigger a fresh query, so the list follows the stored data.
            getMyGroupCarePlansFromDb();
        }

        @Subscribe
        public void onCarePlanSubscribersUpdated(CarePlansSubsUpdatedEvent event) {
            getMyGroupCarePlansFromDb();
        }

        /** Share & Remove **/

        public void showMenuDialog(final CarePlan carePlanToTakeAction) {
            // A null plan posts nothing; otherwise the action list is sent over the bus for a
            // bottom sheet to show.
            if (carePlanToTakeAction != null) {
                BusProvider.getInstance().post(new ShowBottomSheetMenuEvent(getActionsForCarePlan(carePlanToTakeAction)));
            }
        }

        public List<MenuAction> getActionsForCarePlan(final CarePlan carePlan) {
            // Returns null for a null plan; otherwise a list that may be empty. Example: a plan
            // with a non-blank share URL and isRemovable 1 gives [Share, Leave plan]; with
            // isRemovable null, valueOrDefault yields 0 and only Share remains.
            List<MenuAction> menuActions = null;

            if (carePlan != null) {
                menuActions = new ArrayList<>();

                if (!Strings.isBlank(carePlan.getShareUrl())) {
                    menuActions.add(new MenuAction(
                            application.getResources().getString(R.string.Share),
                            new Action0() {
                                @Override
                                public void call() {
                                    shareCarePlan(carePlan);
                                }
                            })
                    );
                }

                // Only the value 1 adds the leave action; null and every other value do not.
                if (Numbers.valueOrDefault(carePlan.getIsRemovable(), 0) == 1) {
                    menuActions.add(new MenuAction(
                            application.getResources().getString(R.string.Leave_plan),
                            new Action0() {
                                @Override
                                public void call() {
                                    removeCarePlan(carePlan);
                                }
                            })
                    );
                }
            }

            return menuActions;
        }

        public void removeCarePlan(final CarePlan carePlan) {
            // Needs both an attached view and a plan. Only the positive button continues; No just
            // closes the dialog.
            if (getView() != null && carePlan != null) {
                getView().showConfirmDialog(
                        null,
                        getView().getResources().getString(R.string.remove_care_plan_prompt, carePlan.getTitle()),
                        getView().getString(R.string.dialog_yes_button),
                        getView().getString(R.string.dialog_no_button),
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The dialog closes before removal starts, so the progress dialog
                                // shown next does not sit under it.
                                dialog.dismiss();
                                finalizeCarePlanRemoval(carePlan);
                            }
                        });
            }
        }

        private void finalizeCarePlanRemoval(final CarePlan carePlan) {
            if (getView() != null) {
                // The progress dialog is only shown with a view attached; the removal request
                // still runs without one.
                getView().showProgressDialog(R.string.removing_care_plan);
            }

            carePlanHelper.removeJournalCarePlan(
                    journal,
                    carePlan,
                    new Observer<CarePlan>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to remove journal care plan.");

                            if (getView() != null) {
                                getView().hideProgressDialog();
                                getView().showErrorDialog(R.string.remove_care_plan_failed);
                            }
                        }

                        @Override
                        public void onNext(CarePlan carePlan) {
                            if (getView() != null) {
                                // A null result is handled like an error: the progress dialog is
                                // hidden and the failure dialog is shown.
                                if (carePlan != null) {
                                    getView().hideProgressDialog();
                                    getView().showDialog(null,
                                            getView().getResources().getString(R.string.remove_care_plan_success,
                                                    carePlan.getTitle()));
                                    // Updates the visible list directly instead of re-querying.
                                    // The bus event then tells other subscribers that this journal
                                    // has left a plan.
                                    getView().removeCarePlanFromCurrentSubscriptions(carePlan);
                                    BusProvider.getInstance()
                                            .post(new JournalCarePlansUpdatedEvent(journal,
                                                    JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN));
                                } else {
                                    getView().hideProgressDialog();
                                    getView().showErrorDialog(R.string.remove_care_plan_failed);
                                }
                            }
                        }
                    });
        }

        public void shareCarePlan(final CarePlan carePlan) {
            if (getView() != null) {
                // The progress dialog stays up until the URL request finishes, whether it
                // succeeds, fails or returns a blank URL.
                getView().showProgressDialog(R.string.loading);
            }
            carePlanHelper.getCarePlanShareUrl(
                    carePlan,
                    new Observer<ShortenedUrl>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to share care plan.");

                            if (getView() != null) {
                                getView().hideProgressDialog();
                            }
                        }

                        @Override
                        public void onNext(ShortenedUrl shortenedUrl) {
                            // A null or blank URL hides the progress dialog without sharing or
                            // showing any error.
                            if (shortenedUrl != null && !Strings.isBlank(shortenedUrl.getUrl())) {
                                shareCarePlanLink(shortenedUrl.getUrl(), carePlan);
                                // Stores the short URL on the plan after sharing, so the menu's
                                // blank-URL check then passes for this plan object.
                                carePlan.setShareUrl(shortenedUrl.getUrl());
                            } else if (getView() != null) {
                                getView().hideProgressDialog();
                            }
                        }
                    });
        }

        private void shareCarePlanLink(String shortenedUrl, CarePlan carePlan) {
            // Chooses a context for sharing: the view's if attached, else the window owner's
            // activity, else the application.
            if (getView() != null) {
                getView().hideProgressDialog();
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), getView().getContext());
            } else if (windowOwnerPresenter.getActivity() != null) {
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), windowOwnerPresenter.getActivity());
            } else {
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), application);
            }
        }
    }

}
