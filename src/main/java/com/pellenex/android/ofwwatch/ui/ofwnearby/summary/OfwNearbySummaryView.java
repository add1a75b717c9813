/*
 * Layout that shows a tabbed pager of screens under a Google Map and shrinks the map while the
 * soft keyboard is open. After inflation it binds its views, attaches the pager adapter and hands
 * itself to the presenter. It then posts a step that finds or adds the MapFragment in the map
 * container and listens to global layout passes of the window content. Once the map is ready the
 * presenter is told, and setMap can then place a marker; before that, setMap does nothing.
 * Detaching removes the listener, drops the view from the presenter and removes the map fragment.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.HackyViewPager;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.ValueAnimator;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class OfwNearbySummaryView extends CoreLayout {
    @InjectView(R.id.resources_tab) SlidingTabLayout resourcesTab;
    @InjectView(R.id.resources_viewpager) HackyViewPager resourcesViewPager;
    @InjectView(R.id.map_checkin_summary) FrameLayout mapFrameLayout;
    @InjectView(R.id.view_shadow) View rootView;

    private MapFragment mapFragment;
    /**
     * This is the full map height restored on uncollapse. It is captured once, by whichever of
     * collapseMap or unCollapseMap runs first.
     */
    private int initialHeightMap;
    /**
     * Becomes true once initialHeightMap has been captured, so later calls keep the first measured
     * height.
     */
    private Boolean firstTime = false;
    /**
     * The last keyboard state seen, so the map animates only when that state flips.
     */
    private Boolean isKeyboardShown = false;
    /**
     * Stays null until onMapReady fires; setMap checks it.
     */
    private GoogleMap googleMap;
    private BasicTabPagerAdapter<TransitionScreen> pagerAdapter;
    @Inject OfwNearbySummaryScreen.Presenter presenter;

    public OfwNearbySummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor so the presenter exists before onFinishInflate uses
        // it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        pagerAdapter = new BasicTabPagerAdapter<>(getContext());
        resourcesViewPager.setAdapter(pagerAdapter);
        resourcesViewPager.addOnPageChangeListener(onPageChangeListener);
        presenter.takeView(this);


        // post defers this until the view is attached, so the window's decor view and the map
        // container can be looked up.
        post(new Runnable() {
            @Override public void run() {

                // This replaces the view_shadow view bound by ButterKnife, and
                // onDetachedFromWindow removes the listener from this same view.
                rootView = presenter.getWindow().getDecorView().findViewById(android.R.id.content);
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);

                mapFragment =
                        (MapFragment) presenter.getFragmentManager()
                                .findFragmentById(R.id.map_checkin_summary);
                // An existing fragment in the container is reused, so a second map is not added.
                if (mapFragment == null) {
                    // No map fragment yet, add one to load the map.
                    mapFragment = new MapFragment();
                    presenter.getFragmentManager()
                            .beginTransaction()
                            .add(R.id.map_checkin_summary, mapFragment)
                            .commit();
                }
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        OfwNearbySummaryView.this.googleMap = googleMap;
                        // The presenter is notified only after googleMap is stored, so a setMap
                        // call it makes can draw.
                        OfwNearbySummaryView.this.presenter.onMapReady();
                        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                            @Override public void onMapClick(LatLng latLng) {
                                presenter.openDirectoryMapScreen();
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rootView != null) {
            // Without removal, the listener would keep resizing the map of a view that is gone.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);
        }

        super.onDetachedFromWindow();
        presenter.dropView(this);
        FragmentManager fm = presenter.getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map_checkin_summary);
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        // The commit is skipped when no fragment was found or the activity is already destroyed. A
        // failed commit, such as one after the activity state is saved, is logged instead of
        // crashing the detach.
        if (fragment != null && !presenter.isActivityDestroyed()) {
            try {
                ft.commit();
            } catch (Exception e) {
                Timber.w(e, "Failed to commit fragment transaction.");
            }
        }

    }


    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }


    public void addScreens(TransitionScreen... screens) {
        // Screens are appended to the adapter in the order given, and their positions index the
        // titles.
        pagerAdapter.addScreen(screens);
    }

    public void setTitles(String[] titles) {
        resourcesTab.setViewPager(resourcesViewPager, titles);
    }

    private ViewTreeObserver.OnGlobalLayoutListener rootViewOnGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View view = presenter.getWindow().getDecorView();
            // r.bottom is the lowest visible pixel of the window, so the part of the screen below
            // it is taken as the keyboard.
            view.getWindowVisibleDisplayFrame(r);
            int screenHeight = view.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            Timber.d("keypadHeight = " + keypadHeight);

            // For example, with screenHeight 1920 the threshold is 288. If r.bottom is 1100,
            // keypadHeight is 820, so the keyboard counts as open. If r.bottom is 1776,
            // keypadHeight is 144, so it counts as closed.
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                if (!isKeyboardShown) {
                    isKeyboardShown = true;
                    collapseMap();
                }
            } else {
                // keyboard is closed
                if (isKeyboardShown) {
                    isKeyboardShown = false;
                    unCollapseMap();
                }
            }
        }
    };


    private void adjustFromGlobalLayoutChanges(Rect rect, boolean keyboardOpen) {
        if(keyboardOpen) {
             showToast("keyboard open");
        } else {
            showToast("keyboard close");
        }
    }



    private void collapseMap() {

        // Measured before the first animation changes it. If the first call here is a collapse,
        // this is the full height.
        if (!firstTime) {
            initialHeightMap = mapFrameLayout.getHeight();
            firstTime = true;
        }

        // With a full height of 600, the height steps from 600 to 0 over 500 ms, and each frame
        // writes the value into the layout params.
        ValueAnimator anim = ValueAnimator.ofInt(initialHeightMap, 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mapFrameLayout.getLayoutParams();
                layoutParams.height = val;
                mapFrameLayout.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(500);
        anim.start();
    }


    private void unCollapseMap() {

        isKeyboardShown = false;

        // If the first call is an uncollapse, the height measured here is the current height, and
        // it becomes the restore target.
        if (!firstTime) {
            initialHeightMap = mapFrameLayout.getHeight();
            firstTime = true;
        }

        // This mirrors collapseMap, growing the height from 0 back to the captured value.
        ValueAnimator anim = ValueAnimator.ofInt(0, initialHeightMap);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mapFrameLayout.getLayoutParams();
                layoutParams.height = val;
                mapFrameLayout.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(500);
        anim.start();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            presenter.trackState(position);
            // The page's layout is tagged with its screen's Mortar scope name. The lookup finds
            // nothing if that page view has not been created yet.
            TransitionScreen screen = pagerAdapter.getItem(position);
            CoreLayout view =
                    (CoreLayout) resourcesViewPager.findViewWithTag(screen.getMortarScopeName());
            if (view != null) {
                view.onViewFocussed();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @OnClick(R.id.map_checkin_summary)
    void onMapButtonClick(View view) {
        // Only clicks accepted by Views.isNormalClick open the directory map.
        if (Views.isNormalClick(view)) {
            presenter.openDirectoryMapScreen();
        }
    }


    public void setMap(double latitude, double longitude, String placename) {
        LatLng latlng = new LatLng(latitude, longitude);

        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(latlng, Float.parseFloat("9.162331"));

        // The map may not be ready yet.
        if (googleMap != null) {
            googleMap.addMarker(new MarkerOptions().position(latlng).title(placename));
            // moveCamera centers the map at its current zoom, and animateCamera then zooms to the
            // fixed level.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
            googleMap.animateCamera(cameraUpdate);
        }

    }
}
