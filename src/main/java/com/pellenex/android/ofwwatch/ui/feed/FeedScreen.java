/*
 * Defines the tabbed activities screen. FeedScreen supplies a Mortar scope name and a Dagger
 * module that exposes the screen's action-bar Config. Its singleton Presenter drives FeedView: it
 * adds three tab screens, restores the last selected tab, sets the titles and registers on the
 * event bus. The Presenter also switches the action-bar menu and tracking state as pages change.
 * The selected tab lives in a static field, so it outlives any one Presenter or screen instance.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.BookmarkFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.SetToWorkJournalTab;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_feed_tabbed) public class FeedScreen extends TransitionScreen {
    /**
     * Parceling restores a fresh FeedScreen with nothing read from the Parcel. The selected tab
     * survives instead through the Presenter's static currentTab.
     */
    public static ScreenCreator<FeedScreen> CREATOR = new ScreenCreator<FeedScreen>() {

        @Override protected FeedScreen doCreateFromParcel(Parcel source) {
            return new FeedScreen();
        }

        @Override public FeedScreen[] newArray(int size) {
            return new FeedScreen[size];
        }
    };
    /**
     * One Config object per screen instance. It is handed to the module and so becomes the same
     * object the Presenter mutates with toolbar and menu actions.
     */
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, false, "Activities", null);

    /**
     * Uses the class name, so every FeedScreen instance maps to the same Mortar scope name.
     */
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    /**
     * Each call builds a new Module, but each wraps this screen's single Config instance.
     */
    @Override public Object getDaggerModule() {
        return new Module(actionBarConfig);
    }

    /**
     * addsTo makes this a child graph of MainScreen.Module, so bindings such as the named Flow and
     * the helpers come from the parent graph. This module adds only the Config.
     */
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {FeedView.class},
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    /**
     * Singleton within this screen's graph, so FeedView instances injected from the same scope
     * share one Presenter.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<FeedView> {
        public enum FeedTabs {
            AllActivities, Bookmarks, MyLogs
        }

        /**
         * Static, so the last tab persists across Presenter instances. It is null until trackState
         * handles a position from 0 to 2 or setCurrentTab is called.
         */
        private static FeedTabs currentTab;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Application application;
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;
        private final ActivitiesHelper activitiesHelper;
        private final TrackingHelper trackingHelper;
        private WindowOwnerPresenter windowOwnerPresenter;
        /**
         * Built in onLoad and attached to the action bar only while tab 0 is selected. If
         * trackState runs before onLoad, tab 0 gets a null right action.
         */
        private ActionBarPresenter.MenuAction myStuffAction;

        @Inject public Presenter(@Named("ActivitiesFlow") Flow flow, ActionBarPresenter actionBarPresenter,
                ActionBarPresenter.Config actionBarConfig, Application application,
                AppSession appSession, CarePlanHelper carePlanHelper,
                ActivitiesHelper activitiesHelper, TrackingHelper trackingHelper,
                WindowOwnerPresenter windowOwnerPresenter) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.application = application;
            this.appSession = appSession;
            this.carePlanHelper = carePlanHelper;
            this.activitiesHelper = activitiesHelper;
            this.trackingHelper = trackingHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without a view nothing is set up, and the bus registration is skipped as well.
            if (getView() != null) {
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarPresenter.setConfig(actionBarConfig);

                // When the action fires it starts ContentActivity with an operation extra. It does
                // nothing if the window owner currently has no Activity.
                myStuffAction = new ActionBarPresenter.MenuAction("", R.drawable.ic_hamburger2, new Action0() {
                    @Override public void call() {
                        if (windowOwnerPresenter.getActivity() != null) {
                            Intent checkIntent =
                                    new Intent(windowOwnerPresenter.getActivity(),
                                            ContentActivity.class);
                            checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION",
                                    125);
                            windowOwnerPresenter.getActivity()
                                    .startActivity(checkIntent);
                        }
                    }
                });

                // Screen order must match the FeedTabs ordinals, the titles array and trackState's
                // cases: index 0 is AllActivities, 1 is Bookmarks and 2 is MyLogs.
                getView().addScreen(new AllFeedsScreen());
                getView().addScreen(new BookmarksScreen());
                getView().addScreen(new MyFeedsScheduledScreen());

                // The tab is selected before setTitles, so the onPageSelected call inside
                // setTitles tracks the restored tab. For example, a stored Bookmarks selects page
                // 1 and tracks Bookmarks_Screen.
                if (currentTab != null) {
                    getView().selectTab(currentTab.ordinal());
                }

                // Registration lets onSetToWorkActivities receive events. It is paired with the
                // unregister in dropView.
                BusProvider.getInstance().register(this);

                getView().setTitles(new String[] {
                        getView().getString(R.string.tab_all_activities),
                        getView().getString(R.string.tab_bookmarks),
                        getView().getString(R.string.tab_my_activities)
                });
            }
        }

        /**
         * Reapplies this screen's Config, since another screen may have replaced it, then posts a
         * BookmarkFocusEvent on the bus.
         */
        public void onViewFocused() {
            actionBarPresenter.setConfig(actionBarConfig);
            BusProvider.getInstance().post(new BookmarkFocusEvent(false, true, true));
        }

        /**
         * Clears the right action first, so only tab 0 ends up showing myStuffAction. For example,
         * position 1 leaves no right action, tracks Bookmarks_Screen and stores Bookmarks. A
         * position outside 0 to 2 only clears the action and leaves currentTab unchanged.
         */
        public void trackState(int tabPosition) {
            actionBarConfig.setRightMenuAction(null);
            switch (tabPosition) {
                case 0:
                    trackingHelper.trackState("Activities_Screen");
                    actionBarConfig.setRightMenuAction(myStuffAction);
                    currentTab = FeedTabs.AllActivities;
                    break;
                case 1:
                    trackingHelper.trackState("Bookmarks_Screen");
                    currentTab = FeedTabs.Bookmarks;
                    break;
                case 2:
                    trackingHelper.trackState("Work_Journal_Screen");
                    currentTab = FeedTabs.MyLogs;
                    break;
            }

            // Applying the Config is deferred to a later run on the view's message queue instead
            // of happening inline.
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override public void run() {
                        actionBarPresenter.setConfig(actionBarConfig);
                    }
                });
            }
        }

        /**
         * Otto's unregister throws IllegalArgumentException for an object that is not registered,
         * as happens when onLoad ran without a view. The exception is logged so that
         * super.dropView still runs.
         */
        @Override public void dropView(FeedView view) {
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
            super.dropView(view);
        }

        /**
         * Static, so code elsewhere can pick the tab that the next onLoad selects.
         */
        public static void setCurrentTab(FeedTabs currentTab) {
            Presenter.currentTab = currentTab;
        }

        /**
         * Selects index 2. When the page actually changes, FeedView's page listener then calls
         * trackState(2).
         */
        @Subscribe public void onSetToWorkActivities(SetToWorkJournalTab setToWorkJournalTab) {
            getView().selectTab(FeedTabs.MyLogs.ordinal());
        }
    }
}
