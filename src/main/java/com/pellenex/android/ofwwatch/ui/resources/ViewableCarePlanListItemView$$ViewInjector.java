/*
 * Binds ViewableCarePlanListItemView's icon, title and action button through ButterKnife: inject
 * finds each required view by id in source and casts it into its field, and reset sets them to
 * null.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFlat;

public class ViewableCarePlanListItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewableCarePlanListItemView target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the item layout must
    // define icon_view, title_view and action_button.
    view = finder.findRequiredView(source, R.id.icon_view, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.action_button, "field 'viewActionButton'");
    target.viewActionButton = (CustomButtonFlat) view;
  }

  public static void reset(ViewableCarePlanListItemView target) {
    target.iconView = null;
    target.titleView = null;
    target.viewActionButton = null;
  }
}
