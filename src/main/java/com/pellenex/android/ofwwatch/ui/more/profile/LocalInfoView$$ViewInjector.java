/*
 * Binds the thirteen views of a LocalInfoView layout to its package-visible fields and routes
 * clicks on the four selector labels to one handler on the view, then releases those fields again.
 * inject looks up each id through the ButterKnife finder, which throws when a required view is
 * absent, casts it to the field's widget type and stores it. reset sets every field back to null
 * so the target stops holding the views after they are gone.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

/**
 * View injector for {@link LocalInfoView}
 * . This code is responsible for injecting Views to fields.
 */
public class LocalInfoView$$ViewInjector {
    /**
     * Lookups run in a fixed order, and each description string names the field (and the handler
     * where there is one) so a missing id is reported by name; the casts assume the layout
     * declares each id with a compatible widget type.
     */
    public static void inject(ButterKnife.Finder finder, final LocalInfoView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lbl_region, "field 'lblRegion'");
        target.lblRegion = (TextView) view;
        view = finder.findRequiredView(source, R.id.lbl_province, "field 'lblProvince'");
        target.lblProvince = (TextView) view;
        view = finder.findRequiredView(source, R.id.lbl_city, "field 'lblCity'");
        target.lblCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.lbl_dialect, "field 'lblDialect'");
        target.lblDialect = (TextView) view;
        view = finder.findRequiredView(source, R.id.profile_scrollview, "field 'scrollViewProfile'");
        target.scrollViewProfile = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.region_selector, "field 'regionSelector' and method 'onRegionClickListener'");
        target.regionSelector = (TextView) view;
        // All four selectors share onRegionClickListener, which tells them apart by the clicked
        // view's id, so each listener only forwards the view it was given.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

                target.onRegionClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.region_progress_bar, "field 'regionProgressBar'");
        target.regionProgressBar = (ProgressBarCircularIndeterminate) view;
        view = finder.findRequiredView(source, R.id.province_selector, "field 'provinceSelector' and method 'onRegionClickListener'");
        target.provinceSelector = (TextView) view;
        // Same forwarding as for the region selector; the province id sends the click to the
        // province branch of the handler's switch.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

                target.onRegionClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.province_progress_bar, "field 'provinceProgressBar'");
        target.provinceProgressBar = (ProgressBarCircularIndeterminate) view;
        view = finder.findRequiredView(source, R.id.city_selector, "field 'citySelector' and method 'onRegionClickListener'");
        target.citySelector = (TextView) view;
        // Forwards city taps; the handler checks that a province is chosen before it opens the
        // list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

                target.onRegionClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.city_progress_bar, "field 'cityProgressBar'");
        target.cityProgressBar = (ProgressBarCircularIndeterminate) view;
        view = finder.findRequiredView(source, R.id.dialect_selector, "field 'dialectSelector' and method 'onRegionClickListener'");
        target.dialectSelector = (TextView) view;
        // Forwards dialect taps, which the handler opens without any prior selection.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

                target.onRegionClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialect_progress_bar, "field 'dialectProgressBar'");
        target.dialectProgressBar = (ProgressBarCircularIndeterminate) view;
    }

    /**
     * Clears only the target's references, field by field in the order inject set them; the click
     * listeners set on the views are left in place.
     */
    public static void reset(LocalInfoView target) {
        target.lblRegion = null;
        target.lblProvince = null;
        target.lblCity = null;
        target.lblDialect = null;
        target.scrollViewProfile = null;
        target.regionSelector = null;
        target.regionProgressBar = null;
        target.provinceSelector = null;
        target.provinceProgressBar = null;
        target.citySelector = null;
        target.cityProgressBar = null;
        target.dialectSelector = null;
        target.dialectProgressBar = null;
    }
}
