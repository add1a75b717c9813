/*
 * Describes the My stuff screen and holds its presenter. The screen's object travels through the
 * Module under a Named key into the Presenter. On load, the Presenter shows the primary journal's
 * care plans from the database, then refreshes them from the API, saves them and reads the
 * database again. Actions for each plan are built as MenuAction lists and posted on the bus.
 * Leaving a plan asks for confirmation and calls CarePlanHelper; on success it updates the list
 * and the stored check-in group marker and posts a JournalCarePlansUpdatedEvent.
 */
package com.pellenex.android.ofwwatch.ui.mystuff;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetMenuEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.ui.underconstruction.UnderConstructionScreen;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Provides;
import flow.Flow;
import flow.Layout;
import mortar.ViewPresenter;
import rx.Observer;
import rx.functions.Action0;
import timber.log.Timber;

/**
 * My stuff: the user's own groups, modules and applets, opened, shared or left from one list.
 * The screen it was opened from decides how the actions menu shows (its own sheet over an
 * EmptyScreen, the main bottom sheet elsewhere).
 */
@Layout(R.layout.view_my_stuff)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class MyStuffScreen extends TransitionScreen {

    // Handed unchanged to the Module and from there to the presenter's getScreenObject.
    private final Object screenObject;

    public MyStuffScreen(Object screenObject) {
        this.screenObject = screenObject;
    }

    @Override
    public String getMortarScopeName() {
        // The class name serves as the scope name, so all MyStuffScreen instances share one name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Builds a new Module on each call, carrying the same screen object.
        return new Module(screenObject);
    }

    // This graph extends MainScreen.Module's graph, so the presenter's other arguments (Flow,
    // helpers, SharedPreferences) come from there or above; this module binds only the screen
    // object.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = MyStuffView.class, library = true)
    public static class Module {
        private final Object screenObject;

        public Module(Object screenObject) {
            this.screenObject = screenObject;
        }

        /**
         * The qualifier gives this binding a key distinct from any unqualified Object binding in
         * the graph.
         */
        @Provides
        @Named("MyStuffScreenObject")
        Object providesScreenObject() {
            return screenObject;
        }
    }

    // There is one presenter per graph while views attach and detach, so every callback below
    // checks getView() before touching the view.
    @Singleton
    public static class Presenter extends ViewPresenter<MyStuffView> {

        /**
         * The group marked for check-ins is kept under the user id followed by this key.
         */
        private static final String GROUP_MARKER_KEY = "REP_GROUP_KEY";

        private final Application application;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final CarePlanHelper carePlanHelper;
        private final TrackingHelper trackingHelper;
        private final SharedPreferences sharedPreferences;
        private final Flow flow;
        private final Object screenObject;
        final AppSession appSession;

        @Inject
        public Presenter(Flow flow, Application application, ActionBarPresenter actionBarPresenter,
                         AppSession appSession, CarePlanHelper carePlanHelper, TrackingHelper trackingHelper,
                         SharedPreferences sharedPreferences, @Named("MyStuffScreenObject") Object screenObject) {
            this.flow = flow;
            this.application = application;
            this.actionBarPresenter = actionBarPresenter;
            this.appSession = appSession;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
            this.sharedPreferences = sharedPreferences;
            this.screenObject = screenObject;
            // Built once with the my_stuff_title string; the toolbar is attached later in onLoad,
            // once a view exists.
            this.actionBarConfig = new ActionBarPresenter.Config(true, true,
                    application.getString(R.string.my_stuff_title), null);
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Order matters here: the toolbar goes into the config before onViewFocused pushes it,
            // the loading indicator is shown before the database read, and the API refresh starts
            // right after that read is requested.
            if (getView() != null) {
                actionBarConfig.setToolbar(getView().getToolbar());
                onViewFocused();
                getView().showLoading(true);
                loadMyCarePlans();
                refreshFetchAPI();
            }
        }

        public void onViewFocused() {
            // The config is set only when it differs by Config.equals, so focusing again with the
            // same config does not reset the action bar; the state is still tracked on every
            // focus.
            if (!actionBarConfig.equals(actionBarPresenter.getConfig())) {
                actionBarPresenter.setConfig(actionBarConfig);
            }
            trackingHelper.trackState("MyStuff_Screen");
        }

        public Object getScreenObject() {
            return screenObject;
        }

        public String getGroupMarkerId() {
            // The key is the user id with REP_GROUP_KEY appended, e.g. user id 42 gives
            // "42REP_GROUP_KEY"; with nothing stored under it the result is the empty string.
            return sharedPreferences.getString(appSession.getUser().getId() + GROUP_MARKER_KEY, "");
        }

        private void loadMyCarePlans() {
            // Reads only the primary journal's plans; a read error hides the loading indicator and
            // leaves the shown list as it was.
            carePlanHelper.getMyCarePlansFromDb(appSession.getPrimaryJournal().getId(), new Observer<List<CarePlan>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get my care plans from db.");
                    if (getView() != null) {
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onNext(List<CarePlan> carePlans) {
                    // Each plan listed is started in the journal; its members are counted as the
                    // other plan lists count them (the stored count, else the user alone).
                    for (CarePlan carePlan : carePlans) {
                        carePlan.setInstalled(true);
                        carePlan.setSubscribersCount(carePlanHelper.getCarePlanSubscribersCount(carePlan));
                    }
                    if (getView() != null) {
                        getView().populateList(carePlans);
                    }
                }
            });
        }

        /**
         * Asks the API for the care plans, keeps them, then shows the user's own again.
         */
        public void refreshFetchAPI() {
            // With no active brand, the API call is made with a null brand id.
            String brandId = appSession.getActiveBrand() != null ? appSession.getActiveBrand().getId() : null;
            carePlanHelper.getCarePlans(brandId, new Observer<GetOrSearchCarePlans>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to refresh my care plans.");
                    if (getView() != null) {
                        getView().showRefresh(false);
                    }
                }

                @Override
                public void onNext(GetOrSearchCarePlans result) {
                    // A null or failed result only stops the refresh indicator; the database and
                    // the shown list stay untouched.
                    if (result == null || result.hasError()) {
                        if (getView() != null) {
                            getView().showRefresh(false);
                        }
                        return;
                    }
                    // Saved plans are read back through loadMyCarePlans only after the save
                    // completes, so the list shows what the database now holds.
                    carePlanHelper.saveCarePlans(result.getCarePlans(), new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            loadMyCarePlans();
                            if (getView() != null) {
                                getView().showRefresh(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to save my care plans.");
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                    });
                }
            });
        }

        /**
         * Applets open their web page, other plans their page in the content screen.
         */
        public void openCarePlan(CarePlan carePlan) {
            // A null plan does nothing.
            if (carePlan == null) {
                return;
            }
            Intent intent = new Intent(application, ContentActivity.class);
            // The section is matched against HYBRID ignoring case. A HYBRID plan passes its web
            // URL, id and title to ContentActivity; any other plan passes only its id, and each
            // kind uses its own operation code.
            if (CarePlan.CarePlanSection.HYBRID.name().equalsIgnoreCase(carePlan.getSection())) {
                intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6017);
                intent.putExtra("extra_web_url", carePlan.getMoreInfoUrl());
                intent.putExtra("extra_web_careplan_id", carePlan.getId());
                intent.putExtra("extra_web_title", carePlan.getTitle());
            } else {
                intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6014);
                intent.putExtra("extra_care_plan_id", carePlan.getId());
            }
            // Needed because the activity is started from the Application context rather than from
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }

        public void showMenuDialog(CarePlan carePlan) {
            if (carePlan != null) {
                // The presenter does not show the sheet itself; whatever subscribes to
                // ShowBottomSheetMenuEvent on the bus does. A null plan posts nothing.
                BusProvider.getInstance().post(new ShowBottomSheetMenuEvent(getActionsForCarePlan(carePlan)));
            }
        }

        /**
         * View, then Share when the plan has a share url, then Leave when it may be left.
         */
        public List<MenuAction> getActionsForCarePlan(final CarePlan carePlan) {
            List<MenuAction> actions = new ArrayList<>();
            actions.add(new MenuAction(application.getString(R.string.action_view), new Action0() {
                @Override
                public void call() {
                    openCarePlan(carePlan);
                }
            }));
            // Example: a plan with a blank share URL and a null getIsRemovable() gets View only,
            // while one with a share URL and isRemovable 1 gets View, Share and Leave.
            if (!Strings.isBlank(carePlan.getShareUrl())) {
                actions.add(new MenuAction(application.getString(R.string.Share), new Action0() {
                    @Override
                    public void call() {
                        shareCarePlan(carePlan);
                    }
                }));
            }
            // A null isRemovable counts as 0, and any value other than 1 leaves Leave out.
            if (Numbers.valueOrDefault(carePlan.getIsRemovable(), 0) == 1) {
                actions.add(new MenuAction(application.getString(R.string.Leave_plan), new Action0() {
                    @Override
                    public void call() {
                        removeCarePlan(carePlan);
                    }
                }));
            }
            return actions;
        }

        private void shareCarePlan(CarePlan carePlan) {
            // A plain-text send with the plan title as subject and the share URL as body, wrapped
            // in a system chooser.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, carePlan.getTitle());
            share.putExtra(Intent.EXTRA_TEXT, carePlan.getShareUrl());
            Intent chooser = Intent.createChooser(share, application.getString(R.string.Share));
            // The flag goes on the chooser, since that is the intent actually started from the
            // Application context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(chooser);
        }

        private void removeCarePlan(final CarePlan carePlan) {
            // The confirmation dialog needs a view; without one the request is dropped.
            if (getView() == null) {
                return;
            }
            // Only the positive button leads on to finalizeRemoval.
            getView().showConfirmDialog(null,
                    application.getString(R.string.remove_care_plan_prompt, carePlan.getTitle()),
                    getView().getString(R.string.dialog_yes_button),
                    getView().getString(R.string.dialog_no_button),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The confirmation is dismissed before finalizeRemoval shows its
                            // progress dialog.
                            dialog.dismiss();
                            finalizeRemoval(carePlan);
                        }
                    });
        }

        private void finalizeRemoval(CarePlan carePlan) {
            if (getView() != null) {
                getView().showProgressDialog(R.string.removing_care_plan);
            }
            // Removal is made against the primary journal, the same journal loadMyCarePlans reads.
            carePlanHelper.removeJournalCarePlan(appSession.getPrimaryJournal(), carePlan, new Observer<CarePlan>() {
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
                public void onNext(CarePlan leftCarePlan) {
                    // Everything below needs the view, so with no view attached the result is
                    // ignored.
                    if (getView() == null) {
                        return;
                    }
                    getView().hideProgressDialog();
                    if (leftCarePlan != null) {
                        // If the plan left is the check-in group stored in SharedPreferences (ids
                        // compared ignoring case), the marker is reset to empty so
                        // getGroupMarkerId no longer names it.
                        if (leftCarePlan.getId().equalsIgnoreCase(getGroupMarkerId())) {
                            sharedPreferences.edit().putString(appSession.getUser().getId() + GROUP_MARKER_KEY, "").apply();
                        }
                        getView().removeFromList(leftCarePlan);
                        getView().setEmptyMyStuffView();
                        // Tells other subscribers that the primary journal's plans changed through
                        // a leave.
                        BusProvider.getInstance().post(new JournalCarePlansUpdatedEvent(appSession.getPrimaryJournal(),
                                JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN));
                    } else {
                        // A null plan returned by the helper is treated like a failure.
                        getView().showErrorDialog(R.string.remove_care_plan_failed);
                    }
                }
            });
        }

        public void showToastGroup() {
            Toast.makeText(application, R.string.check_in_group_marker_info, Toast.LENGTH_SHORT).show();
        }

        public void showCreateGroup() {
            // Opens UnderConstructionScreen titled with the create_group string.
            flow.goTo(new UnderConstructionScreen(application.getString(R.string.create_group)));
        }
    }
}
