/*
 * Defines a screen that lists the page items of one care plan and opens a booklet screen for a
 * chosen item. The screen hands its care plan id to a per-screen Dagger module, which exposes it
 * as a String named carePlanId. The singleton Presenter receives that value, registers on the
 * event bus and loads the items through ItemsHelper once loaded, then pushes them into
 * CarePlanPagesView. It unregisters when the view is dropped.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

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

import timber.log.Timber;

@Transition(
    value = {
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
    }
)
@Layout(R.layout.view_care_plan_pages)
public class CarePlanPagesScreen extends TransitionScreen {
    private final String careplanId;

    public CarePlanPagesScreen(String careplanId) {
        this.careplanId = careplanId;
    }

    @Override
    public String getMortarScopeName() {
        // The class name is the Mortar scope name, so every CarePlanPagesScreen has the same scope
        // name whatever its careplanId.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Each call creates a new module that carries this screen's careplanId into the scope's
        // object graph.
        return new Module(careplanId);
    }

    // The module extends the graph of MainScreen.Module and only adds the carePlanId string;
    // library = true means an unused binding is not reported.
    @dagger.Module(
        addsTo = MainScreen.Module.class,
        injects = {
            CarePlanPagesView.class
        },
        library = true
    )
    public static class Module {

        private final String careplanId;

        public Module(String careplanId) {
            this.careplanId = careplanId;
        }

        @Provides
        @Named("carePlanId")
        String providesCarePlanId() {
            return careplanId;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanPagesView> {

        private final Flow flow;
        private final String careplanId;
        private final CarePlanHelper carePlanHelper;
        private final ItemsHelper itemsHelper;
        private final AppSession appSession;

        @Inject
        public Presenter(Flow flow, @Named("carePlanId") String careplanId,
                         CarePlanHelper carePlanHelper, ItemsHelper itemsHelper,
                         AppSession appSession) {
            this.flow = flow;
            this.careplanId = careplanId;
            this.carePlanHelper = carePlanHelper;
            this.itemsHelper = itemsHelper;
            this.appSession = appSession;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            BusProvider.getInstance().register(this);
            loadCarePlan();
        }

        @Override
        public void dropView(CarePlanPagesView view) {
            // This undoes the register call in onLoad before super.dropView runs, so a presenter
            // without a view receives no bus events.
            BusProvider.getInstance().unregister(this);
            super.dropView(view);
        }

        public void loadCarePlan() {
            List<String> careplanIds = new ArrayList<>();
            // getPageItemsByCarePlans takes a list, so the single id is wrapped in a one-element
            // list.
            careplanIds.add(careplanId);

            itemsHelper.getPageItemsByCarePlans(careplanIds, new Observer<List<Item>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e("Error in getting careplan from db", e);
                }

                @Override
                public void onNext(List<Item> items) {
                    // The view may have been dropped before the results arrive, so items are shown
                    // only while a view is attached.
                    if (getView() != null) {
                        getView().populateList(items);
                    }
                }
            });
        }

        public void loadBooklets(Item item) {
            // Navigation happens only when the item exists and both its id and its care plan id
            // are non-empty; otherwise the call does nothing.
            if (item != null && !item.getId().isEmpty() && !item.getCarePlanId().isEmpty()) {
                flow.goTo(new CarePlanItemsBookletScreen(item.getId(), item.getCarePlanId()));
            }
        }

        public User getCurrentUser() {
            return appSession.getUser();
        }
    }
}
