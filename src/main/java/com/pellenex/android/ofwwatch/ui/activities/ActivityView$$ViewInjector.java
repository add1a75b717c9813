/*
 * Connects ActivityView's pager and tab strip fields to views found by id in the inflated layout,
 * and nulls them again on reset.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;

public class ActivityView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ActivityView target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from source. The quoted field description is
        // used in that error message.
        view = finder.findRequiredView(source, R.id.activities_viewpager, "field 'recipesViewPager'");
        target.recipesViewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.tab_activity, "field 'tabStrip'");
        target.tabStrip = (SlidingTabLayout) view;
    }

    public static void reset(ActivityView target) {
        // Clearing the fields lets the view objects go once the target no longer needs them.
        target.recipesViewPager = null;
        target.tabStrip = null;
    }
}
