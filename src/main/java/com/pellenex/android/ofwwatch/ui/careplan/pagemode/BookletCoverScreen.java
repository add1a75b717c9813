/*
 * A navigation screen for a booklet's cover inside a care plan, identified by a care plan id and a
 * booklet id. The screen parcels both ids, builds its scope name from them, and hands them to a
 * module that exposes them as named Strings. Its presenter loads the care plan from the database
 * when a view is loaded, pushes the result to the view, and cancels the load when the view is
 * dropped. The presenter also builds a table of contents for a list of items and posts a bus event
 * when an item is chosen.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.TableOfContentsItemSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.GroupedCarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.Provides;

import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

@Layout(R.layout.view_booklet_cover)
public class BookletCoverScreen extends TransitionScreen {

    public static ScreenCreator<BookletCoverScreen> CREATOR = new ScreenCreator<BookletCoverScreen>() {
        @Override
        protected BookletCoverScreen doCreateFromParcel(Parcel in) {
            // Reads back the two-element array written by doWriteToParcel, where index 0 is the
            // care plan id and index 1 is the booklet id. Android's readStringArray throws if the
            // written length differs from this array's length, so both methods must keep the size
            // and the order in step.
            String[] strings = new String[2];
            in.readStringArray(strings);

            return new BookletCoverScreen(strings[0], strings[1]);
        }

        @Override
        public BookletCoverScreen[] newArray(int size) {
            return new BookletCoverScreen[size];
        }
    };

    private final String carePlanId;
    private final String bookletId;

    public BookletCoverScreen(String carePlanId, String bookletId) {
        this.carePlanId = carePlanId;
        this.bookletId = bookletId;
    }

    @Override
    public String getMortarScopeName() {
        // Both ids go into the name, so each booklet and care plan pair gets its own scope. For
        // example, booklet "b1" in plan "p1" gives the class name followed by "_b1_p1".
        return String.format("%s_%s_%s", getClass().getName(), bookletId, carePlanId);
    }

    @Override
    public Object getDaggerModule() {
        // Builds a fresh module on each call, carrying this screen's ids into the graph.
        return new Module(carePlanId, bookletId);
    }

    @Override
    protected void doWriteToParcel(Parcel out, int flags) {
        String[] strings = new String[2];
        strings[0] = carePlanId;
        strings[1] = bookletId;

        out.writeStringArray(strings);

        // The ids are written ahead of whatever the superclass writes.
        super.doWriteToParcel(out, flags);
    }

    /**
     * Extends the graph of ModalPresenter.Module and supplies the two ids that the presenter's
     * constructor requires by name.
     */
    @dagger.Module(
            addsTo = ModalPresenter.Module.class,
            injects = BookletCoverView.class, library = true
    )
    public static class Module {

        private final String carePlanId;
        private final String bookletId;

        public Module(String carePlanId, String bookletId) {
            this.carePlanId = carePlanId;
            this.bookletId = bookletId;
        }

        @Provides
        @Named("carePlanId")
        String providesCarePlanId() {
            return carePlanId;
        }

        @Provides
        @Named("bookletId")
        String providesBookletId() {
            return bookletId;
        }
    }

    /**
     * A singleton within the graph that holds this screen's module, so it is tied to one pair of
     * ids.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<BookletCoverView> {

        private final String carePlanId;
        private final String bookletId;
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;
        private final Application application;
        private final ItemsHelper itemsHelper;

        /**
         * Holds the current database load so that dropView can cancel it.
         */
        private Subscription subscription;


        @Inject
        public Presenter(@Named("carePlanId") String carePlanId,
                         @Named("bookletId") String bookletId,
                         AppSession appSession,
                         Application application,
                         CarePlanHelper carePlanHelper,
                         ItemsHelper itemsHelper)
        {
            this.carePlanId = carePlanId;
            this.bookletId = bookletId;
            this.appSession = appSession;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
            this.itemsHelper = itemsHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // With no view attached, nothing is loaded.
            if (getView() != null) {
                bindCarePlan();
            }
        }

        private void bindCarePlan() {

            // Results arrive through the observer, and the returned Subscription is kept for
            // cancelling.
            subscription = carePlanHelper.getCarePlanFromDb(carePlanId, true, new Observer<CarePlan>() {
                @Override public void onCompleted() {

                }

                // Errors are only logged, and the view keeps whatever it showed before.
                @Override public void onError(Throwable e) {
                    Timber.e(e, "Failed to get careplan from db.");
                }

                @Override public void onNext(CarePlan carePlan) {
                    if (carePlan != null) {

                        // The view may have been dropped between subscribing and delivery, so it
                        // is checked again here.
                        if (getView() != null) {
                            getView().populateDetails(carePlan);
                        }
                    }
                    else {
                        Timber.e("Careplan fetched from db is null!");
                    }
                }
            });
        }


        @Override
        public void dropView(BookletCoverView view) {

            // Cancels before the view is released. A null subscription, meaning no load was
            // started, or one already unsubscribed is skipped.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            super.dropView(view);
        }

        /**
         * Delegates the grouping of items to itemsHelper and passes the Application along with
         * them.
         */
        public List<GroupedCarePlanItems> getTableOfContents(List<Item> scheduledActivityList) {
            return itemsHelper.buildCarePlanItemsTableOfContents(scheduledActivityList, application);
        }

        public void goToItem(Item item) {
            // A null item is ignored. Otherwise the posted event tags the item with this
            // presenter's booklet id.
            if (item != null) {
                TableOfContentsItemSelectedEvent event = new TableOfContentsItemSelectedEvent(bookletId, item);
                BusProvider.getInstance().post(event);
            }
        }

        /**
         * Returns whatever user the session currently holds.
         */
        public User getCurrentUser() {
            return appSession.getUser();
        }
    }
}
