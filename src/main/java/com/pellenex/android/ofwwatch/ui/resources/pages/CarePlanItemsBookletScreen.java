/*
 * Shows the pages of one care plan as a swipeable booklet of item screens. The screen carries a
 * focus item id and a care plan id, writes both to a Parcel, and passes them through its Dagger
 * module to a singleton Presenter. On load, the presenter swaps in the last viewed page from
 * SharedPreferences when one is stored. It then loads the care plan to learn its section, loads
 * that plan's page items, wraps each in a BookletItemContentScreen, adds them to the view and
 * jumps to the focused item. As pages are selected it saves the current page, updates the subtitle
 * and tracks the page. On exit it posts the activity ids collected from the event bus and clears
 * the saved page.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Bookmarks;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.data.model.bus.FlipCard;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Lists;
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

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@Layout(R.layout.view_care_plan_item_booklet)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class CarePlanItemsBookletScreen extends TransitionScreen
{
    // Indices into the two-element string array written by doWriteToParcel. They must follow the
    // order of that array.
    private static final int STATE_ITEM_FOCUS = 0;
    private static final int STATE_CAREPLAN_ID = 1;

    private final ActionBarPresenter.Config actionBarConfig;
    private final String itemToFocusOn;
    private final String careplanId;

    public CarePlanItemsBookletScreen(String itemToFocusOn, String careplanId)
    {
        this.careplanId = careplanId;
        // Each screen creates one Config object. The module hands it to the presenter, which
        // mutates it with setToolbar and setSubTitle, so those changes live on this screen
        // instance.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, "Pages", null);
        this.itemToFocusOn = itemToFocusOn;
    }

    @Override
    public String getMortarScopeName()
    {
        // The scope name includes the focus item id, so screens opened on different items get
        // separate Mortar scopes and separate singleton presenters. For focus id "a1" the name is
        // the class name followed by "_a1", and a null id gives "_null".
        return String.format("%s_%s", getClass().getName(), itemToFocusOn);
    }

    @Override
    public Object getDaggerModule()
    {
        // A fresh module is built on each call, but it always carries this screen's same three
        // values.
        return new Module(actionBarConfig, itemToFocusOn, careplanId);
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int flags)
    {
        // The order must match STATE_ITEM_FOCUS and STATE_CAREPLAN_ID. The strings are written
        // before the superclass's data, and the creator reads them first.
        String[] strings = {itemToFocusOn, careplanId};
        parcel.writeStringArray(strings);

        super.doWriteToParcel(parcel, flags);
    }

    public String getItemToFocusOn()
    {
        return itemToFocusOn;
    }

    public static final Parcelable.Creator<CarePlanItemsBookletScreen> CREATOR =
            new ScreenCreator<CarePlanItemsBookletScreen>() {
                @Override protected CarePlanItemsBookletScreen doCreateFromParcel(Parcel in) {
                    String[] data = new String[2];
                    // Parcel.readStringArray needs an array of the same length that was written,
                    // which is two here.
                    in.readStringArray(data);

                    // actionBarConfig is not written to the Parcel, so a restored screen gets a
                    // new default Config from the constructor.
                    return new CarePlanItemsBookletScreen(data[STATE_ITEM_FOCUS], data[STATE_CAREPLAN_ID]);
                }

                public CarePlanItemsBookletScreen[] newArray(int size) {
                    return new CarePlanItemsBookletScreen[size];
                }

            };

    // addsTo places this module in a graph extending MainScreen's module, which supplies the
    // presenter's other dependencies such as Flow and the helpers.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = {
            CareplanItemsBookletView.class
    }, library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String itemToFocusOn;
        private final String careplanId;

        public Module(ActionBarPresenter.Config actionBarConfig, String itemToFocusOn, String careplanId)
        {
            this.actionBarConfig = actionBarConfig;
            this.itemToFocusOn = itemToFocusOn;
            this.careplanId = careplanId;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }

        @Provides @Named("itemToFocusOn") String providesItemToFocusOn()
        {
            return itemToFocusOn;
        }

        // Provides the care plan id under the Named("careplanId") qualifier. The qualifier keeps
        // it apart from the focus id, which is also a String.
        @Provides @Named("careplanId") String providesItemToCareplanId()
        {
            return careplanId;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<CareplanItemsBookletView>
    {
        private static final String SHARED_PREF = "com.pellenex.android.ofwwatch.BookletPref";
        /**
         * Used without formatting as the preference key by every read, write and removal below. A
         * single entry therefore holds the last viewed page for all care plans.
         */
        private static final String PREF_LAST_PAGE_VIEWED = "lastPagesViewed_%s";
        private final Application application;

        /**
         * Ids from ActivityMarkedDoneEvent are collected for this presenter's lifetime and posted
         * together when the screen exits.
         */
        private List<String> activitiesMarkedAsDone = new ArrayList<>();
        private final ActionBarPresenter actionBarPresenter;
        private final ItemsHelper itemsHelper;
        private final CarePlanHelper carePlanHelper;
        private final SharedPrefHelper sharedPrefHelper;
        private final TrackingHelper trackingHelper;

        private Subscription subscription;
        private final AppSession appSession;
        private Item currentViewedItem;
        private String itemToFocusOn;
        private final String careplanId;
        /**
         * Total shown as the second number in the subtitle. loadCarePlan sets it to the number of
         * items loaded.
         */
        private long totalItems;
        private String lastItemToFetchPrevious;
        private String lastItemToFetchNext;
        /**
         * Starts as "" so the section comparisons in getCareplanDb have a non-null string even
         * when no care plan arrives.
         */
        private String careplanType = "";

        private final ActionBarPresenter.Config actionBarConfig;

        @Inject
        public Presenter(
                Flow flow,
                Flow mainFlow,
                ActionBarPresenter actionBarPresenter,
                ActionBarPresenter.Config actionBarConfig,
                @Named("itemToFocusOn") String itemToFocusOn,
                AppSession appSession,
                Application application,
                @Named("careplanId") String careplanId,
                ItemsHelper itemsHelper,
                ActivityFeedHelper activityFeedHelper,
                RecipeHelper recipeHelper,
                SharedPrefHelper sharedPrefHelper,
                CarePlanHelper carePlanHelper,
                TrackingHelper trackingHelper)
        {
            this.careplanId = careplanId;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.itemToFocusOn = itemToFocusOn;
            this.appSession = appSession;
            this.application = application;
            this.itemsHelper = itemsHelper;
            this.sharedPrefHelper = sharedPrefHelper;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // Returns before touching the toolbar, preferences or bus when no view is attached.
            if (getView() == null) return;

            // The toolbar is stored on the shared Config, which later setConfig calls hand to the
            // action bar presenter.
            actionBarConfig.setToolbar(getView().getToolbar());

            String lastActivityViewed = getLastViewedActivity();
            // A non-blank saved page overrides the injected focus id. A blank or missing entry
            // keeps the injected one.
            if (!Strings.isBlank(lastActivityViewed))
            {
                itemToFocusOn = lastActivityViewed;
            }

            // Starts the asynchronous chain: first the care plan, then, from its completion or
            // error callback, the page items.
            getCareplanDb();
            BusProvider.getInstance().register(this);
        }

        @Override public void dropView(CareplanItemsBookletView view)
        {
            // Cancels the pending request only when a subscription exists and is still active.
            if (subscription != null && !subscription.isUnsubscribed())
            {
                subscription.unsubscribe();
            }

            // Otto's unregister throws if this object was never registered, for example when
            // onLoad returned early because it had no view. The exception is swallowed so that
            // super.dropView still runs.
            try
            {
                BusProvider.getInstance().unregister(this);
            }
            catch (Exception e)
            {

            }

            super.dropView(view);
        }

        @Subscribe
        public void onActivityMarkedAsDone(ActivityMarkedDoneEvent event)
        {
            // Events with a null id are ignored. Repeated ids are added again.
            if (event != null && event.getScheduledActivityId() != null)
            {
                activitiesMarkedAsDone.add(event.getScheduledActivityId());
            }
        }

        public void loadCarePlan()
        {
            List<String> ids = new ArrayList<>();
            // The helper takes a list of care plan ids, so the single id is wrapped in a
            // one-element list.
            ids.add(careplanId);

            itemsHelper.getPageItemsByCarePlans(ids, new Observer<List<Item>>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    Timber.e("Error in getting careplanitems from db", e);
                }

                @Override
                public void onNext(List<Item> items)
                {
                    // The query may finish after the view was dropped, so results are discarded
                    // when no view is attached.
                    if (getView() == null) return;
                    totalItems = items.size();
                    populateView(items);
                }
            });
        }

        private void getCareplanDb()
        {
            carePlanHelper.getCarePlanFromDb(careplanId, false, new Observer<CarePlan>() {
                @Override
                public void onCompleted() {

                    // The swipe flag is read only for "group" or "module" sections, ignoring case.
                    // Other sections leave the view's isSwipe value unchanged.
                    if (getView() != null &&
                            (getCareplanType().equalsIgnoreCase("group") || getCareplanType().equalsIgnoreCase("module")))
                        getView().isSwipe = getSharedPrefIsSwipe("all_list_swipe");

                    //Fetch the cp list
                    loadCarePlan();
                }

                @Override
                public void onError(Throwable e) {

                    // Items are still loaded on error. careplanType then keeps its previous value,
                    // "" unless a care plan arrived first.
                    loadCarePlan();
                    Timber.e("Error in getting careplan from db", e);
                }

                @Override
                public void onNext(CarePlan carePlan) {
                    // A null care plan leaves careplanType unchanged.
                    if (carePlan != null)
                        careplanType = carePlan.getSection();
                }
            });
        }

        public String getCareplanType()
        {
            // Turns a blank section into "", so callers can call equalsIgnoreCase on the result
            // directly.
            return !Strings.isBlank(careplanType) ? careplanType : "";
        }

        private void loadBookletPages()
        {
            subscription = itemsHelper.getJournalCarePlanItems(appSession.getUser().getId(), Direction.UP, OrderBy.DESC, true, itemToFocusOn, 25, new Observer<Bookmarks>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Failed to get bookmarked items from the db.");
                }

                @Override
                public void onNext(Bookmarks bookmarks)
                {
                    if (bookmarks != null)
                    {
                        totalItems = bookmarks.getTotal();
                        populateView(bookmarks.getItems());
                    }
                }
            });
        }

        private void populateView(final List<Item> items)
        {
            buildPages(items, new Observer<List<TransitionScreen>>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Failed to build pages.");
                }

                @Override
                public void onNext(List<TransitionScreen> pages)
                {
                    // Pages are added before goToScreen so the focus id can be found among them. A
                    // null focus id is still passed through.
                    if (getView() == null) return;
                    getView().addPages(pages);
                    getView().goToScreen(itemToFocusOn);

                    // displayContent is posted to run after the current main-thread work, once the
                    // view has handled the new pages. The view is checked again because it may be
                    // dropped in between.
                    getView().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (getView() == null) return;
                            getView().displayContent();
                        }
                    });
                }
            });
        }

        private void buildPages(final List<Item> items, Observer<List<TransitionScreen>> observer)
        {
            Observable.create(new Observable.OnSubscribe<List<TransitionScreen>>()
            {
                // Builds one page per item, in the order given. A null or empty list still emits
                // an empty page list followed by completion.
                @Override public void call(Subscriber<? super List<TransitionScreen>> subscriber)
                {
                    List<TransitionScreen> bookletPages = new ArrayList<>();
                    if (!Lists.isEmpty(items))
                    {
                        for (Item item : items)
                        {
                            BookletItemContentScreen bookletItemContentScreen = new BookletItemContentScreen(item, false);
                            bookletPages.add(bookletItemContentScreen);
                        }
                    }

                    subscriber.onNext(bookletPages);
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }

        public void onViewFocused()
        {
            // Reapplies this screen's Config whenever the view gains focus, so the action bar
            // shows this booklet's settings.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void pageSelected(int position, TransitionScreen transitionScreen)
        {
            // Selections of null or non-booklet screens are ignored.
            if (transitionScreen == null || !(transitionScreen instanceof BookletItemContentScreen)) return;
            currentViewedItem = ((BookletItemContentScreen) transitionScreen).getItem();
            // The selected page becomes the focus id and is saved at once, so a later onLoad
            // resumes on this page.
            itemToFocusOn = currentViewedItem.getId();

            bookmarkLastViewedPage(itemToFocusOn);
            if (currentViewedItem != null)
            {
                // The item's position is shown one-based. For example, position 4 with 12 total
                // items gives "5 of 12".
                actionBarConfig.setSubTitle(String.format("%s of %s", currentViewedItem.getPosition() + 1L, totalItems));
                actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
            }
            else
            {
                actionBarConfig.setSubTitle(null);
                actionBarPresenter.updateSubtitle(null);
            }

            // Sends the selected page's title to tracking on every selection.
            trackingHelper.trackState(((BookletItemContentScreen) transitionScreen).getItem().getTitle());
        }

        /**
         * Previous pages map to Direction.DOWN and next pages to Direction.UP, the same mapping
         * addPages uses to prepend or append.
         */
        public void loadPrevious(TransitionScreen item)
        {
            loadOtherPages(item, Direction.DOWN);
        }

        public void loadNext(TransitionScreen item)
        {
            loadOtherPages(item, Direction.UP);
        }

        private void loadOtherPages(TransitionScreen fromScreen, final Direction direction)
        {
            if (fromScreen == null || !(fromScreen instanceof BookletItemContentScreen)) return;
            BookletItemContentScreen bookletScreen = (BookletItemContentScreen) fromScreen;
            Item item = bookletScreen.getItem();
            String lastItemFetched = (direction == Direction.DOWN) ? lastItemToFetchPrevious : lastItemToFetchNext;
            if (item == null || Strings.areEqual(item.getId(), lastItemFetched)) return;
        }

        private void addPages(final List<Item> items, final Direction direction)
        {
            if (Lists.isEmpty(items)) return;
            buildPages(items, new Observer<List<TransitionScreen>>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Failed to build pages.");
                }

                @Override
                public void onNext(List<TransitionScreen> pages)
                {
                    if (getView() == null || Lists.isEmpty(pages)) return;
                    if (direction == Direction.DOWN)
                    {
                        // DOWN pages are inserted at index 0 so they come before the current
                        // pages. Other directions append.
                        getView().addPages(pages, 0);
                    }
                    else
                    {
                        getView().addPages(pages);
                    }
                }
            });
        }

        private void notifyScheduledActivityDone()
        {
            // Posts only when at least one activity was marked done, passing the whole collected
            // list in a FlipCard.
            if (!Lists.isEmpty(activitiesMarkedAsDone))
            {
                BusProvider.getInstance().post(new FlipCard(activitiesMarkedAsDone));
            }
        }

        public void onExitScreen()
        {
            notifyScheduledActivityDone();
            // Clearing the saved page means the next visit starts on the injected focus item
            // instead of the last page viewed.
            removeLastViewedActivity();
        }

        private void removeLastViewedActivity()
        {
            SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            // apply() commits the removal asynchronously.
            sharedPreferences.edit().remove(getLastViewedActivityPrefKey()).apply();
        }

        private String getLastViewedActivityPrefKey()
        {
            return PREF_LAST_PAGE_VIEWED;
        }

        private void bookmarkLastViewedPage(String lastViewedPage)
        {
            SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);

            // Overwrites the single shared entry on each selection. apply() writes it
            // asynchronously.
            sharedPreferences.edit().putString(PREF_LAST_PAGE_VIEWED, lastViewedPage).apply();
        }

        private String getLastViewedActivity()
        {
            String withVariant = getLastViewedActivityPrefKey();
            if (!Strings.isBlank(withVariant))
            {
                SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
                // Returns null when nothing is stored, which onLoad treats as "keep the injected
                // focus id".
                return sharedPreferences.getString(withVariant, null);
            }

            return null;
        }

        public Boolean getSharedPrefIsSwipe(String key)
        {
            // Returns true only when the helper returns a Boolean whose text parses as "true". A
            // missing value or any other type gives false, so the boxed result is never null.
            return (sharedPrefHelper.getSaveSharedPref(key, SharedPrefHelper.Datatype.BOOLEAN) instanceof Boolean
                    && Boolean.parseBoolean(sharedPrefHelper.getSaveSharedPref(key, SharedPrefHelper.Datatype.BOOLEAN).toString()));
        }

        public void saveSharedPrefIsSwipe(String key, Object value)
        {
            // The value is passed to the helper unchanged, and the helper decides how it is
            // stored.
            sharedPrefHelper.saveSharedPref(key, value);
        }
    }
}
