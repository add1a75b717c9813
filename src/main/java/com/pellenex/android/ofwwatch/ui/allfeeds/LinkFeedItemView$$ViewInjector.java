/*
 * Assigns LinkFeedItemView's fields to views in its layout by id, after first running the
 * CarePlanActivityItemView injector for the inherited fields. reset clears the same fields in the
 * same layered order. ButterKnife's findRequiredView takes a field description, which it uses in
 * its error when an id is not found.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView$$ViewInjector;

public class LinkFeedItemView$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final LinkFeedItemView target, Object source) {
    CarePlanActivityItemView$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.attachment_icon, "field 'activityIconView'");
    target.activityIconView = (ButtonFloat) view;
  }

  public static void reset(final LinkFeedItemView target) {
    CarePlanActivityItemView$$ViewInjector.reset(target);

    target.descriptionTextView = null;
    target.activityIconView = null;
  }
}
