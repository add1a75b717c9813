/*
 * Shows a summary of nearby check-ins. The header is a map or a cover image, followed by cards
 * with animated counts for nearby, total, dialect, occupation, region and country check-ins, plus
 * list dialogs for filling in missing profile values. The view itself stays passive. The injected
 * presenter takes it in onFinishInflate, drops it on detach, calls its show and set methods, and
 * receives clicks and chosen values back. The presenter must be injected in the constructor before
 * inflation finishes. googleMap only exists after the asynchronous map callback has fired.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinSummary;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

import timber.log.Timber;

public class CheckinSummaryView extends CoreLayout {

    /**
     * The fields marked for view injection are filled by ButterKnife.inject in onFinishInflate and
     * are null before that call.
     */
    @InjectView(R.id.map_checkin_summary)
    FrameLayout mapFrameLayout;
    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;
    @InjectView(R.id.image_cover)
    ImageView imageView;
    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.failure_message_view)
    TextView failureMessageView;

    /**
     * Each category card pairs a clickable CardView with a TickerView and a label. Dialect,
     * occupation, region and country also have an unknown icon that replaces the count when the
     * profile value is missing.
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

    /**
     * These are the keys getCount compares against with equals; any other string makes it return
     * an empty string. They are public, non-final statics, so assigning a new value changes which
     * key getCount matches.
     */
    public static String typeDialect = "dialect";
    public static String typeRegion = "region";
    public static String typeOccupation = "occupation";
    public static String typeCountry = "country";

    @InjectView(R.id.empty_view)
    RelativeLayout emptyView;
    @InjectView(R.id.no_one_nearby_message_view)
    TextView noOneNearbyMessageView;
    @InjectView(R.id.padding_layout)
    LinearLayout paddingTop;

    /**
     * Set by Mortar.inject in the constructor, so it is already available when onFinishInflate
     * calls takeView.
     */
    @Inject
    CheckinSummaryScreen.Presenter presenter;

    @InjectView(R.id.checkin_summary_toolbar)
    LinearLayout checkinSummaryToolbar;

    /**
     * Replaced on each setImage call with a non-blank profile; only the most recent loader is
     * kept.
     */
    private ImageGlideBlurLoader imageGlideBlurLoader;

    /**
     * The dialog, adapter and list are built once and then reused by every show*Selection call.
     * The positive-button listeners read selectionList and selectionAdapter at click time.
     */
    private AlertDialog.Builder selectionDialogBuilder;
    private AlertDialog selectionDialog;
    private ArrayAdapter<String> selectionAdapter;
    private ListView selectionList;

    /**
     * The count strings last passed to each populate method, returned by getCount. They start
     * empty and keep their last value when a later summary hides the card. After a prompt they
     * hold "?".
     */
    private String countDialect = "";
    private String countRegion = "";
    private String countOccupation = "";
    private String countCountry = "";

    /**
     * mapFragment is set in the runnable posted from onFinishInflate and cleared on detach.
     * googleMap is assigned only in onMapReady, so it stays null until the map has loaded.
     */
    private MapFragment mapFragment;
    private GoogleMap googleMap;

    public CheckinSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must happen here, before inflation completes, because onFinishInflate calls
        // the presenter immediately afterwards.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds every view field and click handler through the view injector. The presenter call
        // and all view setup below depend on these fields being set.
        ButterKnife.inject(this);

        // From this point the presenter can drive the view. The map and the dialog are set up
        // after this call, so the presenter must not call setMap or show a selection before
        // onMapReady and onFinishInflate have finished.
        presenter.takeView(this);

        // Map setup is posted so it runs later on the UI thread, once inflation has returned. The
        // map fragment is then placed into mapFrameLayout, which is found through the presenter's
        // fragment manager by its container id.
        post(new Runnable() {
            @Override
            public void run() {
                mapFragment = (MapFragment)
                        presenter.getFragmentManager().findFragmentById(R.id.map_checkin_summary);
                // Only a map fragment drawn in this view's own container is reused.
                if (mapFragment == null || mapFragment.getView() == null
                        || mapFragment.getView().getParent() != mapFrameLayout) {
                    // commit schedules the add rather than running it at once; getMapAsync is
                    // still called on the new fragment straight away.
                    mapFragment = new MapFragment();
                    presenter.getFragmentManager().beginTransaction().add(R.id.map_checkin_summary,
                                                                          mapFragment).commit();
                }

                // The map is stored before the presenter is notified, so the presenter can call
                // setMap from its onMapReady. After that, any tap on the map opens the directory
                // map screen instead of being handled by the map.
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        CheckinSummaryView.this.googleMap = googleMap;
                        CheckinSummaryView.this.presenter.onMapReady();
                        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng latLng) {
                                presenter.openDirectoryMapScreen();
                            }
                        });
                    }
                });
            }
        });

        // A digit character list lets each TickerView roll through digits when its text changes
        // from one number to another. All six tickers get the same list.
        totalCheckinsView.setCharacterLists(TickerUtils.provideNumberList());
        nearbyFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        dialectFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        occupationFilterCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        regionFilteredCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());
        countryFilteredCheckinCountView.setCharacterLists(TickerUtils.provideNumberList());

        // A single OvershootInterpolator instance is shared by all six tickers, so each roll
        // passes its target slightly and then settles back.
        OvershootInterpolator tickerAnimInterpolator = new OvershootInterpolator();
        totalCheckinsView.setAnimationInterpolator(tickerAnimInterpolator);
        nearbyFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        dialectFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        occupationFilterCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        regionFilteredCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);
        countryFilteredCheckinCountView.setAnimationInterpolator(tickerAnimInterpolator);

        // The cancel button has a null listener, so pressing it only closes the dialog. The list
        // and title views come from custom_dialog_list and are looked up in showSelectionDialog.
        selectionDialogBuilder = new AlertDialog.Builder(getContext());
        selectionDialogBuilder.setView(R.layout.custom_dialog_list);
        selectionDialogBuilder.setNegativeButton(R.string.dialog_cancel_button, null);
        selectionDialog = selectionDialogBuilder.create();
        // Rows use the platform single-choice layout. getView lets the superclass build or reuse
        // each row, then sets the text color of its text1 to sc_black.
        selectionAdapter =
                new ArrayAdapter<String>(getContext(),
                                         android.R.layout.simple_list_item_single_choice) {
                    @Override
                    @NonNull
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {
                        View view = super.getView(position, convertView,
                                                                          parent);
                        TextView textView = (TextView) view.findViewById(android.R.id.text1);
                        textView.setTextColor(getResources().getColor(R.color.sc_black));
                        return view;
                    }
                };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the view first stops the presenter from calling back into a view that is
        // leaving the window.
        presenter.dropView(this);
        // The map fragment goes with this view, so a layout inflated again adds its own.
        if (mapFragment != null && mapFragment.isAdded()) {
            // commitAllowingStateLoss does not throw if the host has already saved its state,
            // which a plain commit would do during teardown.
            presenter.getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
        // Clearing the reference makes the next onFinishInflate look the fragment up or create it
        // again. googleMap is not cleared here.
        mapFragment = null;
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to CoreLayout unchanged.
        return super.onBackPressed();
    }

    /**
     * Switches the header from image to map. googleMap is used directly, so this must be called
     * only after onMapReady has run. Each call adds another marker titled with location; existing
     * markers are not removed. The camera first jumps to the point, then animates to the zoom
     * level parsed from the string literal.
     */
    public void setMap(final double latitude, final double longitude, String location) {
        mapFrameLayout.setVisibility(View.VISIBLE);
        imageProgress.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        hideImageView();
        LatLng sydney = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(sydney)
                                               .title(location));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));

        CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(sydney, Float.parseFloat("9.162331"));

        if (googleMap != null)
            googleMap.animateCamera(center);
    }

    /**
     * Switches the header from map to image. Both arguments must be non-null because replaceAll is
     * called on them. The pattern is a single literal space, so "a b.jpg" becomes "ab.jpg", while
     * tabs and other whitespace stay. Only the stripped profile decides whether an image is shown.
     */
    public void setImage(String smallImage, String profile) {
        mapFrameLayout.setVisibility(View.GONE);
        smallImage = smallImage.replaceAll(" ", "");
        profile = profile.replaceAll(" ", "");

        if (!Strings.isBlank(profile)) {
            imageView.setVisibility(View.VISIBLE);
            imageProgress.setVisibility(View.VISIBLE);
            // Glide is given the application context, so the request is tied to the application
            // rather than to this view's activity. The spinner stays visible until loaderCallback
            // hears back.
            imageGlideBlurLoader =
                    new ImageGlideBlurLoader(smallImage, profile,
                                             Glide.with(getContext().getApplicationContext()),
                                             imageView, getContext(), R.color.default_image_color);
            imageGlideBlurLoader.setLoaderCallback(loaderCallback);
            imageGlideBlurLoader.loadImage();
        } else {
            // With a blank profile, neither the map nor the image is shown.
            imageProgress.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Initialized along with the instance, before the constructor body runs. Success and error
     * both only hide the spinner, so imageView stays visible after a failed load.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback =
            new ImageGlideBlurLoader.LoaderCallback() {
                @Override
                public void onSuccess() {
                    imageProgress.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    imageProgress.setVisibility(View.GONE);
                }
            };

    /**
     * Hides the cover image and its spinner; setMap calls this after hiding them itself.
     */
    public void hideImageView() {
        imageProgress.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Fills the cards in a fixed order: nearby, total, then dialect, occupation and region, or
     * else the country card. iteration counts the cards that receive a count or an unknown icon,
     * and each card is delayed by iteration * 100 ms, so the cards fill in one after another.
     * Example: if all of nearby, total, dialect, occupation and region are shown, their counts
     * change at 100, 200, 300, 400 and 500 ms. A card that is skipped leaves no gap in this
     * sequence.
     */
    public void showSummary(CheckinSummary summary, User user, String label, String bodyMessage,
                            String location) {
        progressBar.setVisibility(View.GONE);
        failureMessageView.setVisibility(View.GONE);

        int iteration = 0;
       // 84 dp converted to pixels and rounded; at a density of 2.0 this is 168. This width is
       // passed with each count to Views.fitTextToWidth for the nearby and total tickers.
       int tickerWidth = Math.round(Views.pxFromDp(getContext(), 84));

        // Without nearby check-ins, the nearby card is replaced by the empty view showing
        // bodyMessage. The total card is decided separately below.
        if (summary.getTotal() > 0) {
            nearbyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The ticker is set to "0" first and the real count later, so the visible change rolls
            // up from zero.
            nearbyFilterCheckinCountView.setText("0");
            nearbyFilterCheckinCountLabel.setText(label);
            final String content = Strings.formatCount(summary.getTotal());
            Views.fitTextToWidth(nearbyFilterCheckinCountView, content, tickerWidth, 16);
            iteration += 1;
            // The fixed 100 ms matches iteration 1 * 100, because this is always the first counted
            // card.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    nearbyFilterCheckinCountView.setText(content);
                }
            }, 100);
        } else {
            nearbyView.setVisibility(View.GONE);
            noOneNearbyMessageView.setText(bodyMessage);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The total card is driven by the google_place count. Its label is the location with the
        // summary_total string below it in grey.
        if (summary.getGoogle_place() > 0) {
            totalCheckinsContainer.setVisibility(View.VISIBLE);
            totalCheckinsView.setText("0");
            totalCheckinsLabel.setText(createLabelSpan(location, getString(R.string.summary_total),
                                                       R.color.sc_grey));
            final String content = Strings.formatCount(summary.getGoogle_place());
            Views.fitTextToWidth(totalCheckinsView, content, tickerWidth, 16);
            iteration += 1;
            // Example: with the nearby card shown, iteration is 2 here, giving a 200 ms delay.
            // Without it, iteration is 1, giving 100 ms.
            int interval = (iteration * 100);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    totalCheckinsView.setText(content);
                }
            }, interval);
        } else {
            totalCheckinsContainer.setVisibility(View.GONE);
        }

        // The next three branches share one layout rule. A null country, or a non-null country
        // with a status other than "Family Member", fills the dialect, occupation and region cards
        // and leaves the country card untouched. The country branches further down run only when
        // the country is set and the status is exactly "Family Member", and they leave the
        // dialect, occupation and region cards untouched. A card left untouched keeps whatever
        // visibility it had before.
        if (user.getCountry() == null) {
            // Dialect rule, checked in order. A null dialect, or a blank dialect with check-ins
            // nearby, shows the "?" prompt. A positive dialect count shows that count. No
            // check-ins at all hides the card. A zero dialect count shows that zero. Any other
            // case hides the card. Example: dialect set, total 5, dialect count 0 fails the first
            // four tests and reaches the zero-count branch.
            if (user.getDialect() == null) {
                Spannable labelSpan =
                        createLabelSpan(
                                getResources()
                                        .getString(R.string.set_now_prompt,
                                                   getString(R.string.dialect).toLowerCase()),
                                getString(R.string.dialect), R.color.sc_grey);
                // iteration is incremented before the populate call, so this card's icon or count
                // is delayed by its position in the sequence.
                iteration += 1;
                populateDialectFilteredCount("0", "?", labelSpan, iteration);
            } else if (Strings.isBlank(user.getDialect()) && summary.getTotal() > 0) {
                Spannable labelSpan =
                        createLabelSpan(
                                getResources()
                                        .getString(R.string.set_now_prompt,
                                                   getString(R.string.dialect).toLowerCase()),
                                getString(R.string.dialect), R.color.sc_grey);
                iteration += 1;
                populateDialectFilteredCount("0", "?", labelSpan, iteration);
            } else if (summary.getDialect() > 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getDialect(), getString(R.string.dialect),
                                        R.color.sc_grey);
                // The label is the user's own dialect, with the dialect heading below it in grey.
                populateDialectFilteredCount("0", Strings.formatCount(summary.getDialect()),
                                             labelSpan, iteration);
            } else if (summary.getTotal() == 0) {
                // A blank dialect with a total of zero also ends here, unless its dialect count is
                // positive.
                dialectView.setVisibility(View.GONE);
            } else if (summary.getDialect() == 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getDialect(), getString(R.string.dialect),
                                        R.color.sc_grey);
                // The ticker starts from "9" rather than "0", so it has a different text to roll
                // from on its way to the formatted zero count.
                populateDialectFilteredCount("9", Strings.formatCount(summary.getDialect()),
                                             labelSpan, iteration);
            } else {
                // Only reached when the dialect count is negative, because every non-negative case
                // is handled above.
                dialectView.setVisibility(View.GONE);
            }

            // Occupation rule. A null occupation always shows the prompt. A blank occupation shows
            // the prompt only when there are check-ins nearby and the status is "OFW", "Expat" or
            // empty. Counts are shown only for "OFW" and "Expat". Any other status, including an
            // empty status once an occupation is set, hides the card. The status is compared with
            // equals here, so it must be non-null whenever these tests are reached.
            if (user.getOccupation() == null) {
                String setOccupationPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.occupation).toLowerCase());
                iteration += 1;
                Spannable setOccupationPrompt =
                        createLabelSpan(setOccupationPromptText, getString(R.string.occupation),
                                        R.color.sc_grey);
                populateOccupationFilteredCount("0", "?", setOccupationPrompt, iteration);
            } else if (Strings.isBlank(user.getOccupation()) && summary.getTotal() > 0 &&
                       (user.getStatus().equals("OFW") || user.getStatus().equals("Expat") || user
                               .getStatus().equals(""))) {
                String setOccupationPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.occupation).toLowerCase());
                iteration += 1;
                Spannable setOccupationPrompt =
                        createLabelSpan(setOccupationPromptText, getString(R.string.occupation),
                                        R.color.sc_grey);
                populateOccupationFilteredCount("0", "?", setOccupationPrompt, iteration);
            } else if (user.getStatus().equals("OFW") || user.getStatus().equals("Expat")) {
                // Same count order as the dialect card: positive count, then no check-ins (hide),
                // then a zero count starting from "9", otherwise hide.
                if (summary.getOccupation() > 0) {
                    iteration += 1;
                    Spannable labelSpan =
                            createLabelSpan(user.getOccupation(), getString(R.string.occupation),
                                            R.color.sc_grey);
                    populateOccupationFilteredCount("0", Strings.formatCount(
                            summary.getOccupation()), labelSpan, iteration);
                } else if (summary.getTotal() == 0) {
                    occupationView.setVisibility(View.GONE);
                } else if (summary.getOccupation() == 0) {
                    iteration += 1;
                    Spannable labelSpan =
                            createLabelSpan(user.getOccupation(), getString(R.string.occupation),
                                            R.color.sc_grey);
                    populateOccupationFilteredCount("9", Strings.formatCount(
                            summary.getOccupation()), labelSpan, iteration);
                } else {
                    occupationView.setVisibility(View.GONE);
                }
            } else {
                occupationView.setVisibility(View.GONE);
            }

            // Region follows the dialect rule exactly, with no status check.
            if (user.getRegion() == null) {
                String setRegionPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.region).toLowerCase());
                Spannable setRegionPrompt =
                        createLabelSpan(setRegionPromptText, getString(R.string.region),
                                        R.color.sc_grey);
                iteration += 1;
                // The prompt shows "?", so populateRegionFilteredCount hides the ticker and
                // bounces in the unknown icon after iteration * 100 ms.
                populateRegionFilteredCount("0", "?", setRegionPrompt, iteration);
            } else if (Strings.isBlank(user.getRegion()) && summary.getTotal() > 0) {
                String setRegionPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.region).toLowerCase());
                Spannable setRegionPrompt =
                        createLabelSpan(setRegionPromptText, getString(R.string.region),
                                        R.color.sc_grey);
                iteration += 1;
                populateRegionFilteredCount("0", "?", setRegionPrompt, iteration);
            } else if (summary.getRegion() > 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getRegion(), getString(R.string.region),
                                        R.color.sc_grey);
                populateRegionFilteredCount("0", Strings.formatCount(summary.getRegion()),
                                            labelSpan, iteration);
            } else if (summary.getTotal() == 0) {
                regionView.setVisibility(View.GONE);
            } else if (summary.getRegion() == 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getRegion(), getString(R.string.region),
                                        R.color.sc_grey);
                // A zero region count rolls from "9" to the formatted zero count.
                populateRegionFilteredCount("9", Strings.formatCount(summary.getRegion()),
                                            labelSpan, iteration);
            } else {
                regionView.setVisibility(View.GONE);
            }
        } else if (!user.getStatus().equals("Family Member")) {
            if (user.getDialect() == null) {
                Spannable labelSpan =
                        createLabelSpan(
                                getResources()
                                        .getString(R.string.set_now_prompt,
                                                   getString(R.string.dialect).toLowerCase()),
                                getString(R.string.dialect), R.color.sc_grey);
                iteration += 1;
                populateDialectFilteredCount("0", "?", labelSpan, iteration);
            } else if (Strings.isBlank(user.getDialect()) && summary.getTotal() > 0) {
                Spannable labelSpan =
                        createLabelSpan(
                                getResources()
                                        .getString(R.string.set_now_prompt,
                                                   getString(R.string.dialect).toLowerCase()),
                                getString(R.string.dialect), R.color.sc_grey);
                iteration += 1;
                populateDialectFilteredCount("0", "?", labelSpan, iteration);
            } else if (summary.getDialect() > 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getDialect(), getString(R.string.dialect),
                                        R.color.sc_grey);
                populateDialectFilteredCount("0", Strings.formatCount(summary.getDialect()),
                                             labelSpan, iteration);
            } else if (summary.getTotal() == 0) {
                dialectView.setVisibility(View.GONE);
            } else if (summary.getDialect() == 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getDialect(), getString(R.string.dialect),
                                        R.color.sc_grey);
                populateDialectFilteredCount("9", Strings.formatCount(summary.getDialect()),
                                             labelSpan, iteration);
            } else {
                dialectView.setVisibility(View.GONE);
            }

            if (user.getOccupation() == null) {
                String setOccupationPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.occupation).toLowerCase());
                iteration += 1;
                Spannable setOccupationPrompt =
                        createLabelSpan(setOccupationPromptText, getString(R.string.occupation),
                                        R.color.sc_grey);
                // Shows the occupation prompt whatever the status, as in the first branch.
                populateOccupationFilteredCount("0", "?", setOccupationPrompt, iteration);
            } else if (Strings.isBlank(user.getOccupation()) && summary.getTotal() > 0 &&
                       (user.getStatus().equals("OFW") || user.getStatus().equals("Expat") ||
                        user.getStatus().equals(""))) {
                String setOccupationPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.occupation).toLowerCase());
                iteration += 1;
                Spannable setOccupationPrompt =
                        createLabelSpan(setOccupationPromptText, getString(R.string.occupation),
                                        R.color.sc_grey);
                populateOccupationFilteredCount("0", "?", setOccupationPrompt, iteration);
            } else if (user.getStatus().equals("OFW") || user.getStatus().equals("Expat")) {
                if (summary.getOccupation() > 0) {
                    iteration += 1;
                    Spannable labelSpan =
                            createLabelSpan(user.getOccupation(),
                                            getString(R.string.occupation), R.color.sc_grey);
                    populateOccupationFilteredCount("0", Strings.formatCount(
                            summary.getOccupation()), labelSpan, iteration);
                } else if (summary.getTotal() == 0) {
                    occupationView.setVisibility(View.GONE);
                } else if (summary.getOccupation() == 0) {
                    iteration += 1;
                    Spannable labelSpan =
                            createLabelSpan(user.getOccupation(),
                                            getString(R.string.occupation), R.color.sc_grey);
                    populateOccupationFilteredCount("9", Strings.formatCount(
                            summary.getOccupation()), labelSpan, iteration);
                } else {
                    occupationView.setVisibility(View.GONE);
                }
            } else {
                occupationView.setVisibility(View.GONE);
            }

            if (user.getRegion() == null) {
                String setRegionPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.region).toLowerCase());
                Spannable setRegionPrompt =
                        createLabelSpan(setRegionPromptText, getString(R.string.region),
                                        R.color.sc_grey);
                iteration += 1;
                populateRegionFilteredCount("0", "?", setRegionPrompt, iteration);
            } else if (Strings.isBlank(user.getRegion()) && summary.getTotal() > 0) {
                String setRegionPromptText =
                        getResources()
                                .getString(R.string.set_now_prompt,
                                           getString(R.string.region).toLowerCase());
                Spannable setRegionPrompt =
                        createLabelSpan(setRegionPromptText, getString(R.string.region),
                                        R.color.sc_grey);
                iteration += 1;
                // Blank region with check-ins nearby: the prompt and "?" icon, as in the first
                // branch.
                populateRegionFilteredCount("0", "?", setRegionPrompt, iteration);
            } else if (summary.getRegion() > 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getRegion(), getString(R.string.region),
                                        R.color.sc_grey);
                populateRegionFilteredCount("0", Strings.formatCount(summary.getRegion()),
                                            labelSpan, iteration);
            } else if (summary.getTotal() == 0) {
                regionView.setVisibility(View.GONE);
            } else if (summary.getRegion() == 0) {
                iteration += 1;
                Spannable labelSpan =
                        createLabelSpan(user.getRegion(), getString(R.string.region),
                                        R.color.sc_grey);
                populateRegionFilteredCount("9", Strings.formatCount(summary.getRegion()),
                                            labelSpan, iteration);
            } else {
                regionView.setVisibility(View.GONE);
            }
        } else if (!user.getStatus().equals("Family Member")) {
            countryView.setVisibility(View.GONE);
        } else if (user.getOfwRelativeCountry() == null) {
            String setCountryPromptText =
                    getResources()
                            .getString(R.string.set_now_prompt,
                                       getString(R.string.ofw_relative_country)
                                               .toLowerCase());
            Spannable setCountryPrompt =
                    createLabelSpan(setCountryPromptText,
                                    getString(R.string.ofw_relative_country),
                                    R.color.sc_grey);
            iteration += 1;
            // A null relative country gives the "?" prompt, shown through the unknown country
            // icon.
            populateCountryFilteredCount("0", "?", setCountryPrompt, iteration);
        } else if (Strings.isBlank(user.getOfwRelativeCountry()) && summary.getTotal() > 0) {
            String setCountryPromptText =
                    getResources()
                            .getString(R.string.set_now_prompt,
                                       getString(R.string.ofw_relative_country)
                                               .toLowerCase());
            Spannable setCountryPrompt =
                    createLabelSpan(setCountryPromptText,
                                    getString(R.string.ofw_relative_country),
                                    R.color.sc_grey);
            iteration += 1;
            populateCountryFilteredCount("0", "?", setCountryPrompt, iteration);
        } else if (summary.getCountry() > 0) {
            iteration += 1;
            Spannable labelSpan =
                    createLabelSpan(user.getOfwRelativeCountry(),
                                    getString(R.string.ofw_relative_country),
                                    R.color.sc_grey);
            // The label is the relative country, with the ofw_relative_country heading below it.
            populateCountryFilteredCount("0", Strings.formatCount(summary.getCountry()),
                                         labelSpan, iteration);
        } else if (summary.getTotal() == 0) {
            countryView.setVisibility(View.GONE);
        } else if (summary.getCountry() == 0) {
            iteration += 1;
            Spannable labelSpan =
                    createLabelSpan(user.getOfwRelativeCountry(),
                                    getString(R.string.ofw_relative_country),
                                    R.color.sc_grey);
            // A zero country count rolls from "9" to the formatted zero.
            populateCountryFilteredCount("9", Strings.formatCount(summary.getCountry()),
                                         labelSpan, iteration);
        } else {
            countryView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared pattern for the four filtered cards. It sets the label, shows the card, and stores
     * count for getCount. A real count shows the ticker at initialCount and posts the final count
     * after iteration * 100 ms. "?" or a blank count instead hides the ticker and bounces in the
     * unknown icon after the same delay. Example: iteration 4 with count "12" shows initialCount
     * at once and "12" after 400 ms.
     */
    private void populateCountryFilteredCount(final String initialCount, final String count,
                                              CharSequence label, int iteration) {
        countryFilteredCheckinCountLabel.setText(label);
        countryView.setVisibility(View.VISIBLE);
        countCountry = count;
        // Blank and "?" both mean the value is unknown and take the icon path.
        if (!Strings.isBlank(count) && !Strings.areEqual("?", count)) {
            unknownCountryView.setVisibility(View.GONE);
            countryFilteredCheckinCountView.setVisibility(View.VISIBLE);
            countryFilteredCheckinCountView.setText(initialCount);
            int interval = (iteration * 100);
            // The post is made on the card view, so the delayed text is set on the UI thread even
            // though this method returns at once.
            countryView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countryFilteredCheckinCountView.setText(count);
                }
            }, interval);
        } else {
            // INVISIBLE rather than GONE keeps the ticker's space, so the icon takes its place
            // without the card changing size.
            countryFilteredCheckinCountView.setVisibility(View.INVISIBLE);
            unknownCountryView.setVisibility(View.VISIBLE);
            // The icon bounces in over 600 ms, starting after the same stagger delay a count would
            // have used.
            YoYo.with(Techniques.BounceInUp)
                    .delay((iteration * 100))
                    .duration(600)
                    .playOn(unknownCountryView);
        }
    }

    /**
     * Builds a two-line label and styles the part from the first newline to the end with the given
     * color at 12 dp. Example: text "AB" with subText "CD" gives "AB\nCD"; the newline is at index
     * 2, so characters 2 to 6 are styled. subText must be non-blank and text must have no newline
     * of its own. Otherwise indexOf returns -1, which setSpan rejects, or the styling starts
     * inside text.
     */
    private Spannable createLabelSpan(String text, String subText, int colorId) {
        String label = text + (!Strings.isBlank(subText) ? "\n" + subText : "");

        Spannable labelSpan = new SpannableString(label);
        int postionToBreakStyle = label.indexOf("\n");

        labelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)),
                          postionToBreakStyle, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The true flag makes 12 a dip size rather than pixels.
        labelSpan.setSpan(new AbsoluteSizeSpan(12, true), postionToBreakStyle, label.length(),
                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return labelSpan;
    }

    /**
     * Same pattern as the country card, except the label is set after the count or icon rather
     * than first.
     */
    private void populateDialectFilteredCount(final String initialCount, final String count,
                                              CharSequence label, int iteration) {
        dialectView.setVisibility(View.VISIBLE);
        countDialect = count;
        if (!Strings.isBlank(count) && !Strings.areEqual("?", count)) {
            unknownDialectView.setVisibility(View.GONE);
            dialectFilterCheckinCountView.setVisibility(View.VISIBLE);
            dialectFilterCheckinCountView.setText(initialCount);
            int interval = (iteration * 100);
            dialectView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialectFilterCheckinCountView.setText(count);
                }
            }, interval);
        } else {
            dialectFilterCheckinCountView.setVisibility(View.INVISIBLE);
            unknownDialectView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceInUp)
                    .delay((iteration * 100))
                    .duration(600)
                    .playOn(unknownDialectView);
        }
        dialectFilterCheckinCountLabel.setText(label);
    }

    /**
     * Returns the count last stored for the given type key, using an exact equals match. Before
     * any summary this is "", after a prompt it is "?", and an unknown key gives "". A null type
     * throws NullPointerException.
     */
    public String getCount(String type) {
        return type.equals(CheckinSummaryView.typeDialect)
               ? countDialect
               : type.equals(CheckinSummaryView.typeRegion)
                 ? countRegion
                 : type.equals(CheckinSummaryView.typeOccupation)
                   ? countOccupation
                   : type.equals(CheckinSummaryView.typeCountry) ? countCountry : "";
    }

    /**
     * Same pattern as the country card. The ticker text is set before the ticker is made visible,
     * and the unknown icon is hidden after the delayed post is scheduled.
     */
    private void populateOccupationFilteredCount(final String initialCount, final String count,
                                                 CharSequence label, int iteration) {
        occupationFilteredCheckinCountLabel.setText(label);
        occupationView.setVisibility(View.VISIBLE);
        countOccupation = count;
        if (!Strings.areEqual("?", count) && !Strings.isBlank(count)) {
            occupationFilterCheckinCountView.setText(initialCount);
            occupationFilterCheckinCountView.setVisibility(View.VISIBLE);
            int interval = (iteration * 100);
            occupationView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    occupationFilterCheckinCountView.setText(count);
                }
            }, interval);
            unknownOccupationView.setVisibility(View.GONE);
        } else {
            occupationFilterCheckinCountView.setVisibility(View.INVISIBLE);
            unknownOccupationView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceInUp)
                    .delay((iteration * 100))
                    .duration(600)
                    .playOn(unknownOccupationView);
        }
    }

    /**
     * Same pattern as the country card, for the region ticker and icon.
     */
    private void populateRegionFilteredCount(final String initialCount, final String count,
                                             CharSequence label, int iteration) {
        regionFilteredCheckinCountLabel.setText(label);
        regionView.setVisibility(View.VISIBLE);
        countRegion = count;
        if (!Strings.isBlank(count) && !Strings.areEqual("?", count)) {
            unknownRegionView.setVisibility(View.GONE);
            regionFilteredCheckinCountView.setVisibility(View.VISIBLE);
            regionFilteredCheckinCountView.setText(initialCount);
            int interval = (iteration * 100);
            regionView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    regionFilteredCheckinCountView.setText(count);
                }
            }, interval);
        } else {
            regionFilteredCheckinCountView.setVisibility(View.INVISIBLE);
            unknownRegionView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceInUp)
                    .delay((iteration * 100))
                    .duration(600)
                    .playOn(unknownRegionView);
        }
    }

    /**
     * Replaces the spinner with the failure message. Cards that are already visible keep their
     * state.
     */
    public void showEmptyDetails() {
        progressBar.setVisibility(View.GONE);
        failureMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the shared adapter with the new items, replacing any earlier list. The positive
     * button's listener is replaced on each call, so only the most recent caller's listener is
     * active.
     */
    private void showSelectionDialog(List<String> selecionItems, String title,
                                     String selectedItem, DialogInterface.OnClickListener listener) {
        if (selectionAdapter.getCount() > 0) {
            selectionAdapter.clear();
        }
        selectionAdapter.addAll(selecionItems);
        selectionDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                  getString(R.string.dialog_set_button), listener);

        // show must come before the lookups below, because the dialog's content view is only
        // created when it is first shown; before that, findViewById finds nothing.
        selectionDialog.show();

        selectionList = (ListView) selectionDialog.findViewById(R.id.lv);
        // Single-choice mode makes getCheckedItemPosition report the one row chosen by the
        // listeners.
        selectionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectionList.setAdapter(selectionAdapter);

        // getPosition matches the item by equals, so selectedItem must exactly match one of the
        // given items to be pre-checked.
        if (!Strings.isBlank(selectedItem)) {
            selectionList.setItemChecked(selectionAdapter.getPosition(selectedItem), true);
        }
        dialogTitle = (TextView) selectionDialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
    }

    /**
     * Looked up after show on every showSelectionDialog call.
     */
    private TextView dialogTitle;

    /**
     * The positive listener reads the checked row when the button is pressed. If no row is
     * checked, the position is negative and nothing is saved. Otherwise it shows the saving
     * progress and passes the row's text to presenter.saveProfileDialect.
     */
    public void showDialectSelection(List<String> dialectItems, String selectedDialect) {
        showSelectionDialog(dialectItems, getString(R.string.select_dialect_prompt),
                            selectedDialect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionList.getCheckedItemPosition() >= 0) {
                            dialog.dismiss();
                            showProgressDialog(R.string.saving);
                            int selectedItemPosition = selectionList.getCheckedItemPosition();
                            // Logs the chosen row index for debugging.
                            Timber.d("selectedItemPosition : " + selectedItemPosition);
                            String selectedDialect =
                                    selectionAdapter.getItem(selectedItemPosition);
                            presenter.saveProfileDialect(selectedDialect);
                        }
                    }
                });
    }

    /**
     * Same flow as the dialect selection, saving through presenter.saveProfileRegion.
     */
    public void showRegionSelection(List<String> regionItems, String selectedRegion) {
        showSelectionDialog(regionItems, getString(R.string.select_region_prompt), selectedRegion,
                            new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionList.getCheckedItemPosition() >= 0) {
                            dialog.dismiss();
                            showProgressDialog(R.string.saving);
                            int selectedItemPosition = selectionList.getCheckedItemPosition();
                            String selectedRegion =
                                    selectionAdapter.getItem(selectedItemPosition);
                            presenter.saveProfileRegion(selectedRegion);
                        }
                    }
                });
    }

    /**
     * Same flow as the dialect selection, saving through presenter.saveProfileOccupation.
     */
    public void showOccupationSelection(List<String> occupationItems, String selectedOccupation) {
        showSelectionDialog(occupationItems, getString(R.string.select_occupation_prompt),
                            selectedOccupation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionList.getCheckedItemPosition() >= 0) {
                            dialog.dismiss();
                            showProgressDialog(R.string.saving);
                            int selectedItemPosition = selectionList.getCheckedItemPosition();
                            String selectedOccupation =
                                    selectionAdapter.getItem(selectedItemPosition);
                            presenter.saveProfileOccupation(selectedOccupation);
                        }
                    }
                });
    }

    /**
     * Same flow as the dialect selection, saving the chosen OFW relative country.
     */
    public void showCountrySelection(List<String> countryList, String selectedCountry) {
        showSelectionDialog(countryList, getString(R.string.please_select_country),
                            selectedCountry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionList.getCheckedItemPosition() >= 0) {
                            dialog.dismiss();
                            showProgressDialog(R.string.saving);
                            int selectedItemPosition = selectionList.getCheckedItemPosition();
                            String selectedCountry =
                                    selectionAdapter.getItem(selectedItemPosition);
                            presenter.saveProfileOfwRelativeCountry(selectedCountry);
                        }
                    }
                });
    }

    /**
     * Reached through the listener set by the view injector. The presenter is only told when
     * Views.isNormalClick accepts the click; the same gate guards the other card handlers below.
     */
    @OnClick(R.id.nearby_count_view)
    protected void onNearbyCountView(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewNearbyFilteredCheckins();
        }
    }

    /**
     * Opens all check-ins from the total card, using the same click gate as the other cards.
     */
    @OnClick(R.id.total_checkins_container)
    protected void onTotalCheckinsClick(View view) {
        if (Views.isNormalClick(view)) {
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
     * Hides all six cards and shows the spinner. The empty view and failure message keep their
     * current visibility, so a later showSummary or showEmptyDetails decides those.
     */
    public void showLoading() {
        nearbyView.setVisibility(View.GONE);
        totalCheckinsContainer.setVisibility(View.GONE);
        dialectView.setVisibility(View.GONE);
        occupationView.setVisibility(View.GONE);
        regionView.setVisibility(View.GONE);
        countryView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setVisiblePaddinglayout(Boolean visibility) {

    }

    public void hideToolbar() {

    }

    /**
     * The superclass hook runs before the presenter is notified.
     */
    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }
}
