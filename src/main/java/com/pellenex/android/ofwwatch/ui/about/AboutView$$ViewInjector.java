/*
 * Looks up each of AboutView's five bound views by resource ID through Butter Knife's finder,
 * casts it and stores it in the matching field. AboutView.onFinishInflate triggers this through
 * ButterKnife.inject. reset sets the same five fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class AboutView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutView target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the inflated layout, naming the field in
    // the message passed here.
    view = finder.findRequiredView(source, R.id.text_version, "field 'textVersion'");
    target.textVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_privacy_tos, "field 'textPrivacyTos'");
    target.textPrivacyTos = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_content_container, "field 'aboutContentContainer'");
    target.aboutContentContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.build_version_container, "field 'buildVersionContainer'");
    target.buildVersionContainer = (LinearLayout) view;
  }

  public static void reset(AboutView target) {
    target.textVersion = null;
    target.textPrivacyTos = null;
    target.textTitle = null;
    target.aboutContentContainer = null;
    target.buildVersionContainer = null;
  }
}
