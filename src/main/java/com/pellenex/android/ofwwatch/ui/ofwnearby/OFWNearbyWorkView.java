/*
 * Shows a location's check-in summary as a set of animated count cards alongside a map, and lets
 * the user fill in missing profile fields through one shared list dialog. The injected presenter
 * is the partner throughout. In onFinishInflate the view registers with it, finds or adds the map
 * fragment, and notifies it when the map is ready. The public show and set methods then update the
 * screen, and showSummary chooses which cards to show from the CheckinSummary counts and the
 * User's status and profile, giving each shown card the next step of a 100 ms stagger. Card clicks
 * and dialog choices go back to the presenter, and detaching unregisters the view and removes the
 * map fragment.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinSummary;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

/**
 * The injection adapter sets presenter first and then injects CoreLayout's own members. The widget
 * fields are package-private so OFWNearbyWorkView$$ViewInjector can assign and clear them.
 */
public class OFWNearbyWorkView extends CoreLayout {
    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.failure_message_view)
    TextView failureMessageView;
    @InjectView(R.id.avatar_imageview)
    RoundedImageView avatarImageView;

    /**
     * Each filter group has a clickable card, a ticker for its count and a label. The dialect,
     * occupation, region and country groups add an icon that replaces the count when it is
     * unknown.
     */
    @InjectView(R.id.nearby_count_view)
    CardView nearbyView;
    @InjectView(R.id.nearby_filtered_checkins_view)
    TickerView nearbyFilterCheckinCountView;
    @InjectView(R.id.nearby_filtered_checkins_label)
    TextView nearbyFilterCheckinCountLabel;


    @InjectView(R.id.total_checkins_container)
    CardView totalCheckinsContainer;
    @InjectView(R.id.total_checkins_view)
    TickerView totalCheckinsView;
    @InjectView(R.id.total_checkins_label)
    TextView totalCheckinsLabel;


    @InjectView(R.id.dialect_count_view)
    CardView dialectView;
    @InjectView(R.id.dialect_filtered_checkins_view)
    TickerView dialectFilterCheckinCountView;
    @InjectView(R.id.unknown_dialect_view)
    ImageView unknownDialectView;
    @InjectView(R.id.dialect_filtered_checkins_label)
    TextView dialectFilterCheckinCountLabel;

    @InjectView(R.id.occupation_count_view)
    CardView occupationView;
    @InjectView(R.id.occupation_filtered_checkins_view)
    TickerView occupationFilterCheckinCountView;
    @InjectView(R.id.unknown_occupation_view)
    ImageView unknownOccupationView;
    @InjectView(R.id.occupation_filtered_checkins_label)
    TextView occupationFilteredCheckinCountLabel;

    @InjectView(R.id.region_count_view)
    CardView regionView;
    @InjectView(R.id.region_filtered_checkins_view)
    TickerView regionFilteredCheckinCountView;
    @InjectView(R.id.unknown_region_view)
    ImageView unknownRegionView;
    @InjectView(R.id.region_filtered_checkins_label)
    TextView regionFilteredCheckinCountLabel;

    @InjectView(R.id.country_count_view)
    CardView countryView;
    @InjectView(R.id.country_filtered_checkins_view)
    TickerView countryFilteredCheckinCountView;
    @InjectView(R.id.unknown_country_view)
    ImageView unknownCountryView;
    @InjectView(R.id.country_filtered_checkins_label)
    TextView countryFilteredCheckinCountLabel;

    @InjectView(R.id.empty_view)
    RelativeLayout emptyView;

    @InjectView(R.id.no_one_nearby_message_view)
    TextView noOneNearbyMessageView;

    @InjectView(R.id.padding_layout)
    LinearLayout paddingTop;

    @InjectView(R.id.checkin_summary_toolbar)
    LinearLayout checkinSummaryToolbar;

    /**
     * Filled by Mortar.inject in the constructor, so it is already set when onFinishInflate calls
     * takeView.
     */
    @Inject
    OFWNearbyWorkScreen.Presenter presenter;
    /**
     * Found or created in onFinishInflate. On detach the fragment is looked up again by container
     * id rather than through this field.
     */
    private MapFragment mapFragment;
    /**
     * Null until the map fragment's async callback runs. setMap dereferences it straight away, so
     * setMap may only be called after that callback.
     */
    private GoogleMap googleMap;
    /**
     * Built once in onFinishInflate and reused for every selection list. selectionAdapter,
     * selectionList and dialogTitle all belong to this one dialog.
     */
    private AlertDialog selectionDialog;
    private ArrayAdapter<String> selectionAdapter;
    private AlertDialog.Builder selectionDialogBuilder;
    /**
     * Reassigned each time showSelectionDialog opens the dialog. The positive-button listeners
     * read the checked position from it when they fire.
     */
    private ListView selectionList;
    private TextView dialogTitle;
    /**
     * The last count text passed to each populate method, which is "?" when a profile field is
     * still unset. Each starts as "" and stays so until showSummary fills that card; getCount
     * reads them.
     */
    private String countDialect = "";
    private String countRegion = "";
    private String countOccupation = "";
    private String countCountry = "";

    /**
     * getCount compares its argument with the like-named constants of CheckinSummaryView, not with
     * these fields.
     */
    public static String typeDialect = "dialect";
    public static String typeRegion = "region";
    public static String typeOccupation = "occupation";
    public static String typeCountry = "country";

    public OFWNearbyWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Widgets must be bound before anything below touches them. takeView then hands this view
        // to the presenter, which is also asked for the FragmentManager just after.
        ButterKnife.inject(this);
        presenter.takeView(this);

        // The fragment is looked up by its container id so that an existing map fragment is
        // reused; a new one is added only when none is found.
        mapFragment = ((MapFragment) presenter.getFragmentManager().findFragmentById(R.id.map_checkin_summary));
        if (mapFragment == null) {
            // Map fragment not found, so create one
            mapFragment = new MapFragment();
            presenter.getFragmentManager().beginTransaction().add(R.id.map_checkin_summary, mapFragment).commit();
        }
        // The map loads asynchronously, so googleMap is set only inside this callback. The
        // presenter is notified from the same place, after the field is assigned.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                presenter.onMapReady();
            }
        });

        // Giving each ticker the digit character list lets it roll each digit between the old and
        // new counts instead of switching the text at once.
        totalCheckinsView.setCharacterLists(TickerUtils.provideNumberList());
        nearbyFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        dialectFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        occupationFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        regionFilteredCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        countryFilteredCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());


        // One interpolator instance is shared by all six tickers, so every count change ends with
        // the same slight overshoot.
        OvershootInterpolator tickerAnimInterpolator = new OvershootInterpolator();
        totalCheckinsView.setAnimationInterpolator(tickerAnimInterpolator);
        nearbyFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        dialectFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        occupationFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        regionFilteredCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        countryFilteredCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);

        // The dialog's content comes from a layout id, so its list and title views exist only
        // after the dialog is shown. The cancel button has no listener and just closes the dialog.
        selectionDialogBuilder = new AlertDialog.Builder(getContext());
        selectionDialogBuilder.setView(R.layout.custom_dialog_list);
        selectionDialogBuilder.setNegativeButton(R.string.dialog_cancel_button, null);
        selectionDialog = selectionDialogBuilder.create();
        // Single-choice rows whose text colour is forced to black in getView, overriding the
        // colour the platform row layout would use.
        selectionAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice) {

            @Override
            @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.sc_black));
                return view;
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view unregisters from the presenter first, then removes the map fragment from its
        // container.
        presenter.dropView(this);

        // Remove the map fragment when the view is detached
        FragmentManager fm = presenter.getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map_checkin_summary);
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        // The commit runs only when a fragment exists and the activity is not destroyed. An
        // exception from commit is logged as a warning, so the detach itself still completes.
        if (fragment != null && !presenter.isActivityDestroyed()) {
            try {
                ft.commit();
            } catch (Exception e) {
                Timber.w(e, "Failed to commit fragment transaction.");
            }
        }
    }

    /**
     * Adds a marker titled with placename, jumps the camera to the point, then animates to the
     * same point at the zoom parsed from the string. The jump happens without a zoom change, and
     * the animation supplies the zoom.
     */
    public void setMap(double latitude, double longitude, String placename) {
        LatLng latlng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, Float.parseFloat("9.162331"));
        googleMap.addMarker(new MarkerOptions().position(latlng).title(placename));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
        if (googleMap != null) {
            googleMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Hides the progress and failure views, then fills the cards. displaySequence counts the cards
     * shown so far, and each card's delay is displaySequence times 100 ms. Example: with total 5
     * and google_place 3 for a user whose dialect is set with 2 matches, the nearby ticker updates
     * at 100 ms, the place ticker at 200 ms and the dialect ticker at 300 ms.
     */
    public void showSummary(CheckinSummary summary, User user, String totalLabel,
                            String emptyMessage, String placeName) {
        progressBar.setVisibility(GONE);
        failureMessageView.setVisibility(GONE);
        int displaySequence = 0;
        // fitTextToWidth is given the final count text, so the ticker is sized for the value it
        // ends on rather than the starting "0".
        int desiredTickerWidth = Math.round(Views.pxFromDp(getContext(), 84));

        if (summary.getTotal() > 0) {
            nearbyView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            // Setting "0" now and the real count in a delayed post makes the ticker animate up to
            // the count.
            nearbyFilterCheckinCountView.setText("0");
            nearbyFilterCheckinCountLabel.setText(totalLabel);
            final String content = Strings.formatCount(summary.getTotal());
            Views.fitTextToWidth(nearbyFilterCheckinCountView, content,
                    desiredTickerWidth, 16f);
            // The nearby ticker always uses a fixed 100 ms delay, but incrementing here still
            // pushes every later card one step back.
            displaySequence++;
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    nearbyFilterCheckinCountView.setText(content);

                }
            }, 100);
        } else {
            // With no check-ins at all, the nearby card is replaced by the empty view showing
            // emptyMessage.
            nearbyView.setVisibility(GONE);
            noOneNearbyMessageView.setText(emptyMessage);
            emptyView.setVisibility(VISIBLE);
        }

        if (summary.getGoogle_place() > 0) {
            totalCheckinsContainer.setVisibility(VISIBLE);
            totalCheckinsView.setText("0");
            // The label is the place name, with the R.string.summary_total text as a smaller grey
            // second line.
            totalCheckinsLabel.setText(createLabelSpan(placeName, getString(R.string.summary_total), R.color.sc_grey));
            final String content = Strings.formatCount(summary.getGoogle_place());
            Views.fitTextToWidth(totalCheckinsView, content, desiredTickerWidth, 16f);
            displaySequence++;
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    totalCheckinsView.setText(content);
                }
            }, displaySequence * 100);
        } else {
            totalCheckinsContainer.setVisibility(GONE);
        }

        // Users whose status is anything other than exactly "Family Member" get the dialect,
        // occupation and region cards, and family members get only the country card. showSummary
        // leaves the other group's cards as they already were.
        if (!user.getStatus().equals("Family Member")) {
            // Dialect
            if (Strings.isBlank(user.getDialect()) && summary.getTotal() > 0) {
                final String countText = "?";
                Spannable setDialectPrompt =
                        createLabelSpan(
                                getResources().getString(R.string.set_now_prompt, getString(R.string.dialect).toLowerCase()),
                                getString(R.string.dialect), R.color.sc_grey);
                displaySequence++;
                populateDialectFilteredCount("0", countText, setDialectPrompt, displaySequence);
            } else if (summary.getDialect() > 0) {
                displaySequence++;
                Spannable dialectLabel = createLabelSpan(user.getDialect(), getString(R.string.dialect), R.color.sc_grey);
                final String countText = Strings.formatCount(summary.getDialect());
                populateDialectFilteredCount("0", countText, dialectLabel, displaySequence);
            } else {
                if (summary.getTotal() == 0) {
                    dialectView.setVisibility(GONE);
                } else {
                    if (summary.getDialect() == 0) {
                        displaySequence++;
                        Spannable dialectLabel = createLabelSpan(user.getDialect(), getString(R.string.dialect), R.color.sc_grey);
                        final String countText = Strings.formatCount(summary.getDialect());
                        // Starting at "9" makes the ticker roll down to the zero count, so an
                        // empty result still animates like the others.
                        populateDialectFilteredCount("9", countText, dialectLabel, displaySequence);
                    } else {
                        dialectView.setVisibility(GONE);
                    }
                }
            }
            // The occupation prompt appears only for status "OFW", "Expat" or an empty status. An
            // empty status can get the prompt but never a count, because the count branch below
            // needs "OFW" or "Expat"; any other status hides the card.
            if (Strings.isBlank(user.getOccupation()) && summary.getTotal() > 0 && (user.getStatus().equals("OFW") || user.getStatus().equals("Expat") || user.getStatus().equals(""))) {
                String setOccupationPromptText = getResources().getString(R.string.set_now_prompt, getString(R.string.occupation).toLowerCase());
                displaySequence++;
                Spannable setOccupationPrompt = createLabelSpan(setOccupationPromptText, getString(R.string.occupation), R.color.sc_grey);
                populateOccupationFilteredCount("0", "?", setOccupationPrompt, displaySequence);
            } else {
                if (user.getStatus().equals("OFW") || user.getStatus().equals("Expat")) {
                    if (summary.getOccupation() > 0) {
                        displaySequence++;
                        Spannable occupationLabel = createLabelSpan(user.getOccupation(), getString(R.string.occupation), R.color.sc_grey);
                        final String countText = Strings.formatCount(summary.getOccupation());
                        populateOccupationFilteredCount("0", countText, occupationLabel, displaySequence);
                    } else {
                        if (summary.getTotal() == 0) {
                            occupationView.setVisibility(GONE);
                        } else {
                            if (summary.getOccupation() == 0) {
                                displaySequence++;
                                Spannable occupationLabel = createLabelSpan(user.getOccupation(), getString(R.string.occupation), R.color.sc_grey);
                                final String countText = Strings.formatCount(summary.getOccupation());
                                populateOccupationFilteredCount("9", countText, occupationLabel, displaySequence);
                            } else {
                                occupationView.setVisibility(GONE);
                            }
                        }
                    }
                } else {
                    occupationView.setVisibility(GONE);
                }
            }
            // Region
            if (Strings.isBlank(user.getRegion()) && summary.getTotal() > 0) {
                String setRegionPromptText = getResources().getString(R.string.set_now_prompt, getString(R.string.region).toLowerCase());
                Spannable setRegionPrompt = createLabelSpan(setRegionPromptText, getString(R.string.region), R.color.sc_grey);
                displaySequence++;
                populateRegionFilteredCount("0", "?", setRegionPrompt, displaySequence);
            } else if (summary.getRegion() > 0) {
                displaySequence++;
                Spannable regionLabel = createLabelSpan(user.getRegion(), getString(R.string.region), R.color.sc_grey);
                final String countText = Strings.formatCount(summary.getRegion());
                populateRegionFilteredCount("0", countText, regionLabel, displaySequence);
            } else {
                if (summary.getTotal() == 0) {
                    regionView.setVisibility(GONE);
                } else {
                    if (summary.getRegion() == 0) {
                        displaySequence++;
                        Spannable regionLabel = createLabelSpan(user.getRegion(), getString(R.string.region), R.color.sc_grey);
                        final String countText = Strings.formatCount(summary.getRegion());
                        populateRegionFilteredCount("9", countText, regionLabel, displaySequence);
                    } else {
                        regionView.setVisibility(GONE);
                    }
                }
            }
        } else {
            if (user.getStatus().equals("Family Member")) {
                // A null relative country always gets the prompt, even with no check-ins. A blank
                // one gets the prompt only when there are check-ins; after that, the count ladder
                // matches dialect.
                if (user.getOfwRelativeCountry() == null) {
                    final String countText = "?";
                    String setCountryPromptText = getResources().getString(R.string.set_now_prompt, getString(R.string.ofw_relative_country).toLowerCase());
                    Spannable setCountryPrompt = createLabelSpan(setCountryPromptText, getString(R.string.ofw_relative_country), R.color.sc_grey);
                    displaySequence++;
                    populateCountryFilteredCount("0", countText, setCountryPrompt, displaySequence);
                } else {
                    if (Strings.isBlank(user.getOfwRelativeCountry()) && summary.getTotal() > 0) {
                        final String countText = "?";
                        String setCountryPromptText = getResources().getString(R.string.set_now_prompt, getString(R.string.ofw_relative_country).toLowerCase());
                        Spannable setCountryPrompt = createLabelSpan(setCountryPromptText, getString(R.string.ofw_relative_country), R.color.sc_grey);
                        displaySequence++;
                        populateCountryFilteredCount("0", countText, setCountryPrompt, displaySequence);
                    } else if (summary.getCountry() > 0) {
                        displaySequence++;
                        Spannable countryLabel = createLabelSpan(user.getOfwRelativeCountry(), getString(R.string.ofw_relative_country), R.color.sc_grey);
                        final String countText = Strings.formatCount(summary.getCountry());

                        populateCountryFilteredCount("0", countText, countryLabel, displaySequence);
                    } else {
                        if (summary.getTotal() == 0) {
                            countryView.setVisibility(GONE);
                        } else {
                            if (summary.getCountry() == 0) {
                                displaySequence++;
                                Spannable countryLabel = createLabelSpan(user.getOfwRelativeCountry(), getString(R.string.ofw_relative_country), R.color.sc_grey);
                                final String countText = Strings.formatCount(summary.getCountry());
                                populateCountryFilteredCount("9", countText, countryLabel, displaySequence);
                            } else {
                                countryView.setVisibility(GONE);
                            }
                        }
                    }
                }

            } else {
                countryView.setVisibility(GONE);
            }
        }
    }

    /**
     * Joins title and subTitle with a newline, then styles everything from the newline to the end
     * in the given colour at 12 dip, leaving the title unstyled. Example: title "Tagalog" and
     * subtitle "Dialect" give "Tagalog\nDialect", 15 characters long. startIndex is 7, so
     * characters 7 to 15 become grey and small.
     */
    private Spannable createLabelSpan(String title, String subTitle, int subTitleColorResource) {
        final String labelText =
                title + (!Strings.isBlank(subTitle) ? "\n" + subTitle : "");
        Spannable labelSpan = new SpannableString(labelText);
        final int startIndex = labelText.indexOf("\n");
        labelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(subTitleColorResource)), startIndex,
                labelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        labelSpan.setSpan(new AbsoluteSizeSpan(12, true), startIndex, labelText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return labelSpan;
    }

    /**
     * The same pattern serves all four populate methods: show the card, store count for getCount,
     * then show either the unknown icon or the ticker. A blank or "?" count hides the ticker with
     * INVISIBLE, which keeps its space, and bounces the icon in for 600 ms after displaySequence ×
     * 100 ms. Otherwise the ticker shows initialCount and switches to count after the same delay,
     * posted on the card.
     */
    private void populateDialectFilteredCount(String initialCount, final String count, CharSequence label, int displaySequence) {
        dialectView.setVisibility(VISIBLE);
        this.countDialect = count;
        if (Strings.isBlank(count) || Strings.areEqual("?", count)) {
            dialectFilterCheckinCountView.setVisibility(INVISIBLE);
            unknownDialectView.setVisibility(VISIBLE);
            YoYo.with(Techniques.BounceInUp)
                    .delay(displaySequence * 100)
                    .duration(600)
                    .playOn(unknownDialectView);
        } else {
            unknownDialectView.setVisibility(GONE);
            dialectFilterCheckinCountView.setVisibility(VISIBLE);
            dialectFilterCheckinCountView.setText(initialCount);
            dialectView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dialectFilterCheckinCountView.setText(count);
                }
            }, displaySequence * 100);
        }
        dialectFilterCheckinCountLabel.setText(label);
    }

    /**
     * Returns the last count text stored for a card type. It returns "" for an unrecognised type,
     * or when showSummary has not yet filled that card.
     */
    public String getCount(String type) {
        if(type.equals(CheckinSummaryView.typeDialect)) {
            return countDialect;
        } else if(type.equals(CheckinSummaryView.typeRegion)) {
            return countRegion;
        } else if(type.equals(CheckinSummaryView.typeOccupation)) {
            return countOccupation;
        } else if(type.equals(CheckinSummaryView.typeCountry)) {
            return countCountry;
        }
        return "";
    }

    /**
     * Same steps as populateDialectFilteredCount for the occupation card. The label is set first
     * here, which does not change what ends up shown.
     */
    private void populateOccupationFilteredCount(String initialCount, final String count, CharSequence label, int displaySequence) {
        occupationFilteredCheckinCountLabel.setText(label);
        occupationView.setVisibility(VISIBLE);
        this.countOccupation = count;
        if (Strings.areEqual("?", count) || Strings.isBlank(count)) {
            occupationFilterCheckinCountView.setVisibility(INVISIBLE);
            unknownOccupationView.setVisibility(VISIBLE);
            YoYo.with(Techniques.BounceInUp)
                    .delay(displaySequence * 100)
                    .duration(600)
                    .playOn(unknownOccupationView);
        } else {
            occupationFilterCheckinCountView.setText(initialCount);
            occupationFilterCheckinCountView.setVisibility(VISIBLE);
            occupationView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    occupationFilterCheckinCountView.setText(count);
                }
            }, displaySequence * 100);
            unknownOccupationView.setVisibility(GONE);
        }
    }

    /**
     * Same steps as populateDialectFilteredCount for the region card.
     */
    private void populateRegionFilteredCount(String initialCount, final String count, CharSequence label, int displaySequence) {
        regionFilteredCheckinCountLabel.setText(label);
        regionView.setVisibility(VISIBLE);
        this.countRegion = count;
        if (Strings.isBlank(count) || Strings.areEqual("?", count)) {
            regionFilteredCheckinCountView.setVisibility(INVISIBLE);
            unknownRegionView.setVisibility(VISIBLE);
            YoYo.with(Techniques.BounceInUp)
                    .delay(displaySequence * 100)
                    .duration(600)
                    .playOn(unknownRegionView);
        } else {
            unknownRegionView.setVisibility(GONE);
            regionFilteredCheckinCountView.setVisibility(VISIBLE);
            regionFilteredCheckinCountView.setText(initialCount);
            regionView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    regionFilteredCheckinCountView.setText(count);
                }
            }, displaySequence * 100);
        }
    }

    /**
     * Same steps as populateDialectFilteredCount for the country card; count is stored for
     * getCount under the country type.
     */
    private void populateCountryFilteredCount(String initialCount, final String count, CharSequence label, int displaySequence) {
        countryFilteredCheckinCountLabel.setText(label);
        countryView.setVisibility(VISIBLE);
        this.countCountry = count;
        if (Strings.isBlank(count) || Strings.areEqual("?", count)) {
            countryFilteredCheckinCountView.setVisibility(INVISIBLE);
            unknownCountryView.setVisibility(VISIBLE);
            YoYo.with(Techniques.BounceInUp)
                    .delay(displaySequence * 100)
                    .duration(600)
                    .playOn(unknownCountryView);
        } else {
            unknownCountryView.setVisibility(GONE);

            countryFilteredCheckinCountView.setVisibility(VISIBLE);
            countryFilteredCheckinCountView.setText(initialCount);
            countryView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    countryFilteredCheckinCountView.setText(count);
                }
            }, displaySequence * 100);
        }
    }

    /**
     * Stops the spinner and shows the failure message, leaving each card's visibility as it was.
     */
    public void showEmptyDetails() {
        progressBar.setVisibility(View.GONE);
        failureMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the one shared adapter and replaces the positive button's listener, so only the
     * latest caller's listener fires. The list and title views are looked up after show(), because
     * the dialog's content is created then. A non-blank selectedItem is pre-checked at its
     * position in the adapter.
     */
    private void showSelectionDialog(List<String> selections, String title, String selectedItem, DialogInterface.OnClickListener onPositiveClickListener) {
        // clear is skipped when the adapter is already empty; either way, addAll leaves the
        // adapter holding just the new selections.
        if (selectionAdapter.getCount() > 0) {
            selectionAdapter.clear();
        }
        selectionAdapter.addAll(selections);
        selectionDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_set_button),
                onPositiveClickListener);
        selectionDialog.show();

        selectionList = (ListView) selectionDialog.findViewById(R.id.lv);

        selectionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectionList.setAdapter(selectionAdapter);

        if (!Strings.isBlank(selectedItem)) {
            selectionList.setItemChecked(selectionAdapter.getPosition(selectedItem), true);
        }

        dialogTitle = (TextView) selectionDialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
    }

    /**
     * On the positive button, nothing is saved unless an item is checked. When one is, the
     * listener dismisses the dialog, shows a saving progress dialog and passes the checked string
     * to the presenter to save as the dialect.
     */
    public void showDialectSelection(List<String> dialects, String selectedDialect) {
        showSelectionDialog(dialects, getString(R.string.select_dialect_prompt), selectedDialect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectionList.getCheckedItemPosition() >= 0) {
                    dialog.dismiss();
                    showProgressDialog(R.string.saving);
                    int selectedItemPosition = selectionList.getCheckedItemPosition();
                    Timber.d("selectedItemPosition : " + selectedItemPosition);
                    String selectedDialect = selectionAdapter.getItem(selectedItemPosition);
                    presenter.saveProfileDialect(selectedDialect);
                }
            }
        });
    }

    /**
     * Same flow as showDialectSelection, saving the checked entry as the region.
     */
    public void showRegionSelection(List<String> regions, String selectedRegion) {
        showSelectionDialog(regions, getString(R.string.select_region_prompt), selectedRegion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectionList.getCheckedItemPosition() >= 0) {
                    dialog.dismiss();
                    showProgressDialog(R.string.saving);
                    int selectedItemPosition = selectionList.getCheckedItemPosition();
                    String selectedRegion = selectionAdapter.getItem(selectedItemPosition);
                    presenter.saveProfileRegion(selectedRegion);
                }
            }
        });
    }

    /**
     * Same flow as showDialectSelection, saving the checked entry as the relative's country.
     */
    public void showCountrySelection(List<String> country, String selectedCountry) {
        showSelectionDialog(country, getString(R.string.please_select_country), selectedCountry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectionList.getCheckedItemPosition() >= 0) {
                    dialog.dismiss();
                    showProgressDialog(R.string.saving);
                    int selectedItemPosition = selectionList.getCheckedItemPosition();
                    String selectedCountry = selectionAdapter.getItem(selectedItemPosition);
                    presenter.saveProfileOfwRelativeCountry(selectedCountry);
                }
            }
        });
    }

    /**
     * Same flow as showDialectSelection, saving the checked entry as the occupation.
     */
    public void showOccupationSelection(List<String> occupations, String selectedOccupation) {
        showSelectionDialog(occupations, getString(R.string.select_occupation_prompt), selectedOccupation, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectionList.getCheckedItemPosition() >= 0) {
                    dialog.dismiss();
                    showProgressDialog(R.string.saving);
                    int selectedItemPosition = selectionList.getCheckedItemPosition();
                    String selectedOccupation = selectionAdapter.getItem(selectedItemPosition);
                    presenter.saveProfileOccupation(selectedOccupation);
                }
            }
        });
    }


    /**
     * Each card click reaches the presenter only when Views.isNormalClick accepts the view;
     * otherwise it is dropped.
     */
    @OnClick(R.id.nearby_count_view)
    protected void onNearbyCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewNearbyFilteredCheckins();
        }
    }

    @OnClick(R.id.total_checkins_container)
    protected void onTotalCheckinsClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.viewAllCheckins();
        }
    }

    @OnClick(R.id.dialect_count_view)
    protected void onDialectCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewDialectFilteredCheckins();
        }
    }

    @OnClick(R.id.region_count_view)
    protected void onRegionCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewRegionFilteredCheckins();
        }
    }

    @OnClick(R.id.occupation_count_view)
    protected void onOccupationCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewOccupationFilteredCheckins();
        }
    }

    @OnClick(R.id.country_count_view)
    protected void onCountryCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewCountryFilteredCheckins();
        }
    }

    /**
     * Hides all six cards and shows the spinner. showSummary later hides the spinner and makes
     * visible only the cards it chooses.
     */
    public void showLoading() {
        nearbyView.setVisibility(GONE);
        totalCheckinsContainer.setVisibility(GONE);
        dialectView.setVisibility(GONE);
        occupationView.setVisibility(GONE);
        regionView.setVisibility(GONE);
        countryView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Runs CoreLayout's own focus handling first, then passes the event on to the presenter.
     */
    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    /**
     * show must not be null, since it is unboxed by the if.
     */
    public void setVisiblePaddinglayout(Boolean show) {
        if(show) {
            paddingTop.setVisibility(VISIBLE);
        } else {
            paddingTop.setVisibility(GONE);
        }
    }

    /**
     * Hides the toolbar row and sets this layout's top padding to zero, keeping the left, right
     * and bottom padding.
     */
    public void hideToolbar(){
        checkinSummaryToolbar.setVisibility(GONE);
        this.setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());


    }

    /**
     * Loads avatarImage through Glide using the application context, caching all variants on disk.
     * default_avatar is shown while loading and on error, and the image appears without an
     * animation.
     */
    public void setAvatarImage(String avatarImage){
        Glide.with(getContext().getApplicationContext())
                .load(avatarImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatarImageView);
    }

}
