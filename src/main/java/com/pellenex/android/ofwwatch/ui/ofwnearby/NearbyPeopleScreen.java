/*
 * Defines a navigation screen that lists people nearby for a given filter, together with the
 * presenter that fills its list. The screen object keeps category, filter type and filter value,
 * and writes them to a Parcel and reads them back. It also hands them to Dagger through its
 * Module, and the presenter receives them by @Named keys. On load the presenter sets the action
 * bar, asks CheckinHelper for nearby people, then sorts and dedups the result off the main thread
 * and pushes it to NearbyPeopleView.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.model.NearbyPeopleResult;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Flow shows the layout named here for this screen, and the four animators supply its slide-in and
 * slide-out transitions.
 */
@Layout(R.layout.view_nearby_people)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Deprecated
public class NearbyPeopleScreen extends TransitionScreen {

    // One Config per screen instance; the same object goes to the Module and on to the Presenter,
    // which changes its title and toolbar, so those changes stay with this screen.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true, true, "People Nearby", null);

    private final String category;
    private final NearbyPerson.FilterType filterType;
    private final String filterValue;

    public NearbyPeopleScreen(String category, NearbyPerson.FilterType filterType, String filterValue) {
        this.category = category;
        this.filterType = filterType;
        this.filterValue = filterValue;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name includes the filter type, so an ALL screen and a BOOKMARKED screen get
        // different Mortar scopes, while two screens of the same filter type get the same name
        // even if category or filterValue differ.
        return getClass().getName() + "_" + filterType;
    }

    @Override
    public Object getDaggerModule() {
        return new Module(actionBarConfig, category, filterType, filterValue);
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int flags) {
        // Writes category, the filter type's name and filter value in that order, which
        // doCreateFromParcel reads back by index; filterType must not be null here because name()
        // is called on it.
        parcel.writeStringArray(new String[]{category, filterType.name(), filterValue});
        super.doWriteToParcel(parcel, flags);
    }

    public static ScreenCreator<NearbyPeopleScreen> CREATOR = new ScreenCreator<NearbyPeopleScreen>() {

        @Override
        protected NearbyPeopleScreen doCreateFromParcel(Parcel source) {
            String[] strings = new String[3];
            // The array must have exactly the three entries that were written, since
            // Parcel.readStringArray rejects a length that differs from the stored one.
            source.readStringArray(strings);

            // valueOf turns the stored name back into the enum and throws IllegalArgumentException
            // if no constant has that name.
            return new NearbyPeopleScreen(strings[0], NearbyPerson.FilterType.valueOf(strings[1]), strings[2]);
        }

        @Override
        public NearbyPeopleScreen[] newArray(int size) {
            return new NearbyPeopleScreen[size];
        }
    };

    // Added to MainScreen's module graph; bindings the presenter needs but this module lacks, such
    // as Flow, ActionBarPresenter, Application and CheckinHelper, must be resolvable there.
    @dagger.Module(
            injects = NearbyPeopleView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {

        private final ActionBarPresenter.Config actionBarConfig;
        private final String category;
        private final NearbyPerson.FilterType filterType;
        private final String filterValue;

        public Module(ActionBarPresenter.Config actionBarConfig, String category, NearbyPerson.FilterType filterType, String filterValue) {
            this.actionBarConfig = actionBarConfig;
            this.category = category;
            this.filterType = filterType;
            this.filterValue = filterValue;
        }

        @Provides
        ActionBarPresenter.Config provideActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("category")
        String provideCategory() {
            return category;
        }

        @Provides
        @Named("filterType")
        NearbyPerson.FilterType provideFilterType() {
            return filterType;
        }

        @Provides
        @Named("filterValue")
        String provideFilter() {
            return filterValue;
        }
    }

    // @Singleton keeps one Presenter per screen graph, so the last result and page state are held
    // across views taken and dropped.
    @Singleton
    public static class Presenter extends ViewPresenter<NearbyPeopleView> {

        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Application application;
        private final CheckinHelper checkinHelper;

        private String category;
        private NearbyPerson.FilterType filterType;
        private String filterValue;
        /**
         * Page 1 makes the next displayed list replace the shown one; any other value makes it
         * append.
         */
        private int currentPage = 1;
        private boolean hasNextPage;
        /**
         * Last result from CheckinHelper, kept so viewUserProfile can look up the item id for a
         * tapped person.
         */
        private NearbyPeopleResult nearbyPeopleResult;

        @Inject
        public Presenter(Flow flow, ActionBarPresenter actionBarPresenter, ActionBarPresenter.Config actionBarConfig,
                         @Named("category") String category,
                         @Named("filterType") NearbyPerson.FilterType filterType,
                         @Named("filterValue") String filterValue,
                         Application application,
                         CheckinHelper checkinHelper) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.category = category;
            this.filterType = filterType;
            this.filterValue = filterValue;
            this.application = application;
            this.checkinHelper = checkinHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without a view there is no toolbar to set and no list to fill, so nothing is loaded.
            if (getView() == null) {
                return;
            }

            // BOOKMARKED always uses the bookmarked string resource; otherwise a non-blank
            // filterValue becomes the title unless the type is ALL; in any other case the title
            // already in the Config stays, starting as People Nearby. For example, a non-ALL type
            // with filterValue Nurses gives the title Nurses, while ALL with the same value keeps
            // the earlier title.
            if (filterType == NearbyPerson.FilterType.BOOKMARKED) {
                actionBarConfig.setTitle(application.getString(R.string.person_bookmarked_title));
            } else if (!Strings.isBlank(filterValue) && filterType != NearbyPerson.FilterType.ALL) {
                actionBarConfig.setTitle(filterValue);
            }
            // The toolbar comes from the current view, so it is set on every load before the
            // Config is handed to the ActionBarPresenter.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            loadCheckins(1);
        }

        @Override
        public void dropView(NearbyPeopleView view) {
            super.dropView(view);
        }

        private void loadCheckins(int page) {

            // On failure or a null result the view gets populateList(null); only a non-null result
            // goes on to displayList, which checks for the view itself.
            Observer<NearbyPeopleResult> observer = new ObserverAdapter<NearbyPeopleResult>() {
                @Override
                public void onError(Throwable error) {
                    Timber.w(error, "Failed to get the list of checkins.");
                    if (getView() == null) {
                        return;
                    }
                    getView().populateList(null);
                }

                @Override
                public void onNext(NearbyPeopleResult results) {
                    // Stored before the null check, so a null result also replaces the earlier one
                    // and viewUserProfile then falls back to an empty item id.
                    nearbyPeopleResult = results;
					if (results != null) {
						displayList(results.getUserDataLatLngList());
					} else if (getView() != null) {
						getView().populateList(null);
					}
                }
            };

            checkinHelper.getNearbyPeople(filterType, filterValue, observer);

        }

        private void displayList(final List<UserDataLatLng> typeList) {

            // Sorting and dedup run on an io thread, and the list is delivered on the main thread,
            // where the view may be changed.
            Observable observable = Observable.create(new Observable.OnSubscribe<List<UserDataLatLng>>() {
                @Override
                public void call(Subscriber<? super List<UserDataLatLng>> subscriber) {

                    // Sorts the caller's list in place, which is the same list held by
                    // nearbyPeopleResult. The comparator ranks null entries and blank check-ins
                    // below others, and reverseOrder flips it, so they end up last and the largest
                    // check-in text comes first. Check-ins compare as plain strings: B, a blank
                    // and A sort as B, A, blank.
                    if (!Lists.isEmpty(typeList)) {
                        Collections.sort(typeList, Collections.<UserDataLatLng>reverseOrder(
                                new Comparator<UserDataLatLng>() {
                                    @Override
                                    public int compare(UserDataLatLng dataLatLng1, UserDataLatLng dataLatLng2) {
                                        if (dataLatLng1 == null && dataLatLng2 == null) {
                                            return 0;
                                        } else if (dataLatLng1 == null && dataLatLng2 != null) {
                                            return -1;
                                        } else if (dataLatLng1 != null && dataLatLng2 == null) {
                                            return 1;
                                        } else {
                                            if (Strings.isBlank(dataLatLng1.getCheckedIn()) && Strings.isBlank(dataLatLng2.getCheckedIn())) {
                                                return 0;
                                            } else if (Strings.isBlank(dataLatLng1.getCheckedIn()) && !Strings.isBlank(dataLatLng2.getCheckedIn())) {
                                                return -1;
                                            } else if (!Strings.isBlank(dataLatLng1.getCheckedIn()) && Strings.isBlank(dataLatLng2.getCheckedIn())) {
                                                return 1;
                                            } else {
                                                return dataLatLng1.getCheckedIn().compareTo(dataLatLng2.getCheckedIn());
                                            }
                                        }
                                    }
                                }));

                        // Copying through a LinkedHashSet drops entries that are equal by equals
                        // and hashCode, keeps the first of each in sorted order, and writes the
                        // result back into the same list.
                        LinkedHashSet<UserDataLatLng> stackList = new LinkedHashSet<UserDataLatLng>();
                        stackList.addAll(typeList);
                        typeList.clear();
                        typeList.addAll(stackList);
                        stackList.clear();
                    }

                    // An empty or null list skips sorting and is passed on unchanged.
                    subscriber.onNext(typeList);
                    subscriber.onCompleted();
                }
            });

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverAdapter<List<UserDataLatLng>>() {
                        @Override
                        public void onNext(List<UserDataLatLng> itemAndItems) {

                            if (getView() == null) {
                                return;
                            }
                            // Page 1 replaces the shown list and any later page appends to it.
                            if (currentPage == 1) {
                                getView().populateList(itemAndItems);
                            } else {
                                getView().addToList(itemAndItems);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to display the list of checkins.");
                            if (getView() == null) {
                                return;
                            }
                            // Failures follow the same page rule, passing null instead of a list.
                            if (currentPage == 1) {
                                getView().populateList(null);
                            } else {
                                getView().addToList(null);
                            }
                        }
                    });

        }

        public boolean isLastPage() {
            return !hasNextPage;
        }

        public void loadNext() {
            loadCheckins(currentPage + 1);
        }

        /**
         * Resetting to page 1 makes the next result replace the whole list instead of appending.
         */
        public void refreshList() {
            currentPage = 1;
            loadCheckins(currentPage);
        }

        /**
         * Finds the item id by a linear scan of the stored person list for the first entry whose
         * user id equals the tapped one; with no stored result or no match, an empty item id is
         * passed on. userLatLng.getUserId() must not be null, because equals is called on it.
         */
        public void viewUserProfile(final UserDataLatLng userLatLng) {
            String itemId = "";

            if (nearbyPeopleResult != null) {
                for (int i = 0; i < nearbyPeopleResult.getNearbyPersonList().size(); i++) {
                    if (userLatLng.getUserId().equals(nearbyPeopleResult.getNearbyPersonList().get(i).getUserId())) {
                        itemId = nearbyPeopleResult.getNearbyPersonList().get(i).getItemId();
                        break;
                    }
                }
            }


            flow.goTo(new NearbyPeopleBookletScreen(filterType, filterValue, itemId));
        }

        public void viewFacebookProfile(final User user) {
            // A blank Facebook id does nothing; otherwise the profile is opened through the
            // Application context, and then notifications for this user are disabled by user id.
            if (!Strings.isBlank(user.getFbId())) {
                AppUtil.openFacebookProfile(application, user.getFbId());
                checkinHelper.disableNotify(user.getId());
            }
        }
    }
}
