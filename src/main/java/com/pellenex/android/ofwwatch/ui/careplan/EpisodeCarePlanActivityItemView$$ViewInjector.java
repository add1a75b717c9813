/*
 * Binds the episode item view by first running the base CarePlanActivityItemView injector. It then
 * looks up four views specific to episodes. reset likewise clears the base fields first and then
 * nulls the four episode fields.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;

public class EpisodeCarePlanActivityItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView target, Object source) {
    // Base fields come first, so everything the superclass binds is in place before the episode
    // views are assigned.
    CarePlanActivityItemView$$ViewInjector.inject(finder, target, source);

    View view;
    // Each lookup throws if the id is missing from the layout, and each cast throws if the widget
    // type differs.
    view = finder.findRequiredView(source, R.id.activity_details, "field 'activityDetailsView'");
    target.activityDetailsView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.air_date_textview, "field 'airDateTextView'");
    target.airDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.attachment_icon, "field 'attachmentIconView'");
    target.attachmentIconView = (ButtonFloat) view;
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = (CardView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView target) {
    // Mirrors inject, clearing inherited fields before the episode ones.
    CarePlanActivityItemView$$ViewInjector.reset(target);

    target.activityDetailsView = null;
    target.airDateTextView = null;
    target.attachmentIconView = null;
    target.preview = null;
  }
}
