/*
 * Defines a Flow/Mortar screen that shows one directory entry. The screen carries an Item plus
 * directory and category strings into a Dagger module, and the singleton Presenter reads them to
 * drive DirectoryItemView. On load the presenter parses the item's JSON data into DirectoryData,
 * asks the view to render it, and stays registered on the Otto bus until its view is dropped. Map
 * coordinates come from a chain: searchGeoLatLng checks the local SavedGeoLatLng table off the
 * main thread, setGeoLatlng uses a stored value or geocodes the address through GoogleHelper, and
 * populateMaps saves the result and shows a static map image.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddPaddingInList;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.GeoLatLngResults;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.LatLng;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.Location;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.Results;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.SavedGeoLatLng;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Shows full details of an individual directory item
 */
@Layout(R.layout.view_directory_item)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class DirectoryItemScreen extends TransitionScreen {
    // These three values are passed unchanged into the Dagger module, so they are what the
    // presenter and view receive by injection.
    private final Item item;
    private final String directory;
    private final String category;

    public DirectoryItemScreen(Item item, String directory, String category) {
        this.item = item;
        this.directory = directory;
        this.category = category;
    }

    @Override public String getMortarScopeName() {
        // Appending the item id gives each item its own Mortar scope, and so its own singleton
        // presenter; for id "42" the name ends in "_42", and two screens with the same id share
        // one scope.
        return getClass().getName() + "_" + item.getId();
    }

    @Override public Object getDaggerModule() {
        // A new module is built from this screen's fields on each call, which makes the item,
        // directory and category injectable inside the scope.
        return new Module(item, directory, category);
    }

    // The Flow, helpers and Application the presenter needs are not provided here, so they must
    // come from the MainScreen graph this module adds to.
    @dagger.Module(addsTo = MainScreen.Module.class,
            injects = {DirectoryItemView.class},
            library = true)
    public static class Module {
        private final Item item;
        private final String directory;
        private final String category;

        public Module(Item item, String directory, String category) {
            this.item = item;
            this.directory = directory;
            this.category = category;
        }

        // The qualifier keeps this String apart from providesDirectory, which also returns String.
        @Provides @Named("DirectoryCategory") String providesCategory() {
            return category;
        }

        @Provides String providesDirectory() {
            return directory;
        }

        @Provides Item providesItem() {
            return item;
        }
    }

    // Scoped to the graph built from this screen's module, so one presenter serves every view
    // recreated within the same item scope.
    @Singleton
    public static class Presenter extends ViewPresenter<DirectoryItemView> {
        private final CarePlanHelper carePlanHelper;
        private final GoogleHelper googleHelper;
        private final BookmarkHelper bookmarkHelper;
        private final Application application;
        private final ItemsHelper itemsHelper;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final Flow flow;
        private final AppSession appSession;
        private final String directory;
        private final String category;
        private final RecipeHelper recipeHelper;
        /**
         * Parsed form of item.getData(), refreshed by populateViews on each load.
         */
        private DirectoryData data;
        /**
         * Last coordinates shown on the map as a "lat,lng" string; read through getMapsLatLng.
         */
        private String mapsLatLng;
        /**
         * Not final: onItemBookmarkEvent can swap in an updated item through setItem.
         */
        private Item item;
        /**
         * First geocoding result, reset on each load and replaced when getGeoLatLong receives
         * results.
         */
        private Results resultGeoCode;
        private List<Results> resultsAvailabe;
        /**
         * Written on the IO thread inside searchGeoLatLng and read on the main thread in its
         * onCompleted.
         */
        private String geolatlng;
        private Gson gson = new Gson();
        /**
         * Keeps bus register and unregister paired across repeated onLoad and dropView calls.
         */
        private boolean registeredOnBus;

        @Inject Presenter(@Named("ResourcesScreenFlow") Flow flow,
                          Item item,
                          String directory,
                          WindowOwnerPresenter windowOwnerPresenter,
                          Application application,
                          CarePlanHelper carePlanHelper,
                          GoogleHelper googleHelper,
                          @Named("DirectoryCategory") String category,
                          RecipeHelper recipeHelper,
                          AppSession appSession,
                          BookmarkHelper bookmarkHelper,
                          ItemsHelper itemsHelper) {
            this.flow = flow;
            this.directory = directory;
            this.application = application;
            this.item = item;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.carePlanHelper = carePlanHelper;
            this.googleHelper = googleHelper;
            this.category = category;
            this.recipeHelper = recipeHelper;
            this.appSession = appSession;
            this.bookmarkHelper = bookmarkHelper;
            this.itemsHelper = itemsHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Resetting these on each load keeps geocoding results from an earlier view out of the
            // new one.
            resultsAvailabe = new ArrayList<Results>();
            resultGeoCode = new Results();
            // The presenter parses the item and passes it to the view before the view's own
            // populateViews runs.
            populateViews();

            getView().populateViews();
            if (!registeredOnBus) {
                BusProvider.getInstance().register(this);
                registeredOnBus = true;
            }
        }

        @Override public void dropView(DirectoryItemView view) {
            // Only the currently attached view unregisters the presenter, so dropping an older
            // view leaves the registration in place.
            if (view == getView() && registeredOnBus) {
                BusProvider.getInstance().unregister(this);
                registeredOnBus = false;
            }
            super.dropView(view);
        }

        private void populateViews() {
            Gson gson = new Gson();
            // item.getData() holds JSON, and Gson maps it onto DirectoryData's fields.
            data = gson.fromJson(item.getData(), DirectoryData.class);
            getView().processInstruction(data, item.getId());
        }

        /**
         * Looks the address up in the SavedGeoLatLng table on an IO thread, leaves the result in
         * geolatlng, then calls setGeoLatlng on the main thread. A saved row with coordinates
         * "1.5,2.5" leads to downloadApiMap("1.5,2.5"), while no row leads to geocoding.
         */
        public void searchGeoLatLng(final String address) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override public void call(Subscriber<? super Void> subscriber) {
                    // first query to find geoLatLNg if already or not yet saved in the database
                    SavedGeoLatLng savedItem = Select.from(SavedGeoLatLng.class)
                            .where(Condition.prop("Address").eq(address))
                            .first();

                    // A missing row and a row with null coordinates both end as null, which makes
                    // setGeoLatlng fall back to geocoding.
                    if (savedItem != null) {
                        if (savedItem.getLatLng() != null) {
                            geolatlng = savedItem.getLatLng();
                        } else {
                            geolatlng = null;
                        }
                    } else {
                        geolatlng = null;
                    }
                    // No onNext is ever emitted; the result travels through the geolatlng field,
                    // and only completion triggers the main-thread step.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override public void onCompleted() {
                            setGeoLatlng(address, geolatlng);
                        }

                        @Override public void onError(Throwable e) {

                        }

                        @Override public void onNext(Void aVoid) {

                        }
                    });
        }

        /**
         * Known coordinates take precedence over the address. With (" 5 Main St ", null) it
         * geocodes "5 Main St", and with a null or empty address and no coordinates it does
         * nothing.
         */
        public void setGeoLatlng(String address, String geolatlng) {
            if (geolatlng != null) {
                // use the saved coordinates for the map
                downloadApiMap(geolatlng);
            } else if (address != null && !address.equals("")) {
                // download geoLatLng using google api Geocode
                getGeoLatLong(address.trim());
            }
        }

        public void downloadApiMap(String geoLatLng) {
            mapsLatLng = geoLatLng;
            // Builds a static map URL from the "lat,lng" string through RecipeHelper; the same URL
            // is passed as both arguments of setImage.
            String latLng = RecipeHelper.getStaticMapsURL(geoLatLng, 10);
            getView().setImage(latLng, latLng);
        }

        /**
         * Inserts a row only when none exists for the address, so the first coordinates stored for
         * an address are kept. It then calls setGeoLatlng with the given latLng, which goes
         * straight to downloadApiMap.
         */
        public void saveGeoLatLng(final String address, final String latLng, final String title, final String directoryTypeSlug,
                                  final String id, final String categorySlug) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override public void call(Subscriber<? super Void> subscriber) {
                    SavedGeoLatLng savedItem = Select.from(SavedGeoLatLng.class)
                            .where(Condition.prop("Address").eq(address))
                            .first();
                    if (savedItem == null) {
                        SavedGeoLatLng saveItem = new SavedGeoLatLng(address, latLng, title, directoryTypeSlug, id, categorySlug);
                        SugarRecord.save(saveItem);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override public void onCompleted() {
                            setGeoLatlng(address, latLng);
                        }

                        @Override public void onError(Throwable e) {

                        }

                        @Override public void onNext(Void aVoid) {

                        }
                    });
        }

        public Item getItem() {
            return item;
        }

        public void isBookmarked() {
            // Without an attached view there is nothing to update, so the call returns early.
            if (getView() == null)
                return;
            getView().setBookmark(carePlanHelper.isBookmarked(getItem()));
        }

        public Results getResults() {
            return resultGeoCode;
        }

        /**
         * Geocodes the address through GoogleHelper. onNext keeps the first result, onCompleted
         * renders it with populateMaps when a view is attached, and onError only logs.
         */
        public void getGeoLatLong(String address) {
            googleHelper.getLatLong(address, new Observer<GeoLatLngResults>() {
                @Override
                public void onCompleted() {
                    if (getView() != null)
                        populateMaps();
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get Latitude and Longitude");
                }

                @Override
                public void onNext(GeoLatLngResults geoLatLngResults) {
                    Timber.d("onNext");
                    if (geoLatLngResults != null) {
                        if (geoLatLngResults.getItems() != null) {
                            if (geoLatLngResults.getItems().size() > 0) {
                                // Only the first result is used; an empty or null list leaves
                                // resultGeoCode as it was.
                                resultGeoCode = geoLatLngResults.getItems().get(0);
                            }
                        }
                    }
                }
            });

        }

        /**
         * Parses the geocode geometry JSON into Location and its location into LatLng, then joins
         * the trimmed parts; latitude " 14.5 " and longitude "121.0 " give "14.5,121.0". Without a
         * result or geometry it hides the image and the loading indicator instead.
         */
        public void populateMaps() {
            String geoLatAddLng = "";
            if (getResults() != null && getResults().getGeometry() != null) {
                DirectoryData directoryData = gson.fromJson(getItem().getData(), DirectoryData.class);
                Location locationAddress = gson.fromJson(getResults().getGeometry(), Location.class);
                if (locationAddress.getLocation() != null) {
                    LatLng latAddLong = gson.fromJson(locationAddress.getLocation(), LatLng.class);
                    if (latAddLong.getLatitude() != null && latAddLong.getLongitude() != null) {
                        geoLatAddLng = latAddLong.getLatitude().trim() + "," + latAddLong.getLongitude().trim();
                        // Stores the coordinates for this address before showing the map; the
                        // address and directory type slug must be non-null here because both are
                        // trimmed.
                        saveGeoLatLng(directoryData.getAddress().trim(), geoLatAddLng, getItem().getTitle(), directoryData.getDirectoryTypeSlug().trim(),
                                getItem().getId(), directoryData.getCategorySlug());
                        String latLng = RecipeHelper.getStaticMapsURL(geoLatAddLng, 10);
                        getView().setImage(latLng, latLng);
                    }
                }
            } else {
                getView().isImageShown(false);
                getView().hideLoading();
            }
            // Stays "" when the location or either coordinate is missing, and getMapsLatLng then
            // returns "" rather than "0,0".
            mapsLatLng = geoLatAddLng;
        }

        /**
         * Starts from the coordinates in the R.string.myndGeoLatLng resource and replaces them
         * with the item's own geolatlng when the item has data and that value is non-empty; " 1,2
         * " becomes "1,2", while null or "" keeps the resource value.
         */
        public void downloadImageMap() {
            String geoLatAddLng = application.getString(R.string.myndGeoLatLng);
            Gson gson = new Gson();
            DirectoryData directoryData = gson.fromJson(getItem().getData(), DirectoryData.class);
            if (getItem().getData() != null && !getItem().getData().isJsonNull()) {
                if (directoryData.getGeolatlng() != null) {
                    if (directoryData.getGeolatlng().equals("")) {
                        geoLatAddLng = application.getString(R.string.myndGeoLatLng);
                    } else {
                        geoLatAddLng = directoryData.getGeolatlng().trim();
                    }
                } else {
                    geoLatAddLng = application.getString(R.string.myndGeoLatLng);
                }
            }
            mapsLatLng = geoLatAddLng;
            String latLng = RecipeHelper.getStaticMapsURL(geoLatAddLng, 10);
            getView().setImage(latLng, latLng);
        }

        public String getMapsLatLng() {
            // Returns "0,0" until a map has been set, and otherwise the stored value trimmed.
            return mapsLatLng == null ? "0,0" : mapsLatLng.trim();
        }

        public Activity getActivity() {
            return windowOwnerPresenter.getActivity();
        }

        /**
         * Starts the playlist only after getEpisodes emits, and only when the series has list
         * entries or a URL that AppUtil accepts as BrightCove-playable.
         */
        public void openPlaylist(final AttachmentSeries series, final Item item, final SeriesEpisode episodeToPlay) {

            carePlanHelper.getEpisodes(item.getId(), new Observer<List<SeriesEpisode>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<SeriesEpisode> episodes) {
                    if ((series.getList() != null && series.getList().size() > 0)
                            || (AppUtil.isUrlBrightCovePlayable(series.getUrl()))) {
                        Context context;
                        if (windowOwnerPresenter.getActivity() != null) {
                            context = windowOwnerPresenter.getActivity();

                        } else {
                            // With no activity it falls back to the application context, and
                            // starting an activity from there needs the NEW_TASK flag set below.
                            context = application.getApplicationContext();
                        }

                        Intent intent = new Intent(context, PlaylistActivity.class);
                        intent.putExtra("EXTRA_POSITION_TO_FOCUS", 0);
                        intent.putExtra("EXTRA_DATA", series);
                        intent.putExtra("EXTRA_SERIES_TITLE", item.getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The episode extra is optional; with none it is omitted.
                        if(episodeToPlay != null) {
                            intent.putExtra("EXTRA_EPISODES_TO_FOCUS", episodeToPlay);
                        }
                        context.startActivity(intent);
                    }
                }
            });

        }

        /**
         * Sends a plain-text ACTION_SEND with the item title as subject; NEW_TASK is needed
         * because it starts from the application context.
         */
        public void share() {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());

            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);
        }

        /**
         * For the "search" directory it returns the trimmed title. Otherwise it strips a leading,
         * case-insensitive category name and then the first '-' or ':'. With category "Clinics"
         * and title "clinics - Main Street", the match leaves " - Main Street", removing '-'
         * leaves "  Main Street", and trimming gives "Main Street".
         */
        public String getTitle() {
            String categoryTitle;
            if (directory.equals("search")) {
                categoryTitle = getItem().getTitle().trim();
            } else {
                DirectoryData directoryData = gson.fromJson(getItem().getData(), DirectoryData.class);
                // The category is placed into the regex as it stands, after "(?i)^", so it is only
                // matched at the start of the title.
                String REGEX = "(?i)^" + directoryData.getCategory().trim();
                String INPUT = getItem().getTitle().trim();
                /*
                   (?i) - case-insensitive
                   ^ - at the beginning
                */

                Pattern p = Pattern.compile(REGEX);
                Matcher m = p.matcher(INPUT);   // get a matcher object
                boolean result = m.find();      // true when the title starts with the category
                if (result) {
                    String module = m.replaceFirst("").replaceFirst("[-:]", "");
                    categoryTitle = module.trim();
                } else {
                    categoryTitle = getItem().getTitle().trim();
                }
            }
            return categoryTitle;
        }

        /**
         * Starts DirectoryMapsActivity with the coordinates, address, title, the category from the
         * item's data, and the screen's directory and category. Unlike openPlaylist there is no
         * fallback context, so getActivity() must be non-null here.
         */
        public void openDirectoryMapScreen(String latLng, String title, String address, String id) {
            Gson gson = new Gson();
            DirectoryData directoryData = gson.fromJson(getItem().getData(), DirectoryData.class);
            Intent intent = new Intent(getActivity(), DirectoryMapsActivity.class);
            intent.putExtra("", latLng);
            intent.putExtra("ADDRESS", address);
            intent.putExtra("TITLE", title);
            intent.putExtra("Maps", directoryData.getCategory().trim());
            intent.putExtra("world_directory", directory);
            intent.putExtra("DIRECTORY_CATEGORY", category);
            intent.putExtra("search", directory.toString());
            intent.putExtra("DIRECTORY_ID", id);
            getActivity().startActivity(intent);
        }

        /**
         * Delivered only after onLoad registers on the bus. Does nothing without a view.
         */
        @Subscribe public void onAddPadding(AddPaddingInList addPaddingInList) {
            if (getView() == null)
                return;
            // The view uses the width carried by the event to pad its list.
            getView().addPadding(addPaddingInList.getWidth());
        }

        /**
         * Each emitted episode list replaces the list view's contents; errors are only logged,
         * with the item id.
         */
        public void populateEpisodesListView(final EpisodesListView listView, final String itemId) {
            carePlanHelper.getEpisodes(itemId, new Observer<List<SeriesEpisode>>() {
                @Override public void onCompleted() {
                }

                @Override public void onError(Throwable e) {
                    Timber.e(e, "Failed to get list of episodes for item " + itemId);
                }

                @Override public void onNext(List<SeriesEpisode> episodes) {
                    if (listView != null) {
                        listView.setEpisodes(episodes);
                    }
                }
            });
        }

        /**
         * Updates the view's bookmark state and the item's saved flag, then saves or deletes
         * through BookmarkHelper. Without an attached view none of this happens, including
         * persistence.
         */
        public void setActionRight(Item item, boolean isSave) {
            if (getView() == null)
                return;
            if (isSave) {
                getView().setBookmark(true);
                item.setIsSaved(true);
                setIsSave(item);
            } else {
                getView().setBookmark(false);
                item.setIsSaved(false);
                setUnsave(item);
            }
        }

        private void setUnsave(Item item) {
            bookmarkHelper.deleteBookmark(item);
        }

        public void setIsSave(Item itemOriginal) {
            // After a successful save, posts two bus events carrying the saved item so other
            // screens can refresh their recipe lists.
            bookmarkHelper.saveBookmark(itemOriginal, new Observer<Item>() {
                @Override public void onCompleted() {
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onNext(Item item) {
                    BusProvider.getInstance().post(new UpdateSaveRecipe(item, true, 0));
                    BusProvider.getInstance().post(new UpdateRecommendedRecipe(item, true, 0));
                }
            });
        }

        public void setItem(Item item) {
            this.item = item;
        }

        @Subscribe
        public void onItemBookmarkEvent(ItemBookmarkEvent event) {
            if (event != null && event.getItem() != null) {
                if (getItem().getId().equalsIgnoreCase(event.getItem().getParentId())) {
                    setItem(event.getItem());
                }
                isBookmarked();
            }
        }

        /**
         * Shows progress, then fetches the item for commenting with the current user's id. A
         * returned item is wrapped in a ScheduledActivity together with the primary journal,
         * serialized to JSON, and passed to ContentActivity with operation 6009.
         * appSession.getUser() must be non-null here.
         */
        public void goToItemComments(Item item) {
            if (item == null) return;

            if (getView() != null) {
                getView().showProgressDialog();
            }

            itemsHelper.getItemForComment(item, appSession.getUser().getId(), new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get the item for comment");
                    if (getView() != null) {
                        getView().hideProgressDialog();
                    }
                }

                @Override
                public void onNext(Item item) {
                    if (item != null) {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                        String itemString = null;
                        Gson gson = new Gson();

                        ScheduledActivity itemHolder = new ScheduledActivity();
                        itemHolder.setItemId(item.getId());
                        itemHolder.setItem(item);
                        // The full care plan is attached when present; otherwise only the care
                        // plan id is copied.
                        if (item.getCarePlan() != null) {
                            itemHolder.setCarePlanId(item.getCarePlan().getId());
                            itemHolder.setCarePlan(item.getCarePlan());
                        } else {
                            itemHolder.setCarePlanId(item.getCarePlanId());
                        }
                        itemHolder.setDataType(item.getDataType());
                        itemHolder.setItemType(item.getItemType());
                        itemHolder.setJournalId(appSession.getPrimaryJournal().getId());
                        itemHolder.setJournal(appSession.getPrimaryJournal());

                        try {
                            // If serialization fails, itemString stays null and the blank check
                            // below stops the launch.
                            itemString = gson.toJson(itemHolder);
                        } catch (Exception e) {
                            Timber.w(e, "Error in preparing itemString");
                        }

                        // The launch needs both an attached activity and a non-blank JSON string.
                        if ((windowOwnerPresenter.getActivity() != null) && !Strings.isBlank(itemString)) {
                            Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                            usersIntent.putExtra("extra_schedule_activity", itemString);
                            usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6009);
                            windowOwnerPresenter.getActivity().startActivity(usersIntent);
                        }
                    }
                }
            });
        }
    }
}
