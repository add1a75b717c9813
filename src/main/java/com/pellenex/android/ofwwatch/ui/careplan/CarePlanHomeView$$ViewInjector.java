/*
 * ButterKnife view binder for CarePlanHomeView. inject uses the Finder to look up each child view
 * by id in the given source and casts it into the matching field of the target. It also attaches
 * click listeners that pass the clicked view on to the target's handler methods. reset sets those
 * same fields back to null. findRequiredView fails when an id is absent, and each description
 * string names the field or method that needed that view.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFlat;

public class CarePlanHomeView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarePlanHomeView target, Object source) {
    View view;
    // The third argument is used only to describe what required the view if the lookup fails.
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    // The cast fails if the layout declares this id with a type other than ViewAnimator, and the
    // same holds for every cast below.
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (SubsamplingScaleImageView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.buttons_viewanimator, "field 'buttonsViewAnimator'");
    target.buttonsViewAnimator = (ViewAnimator) view;
    // This button is both stored in a field and given a listener, so its description names both.
    view = finder.findRequiredView(source, R.id.connect_device_button, "field 'connectDeviceButton' and method 'onConnectDeviceButtonClick'");
    target.connectDeviceButton = (CustomButtonFlat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is passed through so the handler can check it before acting.
          target.onConnectDeviceButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.duration_value_textview, "field 'durationValueTextView'");
    target.durationValueTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.duration_unit_textview, "field 'durationUnitTextView'");
    target.durationUnitTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.prev_date_button, "field 'prevDateButton' and method 'onPrevDateButtonClick'");
    target.prevDateButton = (ButtonFloat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onPrevDateButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.day_textview, "field 'dayTextView'");
    target.dayTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textview, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.onboarding_textview, "field 'onBoardingTextView'");
    target.onBoardingTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.description_webview, "field 'descriptionWebView'");
    target.descriptionWebView = (WebView) view;
    // Learn-more, next-date, get-started and members views are looked up only to attach listeners,
    // and no field keeps them.
    view = finder.findRequiredView(source, R.id.learn_more_container, "method 'onLearnMoreContainerClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLearnMoreContainerClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next_date_button, "method 'onNextDateButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onNextDateButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.get_started_button, "method 'onGetStartedButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onGetStartedButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_members, "method 'onClickLayoutMembers'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickLayoutMembers(p0);
        }
      });
  }

  /**
   * Clears only the thirteen fields that inject assigns. The click listeners stay on the views and
   * still reference the target.
   */
  public static void reset(CarePlanHomeView target) {
    target.viewAnimator = null;
    target.coverImageView = null;
    target.titleTextView = null;
    target.buttonsViewAnimator = null;
    target.connectDeviceButton = null;
    target.durationValueTextView = null;
    target.durationUnitTextView = null;
    target.prevDateButton = null;
    target.dayTextView = null;
    target.dateTextView = null;
    target.onBoardingTextView = null;
    target.descriptionTextView = null;
    target.descriptionWebView = null;
  }
}
