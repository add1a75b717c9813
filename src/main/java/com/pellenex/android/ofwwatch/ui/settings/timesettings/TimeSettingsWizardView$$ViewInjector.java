/*
 * Binds the wizard layout's indicator container and view flipper to TimeSettingsWizardView's
 * fields, and clears them again in reset.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewFlipper;

public class TimeSettingsWizardView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView target, Object source) {
        View view;
        // findRequiredView throws when the id is missing and names the field in its message, so a
        // layout without these views fails at injection.
        view = finder.findRequiredView(source, R.id.indicator_container, "field 'indicatorContainer'");
        target.indicatorContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.viewflipper, "field 'viewFlipper'");
        target.viewFlipper = (ScreenViewFlipper) view;
    }

    /**
     * Dropping the references lets the bound views be released along with the layout.
     */
    public static void reset(com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSettingsWizardView target) {
        target.indicatorContainer = null;
        target.viewFlipper = null;
    }
}
