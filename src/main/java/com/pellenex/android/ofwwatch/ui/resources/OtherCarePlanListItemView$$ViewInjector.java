/*
 * Binds the icon, title and ripple views of an OtherCarePlanListItemView by resource id through
 * the ButterKnife finder, casting each to its field type. reset sets all three fields back to
 * null.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;

public class OtherCarePlanListItemView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.OtherCarePlanListItemView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon_view, "field 'iconView'");
        target.iconView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = (TextView) view;
        // Like the other lookups, this throws if the id is missing and names the field in the
        // message. The adapter attaches its ripple click handler to this field.
        view = finder.findRequiredView(source, R.id.ripple, "field 'rippleLayout'");
        target.rippleLayout = (MaterialRippleLayout) view;
    }

    public static void reset(com.pellenex.android.ofwwatch.ui.resources.OtherCarePlanListItemView target) {
        target.iconView = null;
        target.titleView = null;
        target.rippleLayout = null;
    }
}
