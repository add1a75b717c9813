/*
 * Binds four RemindersView fields to child views found by id in the source and routes the close
 * button's clicks to onCloseButtonClick. reset nulls the same four fields, so the view drops those
 * references.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFlat;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

/**
 * A class injecting members of com.pellenex.android.ofwwatch.ui.reminders.RemindersView.
 */
public class RemindersView$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so a missing id fails here with the quoted field
     * description instead of leaving the field null. The finder decides how the source is
     * searched.
     */
    public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.RemindersView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.count_textview, "field 'countTextView'");
        target.countTextView = (TextView) view;

        view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
        target.viewAnimator = (ViewAnimator) view;

        view = finder.findRequiredView(source, R.id.reminder_viewpager, "field 'reminderViewPager'");
        target.reminderViewPager = (ScreenViewPager) view;

        view = finder.findRequiredView(source, R.id.close_button,
                "field 'closeButton' and method 'onCloseButtonClick'");
        target.closeButton = (CustomButtonFlat) view;
        // The listener keeps its own reference to target, so clicks still reach onCloseButtonClick
        // with the clicked view after reset has cleared the fields.
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0
                ) {
                    target.onCloseButtonClick(
                        p0
                    );
                }
            }
        );
    }

    public static void reset(com.pellenex.android.ofwwatch.ui.reminders.RemindersView target) {
        target.countTextView = null;
        target.viewAnimator = null;
        target.reminderViewPager = null;
        target.closeButton = null;
    }
}
