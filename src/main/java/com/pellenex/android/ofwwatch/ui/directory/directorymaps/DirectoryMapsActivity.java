/*
 * Shows a Google Map of directory entries or nearby check-ins, choosing its data source, camera
 * and marker handling by the FROM_SCREEN intent extra. onCreate reads the extras and requests the
 * map; onMapReady centers the camera or asks for the current location over the event bus, then
 * builds the ClusterManager. On search and recommended screens, each camera stop records the
 * visible bounds and reloads markers. Rows are read from the local ORM on an io thread, then
 * filtered on the main thread by directory slug, category and those bounds, with id lists
 * preventing duplicates across reloads. Tapping an entry's info window or a row in the cluster
 * dialog posts OpenPageBookletEvent and closes the activity 300 ms later.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.OFWCountUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.OpenPageBookletEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedDirectories;
import com.pellenex.android.ofwwatch.data.model.directory.SavedLatLng;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.GeoLatlng;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.SavedGeoLatLng;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.checkin.MySpinner;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;
import mortar.MortarActivityScope;
import mortar.MortarScope;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Registers on the event bus for its lifetime, so onSetCurrentLocation receives CurrentLocation
 * posts; map setup waits for the OnMapReadyCallback from getMapAsync.
 */
public class DirectoryMapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * ACTIVITY_TITLE and the other upper-case constants are intent extra keys, while the from*
     * constants are the values compared against the FROM_SCREEN extra.
     */
    public static final String ACTIVITY_TITLE = "Maps";
    public static final String fromScreenDashboard = "dashboard";
    public static final String fromScreenProfile = "profile";
    public static final String fromContactUs = "contact_us";
    public static final String fromScreenSearch = "search";
    public static final String LAT_LNG = "";
    public static final String TITLE = "TITLE";
    public static final String ADDRESS = "ADDRESS";
    public static final String DIRECTORY_TYPE_SLUG = "world_directory";
    public static final String DIRECTORY_CATEGORY = "DIRECTORY_CATEGORY";
    public static final String FROM_SCREEN = "search";
    public static final String SHOW_EDIT_TOOLBAR = "SHOW_EDIT";
    public static final String DIRECTORY_ID = "DIRECTORY_ID";
    /**
     * Current location as text, written only by onSetCurrentLocation and parsed back to doubles by
     * getLatLngOFWNearby and addNearbyOFW.
     */
    private String latitude;
    private String longitude;
    private String defaultzoom = "City";
    private Subscription getLatLngNearbyUsers;
    /**
     * Nearby check-ins gathered by getLatLngOFWNearby and drawn by addNearbyOFW.
     */
    private List<UserDataLatLng> userDataLatLngList;
    private OwnRendring ownRendring;
    private OwnIconRendered ownIconRendered;
    /**
     * Raw LAT_LNG extra, expected as lat,lng; onMapReady uses it only when it holds a comma that
     * is neither the first nor the last character.
     */
    private String latlng;
    private String titleTotrim;
    private String addressTotrim;
    /**
     * Marker placed by setMapFirstTym for a titled entry, kept so its info window can be opened at
     * once.
     */
    private Marker markers;
    private String title;
    private String address;
    private String directoryTypeSlug;
    private String directoryCategory;
    private String fromScreen;
    private String activityTitle;
    private String scopeName;
    private String ID;
    private boolean showEdit;

    private DisplayMetrics display;
    /**
     * Written on an io thread by getItemID and read on the main thread only after completion,
     * which the observeOn hand-off orders.
     */
    String itemID;
    private MortarActivityScope activityScope;
    @Inject
    CheckinHelper checkinHelper;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.tv_edit)
    TextView txtEdit;

    /**
     * Set in onRetainCustomNonConfigurationInstance so onDestroy keeps the Mortar scope alive
     * across a configuration change.
     */
    private boolean configurationChangeIncoming;
    /**
     * Items of the last cluster whose info window was tapped; notifyList turns them into the
     * parallel title and id lists below.
     */
    private List<MyItem> clickedClusterItems;
    private TextView txtDialogTitle;
    private AlertDialog alert;
    private ArrayAdapter<String> mAdapter;
    private ListView lv;
    private GoogleMap googleMap;
    /**
     * Ids at the same indices as clusteredItems, so a dialog row position maps straight to an
     * entry id.
     */
    private List<String> clusteredItemsId;
    /**
     * Backing list of mAdapter; notifyList mutates it in place and then notifies the adapter.
     */
    private List<String> clusteredItems;
    private ArrayList<String> adapter;
    /**
     * Zoom picked by the map-view spinner in setListner.
     */
    private float latlngZoomMapView;
    private ActionBarPresenter.MenuAction leftActionBarMenuAction;
    private ActionBarPresenter.MenuAction actionBarMenuAction;
    MySpinner spnrMapView;
    private ArrayAdapter mapViewAdapter;
    /**
     * Default zoom for setMapFirstTym, kept as text and parsed with Float.parseFloat; the profile
     * screen overwrites it with 15.
     */
    private String mapsZoomLevel = "9.162331";
    /**
     * SavedGeoLatLng rows loaded by searchGeoLatLng and consumed by storeRecommendedGeoLatLng.
     */
    private List<SavedGeoLatLng> latLngSearchAvailable3;
    /**
     * Saved search items from searchLatLngfromSearch; storeSearchLatLng and getGeoLatLngDB index
     * it in step with directorySearchList.
     */
    private List<Item> latLngSearchAvailable;
    /**
     * Recommended items whose type slug and category match the intent extras; indexed in step with
     * directoryRecommendedList.
     */
    private List<Item> latLngRecommendedAvailabe;
    private List<DirectoryData> directoryRecommendedList;
    private List<DirectoryData> directorySearchList;
    /**
     * Markers already handed to the cluster manager from the recommended and saved-geo sources;
     * ids found here are not added again on later camera stops.
     */
    private List<MyItem> latLngRecommendedAvailabe2;
    /**
     * Markers already handed to the cluster manager from saved search rows, used the same way to
     * skip ids on later camera stops.
     */
    private List<MyItem> latLngSearchAvailable2;
    private ClusterManager<MyItem> mClusterManager;
    /**
     * Visible-region edges recorded by the camera-idle listener; the store methods add only items
     * inside them.
     */
    private Double northBound;
    private Double southBound;
    private Double eastBound;
    private Double westBound;
    /**
     * Shared Gson instance, also used on an io thread by searchLatLngfromRecommended.
     */
    private Gson gson = new Gson();
    private MapFragment mapFragment;
    private boolean isGetCurrentLocation = false;
    /**
     * Public static flag rewritten on every camera change: true while zoom is below 12.
     */
    public static Boolean shouldCluster_zoom = true;
    /**
     * Per-item duplicate flag shared by storeSearchLatLng and getGeoLatLngDB; each check resets it
     * to true afterwards.
     */
    boolean queryMarker1 = true;
    private Item item;
    /**
     * Main-thread handler for the 300 ms delayed camera animation and the delayed finish calls.
     */
    private final Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity scope is a child of the application's Mortar scope and must exist before
        // Mortar.inject so checkinHelper can be resolved from it.
        MortarScope parentScope = Mortar.getScope(getApplication());
        // getScopeName reuses the name returned by a previous instance after a configuration
        // change, so the same named scope is requested again.
        ContentPresenter contentPresenter = new ContentPresenter(getScopeName());
        activityScope = Mortar.requireActivityScope(parentScope, contentPresenter);
        activityScope.onCreate(savedInstanceState);
        Mortar.inject(this, this);
        // The layout must be set before ButterKnife.inject, which looks up the toolbar and edit
        // views in it.
        setContentView(R.layout.activity_directory_map);
        ButterKnife.inject(this);
        // Registering here lets onSetCurrentLocation receive CurrentLocation events; onDestroy
        // unregisters.
        BusProvider.getInstance().register(this);

        // Spinner entries come from R.array.maps_view; setListner matches the selected text
        // against the zoom labels.
        spnrMapView = (MySpinner) findViewById(R.id.spnr_map_view);
        mapViewAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_spinner_style,
                Arrays.asList(getResources().getStringArray(R.array.maps_view)));
        spnrMapView.setAdapter(mapViewAdapter);

        latLngRecommendedAvailabe2 = new ArrayList<>();
        latLngRecommendedAvailabe = new ArrayList<>();
        directoryRecommendedList = new ArrayList<>();
        latLngSearchAvailable2 = new ArrayList<>();
        latLngSearchAvailable3 = new ArrayList<>();
        latLngSearchAvailable = new ArrayList<>();
        directorySearchList = new ArrayList<>();
        userDataLatLngList = new ArrayList<>();
        clusteredItemsId = new ArrayList<>();
        clusteredItems = new ArrayList<>();
        adapter = new ArrayList<>();
        clickedClusterItems = new ArrayList<>();

        ownIconRendered = new OwnIconRendered(getApplicationContext(), getMap(), mClusterManager);

        // Every extra may be absent, but fromScreen is compared with equals without a null check
        // here and in most methods, so callers must supply FROM_SCREEN.
        latlng = getIntent().getStringExtra(LAT_LNG);
        titleTotrim = getIntent().getStringExtra(TITLE);
        addressTotrim = getIntent().getStringExtra(ADDRESS);
        directoryTypeSlug = getIntent().getStringExtra(DIRECTORY_TYPE_SLUG);
        directoryCategory = getIntent().getStringExtra(DIRECTORY_CATEGORY);
        fromScreen = getIntent().getStringExtra(FROM_SCREEN);
        activityTitle = getIntent().getStringExtra(ACTIVITY_TITLE);
        ID = getIntent().getStringExtra(DIRECTORY_ID);
        showEdit = getIntent().getBooleanExtra(SHOW_EDIT_TOOLBAR, false);

        // Html.fromHtml drops markup and decodes entities, then carriage returns are removed and
        // newlines become spaces; for example Bank &amp; Co\r\nMain St becomes Bank & Co Main St.
        if (titleTotrim != null) {
            titleTotrim = Html.fromHtml(titleTotrim).toString().trim();
            title = titleTotrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");
        } else {
            title = null;
        }

        if (addressTotrim != null) {
            addressTotrim = Html.fromHtml(addressTotrim).toString().trim();
            address = addressTotrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");
        } else {
            address = null;
        }

        // Reassigns the toolbar already bound by ButterKnife.inject under the same view id.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(activityTitle);

        // The edit link keeps its layout visibility unless SHOW_EDIT is true; tapping it calls
        // onClickEdit.
        if (showEdit) {
            txtEdit.setVisibility(View.VISIBLE);
        }
        // Search screens replace the passed title; the action bar title is set again below after
        // setSupportActionBar.
        if (fromScreen.equals(fromScreenSearch)) {
            toolbar.setTitle("Search");
        }
        setSupportActionBar(toolbar);
        // Adapter for the cluster dialog list; it wraps clusteredItems and forces black text on
        // each row's TextView.
        mAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, clusteredItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.BLACK);
                return view;
            }
        };
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(activityTitle);

        if (fromScreen.equals(fromScreenSearch)) {
            actionBar.setTitle("Search");
        }

        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_map);
        // The map arrives later in onMapReady; googleMap stays null until then, so nothing in
        // onCreate touches it.
        mapFragment.getMapAsync(this);

        // The cluster dialog is built once and reused; notifyList shows it and then fills its
        // list.
        AlertDialog.Builder builder = new AlertDialog.Builder(DirectoryMapsActivity.this);
        builder.setView(R.layout.custom_dialog_list);
        builder.setNegativeButton("Cancel", null);

        display = getResources().getDisplayMetrics();
        alert = builder.create();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both startActivityForResult overloads log and swallow any exception from starting the
     * target, so a failed start leaves this screen open instead of crashing.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Timber.e(e, "Failed to start activity for result in DirectoryMapsView.");
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            Timber.e(e, "Failed to start activity for result in DirectoryMapsView.");
        }
    }

    @Override
    public Object getSystemService(String name) {
        // Mortar finds the scope through the context's system service lookup, so the scope service
        // name returns this activity's scope.
        return Mortar.isScopeSystemService(name) ? activityScope : super.getSystemService(name);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returning the scope name lets the next instance pick it up in getScopeName.
        configurationChangeIncoming = true;
        return activityScope.getName();
    }

    @Override
    protected void onDestroy() {
        if (getLatLngNearbyUsers != null)
            if (!getLatLngNearbyUsers.isUnsubscribed()) {
                Timber.d("subscription unsubcribed");
                getLatLngNearbyUsers.unsubscribe();
            }

        // Unregistering is wrapped because the bus throws when this object is not registered; the
        // failure is only logged.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            Timber.w(e, "Error");
        }

        super.onDestroy();
        // The scope is destroyed only on a real finish; during a configuration change it is kept
        // for the next instance, which finds it by name.
        if (!configurationChangeIncoming) {
            if (!activityScope.isDestroyed()) {
                MortarScope parentScope = Mortar.getScope(getApplication());
                parentScope.destroyChild(activityScope);
            }
            activityScope = null;
        }
    }

    /**
     * The dashboard always asks for the current location; otherwise a usable LAT_LNG extra centers
     * the map at once, and the profile screen without one asks for the location. setUpClusterer
     * comes last because getMap returns the field assigned on the first line.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (fromScreen.equals(fromScreenDashboard)) {
            isGetCurrentLocation = true;
            BusProvider.getInstance().post(new GetLocation());
        }
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);

        // Example: 14.5, 121.0 has a comma at neither end and splits into 14.5 and 121.0; a value
        // such as 14.5, or ,121.0 is rejected by the index checks.
        if (latlng != null && latlng.contains(",")
                && (latlng.indexOf(",") != 0 && latlng.indexOf(",") != latlng.length() - 1)) {
            String lat = latlng.split(",")[0].trim();
            String lng = latlng.split(",")[1].trim();
            setMapFirstTym(lat, lng);
        } else if (fromScreen.equals(fromScreenProfile)) {
            isGetCurrentLocation = true;
            BusProvider.getInstance().post(new GetLocation());
        }
        setUpClusterer();
    }

    @Subscribe
    public void onSetCurrentLocation(CurrentLocation currentLocation) {
        latitude = String.valueOf(currentLocation.getLatitude());
        longitude = String.valueOf(currentLocation.getLongitude());
        // Only the first location after a request is used: the flag is cleared at the end whether
        // or not it was set, so later CurrentLocation posts are ignored.
        if (isGetCurrentLocation) {
            // Profile centers on the location; the only other screen that sets the flag, the
            // dashboard, loads nearby check-ins.
            if (fromScreen.equals(fromScreenProfile) && latitude != null && longitude != null) {
                setMapFirstTym(latitude, longitude);
            } else {
                getLatLngOFWNearby();
            }
        }
        isGetCurrentLocation = false;
    }

    /**
     * Opens the check-in flow for the activity title; a blank title does nothing.
     */
    @OnClick(R.id.tv_edit)
    void onClickEdit(View v) {
        if (!Strings.isBlank(activityTitle)) {
            goToCheckIn(activityTitle);
        }
    }

    /**
     * Prefers the name handed over by the previous instance; otherwise builds one from the class
     * name followed by the task id, for example the class name plus 12 for task 12.
     */
    private String getScopeName() {
        if (scopeName == null && getLastCustomNonConfigurationInstance() instanceof String)
            scopeName = (String) getLastCustomNonConfigurationInstance();
        if (scopeName == null)
            scopeName = getClass().getName() + getTaskId();
        return scopeName;
    }

    /**
     * Fetches check-ins around the current location through checkinHelper; latitude and longitude
     * must already hold parseable numbers from onSetCurrentLocation.
     */
    private void getLatLngOFWNearby() {
        int num = 5;
        Double lat = Double.parseDouble(latitude);
        Double lng = Double.parseDouble(longitude);

        checkinHelper.getCheckins(lat, lng, num, new Observer<CheckinsResponse>() {
            @Override
            public void onCompleted() {
                // Markers are added only once the request completes; onError logs and adds none.
                addItems();
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to get ofw count");

            }

            @Override
            public void onNext(CheckinsResponse checkinsResponse) {
                // Results accumulate in userDataLatLngList across calls, since nothing clears it.
                userDataLatLngList.addAll(checkinsResponse.getData());


                // Stores the update time and both counts so they can be read without a new
                // request.
                SharedPreferences sharedPreferences = getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", MODE_PRIVATE);
                sharedPreferences.edit()
                        .putLong("ofw_count_last_updated", System.currentTimeMillis())
                        .putLong("ofw_nearby_count", checkinsResponse.getTotal())
                        .putLong("total_ofw_count", checkinsResponse.getTotalUsers())
                        .apply();

                // The total user count is floored at 1 in the event: a response with 0 total users
                // posts 1.
                BusProvider.getInstance().post(new OFWCountUpdatedEvent(
                        checkinsResponse.getTotalUsers() > 0 ? checkinsResponse.getTotalUsers() : 1, checkinsResponse.getTotal())
                );
            }
        });
    }

    /**
     * Chooses the data source by screen: dashboard shows nearby check-ins, search shows saved
     * search rows, and every other screen shows matching recommended rows plus saved geo rows.
     * Called after the check-in request and on each qualifying camera stop.
     */
    private void addItems() {
        if (fromScreen.equals(fromScreenDashboard)) {
            addNearbyOFW();
        } else if (fromScreen.equals(fromScreenSearch)) {
            searchLatLngfromSearch();
        } else {
            searchLatLngfromRecommended();
            searchGeoLatLng();
        }
    }

    private void addNearbyOFW() {
        // Nearby items carry only position and user id, with no title or address.
        if (userDataLatLngList != null) {
            for (int i = 0; i < userDataLatLngList.size(); i++) {
                MyItem offsetItem = new MyItem(userDataLatLngList.get(i).getLat(), userDataLatLngList.get(i).getLng(), userDataLatLngList.get(i).getUserId());
                mClusterManager.addItem(offsetItem);
            }
        }
        Double lat = Double.parseDouble(latitude);
        Double lng = Double.parseDouble(longitude);
        LatLng latlngZoom = new LatLng(lat, lng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlngZoom));
        // The camera first jumps to the location, then animates to zoom 12.255892.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlngZoom, Float.parseFloat("12.255892"));
        // Shades a 5000 m circle around the location; the fill color is in ARGB form, so its
        // leading byte makes the fill partly transparent.
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(lat, lng))
                .radius(5000)
                .strokeWidth(0f)
                .fillColor(Color.parseColor("#50328ABF"));

        googleMap.addCircle(circleOptions);
        if (googleMap != null) {
            googleMap.animateCamera(cameraUpdate);
        }
        // cluster must run after the items are added for their markers to be drawn.
        mClusterManager.cluster();
    }

    /**
     * Attaches zoom handling to the map-view spinner for one fixed center. Each selection animates
     * to that center at the zoom for its label. On the profile screen it selects position 1, which
     * in turn fires the listener.
     */
    public void setListner(final LatLng latlng) {
        spnrMapView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the displayed string, so the labels in R.array.maps_view must read
                // exactly City, Streets or Buildings for their zooms to apply; any other text
                // falls back to the city zoom.
                switch (spnrMapView.getSelectedItem().toString()) {
                    case "City":
                        latlngZoomMapView = 9.162331f;
                        break;
                    case "Streets":
                        latlngZoomMapView = 15f;
                        break;
                    case "Buildings":
                        latlngZoomMapView = 20f;
                        break;
                    default:
                        latlngZoomMapView = 9.162331f;
                        break;
                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, latlngZoomMapView);
                googleMap.animateCamera(cameraUpdate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (fromScreen.equals(fromScreenProfile)) {
            spnrMapView.setSelection(1);
        }
    }

    /**
     * Centers the map on a coordinate and marks it. Profile and contact_us get a marker titled
     * with the activity title; other screens get one only when both cleaned title and address are
     * non-empty, with its info window opened. Zoom is 19.2 for contact_us, 15 for profile and
     * mapsZoomLevel otherwise.
     */
    public void setMapFirstTym(String latitude, String longitude) {

        // Overwriting the field also changes the zoom for any later call on this instance.
        if (fromScreen.equals(fromScreenProfile)) {
            mapsZoomLevel = "15";
        }
        Double lat = Double.parseDouble(latitude);
        Double lng = Double.parseDouble(longitude);

        LatLng latlng = new LatLng(lat, lng);
        setListner(latlng);
        if ((fromScreen.equals(fromScreenProfile) || fromScreen.equals(fromContactUs))) {
            googleMap.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title(activityTitle));
        } else if (title != null && address != null && !address.isEmpty() && !title.isEmpty()) {

            markers = googleMap.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title(title.trim())
                    .snippet(address.trim()));
            markers.showInfoWindow();
        }
        // The plain move sets the center first, so the following animation only changes zoom.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

        CameraUpdate cameraUpdate;
        if (fromScreen.equals(fromContactUs)) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 19.2f);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, Float.parseFloat(mapsZoomLevel));
        }
        // Profile delays the zoom animation by 300 ms; the delayed task re-checks googleMap before
        // using it.
        if (fromScreen.equals(fromScreenProfile)) {
            final CameraUpdate update = cameraUpdate;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (googleMap != null) {
                        googleMap.animateCamera(update);
                    }
                }
            }, 300);
        } else {
            if (googleMap != null) {
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Loads every SavedGeoLatLng row on an io thread, copying each into latLngSearchAvailable3,
     * then on the main thread hands off to storeRecommendedGeoLatLng. The emitted GeoLatlng is
     * ignored; only completion matters.
     */
    public void searchGeoLatLng() {
        Observable.create(new Observable.OnSubscribe<GeoLatlng>() {
            @Override
            public void call(Subscriber<? super GeoLatlng> subscriber) {
                // The list is rewritten on the io thread and read only after completion on the
                // main thread.
                latLngSearchAvailable3.clear();
                List<SavedGeoLatLng> savedLatLngs = Select.from(SavedGeoLatLng.class).list();
                for (SavedGeoLatLng savedLatLng : savedLatLngs) {
                    SavedGeoLatLng item = new SavedGeoLatLng();

                    item.copyItem(savedLatLng);
                    latLngSearchAvailable3.add(item);
                }

                GeoLatlng recipes = new GeoLatlng();
                recipes.setItems(latLngSearchAvailable3);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeoLatlng>() {
                    @Override
                    public void onCompleted() {
                        storeRecommendedGeoLatLng();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error in getting FromSearch");

                    }

                    @Override
                    public void onNext(GeoLatlng recipes) {

                    }
                });
    }

    /**
     * Adds saved geo rows that have a title, address and type slug, whose slug and category equal
     * the intent extras, whose id is not yet in latLngRecommendedAvailabe2, and whose position
     * lies inside the current visible bounds. Clustering runs once after the loop.
     */
    public void storeRecommendedGeoLatLng() {
        Boolean queryMarker = true;
        if (latLngSearchAvailable3 != null) {
            for (int i = 0; i < latLngSearchAvailable3.size(); i++) {
                // Latitude and longitude are split on the comma and trimmed, so 14.5, 121.0 gives
                // 14.5 and 121.0.
                String lat = latLngSearchAvailable3.get(i).getLatLng().split(",")[0].trim();
                String lng = latLngSearchAvailable3.get(i).getLatLng().split(",")[1].trim();

                Double latDouble = Double.parseDouble(lat);
                Double lngDouble = Double.parseDouble(lng);

                if (latLngSearchAvailable3.get(i).getTitle() != null && latLngSearchAvailable3.get(i).getAddress() != null && latLngSearchAvailable3.get(i).getDirectoryTypeSlug() != null) {
                    String _addressToTrim = Html.fromHtml(latLngSearchAvailable3.get(i).getAddress().trim()).toString();
                    String _address = _addressToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                    String _titleToTrim = Html.fromHtml(latLngSearchAvailable3.get(i).getTitle()).toString();
                    String _title = _titleToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                    MyItem offsetItem = new MyItem(latDouble, lngDouble, _title, _address, latLngSearchAvailable3.get(i).getId());
                    if (latLngSearchAvailable3.get(i).getDirectoryTypeSlug().trim().equals(directoryTypeSlug.trim())) {
                        if (latLngSearchAvailable3.get(i).getCategory().trim().equals(directoryCategory.trim())) {
                            // The id scan shares latLngRecommendedAvailabe2 with
                            // storeRecommendedLatLng, so an entry present in both sources is drawn
                            // once.
                            for (int l = 0; l < latLngRecommendedAvailabe2.size(); l++) {
                                if (latLngRecommendedAvailabe2 != null) {
                                    if (latLngSearchAvailable3.get(i).getId().equals(latLngRecommendedAvailabe2.get(l).getId())) {
                                        queryMarker = false;

                                    }
                                }
                            }
                            // Example: with bounds south 14, north 15, west 120 and east 122, a
                            // row at 14.5, 121.0 passes and is added.
                            if (queryMarker && (southBound <= latDouble && latDouble <= northBound) && (westBound <= lngDouble && lngDouble <= eastBound)) {
                                mClusterManager.addItem(offsetItem);
                                latLngRecommendedAvailabe2.add(offsetItem);
                            }
                            // Reset so the next row starts unflagged.
                            queryMarker = true;
                        }
                    }
                }
            }
            mClusterManager.cluster();
        }
    }

    /**
     * Reads every SavedLatLng row on an io thread, prepares it and copies it into an Item in
     * latLngSearchAvailable, then on the main thread calls storeSearchLatLng.
     */
    public void searchLatLngfromSearch() {

        Observable.create(new Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                latLngSearchAvailable.clear();
                List<SavedLatLng> savedLatLngs = Select.from(SavedLatLng.class).list();
                for (SavedLatLng savedLatLng : savedLatLngs) {
                    savedLatLng.prepareFromDatabase();
                    Item item = new Item();
                    item.copySavedItem(savedLatLng);
                    latLngSearchAvailable.add(item);
                }

                Recipes recipes = new Recipes();
                recipes.setItems(latLngSearchAvailable);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Recipes>() {
                    @Override
                    public void onCompleted() {
                        storeSearchLatLng();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error in getting FromSearch");

                    }

                    @Override
                    public void onNext(Recipes recipes) {

                    }
                });

    }


    /**
     * Parses each saved item's JSON data into DirectoryData, so index j refers to the same entry
     * in both lists. Entries with usable coordinates are placed directly; others go to
     * getGeoLatLngDB. An exception on any entry ends the loop and is logged.
     */
    public void storeSearchLatLng() {
        directorySearchList.clear();
        // offset is not reset between entries, so the spacing grows with every nudge in one call.
        Double offset = 0.5;

        for (int i = 0; i < latLngSearchAvailable.size(); i++) {
            directorySearchList.add(gson.fromJson(latLngSearchAvailable.get(i).getData(), DirectoryData.class));
        }
        try {
            for (int j = 0; j < directorySearchList.size(); j++) {

                // Coordinates count as usable when non-null, not blank, not undefined, undefined
                // or 0, 0, and containing a comma.
                if (directorySearchList.get(j).getGeolatlng() != null && !directorySearchList.get(j).getGeolatlng().trim().equals("") && !directorySearchList.get(j).getGeolatlng().equals("undefined, undefined")
                        && directorySearchList.get(j) != null && directorySearchList.get(j).getGeolatlng().contains(",") && !directorySearchList.get(j).getGeolatlng().equals("0, 0")) {

                    String lat = directorySearchList.get(j).getGeolatlng().split(",")[0].trim();
                    String lng = directorySearchList.get(j).getGeolatlng().split(",")[1].trim();

                    // Nudge entries sharing the same position so their markers don't overlap
                    for (int k = 0; k < directorySearchList.size(); k++) {

                        if (directorySearchList.get(k).getGeolatlng() != null && !directorySearchList.get(k).getGeolatlng().trim().equals("") && !directorySearchList.get(k).getGeolatlng().equals("undefined, undefined")
                                && directorySearchList.get(k) != null && directorySearchList.get(k).getGeolatlng().contains(",") && !directorySearchList.get(k).getGeolatlng().equals("0, 0")) {

                            String lat2 = directorySearchList.get(k).getGeolatlng().split(",")[0].trim();
                            String lng2 = directorySearchList.get(k).getGeolatlng().split(",")[1].trim();

                            // Example: three entries at the same string coordinates, at indices 0,
                            // 1 and 2. For j 0, k 1 matches and adds 0.5/15000 to lng, raising
                            // offset to 1.0; k 2 then no longer matches the changed lng. For j 1,
                            // k 2 adds 1.0/15000. Entry 2 stays put, so all three end at different
                            // longitudes.
                            if (lat.equals(lat2) && lng.equals(lng2)) {

                                if (!(j == k)) {
                                    if (j < k) {
                                        lng = String.valueOf(Double.parseDouble(lng) + (offset / 15000));
                                        offset = offset + 0.5;
                                    }
                                }
                            }
                        }
                    }
                    // Title comes from the saved item and address from its parsed data; an entry
                    // missing either is not drawn.
                    if (latLngSearchAvailable.get(j).getTitle() != null && directorySearchList.get(j).getAddress() != null) {

                        String _addressToTrim = Html.fromHtml(directorySearchList.get(j).getAddress().trim()).toString();
                        String _address = _addressToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                        String _titleToTrim = Html.fromHtml(latLngSearchAvailable.get(j).getTitle()).toString();
                        String _title = _titleToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                        Double latDouble = Double.parseDouble(lat);
                        Double lngDouble = Double.parseDouble(lng);

                        MyItem offsetItem = new MyItem(latDouble, lngDouble, _title, _address, latLngSearchAvailable.get(j).getId());
                        // Skips ids already drawn from search, so a repeated camera stop adds no
                        // duplicates.
                        for (int l = 0; l < latLngSearchAvailable2.size(); l++) {
                            if (latLngSearchAvailable2 != null) {
                                if (latLngSearchAvailable.get(j).getId().equals(latLngSearchAvailable2.get(l).getId())) {
                                    queryMarker1 = false;
                                }
                            }
                        }
                        // Entries outside the bounds recorded at the last camera stop are left out
                        // and can be added on a later stop.
                        if (queryMarker1 && (southBound <= latDouble && latDouble <= northBound) && (westBound <= lngDouble && lngDouble <= eastBound)) {
                            mClusterManager.addItem(offsetItem);
                            latLngSearchAvailable2.add(offsetItem);
                        }
                        queryMarker1 = true;
                    }
                    // Re-clusters after every usable entry rather than once at the end.
                    mClusterManager.cluster();
                } else {
                    // Entries without usable coordinates are looked up by id in the saved geo
                    // table.
                    getGeoLatLngDB(j);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error in preparing searchLatLngfromSearch");
        }
    }

    /**
     * Looks up the saved coordinate for entry j by its id on an io thread. It then adds the entry
     * on the main thread under the same rules as storeSearchLatLng. The row is kept per call, and
     * an entry without a saved row is skipped.
     */
    private void getGeoLatLngDB(final int j) {
        // A one-element array lets the io-thread callback store the row where the main-thread
        // observer can read it.
        final SavedGeoLatLng[] savedRow = new SavedGeoLatLng[1];
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Runs on the io thread; onCompleted below reads the result only after the
                // hand-off to the main thread.
                savedRow[0] = Select.from(SavedGeoLatLng.class).where(Condition.prop("_id").eq(latLngSearchAvailable.get(j).getId())).first();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // j is read against both lists as they stand when this callback runs, not
                        // when the lookup started.
                        if (latLngSearchAvailable.get(j).getTitle() != null && directorySearchList.get(j).getAddress() != null && savedRow[0] != null) {
                            String _addressToTrim = Html.fromHtml(directorySearchList.get(j).getAddress().trim()).toString();
                            String _address = _addressToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                            String _titleToTrim = Html.fromHtml(latLngSearchAvailable.get(j).getTitle()).toString();
                            String _title = _titleToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                            String lat = savedRow[0].getLatLng().split(",")[0].trim();
                            String lng = savedRow[0].getLatLng().split(",")[1].trim();

                            Double latDouble = Double.parseDouble(lat);
                            Double lngDouble = Double.parseDouble(lng);

                            MyItem offsetItem = new MyItem(latDouble, lngDouble, _title, _address, latLngSearchAvailable.get(j).getId());
                            for (int l1 = 0; l1 < latLngSearchAvailable2.size(); l1++) {
                                if (latLngSearchAvailable2 != null) {
                                    if (latLngSearchAvailable.get(j).getId().equals(latLngSearchAvailable2.get(l1).getId())) {
                                        queryMarker1 = false;
                                    }
                                }
                            }
                            if (queryMarker1 && (southBound <= latDouble && latDouble <= northBound) && (westBound <= lngDouble && lngDouble <= eastBound)) {
                                mClusterManager.addItem(offsetItem);
                                latLngSearchAvailable2.add(offsetItem);
                            }
                            queryMarker1 = true;
                        }
                        // Clusters even when the entry was skipped.
                        mClusterManager.cluster();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e, "error getCareplan");

                    }

                    @Override
                    public void onNext(Void savedGeoLatLng) {

                    }
                });
    }

    /**
     * On an io thread, keeps RecommendedDirectories rows whose parsed type slug and category slug,
     * trimmed, equal the intent extras; rows without a type slug are skipped. Completion on the
     * main thread calls storeRecommendedLatLng.
     */
    public void searchLatLngfromRecommended() {
        Observable.create(new Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                latLngRecommendedAvailabe.clear();
                List<RecommendedDirectories> recommendedDirectories = Select.from(RecommendedDirectories.class).list();
                for (RecommendedDirectories recommendedDirectories1 : recommendedDirectories) {
                    recommendedDirectories1.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedDirectories1);
                    DirectoryData directoryData = gson.fromJson(item.getData(), DirectoryData.class);
                    if (directoryData.getDirectoryTypeSlug() != null) {
                        // Only the stored side is trimmed; the extras are compared as passed.
                        if (directoryData.getDirectoryTypeSlug().trim().equals(directoryTypeSlug)) {
                            if (directoryData.getCategorySlug().trim().equals(directoryCategory)) {
                                latLngRecommendedAvailabe.add(item);
                            }
                        }
                    }
                }

                Recipes recipes = new Recipes();
                recipes.setItems(latLngRecommendedAvailabe);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Recipes>() {
                    @Override
                    public void onCompleted() {
                        storeRecommendedLatLng();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error in getting RecommendedWorld");
                    }

                    @Override
                    public void onNext(Recipes recipes) {

                    }
                });

    }

    /**
     * Places matched recommended entries like storeSearchLatLng, except that entries with unusable
     * coordinates are skipped with no table lookup and clustering runs once after the loop. An
     * empty match list adds nothing.
     */
    public void storeRecommendedLatLng() {
        directoryRecommendedList.clear();
        Boolean queryMarker = true;
        if (latLngRecommendedAvailabe.size() != 0) {
            for (int i = 0; i < latLngRecommendedAvailabe.size(); i++) {
                directoryRecommendedList.add(gson.fromJson(latLngRecommendedAvailabe.get(i).getData(), DirectoryData.class));
            }

            // Same duplicate-position nudge as storeSearchLatLng: each later duplicate shifts this
            // entry's longitude by offset/15000, with offset growing by 0.5 per nudge.
            Double offset = 0.5;
            int j = 0;
            try {
                for (; j < directoryRecommendedList.size(); j++) {

                    if (directoryRecommendedList.get(j).getGeolatlng() != null && !directoryRecommendedList.get(j).getGeolatlng().trim().equals("") && !directoryRecommendedList.get(j).getGeolatlng().equals("undefined, undefined")
                            && directoryRecommendedList.get(j) != null && directoryRecommendedList.get(j).getGeolatlng().contains(",") && !directoryRecommendedList.get(j).getGeolatlng().equals("0, 0")) {
                        String lat = directoryRecommendedList.get(j).getGeolatlng().split(",")[0].trim();
                        String lng = directoryRecommendedList.get(j).getGeolatlng().split(",")[1].trim();

                        for (int k = 0; k < directoryRecommendedList.size(); k++) {

                            if (directoryRecommendedList.get(k).getGeolatlng() != null && !directoryRecommendedList.get(k).getGeolatlng().trim().equals("") && !directoryRecommendedList.get(k).getGeolatlng().equals("undefined, undefined")
                                    && directoryRecommendedList.get(k) != null && directoryRecommendedList.get(k).getGeolatlng().contains(",") && !directoryRecommendedList.get(k).getGeolatlng().equals("0, 0")) {

                                String lat2 = directoryRecommendedList.get(k).getGeolatlng().split(",")[0].trim();
                                String lng2 = directoryRecommendedList.get(k).getGeolatlng().split(",")[1].trim();

                                if (lat.equals(lat2) && lng.equals(lng2)) {

                                    if (!(j == k)) {
                                        if (j < k) {
                                            lng = String.valueOf(Double.parseDouble(lng) + (offset / 15000));
                                            offset = offset + 0.5;
                                        }
                                    }
                                }
                            }
                        }
                        // Title and address are used without null checks; an exception here is
                        // caught below and stops the remaining entries.
                        String _addressToTrim = Html.fromHtml(directoryRecommendedList.get(j).getAddress().trim()).toString();
                        String _address = _addressToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                        String _titleToTrim = Html.fromHtml(latLngRecommendedAvailabe.get(j).getTitle().trim()).toString();
                        String _title = _titleToTrim.trim().replaceAll("\\r", "").replaceAll("\\n", " ");

                        Double latDouble = Double.parseDouble(lat);
                        Double lngDouble = Double.parseDouble(lng);

                        // The marker keeps the trimmed id; gotoBooklet later looks the entry up by
                        // this id.
                        MyItem offsetItem = new MyItem(latDouble, lngDouble, _title, _address, latLngRecommendedAvailabe.get(j).getId().trim());
                        for (int l = 0; l < latLngRecommendedAvailabe2.size(); l++) {
                            if (latLngRecommendedAvailabe2 != null) {
                                if (latLngRecommendedAvailabe.get(j).getId().equals(latLngRecommendedAvailabe2.get(l).getId())) {
                                    queryMarker = false;
                                }
                            }
                        }

                        // Added items go into latLngRecommendedAvailabe2, which
                        // storeRecommendedGeoLatLng also checks.
                        if (queryMarker && (southBound <= latDouble && latDouble <= northBound) && (westBound <= lngDouble && lngDouble <= eastBound)) {
                            mClusterManager.addItem(offsetItem);
                            latLngRecommendedAvailabe2.add(offsetItem);
                        }
                        queryMarker = true;
                    }
                }
                mClusterManager.cluster();
            } catch (Exception e) {
                Timber.e(e, "Error in preparing searchLatLngfromRecommended");
            }
        }
    }

    /**
     * Builds the ClusterManager on the ready map and wires camera, marker and info-window events
     * to it. Must run after googleMap is set, since getMap returns that field.
     */
    private void setUpClusterer() {

        mClusterManager = new ClusterManager<>(this, getMap());
        final CameraPosition[] mPreviousCameraPosition = {null};
        getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        getMap().setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Dashboard and profile keep a fixed set of markers; other screens reload markers
                // for the new visible region each time the camera stops.
                if (!fromScreen.equals(fromScreenDashboard) && !fromScreen.equals(fromScreenProfile)) {

                    LatLngBounds curScreen = googleMap.getProjection()
                            .getVisibleRegion().latLngBounds;

                    // Bounds are recovered from LatLng.toString text: lat/lng: (14.6,121.0)
                    // becomes 14.6,121.0 and splits into latitude and longitude.
                    String northEast2 = curScreen.northeast.toString();
                    northEast2 = northEast2.replace("lat/lng: (", "").replaceAll("\\)", "");
                    String southWest2 = curScreen.southwest.toString();
                    southWest2 = southWest2.replace("lat/lng: (", "").replaceAll("\\)", "");

                    String north = northEast2.split(",")[0].trim();
                    String east = northEast2.split(",")[1].trim();
                    String south = southWest2.split(",")[0].trim();
                    String west = southWest2.split(",")[1].trim();

                    northBound = Double.parseDouble(north);
                    southBound = Double.parseDouble(south);
                    eastBound = Double.parseDouble(east);
                    westBound = Double.parseDouble(west);

                    // Visible region crosses the antimeridian
                    if (westBound > eastBound) {
                        // Example: west 170 and east -170 give east 190, so the bounds span 170 to
                        // 190.
                        eastBound = 180 + eastBound + 180;
                    }
                    // Contact-us records the bounds but loads no directory markers.
                    if (!fromScreen.equals(fromContactUs)) {
                        addItems();
                    }
                }

                CameraPosition position = getMap().getCameraPosition();
                // Records the camera position when none is stored yet or the zoom has changed.
                if (mPreviousCameraPosition[0] == null || mPreviousCameraPosition[0].zoom != position.zoom) {
                    mPreviousCameraPosition[0] = getMap().getCameraPosition();
                }
            }
        });

        getMap().setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Telling the cluster manager the camera moved lets it re-cluster on zoom.
                shouldCluster_zoom = cameraPosition.zoom < 12;
                // Example for the flag above: zoom 11.5 sets it true and zoom 12 sets it false;
                // this listener replaces any camera-change listener set before it.
                mClusterManager.onCameraIdle();
            }
        });
        // Marker taps go to the cluster manager, which dispatches them to the cluster and item
        // listeners below.
        getMap().setOnMarkerClickListener(mClusterManager);
        // Dashboard check-ins use OwnIconRendered; every other screen uses OwnRendring.
        if (fromScreen.equals(fromScreenDashboard)) {
            mClusterManager.setRenderer(new OwnIconRendered(getApplicationContext(), getMap(), mClusterManager));
        } else {
            mClusterManager.setRenderer(new OwnRendring(getApplicationContext(), getMap(), mClusterManager));
        }
        // This info-window listener is replaced further down; the cluster and item click listeners
        // restore it to the cluster manager on each marker tap.
        getMap().setOnInfoWindowClickListener(mClusterManager);
        // The cluster manager's marker manager supplies info-window contents for its markers.
        getMap().setInfoWindowAdapter(mClusterManager.getMarkerManager());

        mClusterManager.getClusterMarkerCollection();

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {

                // Returning false keeps the map's default marker tap handling, such as opening the
                // info window.
                getMap().setOnInfoWindowClickListener(mClusterManager);
                if (markers != null) {
                }
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem) {
                getMap().setOnInfoWindowClickListener(mClusterManager);
                if (markers != null) {
                }
                return false;
            }
        });
        // Tapping a single entry's info window opens its booklet page through the bus and closes
        // this screen 300 ms later.
        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MyItem>() {
            @Override
            public void onClusterItemInfoWindowClick(MyItem myItem) {
                BusProvider.getInstance().post(new OpenPageBookletEvent(myItem.getId()));

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }
        });

        // Tapping a cluster's info window lists its entries in the dialog.
        mClusterManager.setOnClusterInfoWindowClickListener(new ClusterManager.OnClusterInfoWindowClickListener<MyItem>() {
            @Override
            public void onClusterInfoWindowClick(final Cluster<MyItem> cluster) {
                clickedClusterItems.clear();
                clickedClusterItems.addAll(cluster.getItems());
                notifyList();
            }
        });

        // Set last, this listener stays active until a marker tap hands info-window clicks back to
        // the cluster manager; until then a tap only closes the screen after 300 ms, except on the
        // profile screen.
        getMap().setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!fromScreen.equals(fromScreenProfile)) {
                            finish();
                        }
                    }
                }, 300);
            }
        });

    }

    /**
     * Rebuilds the parallel title and id lists from the tapped cluster and shows the reused
     * dialog.
     */
    private void notifyList() {
        clusteredItems.clear();
        clusteredItemsId.clear();
        if (clickedClusterItems != null) {
            for (int i = 0; i < clickedClusterItems.size(); i++) {
                clusteredItems.add(clickedClusterItems.get(i).getTitle());
                clusteredItemsId.add(clickedClusterItems.get(i).getId());
            }
            // The dialog is shown before its views are looked up, since an AlertDialog's content
            // views exist only after it is shown.
            alert.show();

            txtDialogTitle = (TextView) alert.findViewById(R.id.dialog_title);
            txtDialogTitle.setText("Directory");
            lv = (ListView) alert.findViewById(R.id.lv);
            lv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            Button nbutton = alert.getButton(alert.BUTTON_NEGATIVE);
            nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
            // Width is nine tenths of the screen: a 1080 px wide display gives 972 px.
            alert.getWindow().setLayout((display.widthPixels * 9) / 10, ViewGroup.LayoutParams.WRAP_CONTENT);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // On the dashboard rows do nothing; elsewhere the row position picks the id at
                    // the same index.
                    if (!fromScreen.equals(fromScreenDashboard)) {
                        getItemId(position);
                    }
                }
            });
        }
    }

    private void getItemId(int position) {
        if (clusteredItemsId != null) {
            gotoBooklet(clusteredItemsId.get(position));
        }
    }

    /**
     * Search ids are looked up among saved search rows; every other non-dashboard screen uses
     * recommended rows.
     */
    private void gotoBooklet(String id) {
        if (!fromScreen.equals(fromScreenDashboard)) {
            if (fromScreen.equals(fromScreenSearch)) {
                getItemID(id, "search");
            } else {
                getItemID(id, "");
            }
        }
    }

    /**
     * Looks up the row by _id on an io thread and stores its id in itemID, then on the main thread
     * posts OpenPageBookletEvent with it and finishes 300 ms later.
     */
    public void getItemID(final String id, final String screen) {

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (screen.equals("search")) {
                    SavedLatLng savedLatLng = Select.from(SavedLatLng.class).where(Condition.prop("_id").eq(id)).first();
                    itemID = savedLatLng.getId();
                } else {
                    RecommendedDirectories recommendedWorldDirectory = Select.from(RecommendedDirectories.class).where(Condition.prop("_id").eq(id)).first();
                    itemID = recommendedWorldDirectory.getId();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        BusProvider.getInstance().post(new OpenPageBookletEvent(itemID));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e, "error getCareplan");

                    }

                    @Override
                    public void onNext(Void savedGeoLatLng) {


                    }
                });
    }

    /**
     * Null until onMapReady runs.
     */
    public GoogleMap getMap() {
        return googleMap;
    }

    /**
     * Opens ContentActivity with fixed operation extras and the given category, then finishes this
     * screen so back does not return to the map.
     */
    public void goToCheckIn(String type) {


        Intent checkIntent = new Intent(DirectoryMapsActivity.this, ContentActivity.class);
        checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
        checkIntent.putExtra("extra_do_something", 1504);
        checkIntent.putExtra("extra_checkin_category", type);
        startActivity(checkIntent);
        finish();
    }
}
