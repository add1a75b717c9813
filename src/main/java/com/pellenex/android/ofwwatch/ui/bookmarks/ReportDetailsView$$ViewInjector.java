/*
 * Finds the country and details text views in a ReportDetailsView and stores them in its fields;
 * reset clears both fields.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ReportDetailsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.bookmarks.ReportDetailsView target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.country, "field 'countryTextView'");
    target.countryTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.details, "field 'detailsTextView'");
    target.detailsTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.bookmarks.ReportDetailsView target) {
    target.countryTextView = null;
    target.detailsTextView = null;
  }
}
