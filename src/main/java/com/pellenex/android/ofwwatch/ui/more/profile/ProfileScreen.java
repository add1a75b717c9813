/*
 * Defines a Flow screen for the signed-in user's profile, a Dagger module that passes the screen's
 * constructor values to the injector, and a singleton presenter that drives the profile view. The
 * presenter keeps a working UserUpdate copied from the session user. Each selector callback
 * (status, country, region, alert toggles, expirations) edits that copy and sends it through
 * UserHelper. A good answer replaces the session user, writes the names to the local database and
 * redraws the view. Avatar changes run the picker, then the cropper, then either an upload or a
 * local database write; the isSaving stack counts saves in flight and decides when progress hides
 * and when change flags clear.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsoniter.JsonIterator;
import com.jsoniter.spi.TypeLiteral;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.ChangeAvatar;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PhotoSource;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.UpdateAvatarResponse;
import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.UserPlaces;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetNewAvatar;
import com.pellenex.android.ofwwatch.data.model.bus.GoToMainTabs;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.data.model.bus.UserPlacesUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.recipes.Suggested;
import com.pellenex.android.ofwwatch.data.model.user.OverseasInfo;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativeInfo;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativesList;
import com.pellenex.android.ofwwatch.data.model.user.SeamanInfo;
import com.pellenex.android.ofwwatch.data.model.user.country.Country;
import com.pellenex.android.ofwwatch.data.model.user.country.DetailedPHRegion;
import com.pellenex.android.ofwwatch.data.model.user.country.Province;
import com.pellenex.android.ofwwatch.data.model.user.country.Region;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.JournalDialog;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.ui.useravatarlibrary.UserAvatarItem;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Images;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Screen key carrying the Flow to navigate with, the screen it was opened from and a journal. Its
 * mortar scope name is built from the journal id, so screens for different journals get different
 * scope names.
 */
@Layout(R.layout.view_profile)
@Transition(value = {R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class ProfileScreen extends TransitionScreen {

    private final Flow flow;
    private final ActionBarPresenter.Config actionBarConfig;
    // Screen this profile was opened from. The presenter checks whether it is an EmptyScreen to
    // decide on the close button and the tab switches after the photo picker opens.
    private final Object originalScreen;
    private final Journal journal;

    public ProfileScreen(Flow flow, Object originalScreen, Journal journal) {
        this.flow = flow;
        this.originalScreen = originalScreen;
        this.journal = journal;
        // Injected into the presenter, but updateToolbar replaces it in onLoad before
        // onViewFocused first applies it.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, "Profile", null);
    }

    @Override
    public String getMortarScopeName() {
        // An id of "42" gives the class name followed by "_42". A null journal leaves only the
        // trailing underscore, so every journal-less profile screen shares one scope name.
        String id = journal == null ? "" : journal.getId();
        return getClass().getName() + "_" + id;
    }

    @Override
    public Object getDaggerModule() {
        // A fresh module per call, carrying this screen's values into the graph that extends
        // MainScreen.Module.
        return new Module(flow, originalScreen, journal, actionBarConfig);
    }


    // Graph extension that exposes the screen's four values to ProfileView and its presenter. The
    // Flow and the action-bar config are @Named so they stay apart from the unnamed Flow the
    // presenter also injects.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {
                    ProfileView.class
            },
            library = true
    )
    public static class Module {
        private final Flow flow;
        private final Journal journal;
        private final Object originalScreen;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(Flow flow, Object originalScreen, Journal journal,
                      ActionBarPresenter.Config actionBarConfig) {
            this.flow = flow;
            this.originalScreen = originalScreen;
            this.journal = journal;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides @Named("ProfileFlow") Flow providesProfileFlow() {
            return flow;
        }

        @Provides
        Object providesOriginalScreenName() {
            return originalScreen;
        }

        @Provides
        Journal providesJournal() {
            return journal;
        }

        @Provides @Named("profileActionBarConfig") ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int flags) {
        // The journal is written first, as a Gson JSON string, and the superclass data follows;
        // doCreateFromParcel reads the string first, so the two orders must stay in step. A null
        // journal becomes the JSON text "null", which Gson reads back as null.
        Gson gson = new Gson();
        String json = gson.toJson(journal);
        parcel.writeString(json);
        super.doWriteToParcel(parcel, flags);
    }

    // Rebuilds the screen from a parcel written by doWriteToParcel.
    public static final ScreenCreator<ProfileScreen> CREATOR = new ScreenCreator<ProfileScreen>() {

        @Override
        protected ProfileScreen doCreateFromParcel(Parcel parcel) {
            Gson gson = new Gson();
            Journal journal = gson.fromJson(parcel.readString(), Journal.class);
            // A screen rebuilt from a parcel carries null for both flow and originalScreen. The
            // presenter then uses the unnamed Flow, and getScreenObject is null.
            return new ProfileScreen(null, null, journal);
        }

        @Override
        public ProfileScreen[] newArray(int size) {
            return new ProfileScreen[size];
        }
    };

    // Singleton presenter for ProfileView that also receives activity results for the photo picker
    // and the cropper. Its fields live as long as its scope, so they outlast a view being dropped
    // and taken again.
    @Singleton
    public static class Presenter extends ViewPresenter<ProfileView> implements ActivityResultPresenter.ActivityResultListener {
        /**
         * Request codes for the two chained activities; onActivityResult dispatches on them.
         */
        private static final int PHOTO_PICKER_REQUEST = 1003;
        private static final int CROP_PHOTO_REQUEST = 1004;

        private final Flow flow;
        private final SharedPrefHelper sharedPrefHelper;
        private final Object originalScreen;
        private final ActionBarPresenter actionBarPresenter;
        /**
         * Pending check-in: setProceed stores the category and the go flag, and the next
         * CurrentLocation bus event uses them up.
         */
        private Place.Categories checkinCategory;
        private boolean isProceedToCheckIn;
        private ActionBarPresenter.Config actionBarConfig;
        private final AuthHelper authHelper;
        private final JournalHelper journalHelper;
        private final UserHelper userHelper;
        private final UploadHelper uploadHelper;
        private final DoctorHelper doctorHelper;
        private final AppSession appSession;
        private final Journal journal;
        private final DeviceHelper deviceHelper;
        private final ActivityResultRegistrar activityResultRegistrar;
        private PhotoSource photoSource;
        /**
         * Uri of the photo picked in the picker, replaced by the cropped one when the cropper
         * returns it; it is then uploaded or written to the local avatar column.
         */
        private Uri photoUri;
        private UserAvatarItem userAvatarItem;
        /**
         * Working copy of the user, seeded from the session user in the constructor. Every
         * selector edits it, and updateUser sends the whole object.
         */
        private UserUpdate userUpdate;
        /**
         * Per-field change flags: hasChanges ORs them, and exitScreen clears them only when no
         * save is pending.
         */
        private boolean isAvatarChanged;
        private boolean isStatusChanged;
        private boolean isCountryChanged;
        private boolean isRegionChanged;
        /**
         * Used as a counter of saves in flight. Each updateUser call or local avatar write pushes
         * one entry and each answer pops one; progress is hidden only when it is empty, and a
         * non-empty stack blocks new status, region and country saves.
         */
        private LinkedList<Boolean> isSaving = new LinkedList<>();
        /**
         * Both lists are parsed from bundled JSON assets on an IO thread and stay null until that
         * load finishes, so the lookups that loop over them need it done first.
         */
        private List<Country> countryCities;
        private List<DetailedPHRegion> phRegions;
        private final ContentPresenter.Presenter contentPresenter;
        private final TrackingHelper trackingHelper;
        private List<Suggested> suggestedList;
        private List<String> suggestionsStatus;
        /**
         * Status shown in the spinner; "Select Status" stands for no status chosen.
         */
        private String txtStatus = "Select Status";
        private final Application application;
        /**
         * Last fix from the location bus. Both at 0.0 means no fix yet, and checkIn refuses to
         * post in that case.
         */
        private Double currentLatitude = 0.0;
        private Double currentLongitude = 0.0;
        /**
         * Overseas-relative record shown in the family section. It starts with no id, and is
         * filled in turn from the db, the API and the answers to add and update calls.
         */
        private OverseasRelativeInfo overseasRelativeInfoProfile = new OverseasRelativeInfo();
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final PlaceHelper placeHelper;
        private boolean occupationRequired;
        private boolean homeTownDetailsRequired;

        @Inject
        public Presenter(@Named("ProfileFlow") Flow flow, Flow mainFlow,
                         SharedPrefHelper sharedPrefHelper,
                         Object originalScreen,
                         ActionBarPresenter actionBarPresenter,
                         @Named("profileActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         ContentPresenter.Presenter contentPresenter,
                         AuthHelper authHelper,
                         JournalHelper journalHelper,
                         UserHelper userHelper,
                         UploadHelper uploadHelper,
                         DoctorHelper doctorHelper,
                         Journal journal,
                         AppSession appSession,
                         DeviceHelper deviceHelper,
                         ActivityResultRegistrar activityResultRegistrar,
                         TrackingHelper trackingHelper,
                         Application application,
                         WindowOwnerPresenter windowOwnerPresenter,
                         PlaceHelper placeHelper) {
            // The named Flow is null when the screen was rebuilt from a parcel, so the unnamed
            // main Flow takes its place.
            this.flow = flow != null ? flow : mainFlow;
            this.sharedPrefHelper = sharedPrefHelper;
            this.originalScreen = originalScreen;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.contentPresenter = contentPresenter;
            this.authHelper = authHelper;
            this.journalHelper = journalHelper;
            this.userHelper = userHelper;
            this.uploadHelper = uploadHelper;
            this.doctorHelper = doctorHelper;
            this.appSession = appSession;
            this.journal = journal;
            this.deviceHelper = deviceHelper;
            this.activityResultRegistrar = activityResultRegistrar;
            this.trackingHelper = trackingHelper;
            this.application = application;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.placeHelper = placeHelper;
            // Seeding from the session user means the fields nobody edited are sent back unchanged
            // when a single field is saved.
            userUpdate = new UserUpdate();
            userUpdate.copyValues(appSession.getUser());
        }

        /**
         * Sets up the toolbar, status layout and dialogs, starts the server refresh and the
         * asynchronous loads of relatives, countries and PH regions, fills the status choices, and
         * registers on the bus last.
         */
        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Without a view nothing is set up and the bus is not joined, so location and place
            // events are not received.
            if (getView() == null) return;

            suggestionsStatus = new ArrayList<>();


            updateToolbar();

            onViewFocused();
            // Only a non-null status drives the status-specific layout here; with a null status
            // the view keeps its default.
            if (appSession.getUser().getStatus() != null) {
                updateUIBasedOnStatus(appSession.getUser().getStatus());
            }
            isAvatarChanged = false;
            isStatusChanged = false;
            isProceedToCheckIn = false;
            isCountryChanged = false;
            isRegionChanged = false;

            trackingHelper.trackState("Profile_Screen");
            getView().initializeDialog();
            // Server refresh; when its stream completes it also fetches the overseas relatives.
            getUSerFromApi();

            loadOverseasRelativeInfoFromDb();
            loadSuggested();
            loadCityJsonList();
            loadPhRegionJsonList();

            // Joined only after the view is set up; dropView leaves the bus again.
            BusProvider.getInstance().register(this);
        }

        private void updateUIBasedOnStatus(String status){
            if (getView() != null) {
                getView().setUiBasedOnStatus(status);
            }
        }

        @Override public void dropView(ProfileView view) {
            try {
                // Otto throws when an object that was never registered is unregistered, as after
                // an onLoad that returned early without a view. The exception is swallowed so the
                // view is still dropped.
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {

            }
            super.dropView(view);
        }

        /**
         * Answer to the GetLocation request posted by getCurrentLocation. An error or a null event
         * shows a toast and disarms the check-in. A fix is stored and handed to proceedToCheckIn,
         * which only posts if setProceed(true, …) was called first.
         */
        @Subscribe public void onSetCurrentLocation(CurrentLocation currentLocation) {

            if (currentLocation != null) {
                if (currentLocation.isHasError()) {
                    Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
                    setProceed(false, checkinCategory);
                } else {
                    currentLatitude = currentLocation.getLatitude();
                    currentLongitude = currentLocation.getLongitude();
                    proceedToCheckIn(checkinCategory);
                }
            } else {
                Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
                setProceed(false, checkinCategory);
            }
        }

        @Subscribe public void onErrorCurrentLocation(LocationUnavailable locationUnavailable) {
            if (getView() != null) {
            }
        }

        /**
         * Fire-and-forget; the fix comes back later as a CurrentLocation event to
         * onSetCurrentLocation.
         */
        public void getCurrentLocation() {
            BusProvider.getInstance().post(new GetLocation());
        }

        /**
         * Picks the heading for the overseas section from the session status, compared
         * case-insensitively with the status strings. Family member gets the relative-info label,
         * seaman gets the seaman label, and anything else, null included, gets the overseas-info
         * label.
         */
        public String getOverseasLabel() {
            String labelStr = "";
            if (StringUtils.equalsIgnoreCase(appSession.getUser().getStatus(),
                    application.getString(R.string.status_family_member))) {
                labelStr = application.getString(R.string.user_overseas_relative_info);
            } else if(StringUtils.equalsIgnoreCase(appSession.getUser().getStatus(),
                    application.getString(R.string.status_seaman))) {
                labelStr = application.getString(R.string.user_seaman_info);
            } else {
                labelStr = application.getString(R.string.user_overseas_info);
            }

            return labelStr;
        }

        /**
         * Arms or disarms the check-in that the next location fix will trigger.
         */
        public void setProceed(Boolean proceed, Place.Categories category) {
            isProceedToCheckIn = proceed;
            checkinCategory = category;
        }

        /**
         * Posts the check-in once and then disarms it, so a second location event does not repeat
         * it.
         */
        public void proceedToCheckIn(Place.Categories checkinCategory) {
            if (isProceedToCheckIn) {
                checkIn(checkinCategory.toString());
                setProceed(false, checkinCategory);
            }
        }

        /**
         * Shows progress, then posts a Place with the stored coordinates and the category string.
         * On success the coordinates returned by the server, not the local fix, go into the
         * session user's work or home slot; the places object and the slot are created if missing.
         */
        public void checkIn(final String type) {
            getView().showProgressDialog("Loading...");

            // Both coordinates zero counts as no location, which covers the 0.0/0.0
            // defaults.
            if (currentLongitude == 0 && currentLatitude == 0) {
                Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
                getView().hideProgressDialog();
            } else {
                final Place place = new Place();
                place.setLatitude(currentLatitude);
                place.setLongitude(currentLongitude);
                place.setCategories(type);

                placeHelper.postCheckIn(place, new Observer<Place>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideProgressDialog();
                        getView().showDialog("Error", getView().getResources().getString(R.string.generic_error_message));
                    }

                    @Override
                    public void onNext(Place placeResponse) {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }

                        User user = appSession.getUser();

                        // The type is matched against the enum strings; any other category still
                        // saves the user but leaves its places as they were.
                        if (type.equals(Place.Categories.WORK.toString())) {
                            UserPlaces userPlaces = user.getPlaces() != null ? user.getPlaces() : new UserPlaces();
                            UserDataLatLng userDataLatLng = userPlaces.getWork();

                            if (userDataLatLng == null) {
                                userDataLatLng = new UserDataLatLng();
                            }
                            userDataLatLng.setLat(placeResponse.getLatitude());
                            userDataLatLng.setLng(placeResponse.getLongitude());
                            userPlaces.setWork(userDataLatLng);
                            user.setPlaces(userPlaces);
                        } else if (type.equals(Place.Categories.HOME.toString())) {
                            UserPlaces userPlaces = user.getPlaces() != null ? user.getPlaces() : new UserPlaces();
                            UserDataLatLng userDataLatLng = userPlaces.getHome();

                            if (userDataLatLng == null) {
                                userDataLatLng = new UserDataLatLng();
                            }
                            userDataLatLng.setLat(placeResponse.getLatitude());
                            userDataLatLng.setLng(placeResponse.getLongitude());
                            userPlaces.setHome(userDataLatLng);
                            user.setPlaces(userPlaces);
                        }
                        // Runs after every successful check-in, whichever branch ran.
                        userHelper.saveUserChangesToDb(user, true);

                        if (getView() != null) {
                            // The second argument is true only for a work check-in.
                            getView().showSnackBar(true, type.equals(Place.Categories.WORK.toString()));
                        }
                    }
                });
            }
        }

        /**
         * Fetches the user from the server and fills the basic details. Errors are ignored, and
         * since the relatives are fetched only on completion, an error skips them too.
         */
        private void getUSerFromApi() {
            userHelper.getMe(new Observer<User>() {
                @Override
                public void onCompleted() {

                    loadOverseasRelativeInfoFromApi();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(User user) {
                    if (getView() != null) {
                        getView().populateBasicDetails(user);
                    }
                }
            });
        }

        /**
         * Registering with the scope sends activity results to onActivityResult while the scope is
         * alive.
         */
        @Override protected void onEnterScope(MortarScope scope) {
            super.onEnterScope(scope);
            activityResultRegistrar.register(scope, this);
        }

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Cancelled results are dropped first.
            if(resultCode == Activity.RESULT_CANCELED) return;

            // Results whose EXTRA_ACCESSOR is not this class's toString, the value put on both
            // launch intents, belong to other listeners and are ignored.
            if (data == null || !getClass().toString().equalsIgnoreCase(data.getStringExtra("EXTRA_ACCESSOR"))) return;

            switch (requestCode) {
                case PHOTO_PICKER_REQUEST:
                    if (resultCode == Activity.RESULT_OK) {
                        // The picker returns a serializable list of ImageInfo. Only the first path
                        // is used, and an empty list ends the flow without cropping.
                        ArrayList<ImageInfo> photos =
                                (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                        if (!photos.isEmpty()) {
                            photoUri = Uri.parse(photos.get(0).path);
                            processPhoto();
                        }
                    }
                    break;

                case CROP_PHOTO_REQUEST:
                    if (resultCode == Activity.RESULT_OK) {
                        // The cropped uri is preferred; without one, the photo picked earlier is
                        // previewed and used as it is.
                        if (data != null && data.hasExtra("PHOTO_URI")) {
                            Timber.d("Load PHOTO_URI");
                            photoUri = Uri.parse(data.getStringExtra("PHOTO_URI"));
                            getView().previewPhoto(photoUri);
                        } else {
                            if (photoUri != null) {
                                getView().previewPhoto(photoUri);
                            }
                        }
                        // The avatar save starts only after the preview.
                        updateAvatar();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Hands the picked photo to the cropper and tags the intent with the same accessor value,
         * so the crop result gets past the filter in onActivityResult.
         */
        private void processPhoto() {
            if (photoUri != null) {
                Intent intent = new Intent(getActivity(), CropperActivity.class);
                intent.putExtra("URI", photoUri.toString());
                intent.putExtra("EXTRA_ACCESSOR", getClass().toString());
                getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
            }
        }

        public void onViewFocused() {
            // Reapplies this screen's action-bar config.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void showDialog() {
            // Opens the journal dialog for the injected journal with the current user and this
            // presenter's Flow, frameless and with the journal dialog theme.
            JournalDialog newJournalFragment = JournalDialog.newInstance(journal, appSession.getUser(), this.flow, journalHelper);
            newJournalFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_JournalDialog);
            newJournalFragment.show(getActivity().getFragmentManager(), application.getResources().getString(R.string.JournalDialog));
        }

        /**
         * Walks the ContextWrapper chain from the view's context until it meets an Activity, so a
         * theme wrapper around the Activity is unwrapped one level. It returns null if the chain
         * ends without one, and it needs an attached view.
         */
        private Activity getActivity(){

            Context context = getView().getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
            return null;
        }

        public boolean hasChanges() {
            // True while any of the four edits is still flagged, that is, its save is pending or
            // exitScreen has not cleared it yet.
            return isStatusChanged || isAvatarChanged || isCountryChanged || isRegionChanged;
        }

        public boolean hasDetailsChanges() {
            // Only the status flag counts as a details change.
            return isStatusChanged;
        }

        private boolean isFamilyMember(User user) {
            boolean isFamilyMember = StringUtils.equals(user.getStatus(), "Family Member");
            return isFamilyMember;
        }

        /**
         * Compares with the session status, not the working copy, so picking the saved status
         * again does nothing. A changed value shows progress and turns null or the placeholder
         * into an empty status. For family member or seaman the country is also set to the
         * country_name_ph string. Example: session "Seaman", pick "Family Member": the flag is
         * set, status and country are written to userUpdate, the layout is redrawn and
         * saveNewStatus runs.
         */
        public void setStatus(String value) {
            isStatusChanged = !Strings.areEqual(value, appSession.getUser().getStatus());
            if (isStatusChanged) {
                getView().showProgressDialog(R.string.saving);
                if (value == null || value.equals("Select Status")){
                    value = "";
                }
                userUpdate.setStatus(value);
                txtStatus = value;
                if (StringUtils.equals(value, User.Status.FAMILY_MEMBER.toString())
                        || StringUtils.equals(value, User.Status.SEAMAN.toString())) {
                    userUpdate.setCountry(application.getString(R.string.country_name_ph));
                }
                updateUIBasedOnStatus(value);
                saveNewStatus();
            }
        }

        /**
         * Limits the picker to one photo and tags the intent with the accessor. When the profile
         * was opened from EmptyScreen, tab-switch events follow that leave the main tabs on
         * Dashboard.
         */
        public void openPhotoPicker() {
            Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 1);
            intent.putExtra("EXTRA_ACCESSOR", getClass().toString());
            getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);

            closeProfileScreenFromMore();
        }

        // from more to profile then to picker then back to dashboard screen.
        private void closeProfileScreenFromMore() {
            if (getScreenObject() instanceof EmptyScreen){
                BusProvider.getInstance().post(new GoToMainTabs(MainScreen.Presenter.MainTab.More));
                BusProvider.getInstance().post(new GoToMainTabs(MainScreen.Presenter.MainTab.More));
                BusProvider.getInstance().post(new GoToMainTabs(MainScreen.Presenter.MainTab.Dashboard));
            }
        }

        /**
         * Runs only when no save is in flight; otherwise the status stays in userUpdate and its
         * flag stays set. A placeholder status shows an error dialog instead of saving.
         */
        public void saveNewStatus() {
            Views.hideSoftKeyboard(getView());
            if (isSaving.isEmpty()){
                if (StringUtils.equals(userUpdate.getStatus(),"Select Status")){
                    getView().showErrorDialog(application.getResources().getString(R.string.please_select_status));
                }else {
                    updateUser(userUpdate);
                    trackingHelper.trackState("ofwwatch_editstatus");
                }
            }
        }

        /**
         * Online, the file is uploaded and the returned url is then set on the server. Offline,
         * the local uri is written to the Users row and marked unsynced. In both cases the
         * session's current avatar is broadcast right away, before either asynchronous path has
         * updated it.
         */
        private void updateAvatar() {
            if (Networks.hasActiveConnection(getView().getContext())) {
                uploadPhoto();
            } else {
                updateAvatarInLocal();
            }
            setUserAvatar(appSession.getUser().getAvatar());
        }

        private void uploadPhoto() {
            // Sends the photo as image/jpeg from the file path resolved from photoUri. An error is
            // passed on as a null response, so processUploadPhotoResponse shows the unknown-error
            // toast.
            uploadHelper.uploadPhoto(
                    "image/jpeg",
                    new File(Files.getRealPath(getView().getContext(), photoUri)),
                    new Observer<UploadFileResponse>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            processUploadPhotoResponse(null);
                        }
                        @Override
                        public void onNext(UploadFileResponse response) {
                            processUploadPhotoResponse(response);
                        }
                    }
            );
        }

        /**
         * The success toast depends only on no save being in flight and is shown before the
         * response is checked. A response is used only if it has no error and at least one
         * uploaded url; the first url is then fetched ahead of time and sent as the new avatar.
         */
        private void processUploadPhotoResponse(UploadFileResponse response) {
            if (getView() == null) return;

            if (isSaving.isEmpty()){
                showSuccesfullySavedToast();
            }

            if (response == null) {
                getView().showToast(getView().getString(R.string.unknown_error));
            } else if (response.hasError()) {
                getView().showToast(response.getErrorMessage());
            } else if (response.getUploaded() == null || response.getUploaded().isEmpty()) {
                getView().showToast(getView().getString(R.string.upload_user_failed_dialog_message));
            } else {
                // downloadOnly fetches the file without showing it, and the application context
                // ties the load to the application's lifecycle rather than the view's.
                Glide.with(getView().getContext().getApplicationContext())
                        .load(response.getUploaded().get(0))
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                Timber.d("predownloading ------------->");
                            }
                        });

                updateUserAvatar(new ChangeAvatar(response.getUploaded().get(0)));
            }
        }

        public void showSuccesfullySavedToast() {
            Toast.makeText(application, application.getString(R.string.Changes_successfully_saved), Toast.LENGTH_SHORT).show();
        }

        /**
         * Sets the uploaded url as the user's avatar on the server. A null or error answer is
         * dropped silently; a good one updates the session avatar and goes on to the db write.
         */
        private void updateUserAvatar(ChangeAvatar changeAvatar) {
            userHelper.changeAvatar(changeAvatar.getAvatar(), new Observer<UpdateAvatarResponse>() {
                @Override public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to update the user's avatar.");
                }

                @Override
                public void onNext(UpdateAvatarResponse updateAvatarResponse) {
                    if (updateAvatarResponse == null) return;

                    if (updateAvatarResponse.hasError()) return;

                    appSession.getUser().setAvatar(updateAvatarResponse.getAvatar());

                    processChangeUserAvatarResponse(updateAvatarResponse);
                }
            });
        }

        /**
         * Pushes a save marker and shows progress. Online, the working copy is sent, with reverse
         * geocoding asked for only when a non-blank country differs from the session's:
         * "Philippines" to "Japan" asks for it, a blank country never does. Offline, the marker is
         * popped at once, the user is told and the view is redrawn from the session user.
         */
        private void updateUser(final UserUpdate updateUser) {
            isSaving.push(true);
            getView().showProgressDialog(R.string.saving);

            if (Networks.hasActiveConnection(getView().getContext())) {
                boolean reverseGeocodeLatLng = false;
                if (!Strings.isBlank(updateUser.getCountry())) {
                    if (!Strings.areEqual(updateUser.getCountry(), appSession.getUser().getCountry())) {
                        reverseGeocodeLatLng = true;
                    }
                }
                userHelper.updateUserProfile(updateUser, reverseGeocodeLatLng, new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        // Completion hides progress whatever else is pending, then refetches the
                        // user, which also refreshes the relatives.
                        getView().hideProgressDialog();
                        getUSerFromApi();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to save journal updates.");
                        isSaving.pop();
                        // Other saves may still be pending, so progress is hidden only when none
                        // remain; every pushed entry is true, so this test equals an empty stack.
                        if (getView() != null && !isSaving.contains(true)) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        appSession.getUser().setUpdatedAt(user.getUpdatedAt());
                        processUpdateUserResponse(user);
                        Toast.makeText(getActivity(), application.getResources().getString(R.string.Changes_successfully_saved), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                if (getView() != null) {
                    getView().hideProgressDialog();
                    getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                    getView().populateBasicDetails(appSession.getUser());
                }
                isSaving.pop();
            }
        }

        /**
         * Last step of the online avatar flow. Only a response whose success field is exactly "ok"
         * sets the session avatar, writes it to the Users row on an IO thread and clears the
         * change flags through exitScreen; anything else shows a toast.
         */
        private void processChangeUserAvatarResponse(UpdateAvatarResponse response) {
            if (getView() == null) return;

            if (isSaving.isEmpty()){
                getView().hideProgressDialog();
            }

            if (response == null) {
                getView().showToast(getView().getString(R.string.unknown_error));
            } else if (response.hasError()) {
                getView().showToast(response.getErrorMessage());
            } else if (!"ok".equals(response.getSuccess())) {
                getView().showToast(application.getResources().getString(R.string.Unable_update_user_avatar_try_again));
            } else {
                appSession.getUser().setAvatar(response.getAvatar());

                // The SQL runs on an IO thread; observeOn only moves the logging observer to the
                // main thread.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        SugarRecord.executeQuery("UPDATE Users SET avatar  = ? WHERE _id = ?",
                                response.getAvatar(),
                                String.valueOf(appSession.getUser().getId()));
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to update user avatar in db");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                            }
                        });

                exitScreen();
            }

        }

        /**
         * Pops the marker pushed by updateUser before any view check, so the count stays balanced
         * even when the view is gone. A good user replaces the session user, is redrawn and has
         * its names copied onto the primary journal and into the Users and Journal rows off the
         * main thread.
         */
        private void processUpdateUserResponse(final User user) {
            isSaving.pop();

            if (getView() == null) return;

            if (isSaving.isEmpty()){
                getView().hideProgressDialog();
            }

            if (user == null) {
                getView().showUnknownErrorDialog();
            } else if (user.hasError()) {
                getView().showErrorDialog(user.getErrorMessage());
            } else {
                // The server's user object replaces the session object, so the previous local id
                // is carried over; the db updates below match rows on it.
                String userId = appSession.getUser().getId();
                appSession.setUser(user);
                appSession.getUser().setId(userId);

                getView().populateBasicDetails(user);

                updatePrimaryJournalInSession(user);
                updateUIBasedOnStatus(appSession.getUser().getStatus());

                // Both updates run on an IO thread; Journal rows are matched by OWNER_ID, so every
                // journal owned by the user gets the new names.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        SugarRecord.executeQuery("UPDATE Users SET last_name = ?, " +
                                        "first_name = ? WHERE _id = ?",
                                appSession.getUser().getLastName(),
                                appSession.getUser().getFirstName(),
                                "" + appSession.getUser().getId());

                        SugarRecord.executeQuery("UPDATE Journal SET last_name = ?, " +
                                        "first_name = ? WHERE OWNER_ID = ?",
                                appSession.getUser().getLastName(),
                                appSession.getUser().getFirstName(),
                                "" + appSession.getUser().getId());
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Error");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                            }
                        });

                // Called after the pop above, so the flags clear once this was the last pending
                // save.
                exitScreen();
            }
        }

        private void updateUserInLocal(final UserUpdate updateUser) {
            Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    User existingUser = Select
                            .from(User.class)
                            .where(Condition.prop("_id").eq(updateUser.getId()))
                            .first();
                    existingUser.setCurrentUserSynced(false);
                    existingUser.setLastName(updateUser.getLastName());
                    existingUser.setFirstName(updateUser.getFirstName());
                    SugarRecord.save(existingUser);

                    Journal existingJournal = Select
                            .from(Journal.class)
                            .where(Condition.prop("OWNER_ID").eq(updateUser.getId()))
                            .first();

                    existingJournal.setLastName(updateUser.getLastName());
                    existingJournal.setFirstName(updateUser.getFirstName());
                    existingJournal.setName(updateUser.getFullName());
                    SugarRecord.save(existingJournal);

                    subscriber.onNext(existingUser);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<User>() {
                        @Override
                        public void onCompleted() {
                            exitScreen();
                            if (getView() != null) {
                                getView().hideProgressDialog();
                                getView().populateBasicDetails(appSession.getUser());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to save changes to the db.");
                            if (getView() != null) {
                                getView().hideProgressDialog();
                                getView().showDialog(R.string.update_user_failed_dialog_title, R.string.update_user_failed_dialog_message);
                            }
                            isSaving.pop();
                        }
                        @Override
                        public void onNext(User user) {
                            String userId = appSession.getUser().getId();
                            appSession.setUser(user);
                            appSession.getUser().setId(userId);

                            updatePrimaryJournalInSession(user);
                            isSaving.pop();

                        }
                    });
        }

        /**
         * Offline avatar save. When the photo source is the library, the avatar is first rendered
         * to a png named after the user id. The uri string is then written to the Users row with
         * current_user_synced = 0 and, on success, into the session user; a save marker is held
         * meanwhile, so exitScreen waits for it.
         */
        private void updateAvatarInLocal() {
            if (photoSource == PhotoSource.LIBRARY) {
                photoUri = Images.saveBitmap(UserHelper.generateAvatarFromLibrary(getView().getContext(), userAvatarItem),
                        "avatar_" + appSession.getUser().getId() + ".png");
            }

            isSaving.push(true);
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    String newAvatar = photoUri.toString();
                    SugarRecord.executeQuery("UPDATE Users SET avatar = ?, current_user_synced = 0 WHERE _id = ?", newAvatar,
                            String.valueOf(appSession.getUser().getId()));

                    subscriber.onNext(newAvatar);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            exitScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to update user avatar in db");
                            if (getView() != null) {
                                getView().showToast(getView().getString(R.string.update_user_failed_dialog_message));
                            }
                            isSaving.pop();
                        }

                        @Override
                        public void onNext(String newAvatar) {
                            appSession.getUser().setAvatar(newAvatar);
                            isSaving.pop();
                        }
                    });
        }

        /**
         * Copies the new names onto the session's primary journal only when that journal's owner
         * id equals the updated user's id.
         */
        private void updatePrimaryJournalInSession(User updatedUser) {
            if (appSession.getPrimaryJournal() != null &&
                    Strings.areEqual(appSession.getPrimaryJournal().getOwnerId(), updatedUser.getId())) {
                appSession.getPrimaryJournal().setFirstName(updatedUser.getFirstName());
                appSession.getPrimaryJournal().setLastName(updatedUser.getLastName());
                appSession.getPrimaryJournal().setName(updatedUser.getFullName());
            }
        }

        /**
         * Clears the change flags only when no save is in flight; otherwise they stay set until
         * the last answer calls this again.
         */
        public void exitScreen() {
            if (isSaving.isEmpty()) {
                isAvatarChanged = false;
                isStatusChanged = false;
                isCountryChanged = false;
                isRegionChanged = false;
            }
        }

        /**
         * Clears the flags if it can, then leaves this screen. Pending saves keep running, and
         * their answers still update the session.
         */
        public void discardChanges() {
            exitScreen();
            flow.goBack();
        }

        /**
         * Fills the status choices from the user_status array resource, order kept, and sets
         * txtStatus to the session status, or to the placeholder when that is null or empty; the
         * view's adapter is then refreshed. It needs a view, and onLoad only calls it after its
         * own view check.
         */
        public void loadSuggested() {
            txtStatus  = "Select Status";

            List<String> statusChoices = Arrays.asList(getView().getResources().getStringArray(R.array.user_status));
            suggestionsStatus.clear();
            for (int i = 0; i < statusChoices.size(); i++){
                suggestionsStatus.add(statusChoices.get(i));
            }

            txtStatus = appSession.getUser().getStatus();


            if (appSession.getUser().getStatus() != null) {
                if (appSession.getUser().getStatus().isEmpty()){
                    txtStatus  = "Select Status";
                }
            } else {
                txtStatus  = "Select Status";
            }

            getView().notifyAdapter();
        }


        /**
         * Pushes the current status to the spinner, with the placeholder standing in for null or
         * empty.
         */
        public void gotospinner() {
            if (txtStatus == null || txtStatus.isEmpty()){
                txtStatus = "Select Status";
            }
            getView().setStatusValue(txtStatus);
        }

        /**
         * Returned without copying, so later refills by loadSuggested show through to the caller.
         */
        public List<String> getSuggestionsStatus() {
            return suggestionsStatus;
        }

        /**
         * Starts ContentActivity with an operation code and the category as extras, only when the
         * window owner has an Activity.
         */
        public void goToCheckIn(String category) {

            if (windowOwnerPresenter.getActivity() != null) {
                Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
                checkIntent.putExtra("extra_do_something", 1504);
                checkIntent.putExtra("extra_checkin_category", category);
                windowOwnerPresenter.getActivity().startActivity(checkIntent);
            }
        }

        /**
         * Opens the directory map for "home" or "work", compared case-insensitively, with editing
         * shown. When the session user has that place saved, its coordinates go along as one
         * "lat,lng" string, e.g. 14.5 and 121.5 give "14.5,121.5"; any other value opens the map
         * with no coordinates.
         */
        public void openDirectoryMapScreen(String mapStr) {
            Intent intent = new Intent(getActivity(), DirectoryMapsActivity.class);
            intent.putExtra("Maps", mapStr);
            intent.putExtra("search", "profile");
            intent.putExtra("SHOW_EDIT", true);

            if (mapStr.equalsIgnoreCase("home")) {
                if (appSession.getUser().getPlaces() != null && appSession.getUser().getPlaces().getHome() != null) {
                    intent.putExtra("",
                            appSession.getUser().getPlaces().getHome().getLat()
                            + "," + appSession.getUser().getPlaces().getHome().getLng());
                }
            } else if (mapStr.equalsIgnoreCase("work")) {
                if (appSession.getUser().getPlaces() != null && appSession.getUser().getPlaces().getWork() != null) {
                    intent.putExtra("",
                            appSession.getUser().getPlaces().getWork().getLat()
                            + "," + appSession.getUser().getPlaces().getWork().getLng());
                }
            }

            getActivity().startActivity(intent);
        }

        /**
         * Reloads the user from the db when places changed elsewhere. Only the places of the same
         * user are taken into the session, and the view is redrawn.
         */
        @Subscribe public void onUserPlacesUpdated(UserPlacesUpdatedEvent event) {
            userHelper.getMeFromDb(new Observer<User>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get user profile from the db.");
                }

                @Override
                public void onNext(User user) {
                    if (user != null && user.getId().equals(appSession.getUser().getId())) {
                        // prepareFromDb runs before the places are read from the db copy.
                        user.prepareFromDb();
                        appSession.getUser().setPlaces(user.getPlaces());
                        if (getView() != null) {
                            getView().populateBasicDetails(appSession.getUser());
                        }
                    }
                }
            });
        }

        public ViewGroup getViews() {
            return getView();
        }

        public void goToOthersScreen() {
            // Opens the further profile screen on the same Flow and passes the originating screen
            // along.
            flow.goTo(new ProfileInfoScreen(flow, originalScreen));
        }

        /**
         * Country names from the asset in file order, with blank names skipped; excludePH drops
         * "Philippines" in any letter case. countryCities is null until loadCityJsonList has
         * delivered it, so this must run after that.
         */
        public List<String> getCountryString(boolean excludePH) {
            List<String> stringCountry = new ArrayList<>();

            for (Country country : countryCities) {
                if (!Strings.isBlank(country.getCountry())) {

                    if (excludePH) {
                        if (!country.getCountry().equalsIgnoreCase("Philippines")) {
                            stringCountry.add(country.getCountry());
                        }
                    } else {
                        stringCountry.add(country.getCountry());
                    }

                }
            }

            return stringCountry;
        }

        /**
         * Locks the three country and city selectors while the asset parses. Both completion and
         * error unlock them, and completion also redraws all three sections so the selectors can
         * show values from the new list.
         */
        private void loadCityJsonList() {
            if (getView() != null) {
                getView().lock("COUNTRY", true);
                getView().lock("COUNTRY_FAM", true);
                getView().lock("CITY_FAM", true);
            }

            loadCountryCity(
                    new Observer<List<Country>>() {
                        @Override
                        public void onCompleted() {
                            if (getView() != null) {
                                getView().lock("COUNTRY", false);
                                getView().lock("COUNTRY_FAM", false);
                                getView().lock("CITY_FAM", false);

                                getView().populateOtherDetails(appSession.getUser());
                                getView().populateBasicDetails(appSession.getUser());
                                getView().populateFamilyDetails(overseasRelativeInfoProfile);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().lock("COUNTRY", false);
                                getView().lock("COUNTRY_FAM", false);
                                getView().lock("CITY_FAM", false);
                            }
                        }

                        @Override
                        public void onNext(List<Country> countries) {
                            countryCities = countries;
                            Timber.d("Done loading json file");
                        }
                    }
            );
        }

        /**
         * Same pattern for the Philippine region list and its single selector.
         */
        private void loadPhRegionJsonList() {
            if (getView() != null) {
                getView().lock("REGION", true);
            }
            loadPHRegionList(
                    new Observer<List<DetailedPHRegion>>() {
                        @Override
                        public void onCompleted() {
                            if (getView() != null) {
                                getView().lock("REGION", false);

                                getView().populateOtherDetails(appSession.getUser());
                                getView().populateBasicDetails(appSession.getUser());
                                getView().populateFamilyDetails(overseasRelativeInfoProfile);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().lock("REGION", false);

                            }
                        }

                        @Override
                        public void onNext(List<DetailedPHRegion> detailedPHRegions) {
                            phRegions = detailedPHRegions;
                            Timber.d("Done loading json file");
                        }
                    }
            );
        }

        /**
         * Parses refregion_detailed.json with Gson on an IO thread and delivers the list on the
         * main thread. The asset is read through the view's context, so a view must be attached
         * when the work runs.
         */
        private void loadPHRegionList(Observer<List<DetailedPHRegion>> observer) {
            Observable.create(new Observable.OnSubscribe<List<DetailedPHRegion>>() {
                @Override
                public void call(Subscriber<? super List<DetailedPHRegion>> subscriber) {
                    Gson gson = new Gson();
                    List<DetailedPHRegion> regionList = gson.fromJson(AssetsUtil.getAssetAsJsonString("refregion_detailed.json",
                            getView().getContext()),
                            new TypeToken<List<DetailedPHRegion>>(){}.getType());

                    subscriber.onNext(regionList);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        /**
         * Same as loadPHRegionList but for country_city.json, parsed with jsoniter instead of
         * Gson.
         */
        private void loadCountryCity(Observer<List<Country>> observer) {
            Observable.create(new Observable.OnSubscribe<List<Country>>() {
                @Override
                public void call(Subscriber<? super List<Country>> subscriber) {
                    List<Country> countryList = JsonIterator.deserialize(AssetsUtil.getAssetAsJsonString("country_city.json",
                            getView().getContext()),
                            new TypeLiteral<List<Country>>() {
                            });

                    subscriber.onNext(countryList);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        /**
         * The change flag is set only when the region differs from the session's, but the save
         * runs whenever no other save is in flight. City and province are reset to their trimmed
         * "select" placeholders because they belong to the old region.
         */
        public void setRegion(String region) {
            if (!Strings.areEqual(region, appSession.getUser().getRegion())) {
                isRegionChanged = true;
            }
            userUpdate.setRegion(region);
            userUpdate.setCity(getView().getString(R.string.please_select_city).trim());
            userUpdate.setProvince(getView().getString(R.string.select_province).trim());

            Views.hideSoftKeyboard(getView());
            if (isSaving.isEmpty()) {
                updateUser(userUpdate);
                trackingHelper.trackState("ofwwatch_editregion");
            }
        }

        /**
         * Clears the overseas province and city, then sets the country both in the overseas info
         * and at the top level before saving when idle. A country that differs from the session's
         * also makes updateUser ask for reverse geocoding.
         */
        public void setCountry(String country) {
            userUpdate.getOverseasInfo().setProvince("");
            userUpdate.getOverseasInfo().setCity("");
            userUpdate.getOverseasInfo().setCountry(country);
            userUpdate.setCountry(country);
            if (!Strings.areEqual(country, appSession.getUser().getCountry())) {
                isCountryChanged = true;
            }

            Views.hideSoftKeyboard(getView());
            if (isSaving.isEmpty()) {
                updateUser(userUpdate);
                trackingHelper.trackState("ofwwatch_editcountry");
            }
        }

        /**
         * Sends 1 or 0 for the alert flag; unlike status, region and country, this saves even
         * while another save is in flight.
         */
        public void setAlertNetwork(boolean isOn) {
            userUpdate.setAlertNetwork(isOn ? 1 : 0);
            updateUser(userUpdate);
        }

        /**
         * Creates the overseas and seaman parts if missing so that either branch can write. When
         * on, a seaman's date goes into SeamanInfo and clears the seaman dashboard key, anyone
         * else's into OverseasInfo and the plain key; the alert flag is stored and the user saved.
         * When off, nothing is written.
         */
        public void setPassportNetwork(boolean isOn, String passportExpiration) {
            if (userUpdate.getOverseasInfo() == null) {
                userUpdate.setOverseasInfo(new OverseasInfo());
            }

            if (userUpdate.getSeamanInfo() == null) {
                userUpdate.setSeamanInfo(new SeamanInfo());
            }

            if (isOn) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())) {
                    userUpdate.getSeamanInfo().setPassportExpiration(passportExpiration);
                    sharedPrefHelper.clearSharedPrefDashboardExpiration("show_passport_seaman_expiration");
                } else {
                    userUpdate.getOverseasInfo().setPassportExpiration(passportExpiration);
                    sharedPrefHelper.clearSharedPrefDashboardExpiration("show_passport_expiration");
                }
            saveAlertExpiration("alert_passport_expiration", isOn);

            updateUser(userUpdate);
            }
        }

        /**
         * Same as setPassportNetwork, for the employment contract expiration and its keys.
         */
        public void setContractNetwork(boolean isOn, String employmentContractExpiration) {

            if (userUpdate.getOverseasInfo() == null) {
                userUpdate.setOverseasInfo(new OverseasInfo());
            }

            if (userUpdate.getSeamanInfo() == null) {
                userUpdate.setSeamanInfo(new SeamanInfo());
            }

            if (isOn) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())) {
                    userUpdate.getSeamanInfo().setContractExpiration(employmentContractExpiration);
                    sharedPrefHelper.clearSharedPrefDashboardExpiration("show_contract_seaman_expiration");
                } else {
                    userUpdate.getOverseasInfo().setEmploymentContractExpiration(employmentContractExpiration);
                    sharedPrefHelper.clearSharedPrefDashboardExpiration("show_contract_expiration");
                }
            saveAlertExpiration("alert_contract_expiration", isOn);
            updateUser(userUpdate);
            }
        }

        /**
         * First case-insensitive match in the country asset, or null when none matches.
         */
        public Country getThisCountry(String country) {
            Country thisCountry = null;
            for (Country c : countryCities) {
                if (c.getCountry().equalsIgnoreCase(country)) {
                    thisCountry = c;
                    break;
                }
            }
            return thisCountry;
        }

        /**
         * Region descriptions in asset order; phRegions must already be loaded.
         */
        public List<String> getPhRegions() {
            List<String> phReg = new ArrayList<>();
            for (DetailedPHRegion r : phRegions) {
                phReg.add(r.getRegDesc());
            }
            return phReg;
        }

        /**
         * Asks the server only when no record with an id is held; otherwise the held record is
         * drawn. The first entry of a non-empty answer is saved to the db and becomes the profile
         * record, and an empty answer clears the family section.
         */
        private void loadOverseasRelativeInfoFromApi() {
            if (!hasRelativeRecord()) {
                userHelper.getUserOverseasRelatives(appSession.getUser().getId(), new Observer<OverseasRelativesList>() {
                    @Override public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to GET user's overseas relatives info.");
                    }

                    @Override public void onNext(OverseasRelativesList response) {
                        // A relative added while this fetch ran is newer than its answer.
                        if (hasRelativeRecord()) {
                            return;
                        }
                        if (response != null && !Lists.isEmpty(response.getData())) {
                            Presenter.this.userHelper.saveOverseasRelativeInfoToDb(response.getData().get(0));
                            overseasRelativeInfoProfile = response.getData().get(0);
                            if (getView() != null) {
                                getView().populateFamilyDetails(response.getData().get(0));
                            }
                        } else {
                            if ( getView() != null) {
                                getView().populateFamilyDetails(null);
                            }
                        }
                    }
                });
            } else if (getView() != null) {
                getView().populateFamilyDetails(overseasRelativeInfoProfile);
            }
        }

        /**
         * Every non-blank city under all regions and provinces of the named country, sorted. For
         * example "Osaka", "" and "Kyoto" give ["Kyoto", "Osaka"]. The country must be in the
         * asset, since getThisCountry returns null otherwise.
         */
        public List<String> getAllCitiesUnderCountry(String country) {
            List<String> cities = new ArrayList<>();

            for (Region r : getThisCountry(country).getRegion()) {
                for (Province p : r.getProvinces()) {
                    for (String c : p.getCities()) {
                        if (!Strings.isBlank(c)) {
                            cities.add(c);
                        }
                    }
                }
            }
            Collections.sort(cities);
            return cities;
        }

        /**
         * Online only; offline the call does nothing. When the working copy has no relative info,
         * it starts from the held profile record. The new country is set and the city cleared,
         * since the city belonged to the old country, before the add or update.
         */
        public void setFamilyCountry(String country, String oldCountry) {
            if (Networks.hasActiveConnection(getView().getContext())) {
                getView().showProgressDialog(R.string.saving);
                if (userUpdate.getOverseasRelativeInfo() == null) {
                    userUpdate.setOverseasRelativeInfo(overseasRelativeInfoProfile);
                }
                userUpdate.getOverseasRelativeInfo().setCountry(country);
                userUpdate.getOverseasRelativeInfo().setCity("");
                updateRelativeInfo(country, oldCountry, true);
            }
        }

        /**
         * Same as setFamilyCountry but for the city, leaving the country as it is.
         */
        public void setFamilyCity(String city, String oldCity) {
            if (Networks.hasActiveConnection(getView().getContext())) {
                getView().showProgressDialog(R.string.saving);
                if (userUpdate.getOverseasRelativeInfo() == null) {
                    userUpdate.setOverseasRelativeInfo(overseasRelativeInfoProfile);
                }
                userUpdate.getOverseasRelativeInfo().setCity(city);
                updateRelativeInfo(city, oldCity, false);
            }
        }

        /**
         * Creates the relative record on the server. A failure puts the selector text back to
         * oldVal. On success the answer becomes the profile record and is saved to the db; a new
         * country also opens the city dialog for it.
         */
        private void addInfo(final String newVal, final String oldVal, final boolean isCountry) {
            userHelper.addUserOverseasRelativeInfo(appSession.getUser().getId(),
                    userUpdate.getOverseasRelativeInfo(), new Observer<OverseasRelativeInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to add the overseas relative info.");
                            if (getView() != null) {
                                if (isCountry) {
                                    getView().countrySelectorFamily.setText(oldVal);
                                } else {
                                    getView().citySelectorFamily.setText(oldVal);
                                }
                                getView().hideProgressDialog();
                                getView().showDialog(R.string.no_internet_connection_dialog_title_1,
                                        R.string.no_internet_connection_dialog_message_1);
                            }
                        }

                        @Override
                        public void onNext(OverseasRelativeInfo info) {
                            overseasRelativeInfoProfile = info;
                            Presenter.this.userHelper.saveOverseasRelativeInfoToDb(info);
                            if (getView() != null) {
                                if (isCountry) {
                                    getView().countrySelectorFamily.setText(newVal);
                                    getView().showCityFamilyDialog(newVal, true, info.getCity());
                                } else {
                                    // A blank city is shown as the empty placeholder instead of
                                    // blank text.
                                    if (!Strings.isBlank(newVal)) {
                                        getView().citySelectorFamily.setText(newVal);
                                    } else {
                                        getView().showAsNullEditText(getView().citySelectorFamily, getView().getString(R.string.select_city), true);
                                    }
                                }
                                getView().hideProgressDialog();
                                showSuccesfullySavedToast();
                            }
                        }
                    });
        }

        /**
         * Copies the held record's id onto the outgoing info so the server updates that record;
         * the answer is then handled as in addInfo.
         */
        private void updateInfo(final String newVal, final String oldVal, final boolean isCountry) {
            userUpdate.getOverseasRelativeInfo().setId(overseasRelativeInfoProfile.getId());
            userHelper.updateUserOverseasRelativeInfo(appSession.getUser().getId(),
                    userUpdate.getOverseasRelativeInfo(), new Observer<OverseasRelativeInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to save the overseas relative info changes.");
                            if (getView() != null) {
                                if (isCountry) {
                                    getView().countrySelectorFamily.setText(oldVal);
                                } else {
                                    getView().citySelectorFamily.setText(oldVal);
                                }
                                getView().hideProgressDialog();
                                getView().showDialog(R.string.no_internet_connection_dialog_title_1,
                                        R.string.no_internet_connection_dialog_message_1);
                            }
                        }

                        @Override
                        public void onNext(OverseasRelativeInfo info) {
                            overseasRelativeInfoProfile = info;
                            Presenter.this.userHelper.saveOverseasRelativeInfoToDb(info);
                            if (getView() != null) {
                                if (isCountry) {
                                    getView().countrySelectorFamily.setText(newVal);
                                    getView().showCityFamilyDialog(newVal, true, info.getCity());
                                } else {
                                    if (!Strings.isBlank(newVal)) {
                                        getView().citySelectorFamily.setText(newVal);
                                    } else {
                                        getView().showAsNullEditText(getView().citySelectorFamily, getView().getString(R.string.select_city), true);
                                    }
                                }
                                getView().hideProgressDialog();
                                showSuccesfullySavedToast();
                            }
                        }
                    });
        }

        /** Whether a relative record with an id is held (one the server knows). */
        private boolean hasRelativeRecord() {
            return overseasRelativeInfoProfile != null && !Strings.isBlank(overseasRelativeInfoProfile.getId());
        }

        private void updateRelativeInfo(final String newVal, final String oldVal, final boolean isCountry) {

            // A held record with an id is updated; without an id a new one is added.
            if (!hasRelativeRecord()) {
                addInfo(newVal, oldVal, isCountry);
            } else {
                updateInfo(newVal, oldVal, isCountry);
            }
        }

        /**
         * Reads cached relatives from the db. The first one, if any, becomes the profile record
         * and is drawn on completion, so the family section has data before the API answers.
         */
        private void loadOverseasRelativeInfoFromDb() {
            userHelper.getUserOverseasRelativesFromDb(appSession.getUser().getId(), new Observer<List<OverseasRelativeInfo>>() {
                @Override public void onCompleted() {
                    if (getView() != null) {

                        getView().populateFamilyDetails(overseasRelativeInfoProfile);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to load user's overseas relatives info from the db.");
                    if (getView() != null) {

                    }
                }

                @Override
                public void onNext(List<OverseasRelativeInfo> info) {
                    if (info != null && info.size() > 0) {
                        overseasRelativeInfoProfile = info.get(0);
                    }
                }
            });
        }

        public Object getScreenObject() {
            return originalScreen;
        }

        private void updateToolbar() {
            if (getView() == null) return;

            // Any screen object whose toString contains "EmptyScreen" gets the close-button
            // config; any other gets a fresh standard one.
            if (getScreenObject() != null && getScreenObject().toString().contains("EmptyScreen")) {
                showCloseButton();
            } else {
                actionBarConfig = new ActionBarPresenter.Config(true, true, "Profile", null);
            }
            // Either way the title becomes the display name passed through
            // Strings.RemoveSpacesAndBreaks, and the view's toolbar is attached before the config
            // is applied.
            actionBarConfig.setTitle(Strings.RemoveSpacesAndBreaks(appSession.getUser().getDisplayName()));
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
        }

        private void showCloseButton() {
            // Config with the second flag off and a close action that first broadcasts the avatar
            // and then finishes the content activity.
            actionBarConfig = new ActionBarPresenter.Config(true, false, "Profile",
                    new ActionBarPresenter.MenuAction("", R.drawable.ic_navigation_close, new Action0() {
                        @Override
                        public void call() {
                            setUserAvatar(appSession.getUser().getAvatar());
                            contentPresenter.getActivity().finish();
                        }
                    }));
        }

        /**
         * Broadcasts a GetNewAvatar event; an empty argument falls back to the session avatar. The
         * argument must not be null.
         */
        public void setUserAvatar(String avatar) {
            if (avatar.length() == 0 || avatar.isEmpty() || avatar.equalsIgnoreCase("")) {
                BusProvider.getInstance().post(new GetNewAvatar(appSession.getUser().getAvatar()));
            } else {
                BusProvider.getInstance().post(new GetNewAvatar(avatar));
            }
        }

        /**
         * Upper bound for the expiration pickers: January 1 of the current year plus 100, keeping
         * the current time of day; run in year Y, it returns January 1 of Y+100.
         */
        public long getMaxDateForExpirationDates() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.YEAR, 100); // add a lot - basically infinite days.

            return calendar.getTimeInMillis();
        }

        public UserUpdate getUserUpdate() {
            // Returned without copying, so callers see and change the same working copy.
            return userUpdate;
        }


        /**
         * Stores the alert flag under one of four keys, picked by type and by whether the session
         * status is seaman, ignoring case; any other type stores nothing. For example
         * ("alert_passport_expiration", true) for a seaman writes
         * alert_passport_expiration_seaman.
         */
        public void saveAlertExpiration(String expType, Boolean isAlert) {
            if(expType.equalsIgnoreCase("alert_passport_expiration")) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())){
                    sharedPrefHelper.saveSharedPref("alert_passport_expiration_seaman", isAlert);
                } else {
                    sharedPrefHelper.saveSharedPref("alert_passport_expiration", isAlert);
                }
            } else if(expType.equalsIgnoreCase("alert_contract_expiration")) {
                if (appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString())){
                    sharedPrefHelper.saveSharedPref("alert_contract_expiration_seaman", isAlert);
                } else {
                    sharedPrefHelper.saveSharedPref("alert_contract_expiration", isAlert);
                }
            }
        }

        public Boolean getAlertExpiration(String type){
            return userHelper.getAlertExpiration(type);
        }

        public String passportDate(String key) {

            return userHelper.getPassportDate(key);
        }

        //ABOUT ME
        public void saveAboutMe(String aboutMe){

            // Compared ignoring case, so changing only letter case, such as "hi" to "Hi", is not
            // saved. The session user is edited before the request, so it already holds the new
            // text whether or not the request succeeds.
            if (!aboutMe.equalsIgnoreCase(appSession.getUser().getAboutMe())){
                final User user = appSession.getUser();

                user.setAboutMe(aboutMe);

                userHelper.updateUserProfile(user, new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showToast(getView().getString(R.string.update_user_failed_dialog_message));
                    }

                    @Override
                    public void onNext(User user) {

                        // The db write reads the session user's text, which already holds the new
                        // value.
                        saveAboutMeToDb();

                        appSession.getUser().setAboutMe(user.getAboutMe());

                        if (getView() != null){
                            getView().populateBasicDetails(user);
                        }
                    }

                });
            }
        }

        private void saveAboutMeToDb(){
            // Writes the session about-me text to the Users row on an IO thread.
            Observable.create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            SugarRecord.executeQuery(
                                    "UPDATE Users SET about_me = ? WHERE _id = ?",
                                    appSession.getUser().getAboutMe(),
                                    "" + appSession.getUser().getId());
                        }
                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error");

                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }

        public void saveDisplayName(String displayName) {

            // A blank name puts the view and the title back to the session's name. A non-blank
            // name that differs by more than letter case is set on the session user and sent; on
            // success it is written to the db and shown in the title.
            if (!Strings.isBlank(displayName)) {
                if (!displayName.equalsIgnoreCase(appSession.getUser().getDisplayName())) {
                    final User user = appSession.getUser();
                    // set display name
                    user.setDisplayName(displayName);

                    userHelper.updateUserProfile(user, new Observer<User>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            Toast.makeText(application, application.getString(R.string.update_user_failed_dialog_message),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(User user) {

                            saveDisplayNameToDb();

                            appSession.getUser().setDisplayName(user.getDisplayName());

                            if (getView() != null){
                                getView().populateBasicDetails(user);
                            }

                            // The title goes through the same Strings.RemoveSpacesAndBreaks pass
                            // as in updateToolbar.
                            actionBarConfig.setTitle(Strings.RemoveSpacesAndBreaks(appSession.getUser().getDisplayName()));
                            actionBarPresenter.setConfig(actionBarConfig);

                        }
                    });
                }
            } else {
                getView().setDisplayName(appSession.getUser().getDisplayName());
                actionBarConfig.setTitle(Strings.RemoveSpacesAndBreaks(appSession.getUser().getDisplayName()));
                actionBarPresenter.setConfig(actionBarConfig);
            }

        }

        private void saveDisplayNameToDb() {
            // Writes the session display name to the Users row on an IO thread.
            Observable.create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            SugarRecord.executeQuery(
                                    "UPDATE Users SET display_name = ? WHERE _id = ?",
                                    appSession.getUser().getDisplayName(),
                                    "" + appSession.getUser().getId());
                        }
                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error");

                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }
}
