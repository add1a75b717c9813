/*
 * Runs the single-page abuse report screen: it supplies the action bar setup, checks and confirms
 * the form, and posts the report to the care plan service. The screen builds one action bar config
 * and passes it through the Dagger module, so the presenter receives the same object and adds a
 * Submit action and the view's toolbar to it in onLoad. Submitting reads every field from the
 * attached view into a ReportAbuse model, which is turned into a JSON tree and wrapped in a
 * ReportItem. The post runs on the IO scheduler and its result is handled on the main thread. The
 * subscription is kept so leaving the scope can cancel it.
 */
package com.pellenex.android.ofwwatch.ui.reportabuse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.report.ReportAbuse;
import com.pellenex.android.ofwwatch.data.model.report.ReportItem;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This controls the abuse report screen flow. Abuse report only has one page so only this
 * screen, presenter and views are needed.
 */
@Transition({R.animator.slide_in_bot, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator.slide_out_bot})
@Layout(R.layout.view_report_abuse)
public class ReportAbuseScreen extends TransitionScreen {
    // Fixed care plan id passed with every abuse report posted by save().
    private static final String CARE_PLAN_ID_FOR_ABUSE_REPORT = "AA6ECB0A-BD65-763E-C7D4-6AC34E729860";
    // Created once per screen instance and shared by reference with the presenter through the
    // Module, which changes it later in onLoad.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true, true, "Report Abuse", null);

    @Override
    public String getMortarScopeName() {
        // The scope name comes from the class alone, so every instance of this screen maps to the
        // same Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(actionBarConfig);
    }

    // Extends the MainScreen graph so the presenter can also get AppSession, Flow, CarePlanService
    // and the other main-screen bindings; library = true lets a provider go unused without a
    // Dagger error.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {ReportAbuseView.class},
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    // Singleton within this screen's scoped graph, so the view gets the same presenter, and keeps
    // its subscription, across view re-attachment inside the scope.
    @Singleton
    public static class Presenter extends ViewPresenter<ReportAbuseView> {
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ContentPresenter.Presenter contentPresetner;
        private final Application application;
        private final CarePlanService carePlanService;
        private final Flow flow;
        /**
         * Kept only so onExitScope can cancel a post that is still running.
         */
        private Subscription saveSubscription;

        @Inject
        Presenter(AppSession appSession,
                  ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig,
                  ContentPresenter.Presenter contentPresetner,
                  Application application,
                  CarePlanService carePlanService,
                  Flow flow) {

            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.contentPresetner = contentPresetner;
            this.application = application;
            this.carePlanService = carePlanService;
            this.flow = flow;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The Submit action only opens the agreement dialog when the view reports valid
            // inputs; the network is checked after the user confirms, so a dropped connection
            // between the two steps is still caught.
            this.actionBarConfig.setRightMenuAction(
                    new ActionBarPresenter.MenuAction(getView().getString(R.string.submit_button), new Action0() {
                        @Override
                        public void call() {
                            if (getView().areInputsValid()) {

                                getView().showConfirmDialog(application.getResources().getString(R.string.submit_abuse_report),
                                        application.getResources().getString(R.string.form_agreement_content),
                                        application.getResources().getString(R.string.action_ok),
                                        application.getResources().getString(R.string.action_cancel),
                                        new MaterialDialog.ButtonCallback() {

                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                dialog.dismiss();
                                                // getActivity() walks the view's context chain to
                                                // the hosting Activity for the connectivity check.
                                                if (Networks.hasActiveConnection(getActivity())) {
                                                    save();
                                                } else {
                                                    getView().showErrorDialog(R.string.no_internet_connection_dialog_message_1);
                                                }

                                            }
                                        });
                            }

                        }
                    }));

            // The toolbar is added to the config before setConfig so the action bar presenter gets
            // the toolbar and the menu action together.
            this.actionBarConfig.setToolbar(getView().getToolbar());
            this.actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * Returns true only when a dialog was shown, which tells the caller not to run its default
         * back handling; when every field is empty it returns false and normal back navigation
         * goes ahead.
         */
        public boolean onBackPressed() {
            boolean handled = false;

            if (getView().isAnyInputFilled()) {

                getView().showConfirmDialog(getView().getContext().getString(R.string.dialog_confirm),
                        getView().getContext().getString(R.string.discard_report),
                        getView().getContext().getString(R.string.dialog_yes_button),
                        getView().getContext().getString(R.string.dialog_no_button),
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // When the content presenter has an Activity, the whole Activity
                                // is finished rather than popping a single Flow entry.
                                if (contentPresetner != null && contentPresetner.getActivity() != null) {
                                    contentPresetner.getActivity().finish();
                                } else {
                                    flow.goBack();
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                            }
                        });

                handled = true;
            }

            return handled;
        }

        public void save() {

            ReportAbuse viewModel = createModelFromInputs();
            ReportItem reportItem = createReportItem(viewModel);

            // Work runs on the IO scheduler and callbacks are delivered on the main thread, so the
            // view can be updated directly in onCompleted and onError.
            saveSubscription = carePlanService.postReportItem(CARE_PLAN_ID_FOR_ABUSE_REPORT, reportItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ReportItem>() {
                        @Override
                        public void onCompleted() {
                            Timber.d(getClass().getName() + " Completed");
                            // The view may have detached while the request was running, so the
                            // toast is skipped in that case.
                            if (getView() != null) {
                                getView().showToast(application.getResources().getString(R.string.abuse_report_sent));
                            }

                            // Navigation back happens on success even if no view was attached to
                            // show the toast.
                            flow.goBack();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures only show a generic error dialog; the form is left as it is
                            // so the user can submit again.
                            Timber.d(getClass().getName() + " Error: " + e.toString());
                            if (getView() != null) {
                                getView().showUnknownErrorDialog();
                            }
                        }

                        @Override
                        public void onNext(ReportItem reportItem) {
                            Timber.d(getClass().getName() + " OnNext - " + reportItem.getId() + " - " + reportItem.getCarePlanId());
                        }
                    });
        }

        /**
         * Unsubscribing when the scope exits stops the callbacks from reaching the presenter after
         * the screen is gone.
         */
        @Override
        protected void onExitScope() {
            super.onExitScope();
            if (saveSubscription != null) {
                saveSubscription.unsubscribe();
            }
        }

        /**
         * Reads every field from the currently attached view, so it must only be called while a
         * view is attached.
         */
        private ReportAbuse createModelFromInputs() {

            ReportAbuse reportAbuse = new ReportAbuse();

            reportAbuse.setReporterUserId(appSession.getUser().getId());
            reportAbuse.setReporterRelationship(getView().getRelationshipWithAbused());
            reportAbuse.setAbuseType(convertAbuseTypesToSingleString(getView().getAbuseTypes()));
            reportAbuse.setVictimName(getView().getCompleteName());
            reportAbuse.setVictimCountry(getView().getCountryOfOfw());
            reportAbuse.setVictimAddress(getView().getAddressOfOfw());
            reportAbuse.setVictimRecruitmentAgency(getView().getLocalRecruitmentAgency());
            reportAbuse.setReporterContactNumber(getView().getContactNumberOfReporter());
            reportAbuse.setDetails(getView().getDetailsOfReport());

            reportAbuse.setVictimPassportNumber(getView().getPassportNumberOfOFW());
            reportAbuse.setVictimEmployer(getView().getEmployer());

            return reportAbuse;
        }

        /**
         * Adds a "|" after each type, so a trailing separator always remains: ["A", "B"] gives
         * "A|B|", an empty list gives an empty string, and a null list throws
         * NullPointerException.
         */
        public String convertAbuseTypesToSingleString(List<String> abuseTypes) {

            String data = "";

            for (String type : abuseTypes) {
                data += type + "|";
            }

            return data;
        }

        private ReportItem createReportItem(ReportAbuse reportAbuseData) {

            // Gson turns the model's fields into a JsonElement, which is stored in the item's data
            // field.
            Gson gson = new Gson();
            JsonElement data = gson.toJsonTree(reportAbuseData);

            // The timing list holds one empty-string entry.
            ArrayList<String> timings = new ArrayList<>();
            timings.add("");

            ReportItem reportItem = new ReportItem();
            reportItem.setItemType("abuse_report");
            reportItem.setDataType("content");
            // A victim name "X" gives the title "Abused: X".
            reportItem.setTitle("Abused: " + reportAbuseData.getVictimName());
            reportItem.setActivityName("Abuse Report");
            reportItem.setTiming(timings);
            reportItem.setData(data);

            return reportItem;
        }

        /**
         * Unwraps nested ContextWrappers until an Activity is found; it returns null when the
         * chain ends before one is reached.
         */
        private Activity getActivity() {
            Context context = getView().getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
