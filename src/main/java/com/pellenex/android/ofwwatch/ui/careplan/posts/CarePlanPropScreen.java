/*
 * Shows one care plan as a tabbed screen. The screen object carries the care plan id and a
 * show-posts flag and hands them to a Dagger module; the singleton Presenter in the screen's
 * Mortar scope then builds tabs for posts, activity, pages and followers. On a fresh load the
 * presenter fetches the care plan and its latest items and splits them into day-0 posts and later
 * activities. When the backstack matches the one saved on exit, it instead rebuilds tabs from
 * encrypted JSON files written earlier, plus a page count kept in SharedPreferences. Both cache
 * reads must complete, tracked by two flags, before tabs are built.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.common.io.Files;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen;
import com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesScreen;
import com.pellenex.android.ofwwatch.util.Encryption;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_careplan_prop)
@Transition({R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty})
public class CarePlanPropScreen extends TransitionScreen
{
    private final String carePlanId;
    private final Boolean showPost;
    private final ActionBarPresenter.Config actionBarConfig;

    // The config starts with an empty title; the presenter sets the care plan title once the plan
    // loads.
    public CarePlanPropScreen(String carePlanId, Boolean showPost)
    {
        this.showPost = showPost;
        actionBarConfig = new ActionBarPresenter.Config(true, true, "", null);
        this.carePlanId = carePlanId;
    }

    @Override
    public String getMortarScopeName()
    {
        // Appending the id gives each care plan its own scope name. For example, id "42" yields
        // the class name followed by "42", so two plans keep separate presenters.
        return this.getClass().getName() + carePlanId;
    }

    @Override
    public Object getDaggerModule()
    {
        // The module carries this screen's own config object, so the presenter mutates that same
        // instance.
        return new Module(actionBarConfig, carePlanId, showPost);
    }

    // addsTo makes this graph a child of the main screen's graph; library = true keeps unused
    // provides methods from failing validation.
    @dagger.Module(injects = CarePlanPropView.class, addsTo = MainScreen.Module.class, library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String carePlanId;
        private final Boolean showPost;

        public Module(ActionBarPresenter.Config actionBarConfig, String carePlanId, Boolean showPost)
        {
            this.actionBarConfig = actionBarConfig;
            this.carePlanId = carePlanId;
            this.showPost = showPost;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }

        @Provides
        @Named("carePlanId")
        String providesCarePlanId()
        {
            return carePlanId;
        }

        @Provides
        @Named("showPost")
        Boolean providesShowPost()
        {
            return showPost;
        }
    }

    // Singleton within the scope's graph, which the scope name ties to a single care plan id.
    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanPropView>
    {
        private final Flow flow;
        private final Application application;
        private final SharedPreferences sharedPreferences;
        private final CarePlanHelper carePlanHelper;
        private final AppSession appSession;
        private ActionBarPresenter actionBarPresenter;
        private ActionBarPresenter.Config actionBarConfig;
        /**
         * Titles are added in the same order as pages are added to the view, so title i labels
         * page i.
         */
        private List<String> titleList = new ArrayList<>();
        /**
         * Holds the latest value emitted by the cache reads; read once both reads complete.
         */
        private ModScheduledActivity activity;
        private ModScheduledActivity post;
        private Gson gson = new Gson();
        private final String carePlanId;
        private final Boolean showPost;
        /**
         * Each cache read's completion sets its flag, and tabs are built only when both are true.
         */
        private Boolean isActivityDone = false;
        private Boolean isPostDone = false;

        @Inject
        public Presenter(Flow flow, ActionBarPresenter actionBarPresenter, ActionBarPresenter.Config actionBarConfig,
                         @Named("carePlanId") String carePlanId, @Named("showPost") Boolean showPost,
                         Application application, SharedPreferences sharedPreferences, CarePlanHelper carePlanHelper,
                         AppSession appSession)
        {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.carePlanId = carePlanId;
            this.showPost = showPost;
            this.application = application;
            this.sharedPreferences = sharedPreferences;
            this.carePlanHelper = carePlanHelper;
            this.appSession = appSession;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);

            if (getView() != null)
            {


                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarPresenter.setConfig(actionBarConfig);

                getView().showLoading(true);
                // Same prefs file and key that onExitScope writes.
                SharedPreferences settings = getView().getContext().getSharedPreferences("MyPrefsNearbyFile", Context.MODE_PRIVATE);
                String pref = settings.getString("careplan_backstack", "");

                // Same backstack as when this screen was last left: restore tabs from the file cache
                if (pref.equalsIgnoreCase("[" + flow.getBackstack().reverseIterator().next().toString() + "]"))
                {
                    // With true, this only refreshes the title and plan info and never fetches
                    // posts, so the tabs come from the cache reads below.
                    loadCarePlan(true);
                    // The flags must be cleared before the reads start; otherwise leftover values
                    // would let tabs be built after only one read completes.
                    isPostDone = false;
                    isActivityDone = false;
                    getCache("post");
                    getCache("activity");
                }
                else
                {
                    // On the fresh path, the care plan load chains into loadCarePlanPosts, which
                    // builds the tabs and hides the loading indicator.
                    loadCarePlan(false);
                }
            }
        }

        @Override
        protected void onExitScope()
        {
            SharedPreferences settings = application.getApplicationContext().getSharedPreferences("MyPrefsNearbyFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Stores the whole backstack as text so that onLoad can detect a return to the same
            // navigation state; commit writes it synchronously before the scope goes away.
            editor.putString("careplan_backstack", flow.getBackstack().toString());
            editor.commit();

            super.onExitScope();
        }

        private void loadTabs(ModScheduledActivity activity, ModScheduledActivity post, int pageSize)
        {
            titleList.clear();
            // The Posts tab appears when the filtered post list has items, or when showPost
            // requests it even though the list is empty; a null post never gets the tab.
            if (post != null && (post.getScheduledActivities().size() > 0 || showPost))
            {
                titleList.add("Posts");
                // Only displayed lists are written to the file cache, so only those tabs can later
                // be restored from files.
                saveToCache(post, "post");

                getView().addPage(new CarePlanPostsScreen(carePlanId, true, post));
            }

            if (activity != null && activity.getScheduledActivities().size() > 0)
            {
                titleList.add("Activity");
                saveToCache(activity, "activity");

                getView().addPage(new CarePlanPostsScreen(carePlanId, false, activity));
            }

            // The Pages tab needs a positive count. The count is saved so the cached path can
            // rebuild this tab from KEY_PAGES_SIZE without fetching posts.
            if (pageSize > 0)
            {
                titleList.add("Pages");
                getView().addPage(new CarePlanPagesScreen(carePlanId));
                sharedPreferences.edit().putLong("KEY_PAGES_SIZE", pageSize).commit();
            }

            // The followers tab is always added last, so the screen has between one and four tabs.
            titleList.add("" + application.getString(R.string.Followers));
            getView().addPage(new OFWNearbyScreen("check_ins_nearby_careplan", carePlanId, "" + application.getString(R.string.Followers), "", "Subscribers", false));


            String[] titles = new String[titleList.size()];
            int x = 0;
            for (String lib : titleList)
            {
                titles[x] = lib;
                x++;
            }
            // The titles array has the same length and order as the pages added above.
            getView().setTitles(titles);
            updateToolbarDelayed();
        }

        private void updateToolbarDelayed()
        {
            // After 1000 ms the view's current toolbar is passed to the action bar again, once the
            // pages have been added.
            getView().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    actionBarConfig.setToolbar(getView().getToolbar());
                    actionBarPresenter.setConfig(actionBarConfig);

                }
            }, 1000);
        }

        private void saveToCache(final ModScheduledActivity activity, final String type)
        {
            // Runs on the io scheduler with no observer, so the write is fire-and-forget: the
            // subscriber is never signalled and failures are only logged.
            Observable.create(new Observable.OnSubscribe<Void>()
            {
                @Override
                public void call(Subscriber<? super Void> subscriber)
                {
                    try
                    {
                        final File fileDir = application.getFilesDir();
                        // mkdir runs only when the directory is missing; if it fails, nothing is
                        // written.
                        if (!fileDir.exists() && !fileDir.mkdir())
                        {
                            Timber.i("Can't create app file directory");
                        }
                        else
                        {
                            // Example: id "AB12" with type "post" gives "ab12_post_activity.json".
                            final File file = new File(fileDir, carePlanId.toLowerCase() + "_" + type.toLowerCase() + "_activity.json");
                            String res = gson.toJson(activity);

                            // The JSON text is encrypted before it reaches the file.
                            res = (new Encryption()).encrypt("YOUR_ENCRYPTION_KEY", res);

                            Files.write(res, file, Charset.forName("UTF-8"));
                        }
                    }
                    catch (Exception e)
                    {
                        Timber.e(e, "Error in saving activity response from CarePlanPropScreen");
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }

        private void getCache(final String type)
        {
            // Each call fills post or activity in onNext and marks its type done in onCompleted;
            // type must be "post" or anything else for activity.
            carePlanHelper.getActivitiesFromFileCache(carePlanId, type, new Observer<ModScheduledActivity>()
            {
                @Override
                public void onCompleted()
                {
                    if (type.equalsIgnoreCase("post"))
                    {
                        isPostDone = true;
                    }
                    else
                    {
                        isActivityDone = true;
                    }

                    // Whichever read completes second builds the tabs.
                    if (isActivityDone && isPostDone)
                    {
                        // Defaults to 0 when no count was saved, which leaves out the Pages tab.
                        Long pageSize = (Long) sharedPreferences.getLong("KEY_PAGES_SIZE", 0);
                        if (getView() != null)
                        {
                            // If a read emitted nothing, its field keeps its earlier value,
                            // possibly null, and that tab is left out.
                            loadTabs(activity, post, pageSize.intValue());
                            getView().showLoading(false);
                        }
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    // On error the type's flag stays false, so no tabs are built from the cache;
                    // only the loading indicator is hidden.
                    Timber.e(e, "Error in Fetching...CarePlanPropScreen");
                    if (getView() != null)
                    {
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onNext(ModScheduledActivity modScheduledActivity)
                {
                    if (type.equalsIgnoreCase("post"))
                    {
                        post = modScheduledActivity;
                    }
                    else
                    {
                        activity = modScheduledActivity;
                    }
                }
            });
        }

        public void loadCarePlan(final Boolean getFromCache)
        {
            // The second argument is the inverse of getFromCache.
            carePlanHelper.getCarePlanFromDb(carePlanId, getFromCache ? false : true, new Observer<CarePlan>()
            {
                @Override
                public void onCompleted()
                {
                }

                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Error in loading care plan...CarePlanPropScreen");
                    // The tabs are still built, without the Pages tab, and the posts fetch hides
                    // the loading indicator.
                    if (!getFromCache)
                    {
                        loadCarePlanPosts(0);
                    }
                    else if (getView() != null)
                    {
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onNext(CarePlan carePlan)
                {
                    // A null plan, or a view that is already gone, skips all updates, including
                    // the posts fetch.
                    if (carePlan != null && getView() != null)
                    {
                        actionBarConfig.setTitle(carePlan.getTitle());
                        actionBarPresenter.setConfig(actionBarConfig);
                        actionBarConfig.setToolbar(getView().getToolbar());
                        // Example: a plan with 3 pages gives pageSize 3; null or empty pages give
                        // 0.
                        int pageSize = 0;
                        if (carePlan.getPages() != null && carePlan.getPages().size() > 0)
                        {
                            pageSize = carePlan.getPages().size();
                        }

                        if (!getFromCache)
                        {
                            // Only the fresh path fetches posts; the cached path gets its tabs
                            // from getCache.
                            loadCarePlanPosts(pageSize);
                        }

                        getView().initCareplanInfo(carePlan, true);
                    }
                }
            });
        }

        private void loadCarePlanPosts(final int pageSize)
        {
            // Requests up to 25 items for the primary journal, with Direction.DOWN, OrderBy.DESC
            // and a null fifth argument.
            carePlanHelper.getCarePlanActivitiesWithTotalCount(appSession.getPrimaryJournal().getId(), carePlanId, Direction.DOWN, OrderBy.DESC, false, null, 25, new Observer<ModScheduledActivity>()
            {
                @Override
                public void onCompleted()
                {
                    if (getView() != null)
                    {
                        getView().showLoading(false);

                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Error in loading care plan posts...CarePlanPropScreen");
                    if (getView() != null)
                    {
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onNext(ModScheduledActivity modScheduledActivity)
                {
                    if (getView() != null)
                    {
                        // Each emission splits one response into activity and post lists and
                        // builds the tabs from them.
                        loadTabs(filter(false, modScheduledActivity), filter(true, modScheduledActivity), pageSize);
                    }
                }
            });
        }

        // Posts are day-0 items, activities are scheduled on day 1 and later
        public ModScheduledActivity filter(final boolean isPost, ModScheduledActivity modScheduledActivity)
        {
            // Example: item days 0, 2, 0 and -1 give two posts and one activity; the -1 item goes
            // into neither list.
            List<ScheduledActivity> activities = new ArrayList<>();
            for (ScheduledActivity scheduledActivity : modScheduledActivity.getScheduledActivities())
            {
                if (!isPost)
                {
                    if (scheduledActivity.getItem().getDay() >= 1)
                    {
                        activities.add(scheduledActivity);
                    }
                }
                else
                {
                    if (scheduledActivity.getItem().getDay() == 0)
                    {
                        activities.add(scheduledActivity);
                    }
                }
            }

            // The response's maxCount is copied into both results unchanged, so it is not the
            // filtered size.
            return new ModScheduledActivity(activities, modScheduledActivity.getMaxCount());
        }

        public enum CarePlanPropTab
        {
            Posts, Activity, Subscribers;
        }
    }
}
