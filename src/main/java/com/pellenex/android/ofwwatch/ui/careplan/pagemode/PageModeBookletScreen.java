/*
 * Shows a care plan booklet as a sequence of pages: a cover first, then one content page per item.
 * The screen carries care plan ids, an item to focus on, a title, a nested-in-tab flag and an
 * optional Flow. It writes the first four into a Parcel bundle and reads them back, and restored
 * screens get a null Flow. getDaggerModule passes these values to Module, whose @Provides methods
 * feed the scoped Presenter. Once the view is loaded, Presenter configures the action bar, loads
 * items through ItemsHelper, builds page screens and hands them to PageModeBookletView. It then
 * updates the subtitle and menu on page changes and reacts to table-of-contents bus events.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.TableOfContentsItemSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen;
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
import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_page_mode_booklet)
@Transition({R.animator.slide_in_bot, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator.slide_out_bot})
public class PageModeBookletScreen extends TransitionScreen {

    // Bundle keys shared by doWriteToParcel and doCreateFromParcel. Both sides must use the same
    // constant for each value.
    private static final String STATE_CAREPLAN_IDS = "careplan_ids";
    private static final String STATE_ITEM_TO_FOCUS_ON = "item_to_focus_on";
    private static final String STATE_TITLE = "title";
    private static final String STATE_NESTED_IN_TAB = "nested_in_tab";
    // Created once per screen instance and passed by reference through Module to Presenter, which
    // mutates it.
    private final ActionBarPresenter.Config actionBarConfig;

    public static final ScreenCreator<PageModeBookletScreen> CREATOR = new ScreenCreator<PageModeBookletScreen>() {
        @Override
        protected PageModeBookletScreen doCreateFromParcel(Parcel in) {
            if (in != null) {
                Bundle b = in.readBundle();
                // Only the four bundled values are restored. The four-argument constructor leaves
                // flow null, so the presenter falls back to the plain Flow binding.
                return new PageModeBookletScreen(b.getStringArrayList(STATE_CAREPLAN_IDS), b.getString(STATE_ITEM_TO_FOCUS_ON), b.getString(STATE_TITLE), b.getBoolean(STATE_NESTED_IN_TAB));
            } else {
                // A null parcel yields a screen with null ids, focus item and title, and
                // nestedInTab false.
                return new PageModeBookletScreen(null, null, null, false);
            }
        }

        @Override
        public PageModeBookletScreen[] newArray(int size) {
            return new PageModeBookletScreen[size];
        }
    };
    private final ArrayList<String> carePlanIds;
    private final String itemToFocusOn;
    private final String title;
    private final boolean nestedInTab;
    private final Flow flow;

    public PageModeBookletScreen(ArrayList<String> carePlanIds, String itemToFocusOn, String title, boolean nestedInTab, Flow flow) {
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
        this.carePlanIds = carePlanIds;
        this.itemToFocusOn = itemToFocusOn;
        this.title = title;
        this.nestedInTab = nestedInTab;
        this.flow = flow;
    }

    // Leaves flow null, which makes Presenter use the unqualified Flow from the parent graph.
    public PageModeBookletScreen(ArrayList<String> carePlanIds, String itemToFocusOn, String title, boolean nestedInTab) {
        this(carePlanIds, itemToFocusOn, title, nestedInTab, null);
    }

    @Override
    public String getMortarScopeName() {
        // The title becomes part of the Mortar scope name, so booklets with different titles get
        // separate scopes. For example, title "Intro" gives the class name plus "_Intro", and a
        // null title gives "_null".
        return getClass().getName() + "_" + title;
    }

    @Override
    public Object getDaggerModule() {
        // A fresh Module per call, carrying this screen's values, including a possibly null flow.
        return new Module(actionBarConfig, carePlanIds, itemToFocusOn, title, nestedInTab, flow);
    }

    @Override
    protected void doWriteToParcel(Parcel out, int flags) {
        // The Flow field is not written, which is why doCreateFromParcel cannot restore it.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(STATE_CAREPLAN_IDS, carePlanIds);
        bundle.putString(STATE_ITEM_TO_FOCUS_ON, itemToFocusOn);
        bundle.putString(STATE_TITLE, title);
        bundle.putBoolean(STATE_NESTED_IN_TAB, nestedInTab);
        out.writeBundle(bundle);
        super.doWriteToParcel(out, flags);
    }

    // addsTo extends MainScreen's graph, which must supply the unqualified dependencies such as
    // ActionBarPresenter and Flow. library = true stops Dagger from flagging provides methods that
    // no injection uses.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = PageModeBookletView.class, library = true)
    public static class Module {

        private final ActionBarPresenter.Config actionBarConfig;
        private final List<String> carePlanIds;
        private final String itemToFocusOn;
        private final String title;
        private final boolean nestedInTab;
        private final Flow flow;

        public Module(ActionBarPresenter.Config actionBarConfig, List<String> carePlanIds,
                      String itemToFocusOn, String title, boolean nestedInTab, Flow flow) {
            this.actionBarConfig = actionBarConfig;
            this.carePlanIds = carePlanIds;
            this.itemToFocusOn = itemToFocusOn;
            this.title = title;
            this.nestedInTab = nestedInTab;
            this.flow = flow;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("carePlanIds")
        List<String> providesCarePlanIds() {
            return carePlanIds;
        }

        @Provides
        @Named("itemToFocusOn")
        String providesItemToFocusOn() {
            return itemToFocusOn;
        }

        @Provides
        @Named("bookletTitle")
        String providesTitle() {
            return title;
        }

        @Provides
        @Named("nestedInTab")
        boolean providesNestedInTab() {
            // Provided as a primitive, so the graph key is the boxed Boolean.
            return nestedInTab;
        }

        @Provides
        @Named("bookletFlow")
        Flow providesBookletFlow() {
            // Returns null when the screen was built without a Flow; Presenter then substitutes
            // the main Flow.
            return flow;
        }
    }

    // One instance per scoped graph, which the scope name ties to the booklet title.
    @Singleton
    public static class Presenter extends ViewPresenter<PageModeBookletView> {
        private final Flow flow;
        private final ActionBarPresenter actionbarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final List<String> carePlanIds;
        private final String title;
        private final boolean nestedInTab;
        /**
         * Not final: pageSelected overwrites it with the viewed item's id, so a later populateView
         * refocuses on that item.
         */
        private String itemToFocusOn;

        /**
         * Holds every item received since the last loadItems call; its size is the denominator of
         * the page subtitle.
         */
        private List<Item> items = new ArrayList<Item>();

        private Item currentViewedItem;


        private final AppSession appSession;
        private final Application application;
        private final ItemsHelper itemsHelper;
        private final TrackingHelper trackingHelper;

        @Inject
        public Presenter(@Named("bookletFlow") Flow flow,
                         Flow mainFlow,
                         ActionBarPresenter actionbarPresenter,
                         ActionBarPresenter.Config actionBarConfig, @Named("carePlanIds") List<String> carePlanIds,
                         @Named("bookletTitle") String title,
                         @Named("itemToFocusOn") String itemToFocusOn,
                         @Named("nestedInTab") boolean nestedInTab,
                         AppSession appSession, Application application, ItemsHelper itemsHelper,
                         TrackingHelper trackingHelper) {

            // A null booklet Flow falls back to mainFlow for all navigation from this presenter.
            this.flow = (flow != null ? flow : mainFlow);
            this.actionbarPresenter = actionbarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.carePlanIds = carePlanIds;
            this.title = title;
            this.nestedInTab = nestedInTab;
            this.itemToFocusOn = itemToFocusOn;
            this.appSession = appSession;
            this.application = application;
            this.itemsHelper = itemsHelper;
            this.trackingHelper = trackingHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // All view-dependent setup is skipped when no view is attached, including loading
            // items and bus registration.
            if (getView() != null) {
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarConfig.setTitle(title);

                actionBarConfig.setRightMenuAction(
                        new ActionBarPresenter.MenuAction(null, R.drawable.ic_people_white_48dp, new Action0() {
                            @Override
                            public void call() {
                                // Opens a nearby screen for the first care plan id only, with a
                                // right-to-left slide transition set on it.
                                OFWNearbyScreen ofwNearbyScreen = new OFWNearbyScreen("check_ins_nearby_careplan", carePlanIds.get(0), "Followers", "","Followers", false);
                                ofwNearbyScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
                                flow.goTo(ofwNearbyScreen);
                            }
                        })

                );

                // Applied only after the toolbar, title and menu are set on the config.
                actionbarPresenter.setConfig(actionBarConfig);

                getView().setAsNestedInTab(nestedInTab);

                loadItems();

                // Registration lets OnTableOfContentsItemSelected receive events; dropView
                // unregisters.
                BusProvider.getInstance().register(this);
            }
        }

        @Override
        public void dropView(PageModeBookletView view) {
            // Otto throws when unregistering an object that is not registered, which happens if
            // onLoad ran without a view. Any such exception is ignored, so dropView still reaches
            // super.dropView.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {

            }
            super.dropView(view);
            // Cancels an in-flight load so its callbacks stop building pages after the view is
            // gone.
            if (loadItemsSubscription != null && !loadItemsSubscription.isUnsubscribed()) {
                loadItemsSubscription.unsubscribe();
            }

        }

        private Subscription loadItemsSubscription;

        private void loadItems() {
            // Cleared first so a repeated onLoad does not count items twice.
            items.clear();
            loadItemsSubscription = itemsHelper.getPageItemsByCarePlans(carePlanIds,
                    new Observer<List<Item>>() {
                        @Override
                        public void onCompleted() { }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to load items for page mode.");
                        }

                        @Override
                        public void onNext(List<Item> newItems) {
                            // An empty or null batch adds nothing, but buildPages still runs and
                            // produces a cover-only page list.
                            if (!Lists.isEmpty(newItems)) {
                                items.addAll(newItems);
                            }
                            // Pages are built from this batch only, while items keeps the running
                            // total used for the subtitle count.
                            buildPages(newItems, new Observer<List<TransitionScreen>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "Failed to build pages.");
                                }

                                @Override
                                public void onNext(List<TransitionScreen> screens) {
                                    populateView(screens);
                                }
                            });
                        }
                    });
        }

        private void populateView(List<TransitionScreen> screens) {
            if (getView() != null) {
                getView().setPages(screens);

                // Jumps to the stored focus item before content is shown.
                getView().goToScreen(itemToFocusOn);
                // View.post defers displayContent until the UI thread has handled its pending
                // work, such as laying out the new pages. The view is checked again because it may
                // be dropped in the meantime.
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().displayContent();
                        }
                    }
                });
            }
        }

        /**
         * Both subscribeOn and observeOn use the main thread, so page screens are built and
         * delivered on the UI thread.
         */
        private Subscription buildPages(final List<Item> items, Observer<List<TransitionScreen>> subscriber) {
            return Observable.create(new Observable.OnSubscribe<List<TransitionScreen>>() {
                @Override
                public void call(Subscriber<? super List<TransitionScreen>> subscriber) {
                    List<TransitionScreen> screens = new ArrayList<TransitionScreen>();

                    if (!Lists.isEmpty(items)) {
                        for (Item item : items) {
                            screens.add(new BookletItemContentScreen(item, false));
                        }
                    }

                    // the cover always comes first
                    screens.add(0, new BookletCoverScreen(carePlanIds.get(0), PageModeBookletScreen.class.getName()));

                    subscriber.onNext(screens);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

        /**
         * Called with the newly shown page. Content pages set a position subtitle and a menu
         * action back to the cover; any other page clears both.
         */
        public void pageSelected(int index, TransitionScreen screen) {

            if (screen != null && screen instanceof BookletItemContentScreen) {
                currentViewedItem = ((BookletItemContentScreen) screen).getItem();
                itemToFocusOn = currentViewedItem.getId();
                if(currentViewedItem != null) {
                    // The subtitle is the item's zero-based position plus one over the loaded
                    // count; for example, position 0 with 12 items gives "1 of 12".
                    actionBarConfig.setSubTitle(String.format("%s of %s",
                            (currentViewedItem.getPosition() + 1), items.size()));
                    actionbarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
                } else {
                    actionBarConfig.setSubTitle(null);
                    actionbarPresenter.updateSubtitle(null);
                }
                
                // Replaces the people icon set in onLoad with a button that returns to page 0, the
                // cover.
                actionBarConfig.setRightMenuAction(
                        new ActionBarPresenter.MenuAction(null, R.drawable.ic_hamburger2, new Action0() {
                            @Override
                            public void call() {
                                if (getView() != null) {
                                    getView().setCurrentPage(0, true);
                                }
                            }
                        })
                );

                actionbarPresenter.updateMenu();

                trackingHelper.trackState(((BookletItemContentScreen) screen).getItem().getTitle());
            } else {
                // The cover, or a null screen, clears the subtitle and removes the right menu
                // action.
                actionBarConfig.setSubTitle(null);
                actionBarConfig.setRightMenuAction(null);
                actionbarPresenter.updateSubtitle(null);
                actionbarPresenter.updateMenu();
            }
        }

        @Subscribe
        public void OnTableOfContentsItemSelected(TableOfContentsItemSelectedEvent event) {
            if (event != null && event.getItem() != null && getView() != null) {
                // Acts only on events tagged with this class name, which is the booklet id given
                // to BookletCoverScreen in buildPages.
                if (Strings.areEqual(PageModeBookletScreen.class.getName(), event.getBookletId())) {
                    getView().goToScreen(event.getItem().getId(), true);
                }
            }
        }

    }
}
