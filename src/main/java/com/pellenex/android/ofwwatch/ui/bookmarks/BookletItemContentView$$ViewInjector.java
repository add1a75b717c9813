/*
 * Connects BookletItemContentView to its inflated layout. inject looks up each view by id in
 * source through the finder, casts it to the field's declared type and stores it. For
 * click-annotated views it also registers a listener that forwards the click to the matching
 * handler on target. reset nulls the same fields later. inject must run before any bound field is
 * used, and reset leaves the click listeners it set in place.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.NestedScrollView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BookletItemContentView$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, which fails with the given description when the id is
   * absent, so each id here must exist in the layout. Each cast fails at this point if the layout
   * declares a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final BookletItemContentView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_below_image_cover, "field 'layoutBelowImageCover'");
    target.layoutBelowImageCover = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.playButton = (ButtonFloat) view;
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
    // The description names both the field and the handler, so a missing view reports which
    // binding needed it.
    view = finder.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'onDoneButtonClick'");
    target.doneButton = (ButtonFlat) view;
    // The anonymous listener captures the final target and calls its handler from this class, so
    // the handler methods must stay at least package-visible.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onDoneButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmitButtonClick'");
    target.submitButton = (ButtonFlat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSubmitButtonClick(p0);
        }
      });
    // item_container is the FrameLayout that the view's content methods fill, and video_container
    // is bound alongside it with the same type.
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'");
    target.videoContainer = (FrameLayout) view;
    // Both progress bars are bound as MaterialProgressBar, so a different progress class in the
    // layout makes the cast throw here.
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.progress_print, "field 'progressPrint'");
    target.progressPrint = (MaterialProgressBar) view;
    // layout_refresh gets both a field and a listener; reset clears the field, but the listener
    // stays on the view.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClickRefresh'");
    target.layoutRefresh = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickRefresh(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_did, "field 'buttonDid' and method 'onClickDid'");
    target.buttonDid = (ButtonRectangle) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickDid(p0);
        }
      });
    // show_results_button is bound as a plain TextView, but its listener makes it act as a button.
    view = finder.findRequiredView(source, R.id.show_results_button, "field 'showResults' and method 'onShowResultsClick'");
    target.showResults = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onShowResultsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_button_container, "field 'submitButtonContainer'");
    target.submitButtonContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.actions_container, "field 'actionContainer'");
    target.actionContainer = (LinearLayout) view;
    // The four action buttons (heart, print, share, comment) each get a ButtonFloat field and a
    // listener that forwards to a handler of their own.
    view = finder.findRequiredView(source, R.id.action_heart, "field 'buttonHeart' and method 'onActionHeartClick'");
    target.buttonHeart = (ButtonFloat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onActionHeartClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_print, "field 'buttonPrint' and method 'onActionPrintClick'");
    target.buttonPrint = (ButtonFloat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onActionPrintClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_share, "field 'buttonShare' and method 'onActionShareClick'");
    target.buttonShare = (ButtonFloat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onActionShareClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_icon, "field 'buttonComment' and method 'onActionCommentClick'");
    target.buttonComment = (ButtonFloat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onActionCommentClick(p0);
        }
      });
    // From here on, the arrows, title container and Facebook share layout are bound as fields
    // only, with no listeners.
    view = finder.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft'");
    target.arrowLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
    target.arrowRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
    target.titleContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.facebook_share_button, "field 'facebookShareButton'");
    target.facebookShareButton = (RelativeLayout) view;
    // skip_button and later_button are bound only for their click handlers; no field keeps them,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSkipButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.later_button, "method 'onLaterButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLaterButtonClick(p0);
        }
      });
  }

  /**
   * Clears the fields inject set, in the same order, and leaves the views and their listeners
   * untouched; target is not checked for null.
   */
  public static void reset(BookletItemContentView target) {
    target.coverImage = null;
    target.layoutBelowImageCover = null;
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
    target.actionContainer = null;
    target.buttonHeart = null;
    target.buttonPrint = null;
    target.buttonShare = null;
    target.buttonComment = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.titleContainer = null;
    target.facebookShareButton = null;
  }
}
