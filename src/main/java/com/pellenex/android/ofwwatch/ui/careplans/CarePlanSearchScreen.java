/*
 * Defines a Flow screen for searching care plans. The screen object carries its Flow and care plan
 * section into a Dagger module, so the Mortar-scoped presenter receives them. searchCarePlan asks
 * CarePlanHelper for remote results, and processQueryResults records the paging state and saves
 * the plans; when the save completes, the local database search runs and pushes its results to the
 * view, and a failed remote search falls back to that database search. The fields queryString,
 * currentResultPage and nextResultPage tie these callbacks and loadMore together. The presenter
 * also builds per-plan menus whose actions show dialogs and call CarePlanHelper, checking
 * getView() for null in each callback because the view can be gone when a result arrives.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetDateSelectorEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetMenuEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanSearchResults;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Uris;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_care_plan_search)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class CarePlanSearchScreen extends TransitionScreen {

    // Created once per screen instance and handed to the module, so the presenter receives and
    // mutates this same object through setTransparent and setToolbar.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "Search", null);
    private final Flow flow;
    private final CarePlan.CarePlanSection carePlanSection;

    public CarePlanSearchScreen(Flow flow, CarePlan.CarePlanSection carePlanSection) {
        this.flow = flow;
        this.carePlanSection = carePlanSection;
    }

    @Override
    public String getMortarScopeName() {
        // Every instance returns the same scope name, the class's fully qualified name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Each call builds a new module carrying this screen's config, Flow and section.
        return new Module(actionBarConfig, flow, carePlanSection);
    }

    // Singleton within the graph built from this screen's module, so the view and the module's
    // consumers share one presenter there.
    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanSearchView> {

        @Inject Application application;
        @Inject WindowOwnerPresenter windowOwnerPresenter;

        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final CarePlanHelper carePlanHelper;
        private final TrackingHelper trackingHelper;
        private final AppSession appSession;
        private final Flow flow;
        private final CarePlan.CarePlanSection carePlanSection;
        /**
         * Last query sent to the remote search. It is compared against new queries to skip repeats
         * and is reused by loadMore and the removal refresh.
         */
        private String queryString;
        private int currentResultPage;
        /**
         * Page to request in loadMore; 0 means there is no further page, which makes hasNext
         * false.
         */
        private int nextResultPage;
        /**
         * Page size passed to both the database search and the remote loadMore request.
         */
        private final int perPage = 20;
        /**
         * Keeps the plan chosen for restart between the menu action and the later date selection
         * callback.
         */
        private CarePlan focusedCarePlan;

        @Inject
        public Presenter(@Named("CarePlansSearchScreenFlow") Flow flow,
                ActionBarPresenter actionBarPresenter,
                ActionBarPresenter.Config actionBarConfig,
                CarePlanHelper carePlanHelper,
                TrackingHelper trackingHelper,
                AppSession appSession, CarePlan.CarePlanSection carePlanSection) {

            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
            this.appSession = appSession;
            this.carePlanSection = carePlanSection;

            // Mutates the shared config that the module also hands out, so anything else holding
            // it sees the change.
            actionBarConfig.setTransparent(false);
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without a view there is no toolbar to attach, so loading skips the config and
            // tracking steps entirely.
            if (getView() != null) {
                actionBarConfig.setToolbar(getView().getToolbar());
                onViewFocused();

                // Checked again after onViewFocused before setting the search type, so the section
                // is pushed only while a view is present.
                if (getView() != null) {
                    getView().setSearchType(carePlanSection);
                }
            }
        }

        public void onViewFocused() {
            // Replaces the action bar config only when the current one is not equal, avoiding a
            // redundant set; the screen is tracked on every call.
            if (!actionBarConfig.equals(actionBarPresenter.getConfig())) {
                actionBarPresenter.setConfig(actionBarConfig);
            }

            trackingHelper.trackState("Search_Plans_Screen");
        }

        public void autoSearchCarePlans(final String query) {
            // Always asks for page 1, so the view receives results flagged as a first page.
            searchCarePlansInDb(query, 1);
        }

        /**
         * Local search limited to the given section and the primary journal's id, one page of
         * perPage rows at a time.
         */
        private void searchCarePlansInDb(final String query, final int searchPage) {
            carePlanHelper.searchCarePlansInDb(query,
                    searchPage,
                    perPage,
                    carePlanSection,
                    appSession.getPrimaryJournal().getId(),
                    new Observer<CarePlanSearchResults>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to search care plans in db.");
                        }

                        @Override
                        public void onNext(CarePlanSearchResults results) {
                            if (results != null) {
                                // Paging fields are overwritten only when the query differs from
                                // queryString; for a query already recorded by searchCarePlan, the
                                // values set by processQueryResults are kept.
                                if (!Strings.areEqual(query, queryString)) {
                                    currentResultPage = searchPage;
                                    nextResultPage = results.getNextPage();
                                    queryString = query;
                                }

                                if (getView() != null) {
                                    // The second argument is true only for page 1.
                                    getView().addToSearchResults(results.getResults(), (searchPage == 1));
                                }
                            }
                        }
                    });
        }

        public void searchCarePlan(final String query) {

            // A repeated or blank query sends no request and only hides the progress dialog.
            if (Strings.areEqual(query, queryString) || Strings.isBlank(query)) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
                return;
            }

            // Null when no brand is active.
            String selectedBrandId = appSession.getActiveBrand() != null
                    ? appSession.getActiveBrand().getId()
                    : null;
            carePlanHelper.getOrSearchCarePlans(query,
                    selectedBrandId,
                    new Observer<GetOrSearchCarePlans>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to search for care plans.");
                            // On a remote failure, page 1 of the local database is searched
                            // instead, and the view is told to refresh.
                            searchCarePlansInDb(query, 1);
                            notifyViewDataSetChanged();
                        }

                        @Override
                        public void onNext(GetOrSearchCarePlans queryResults) {
                            processQueryResults(queryResults);
                        }
                    });

            // Recorded right after the request is issued, so a second call with the same text is
            // ignored by the check above.
            queryString = query;
        }

        private void notifyViewDataSetChanged() {
            if (getView() != null) {
                getView().hideProgressDialog();
                getView().notifyDataSetChange();
            }
        }

        private void processQueryResults(GetOrSearchCarePlans queryResults) {
            // A null or failed result clears nextResultPage, so hasNext turns false and loadMore
            // has no page to ask for.
            if (queryResults == null || queryResults.hasError()) {
                nextResultPage = 0;
                notifyViewDataSetChanged();
                return;
            }

            currentResultPage = queryResults.getPage();

            if (queryResults.hasNext()) {
                String link = queryResults.getNextLink();
                // The next page number comes from the "page" parameter of the next link; for
                // example, a link ending in page=3 gives nextResultPage 3.
                String nextPage = Uris.extractQueryParam(link, "page");
                nextResultPage = Numbers.parseInt(nextPage);
            } else {
                nextResultPage = 0;
            }

            // The view is filled from the database rather than directly from the response. Only
            // when the save completes does the search run for queryString at currentResultPage, so
            // the shown rows are the stored copies.
            carePlanHelper.saveCarePlans(queryResults.getCarePlans(), new Observer<Void>() {
                @Override
                public void onCompleted() {
                    searchCarePlansInDb(queryString, currentResultPage);

                    if (getView() != null) {
                        getView().hideProgressDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to save careplans from the search results.");
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        }

        public boolean hasNext() {
            // True only for a positive page number; 0 after the last page or after an error.
            return nextResultPage > 0;
        }

        /**
         * Loads the next page of search results.
         */
        public void loadMore() {
            String selectedBrandId = appSession.getActiveBrand() != null
                    ? appSession.getActiveBrand().getId()
                    : null;
            carePlanHelper.getOrSearchCarePlans(queryString,
                    nextResultPage,
                    perPage,
                    selectedBrandId,
                    carePlanSection.toString(),
                    null,
                    null,
                    new Observer<GetOrSearchCarePlans>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to get next results.");

                            if (getView() != null) {
                                // On failure only the load-more indicator is stopped; the paging
                                // fields stay unchanged, so a later call asks for the same page.
                                getView().stopLoadMoreProgress();
                            }
                        }

                        @Override
                        public void onNext(GetOrSearchCarePlans getOrSearchCarePlans) {
                            processQueryResults(getOrSearchCarePlans);
                        }
                    });
        }

        public void openCarePlan(CarePlan carePlan) {
            // The care plan screen is opened against the primary journal and shares this screen's
            // Flow.
            flow.goTo(new CarePlanScreen(appSession.getPrimaryJournal(), carePlan, flow));
        }

        public void showActions(final CarePlan targetCarePlan) {
            // The menu is shown through the event bus rather than through the view; for a null
            // plan the event carries the null list.
            BusProvider.getInstance()
                    .post(new ShowBottomSheetMenuEvent(getActionsForCarePlan(targetCarePlan)));
        }

        /**
         * Returns null for a null plan; otherwise up to three actions in the order Share, Restart
         * plan, Leave plan. For example, a plan with a blank share URL, isRenewable 1 and
         * isRemovable null yields only Restart plan.
         */
        public List<MenuAction> getActionsForCarePlan(final CarePlan carePlan) {
            if (carePlan == null) {
                return null;
            }

            List<MenuAction> actions = new ArrayList<>();

            if (!Strings.isBlank(carePlan.getShareUrl())) {
                actions.add(new MenuAction(application.getResources().getString(R.string.Share),
                        new Action0() {
                            @Override
                            public void call() {
                                shareCarePlan(carePlan);
                            }
                        }));
            }

            // A null flag counts as 0, so the action appears only when the value is exactly 1.
            if (Numbers.valueOrDefault(carePlan.getIsRenewable(), 0) == 1) {
                actions.add(new MenuAction(application.getResources().getString(R.string.Restart_plan),
                        new Action0() {
                            @Override
                            public void call() {
                                restartCarePlan(carePlan);
                            }
                        }
                ));
            }

            if (Numbers.valueOrDefault(carePlan.getIsRemovable(), 0) == 1) {
                actions.add(new MenuAction(application.getResources().getString(R.string.Leave_plan),
                        new Action0() {
                            @Override
                            public void call() {
                                removeCarePlan(carePlan);
                            }
                        }));
            }

            return actions;
        }

        private void removeCarePlan(final CarePlan carePlan) {

            // Without a view no confirmation can be shown, so nothing is removed.
            if (getView() == null || carePlan == null) {
                return;
            }

            getView().showConfirmDialog(null,
                    getView().getResources()
                            .getString(R.string.remove_care_plan_prompt, carePlan.getTitle()),
                    getView().getString(R.string.dialog_yes_button),
                    getView().getString(R.string.dialog_no_button),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Dismisses the dialog before removal starts, so the progress dialog
                            // shown next is not stacked under it.
                            dialog.dismiss();
                            finalizeCarePlanRemoval(carePlan);
                        }
                    });
        }

        private void finalizeCarePlanRemoval(final CarePlan carePlan) {

            if (getView() != null) {
                getView().showProgressDialog(R.string.removing_care_plan);
            }

            carePlanHelper.removeJournalCarePlan(appSession.getPrimaryJournal(),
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
                                // A null plan in the result is treated as a failure and gets the
                                // same error dialog as onError.
                                if (carePlan != null) {
                                    getView().hideProgressDialog();
                                    getView().showDialog(null,
                                            getView().getResources()
                                                    .getString(R.string.remove_care_plan_success,
                                                            carePlan.getTitle()));
                                    // Reruns page 1 of the local search for the current query, so
                                    // the list reflects the plan's removal.
                                    autoSearchCarePlans(queryString);

                                    // Tells other screens through the bus that the primary
                                    // journal's plans changed.
                                    BusProvider.getInstance().post(new JournalCarePlansUpdatedEvent(
                                            appSession.getPrimaryJournal(),
                                            JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN));

                                } else {
                                    getView().hideProgressDialog();
                                    getView().showErrorDialog(R.string.remove_care_plan_failed);
                                }
                            }
                        }
                    });
        }

        private void restartCarePlan(CarePlan carePlan) {

            if (carePlan != null) {

                // Stored because the chosen date arrives later through onRestartDateSelected.
                this.focusedCarePlan = carePlan;

                BusProvider.getInstance().post(new ShowBottomSheetDateSelectorEvent(
                        carePlanHelper.getCarePlanStartMinDate(),
                        carePlanHelper.getCarePlanStartMaxDate(),
                        getView()
                ));
            }
        }

        public void onRestartDateSelected(final Date restartDate) {

            // Returns early when there is no view or no plan was stored by restartCarePlan.
            if (getView() == null || focusedCarePlan == null) {
                return;
            }

            getView().showConfirmDialog(getView().getString(R.string.restart_care_plan),
                    getView().getResources()
                            .getString(R.string.restart_care_plan_prompt,
                                    focusedCarePlan.getTitle(),
                                    Dates.formatDate(restartDate, "MMMM d")),
                    getView().getString(R.string.dialog_yes_button),
                    getView().getString(R.string.dialog_no_button),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            finalizeCarePlanRestart(restartDate);
                        }
                    });

        }

        private void finalizeCarePlanRestart(Date restartDate) {
            if (focusedCarePlan != null) {
                finalizeCarePlanRestart(restartDate, focusedCarePlan);
                // Cleared after the restart starts, so a second confirmation cannot restart the
                // same plan again.
                focusedCarePlan = null;
            }
        }

        private void finalizeCarePlanRestart(final Date restartDate, final CarePlan carePlan) {

            if (getView() != null) {
                getView().showProgressDialog(R.string.restarting_care_plan);
            }

            // The restart needs the journal's own record of the plan, so that record is looked up
            // first and a missing one counts as a failure.
            carePlanHelper.getJournalCarePlan(carePlan,
                    appSession.getPrimaryJournal(),
                    new Observer<JournalCarePlan>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to get the journal care plan from the db.");
                            handleRestartCarePlanFailure();
                        }

                        @Override
                        public void onNext(JournalCarePlan journalCarePlan) {
                            if (journalCarePlan != null) {

                                carePlanHelper.restartCarePlan(journalCarePlan,
                                        restartDate,
                                        new Observer<Void>() {
                                            @Override
                                            public void onCompleted() {
                                                if (getView() != null) {
                                                    getView().hideProgressDialog();
                                                    getView().showDialog(null, getView().getResources()
                                                            .getString(R.string.restart_care_plan_success,
                                                                    carePlan.getTitle()));
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Timber.w(e, "Failed to restart care plan");

                                                if (getView() != null) {
                                                    getView().hideProgressDialog();
                                                    getView().showErrorDialog(R.string.restart_care_plan_failed);
                                                }
                                            }

                                            @Override
                                            public void onNext(Void aVoid) {

                                            }
                                        });

                            } else {
                                Timber.e("Restart care plan failed: journal care plan not found.");
                                handleRestartCarePlanFailure();
                            }
                        }
                    });
        }

        private void handleRestartCarePlanFailure() {
            if (getView() != null) {
                getView().hideProgressDialog();
                getView().showErrorDialog(R.string.restart_care_plan_failed);
            }
        }

        public void shareCarePlan(final CarePlan carePlan) {

            if (getView() != null) {
                getView().showProgressDialog(R.string.loading);
            }

            carePlanHelper.getCarePlanShareUrl(carePlan, new Observer<ShortenedUrl>() {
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
                    // A null or blank URL only hides the progress dialog; nothing is shared.
                    if (shortenedUrl != null && !Strings.isBlank(shortenedUrl.getUrl())) {
                        shareCarePlanLink(shortenedUrl.getUrl(), carePlan);
                        // Stores the shortened URL on the plan after sharing.
                        carePlan.setShareUrl(shortenedUrl.getUrl());
                    } else {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }
                }
            });
        }

        private void shareCarePlanLink(String shortenedUrl, CarePlan carePlan) {

            if (getView() != null) {
                getView().hideProgressDialog();
            }

            // Picks a context for the share in order of preference: the view's, then the activity
            // held by windowOwnerPresenter, then the application.
            if (getView() != null) {
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), getView().getContext());
            } else if (windowOwnerPresenter.getActivity() != null) {
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), windowOwnerPresenter.getActivity());
            } else {
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), application);
            }
        }

        public Window getWindow() {
            // Reads the window from the activity held by windowOwnerPresenter.
            return windowOwnerPresenter.getActivity().getWindow();
        }

    }

    // Extends the graph of MainScreen.Module, and library = true keeps unused bindings from being
    // reported.
    @dagger.Module(injects = CarePlanSearchView.class,
            addsTo = MainScreen.Module.class, library = true)
    public static class Module {

        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final CarePlan.CarePlanSection carePlanSection;

        public Module(ActionBarPresenter.Config actionBarConfig, Flow flow,
                CarePlan.CarePlanSection carePlanSection) {

            this.actionBarConfig = actionBarConfig;
            this.flow = flow;
            this.carePlanSection = carePlanSection;
        }

        /**
         * Each provider returns the instance passed to the constructor, so every consumer shares
         * the screen's objects.
         */
        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("CarePlansSearchScreenFlow")
        Flow providesCarePlansFlow() {
            return flow;
        }

        @Provides
        CarePlan.CarePlanSection providesCarePlanSection() {
            return carePlanSection;
        }
    }
}
