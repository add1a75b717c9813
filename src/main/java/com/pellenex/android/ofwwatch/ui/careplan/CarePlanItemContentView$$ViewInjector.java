/*
 * Butter Knife view binding for CarePlanItemContentView. inject finds each view by id in source
 * through the Finder, casts it to the type of its field and stores it on the target. It also gives
 * the refresh layout a click listener that calls onClickRefresh. reset sets the same fields back
 * to null. Every lookup uses findRequiredView, so a layout without one of these ids fails during
 * inject, and the quoted text names the field, and where one applies the method, in that failure.
 * The field and method names in these strings are read by people only.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.NestedScrollView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CarePlanItemContentView$$ViewInjector {
  /**
   * target is final because the anonymous click listener below captures it. source is the object
   * whose view tree is searched, and the Finder decides how a lookup is done on it.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentView target, Object source) {
    View view;
    // Each cast depends on the layout holding a view of the field's type under this id. A
    // different widget type under the id throws ClassCastException here, and the fields after it
    // stay unset.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.playButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.text_description, "field 'textDescription'");
    target.textDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.prompt_textview, "field 'promptTextView'");
    target.promptTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.air_date_textview, "field 'airDateView'");
    target.airDateView = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (NestedScrollView) view;
    view = finder.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
    target.messageContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
    target.buttonsContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.extra_buttons_container, "field 'extraButtonsContainer'");
    target.extraButtonsContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buttons_viewanimator, "field 'buttonsAnimator'");
    target.buttonsAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.done_button_container, "field 'doneButtonContainer'");
    target.doneButtonContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.done_button, "field 'doneButton'");
    target.doneButton = (ButtonFlat) view;
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
    target.submitButton = (ButtonFlat) view;
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'");
    target.videoContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.progress_print, "field 'progressPrint'");
    target.progressPrint = (MaterialProgressBar) view;
    // This lookup serves both a field and the click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClickRefresh'");
    target.layoutRefresh = (RelativeLayout) view;
    // The listener passes the clicked view straight to onClickRefresh, so the view's own debounce
    // check in that method sees the real view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickRefresh(p0);
        }
      });
    // This view is cast and assigned in one step without the shared local. The next lookup
    // reassigns the local anyway, so nothing after this line depends on the difference.
    target.buttonDid = (ButtonRectangle) finder.findRequiredView(source, R.id.button_did, "field 'buttonDid'");
    view = finder.findRequiredView(source, R.id.show_results_button, "field 'showResults'");
    target.showResults = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit_button_container, "field 'submitButtonContainer'");
    target.submitButtonContainer = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the target no longer holds the views after its
   * layout is released. The click listener set on the refresh layout is part of that view, and
   * this method does not touch it.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentView target) {
    target.coverImage = null;
    target.playButton = null;
    target.avatarImageView = null;
    target.textDescription = null;
    target.promptTextView = null;
    target.airDateView = null;
    target.scrollView = null;
    target.messageContainer = null;
    target.buttonsContainer = null;
    target.extraButtonsContainer = null;
    target.buttonsAnimator = null;
    target.doneButtonContainer = null;
    target.doneButton = null;
    target.submitButton = null;
    target.itemContainer = null;
    target.videoContainer = null;
    target.imageProgress = null;
    target.progressPrint = null;
    target.layoutRefresh = null;
    target.buttonDid = null;
    target.showResults = null;
    target.submitButtonContainer = null;
  }
}
