/*
 * Defines the Resources screen for Flow and Mortar. The screen holds a fixed action-bar Config and
 * hands it to its Dagger module. That module extends the main screen's graph and supplies the
 * Config to the presenter, which drives ResourcesView. Once a view is taken, the presenter
 * attaches the toolbar, applies the action-bar config, and builds six system pseudo care plans on
 * an io thread, delivering them to the view on the main thread. Taps come back through
 * openResource, which routes by care-plan id to a Flow navigation. dropView cancels a pending load
 * so results do not reach a detached view.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.directory.DirectoryMainScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen;
import com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen;
import com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_resources)
public class ResourcesScreen extends TransitionScreen {

    /**
     * Reads nothing from the parcel. A restored screen gets a fresh Config built with the same
     * constructor values.
     */
    public static final ScreenCreator<ResourcesScreen> CREATOR = new ScreenCreator<ResourcesScreen>() {
        @Override
        protected ResourcesScreen doCreateFromParcel(Parcel in) {
            return new ResourcesScreen();
        }

        @Override
        public ResourcesScreen[] newArray(int size) {
            return new ResourcesScreen[size];
        }
    };

    /**
     * Created once per screen instance and passed into the module, so the presenter and the Config
     * binding share this one object. onLoad later stores the toolbar on it.
     */
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true, false, "Library", null);

    @Override
    public String getMortarScopeName() {
        // Every ResourcesScreen instance returns the same class name, so the scope name does not
        // depend on which instance is shown.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(actionBarConfig);
    }


    /**
     * addsTo makes this graph an extension of MainScreen.Module's graph. The presenter's other
     * dependencies, including the named Flow, must therefore be bound there. injects lists
     * ResourcesView so Mortar.inject can fill its presenter field.
     */
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            library = true,
            injects = ResourcesView.class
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

    /**
     * One presenter instance per scoped graph, reused across views taken and dropped within that
     * scope.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<ResourcesView> {

        private static final String SHARED_PREF = "com.pellenex.android.ofwwatch_resources";
        private static final String PREF_KEY_LAST_VIEWED_TAB = "last_viewed_tab";
        private static final String FAQ_URL = "http://www.faq-portal.example/faq/faq.html";

        private final AppSession appSession;
        private final Flow flow;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final Application application;
        private final TrackingHelper trackingHelper;
        private final CarePlanHelper carePlanHelper;
        private WindowOwnerPresenter windowOwnerPresenter;

        /**
         * Opened lazily on the first trackState call and then kept.
         */
        private SharedPreferences sharedPrefs;
        /**
         * Kept so dropView can cancel a load still in flight. Each loadResources call replaces it.
         */
        private Subscription loadResourcesSub;

        @Inject
        Presenter(AppSession appSession, @Named("ResourcesScreenFlow") Flow flow, ActionBarPresenter.Config actionBarConfig, ActionBarPresenter actionBarPresenter, Application application, TrackingHelper trackingHelper, CarePlanHelper carePlanHelper, WindowOwnerPresenter windowOwnerPresenter) {
            this.appSession = appSession;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.application = application;
            this.trackingHelper = trackingHelper;
            this.carePlanHelper = carePlanHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Without a view there is nothing to configure or fill, so both the action-bar setup
            // and the load are skipped.
            if (getView() != null) {
                // The toolbar is set before onViewFocused so that the config pushed to
                // ActionBarPresenter already carries it.
                actionBarConfig.setToolbar(getView().getToolbar());

                onViewFocused();
                loadResources();
            }

        }

        @Override
        public void dropView(ResourcesView view) {
            if (loadResourcesSub != null && !loadResourcesSub.isUnsubscribed()) {
                loadResourcesSub.unsubscribe();
            }
            super.dropView(view);
        }

        private void loadResources() {


            // The list is built inside OnSubscribe, so the work runs on the io scheduler when
            // subscribed. observeOn then delivers the callbacks on the Android main thread, where
            // view calls are allowed.
            loadResourcesSub = Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
                @Override
                public void call(Subscriber<? super List<CarePlan>> subscriber) {
                    List<CarePlan> resources = new ArrayList<>();
                    // Each pseudo care plan gets an id, the SYSTEM type name lowercased, a label
                    // from string resources, and a drawable path. Insertion order is display
                    // order: my stuff, directories, groups, modules, applets, FAQ.
                    CarePlan myServices = carePlanHelper.createPseudoCarePlan("my_stuff",
                            CarePlan.CarePlanType.SYSTEM.name().toLowerCase(),
                            application.getString(R.string.my_stuff),
                            AssetsUtil.getDrawableResourcePath("ic_my_stuff"));

                    resources.add(myServices);
                    CarePlan directories = carePlanHelper.createPseudoCarePlan("directories", CarePlan.CarePlanType.SYSTEM.name().toLowerCase(), application.getString(R.string.resources_directory), AssetsUtil.getDrawableResourcePath("directories_icon"));
                    resources.add(directories);

                    CarePlan groups = carePlanHelper.createPseudoCarePlan("groups", CarePlan.CarePlanType.SYSTEM.name().toLowerCase(), application.getString(R.string.resources_groups), AssetsUtil.getDrawableResourcePath("groups_icon"));
                    resources.add(groups);

                    CarePlan modules = carePlanHelper.createPseudoCarePlan("modules", CarePlan.CarePlanType.SYSTEM.name().toLowerCase(), application.getResources().getString(R.string.resources_modules), AssetsUtil.getDrawableResourcePath("modules_icon"));
                    resources.add(modules);

                    CarePlan applets = carePlanHelper.createPseudoCarePlan("applets", CarePlan.CarePlanType.SYSTEM.name().toLowerCase(), application.getString(R.string.resources_applets), AssetsUtil.getDrawableResourcePath("ic_applets"));
                    resources.add(applets);

                    // This id must match the FAQ case string in openResource, or taps on this
                    // entry fall through to the default and do nothing.
                    CarePlan faq = carePlanHelper.createPseudoCarePlan("CD2C6895-3DD8-BA00-832D-DA771CEE6402", CarePlan.CarePlanType.SYSTEM.name().toLowerCase(), application.getResources().getString(R.string.resources_faq), AssetsUtil.getDrawableResourcePath("faq_icon"));
                    resources.add(faq);

                    // Emits exactly one list and then completes, so onNext runs once per
                    // successful load.
                    subscriber.onNext(resources);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<CarePlan>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to load resources.");
                            // On failure the view receives null instead of a list.
                            displayResources(null);
                        }

                        @Override
                        public void onNext(List<CarePlan> resources) {
                            displayResources(resources);
                        }
                    });
        }

        private void displayResources(List<CarePlan> resources) {
            // By the time the result arrives on the main thread the view may already be dropped,
            // so delivery is skipped in that case.
            if (getView() != null) {
                getView().displayResources(resources);
            }
        }

        public void openResource(CarePlan carePlan) {
            if (carePlan != null) {
                // The case strings must equal the ids created in loadResources. Any other id, like
                // a null carePlan, is ignored.
                switch (carePlan.getId()) {

                    case "directories":
                        openDirectory();
                        break;
                    case "groups":
                        openGroup();
                        break;
                    case "modules":
                        openModules();
                        break;
                    case "applets":
                        openApplets();
                        break;
                    case "CD2C6895-3DD8-BA00-832D-DA771CEE6402":
                        openFAQ(carePlan);
                        break;
                    case "my_stuff":
                        openStuff();
                        break;
                    default:
                        break;
                }
            }
        }

        public void openGroup() {
			// Groups, applets and modules all open the same screen type, differing only in the
			// CarePlanSection passed.
			flow.goTo(new PublicSectionCarePlansScreen(CarePlan.CarePlanSection.GROUP));
        }

        public void openApplets() {
			flow.goTo(new PublicSectionCarePlansScreen(CarePlan.CarePlanSection.HYBRID));
        }

        public void openQuickLink() {
            flow.goTo(new QuickLinksScreen());
        }

        public void openDirectory() {
            flow.goTo(new DirectoryMainScreen());
        }

        public void openModules() {
			flow.goTo(new PublicSectionCarePlansScreen(CarePlan.CarePlanSection.MODULE));
        }

        public void openFAQ(CarePlan carePlan) {
            ArrayList<String> faqCarePlanId = new ArrayList<>();
            faqCarePlanId.add(carePlan.getId());
			 flow.goTo(new _FaqScreen(true,false,false,"","","FAQs"));
        }

        public void onViewFocused() {
            // The config is pushed only when it differs by equals from the current one. Refocusing
            // with an unchanged config makes no call.
            if (!actionBarConfig.equals(actionBarPresenter.getConfig())) {
                actionBarPresenter.setConfig(actionBarConfig);
            }
        }

        public void trackState(int tabPosition) {
            // Only positions 0 to 2 send a tracking state. Any other position, such as 3, is not
            // tracked but is still saved below.
            switch (tabPosition) {
                case 0:
                    trackingHelper.trackState("Groups_Resources");
                    break;
                case 1:
                    trackingHelper.trackState("Modules_Resources");
                    break;
                case 2:
                    trackingHelper.trackState("Others_Resources");
                    break;
            }
            if (sharedPrefs == null) {
                sharedPrefs = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            }
            // apply writes asynchronously. The last viewed tab is therefore stored without
            // blocking the caller.
            sharedPrefs.edit().putInt(PREF_KEY_LAST_VIEWED_TAB, tabPosition).apply();
        }

        private void openStuff() {
            // The current screen is passed so My Stuff can return to it.
            flow.goTo(new MyStuffScreen(flow.getBackstack().current().getScreen()));
        }
    }
}
