/*
 * Binds SettingsView's list field to the view with id listview when ButterKnife injects the view,
 * and nulls it again on reset.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class SettingsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.settings.SettingsView target, Object source) {
    View view;
    // findRequiredView fails with an error naming field 'mMoreListView' if the layout lacks this
    // id, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.listview, "field 'mMoreListView'");
    target.mMoreListView = (ListView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.settings.SettingsView target) {
    target.mMoreListView = null;
  }
}
