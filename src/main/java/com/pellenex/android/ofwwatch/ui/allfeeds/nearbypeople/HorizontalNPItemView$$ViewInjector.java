/*
 * Binds the two child views of a HorizontalNPItemView into its fields by id, and clears those
 * fields again on reset.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class HorizontalNPItemView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople.HorizontalNPItemView target, Object source) {
        View view;
        // findRequiredView fails with this field description when the id is absent from the
        // inflated layout, so a missing view shows up during binding rather than later as a null
        // field.
        view = finder.findRequiredView(source, R.id.img_nearby_people, "field 'nearbyPeopleImg'");
        target.nearbyPeopleImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_display_name, "field 'displayNameTxt'");
        target.displayNameTxt = (TextView) view;
    }

    public static void reset(com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople.HorizontalNPItemView target) {
        // Nulling the fields drops the view's references to its children.
        target.nearbyPeopleImg = null;
        target.displayNameTxt = null;
    }
}
