/*
 * Defines the "others" resources screen: a Flow screen with its own Mortar scope, Dagger module
 * and a presenter that fills OthersView. When the presenter loads with a view attached, it asks
 * CarePlanHelper for the current user's other care plans and pushes them to the view, or ends the
 * loading state on failure. Clicks come back as openCarePlan, which picks the next screen from the
 * plan id, in one case after a database lookup of link plans. Dropping the view cancels a load
 * that is still pending.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen;
import com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.resources.faq.FaqScreen;
import com.pellenex.android.ofwwatch.util.Lists;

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

@Layout(R.layout.view_others_resources)
public class OthersScreen extends TransitionScreen {

    /**
     * Parceling carries no state, so doCreateFromParcel always returns a fresh screen.
     */
    public static TransitionScreen.ScreenCreator
            CREATOR = new TransitionScreen.ScreenCreator<com.pellenex.android.ofwwatch.ui.resources.OthersScreen>() {
        @Override
        protected com.pellenex.android.ofwwatch.ui.resources.OthersScreen doCreateFromParcel(Parcel source) {
            return new com.pellenex.android.ofwwatch.ui.resources.OthersScreen();
        }

        @Override
        public com.pellenex.android.ofwwatch.ui.resources.OthersScreen[] newArray(int size) {
            return new com.pellenex.android.ofwwatch.ui.resources.OthersScreen[size];
        }
    };

    @Override
    public String getMortarScopeName() {
        // Using the class name maps every OthersScreen instance to the same Mortar scope.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The module provides nothing itself and adds to MainScreen.Module, so the parent graph
        // must supply all four presenter dependencies.
        return new com.pellenex.android.ofwwatch.ui.resources.OthersScreen.Module();
    }

    @Singleton
    public static class Presenter extends ViewPresenter<com.pellenex.android.ofwwatch.ui.resources.OthersView> {

        private static final String FAQ_URL = "http://www.resources.example/faq/faq.html";

        private final Flow flow;
        private final Application application;
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;
        /**
         * Holds the latest load so dropView can cancel it. Each loadOthers call replaces it.
         */
        private Subscription loadingSubscription;

        @Inject
        public Presenter(@Named("ResourcesScreenFlow") Flow flow, Application application, AppSession appSession,
                         CarePlanHelper carePlanHelper) {
            this.flow = flow;
            this.appSession = appSession;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Loading is skipped without a view, since the results would have nowhere to go.
            if (getView() != null) {
                loadOthers();
            }
        }

        @Override
        public void dropView(com.pellenex.android.ofwwatch.ui.resources.OthersView view) {
            // Cancels an unfinished load before releasing the view, so its observer stops
            // receiving results. A null or already finished subscription is left alone.
            if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
                loadingSubscription.unsubscribe();
            }
            super.dropView(view);
        }

        private void loadOthers() {
            // Requires a logged-in user, because getUser() is dereferenced directly. Both result
            // and error callbacks check getView again, since they can arrive after the view has
            // been dropped.
            loadingSubscription = carePlanHelper.getOtherCarePlans(appSession.getUser().getId(), new Observer<List<CarePlan>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get others from db.");
                    if (getView() != null) {
                        // On error the list is left as it was and only the loading state ends.
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onNext(List<CarePlan> carePlans) {
                    if (getView() != null) {
                        getView().populateList(carePlans);
                    }
                }
            });
        }

        /**
         * Maps fixed plan ids to destinations. The three directory ids open
         * DirectoryCategoryScreen with the matching directory_type_slug filter. useful_links goes
         * through openUsefulLinks, the fixed identifier case opens FaqScreen, and any other id
         * does nothing. A null plan is ignored, and the string switch needs a non-null id.
         */
        public void openCarePlan(CarePlan carePlan) {
            if (carePlan != null) {
                switch (carePlan.getId()) {
                    case "world_directory":
                        flow.goTo(new DirectoryCategoryScreen(flow, true, "directory_type_slug:world_directory"));
                        break;
                    case "recruiting_agencies_directory":
                        flow.goTo(new DirectoryCategoryScreen(flow, true, "directory_type_slug:recruiting_agencies"));
                        break;
                    case "regional_offices_directory":
                        flow.goTo(new DirectoryCategoryScreen(flow, true, "directory_type_slug:regional_offices"));
                        break;
                    case "useful_links":
                        openUsefulLinks();
                        break;
                    case "CD2C6895-3DD8-BA00-832D-DA771CEE6402":
                        ArrayList<String> faqCarePlanId = new ArrayList<String>();
                        faqCarePlanId.add(carePlan.getId());
                        flow.goTo(new FaqScreen());
                        break;
                }
            }
        }

        private void openUsefulLinks() {
            // Chooses the destination by the number of link plans. Exactly one opens that plan
            // directly as a booklet, using its id and title, and none or several open
            // UsefulLinksScreen. For example, a single link plan skips the list, while three go to
            // it.
            carePlanHelper.getCarePlansFromDb(CarePlan.CarePlanType.LINKS, new Observer<List<CarePlan>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get link careplans from the db.");
                }

                @Override
                public void onNext(List<CarePlan> carePlen) {
                    if (!Lists.isEmpty(carePlen)) {
                        if (carePlen.size() > 1) {
                            flow.goTo(new UsefulLinksScreen());
                        } else {
                            ArrayList<String> carePlanId = new ArrayList<String>();
                            carePlanId.add(carePlen.get(0).getId());
                            flow.goTo(new PageModeBookletScreen(carePlanId, null, carePlen.get(0).getTitle(),
                                    true, flow));
                        }
                    } else {
                        flow.goTo(new UsefulLinksScreen());
                    }
                }
            });
        }
    }

    /**
     * The module has an empty body and is configured entirely by its annotation: it extends the
     * MainScreen graph, is a library so unused bindings are not errors, and names OthersView as
     * the class it can inject.
     */
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            library = true,
            injects = com.pellenex.android.ofwwatch.ui.resources.OthersView.class
    )
    public static class Module {
    }
}
