/*
 * Binds the views of an inflated care-plan content layout to a CarePlanContentView and wires its
 * click handlers. inject finds each view by resource id through the Finder, casts it to the
 * field's declared type and stores it. For views that have a handler, it also installs a listener
 * that forwards the click to the matching method on the target. reset nulls every field that
 * inject assigned. It does not remove the installed listeners, so they stay on the views.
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
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.NestedScrollView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CarePlanContentView$$ViewInjector {
    /**
     * The view class calls this through ButterKnife.inject(this) in onFinishInflate, so source and
     * target are the same view. All lookups and listener installs happen in this one pass. Calling
     * it again assigns every field afresh and installs new listeners.
     */
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentView target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and its message includes the description
        // string. Every id used here must therefore exist in the inflated layout; this method has
        // no optional bindings.
        view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
        // The cast throws ClassCastException if the layout declares another widget class for this
        // id. A field type and its layout element must be changed together.
        target.coverImage = (ImageView) view;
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
        // NestedScrollView here is the app's class from ui.misc, so the layout must use that class
        // for this id, not the support-library one.
        target.scrollView = (NestedScrollView) view;
        view = finder.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
        target.messageContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
        target.buttonsContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.extra_buttons_container, "field 'extraButtonsContainer'");
        target.extraButtonsContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.buttons_viewanimator, "field 'buttonsAnimator'");
        // Must stay a ViewAnimator, because switchButtons chooses its displayed child by the
        // ordinal of a ButtonMode.
        target.buttonsAnimator = (ViewAnimator) view;
        view = finder.findRequiredView(source, R.id.done_button_container, "field 'doneButtonContainer'");
        target.doneButtonContainer = (FrameLayout) view;
        // When a view has both a field and a handler, the description names both, so an error for
        // a missing view points at both.
        view = finder.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'onDoneButtonClick'");
        target.doneButton = (ButtonFlat) view;
        // The anonymous listener captures the final target parameter. Each click therefore reaches
        // the injected instance, with the clicked view passed through as the argument.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onDoneButtonClick(p0);
                    }
                });
        // The handler, onSubmitButtonClick, decides between the tracker submit path and the
        // reminder submit path.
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
        view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
        target.itemContainer = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'");
        target.videoContainer = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
        target.imageProgress = (MaterialProgressBar) view;
        view = finder.findRequiredView(source, R.id.progress_print, "field 'progressPrint'");
        target.progressPrint = (MaterialProgressBar) view;
        // layoutRefresh is both stored and clickable. Its handler retries the cover image load.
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
        // buttonDid is a ButtonRectangle, unlike the ButtonFlat and ButtonFloat buttons around it.
        // The view class decides its visibility in onFinishInflate.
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
        // The name buttomActionContainer must match exactly in this line, in reset and in the view
        // class, so a rename touches all three.
        view = finder.findRequiredView(source, R.id.actions_container_2, "field 'buttomActionContainer'");
        target.buttomActionContainer = (LinearLayout) view;
        // showResults is a plain TextView, yet it still gets a click listener, wired to
        // onShowResultsClick.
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
        // The top-row bookmark, print, share and comment buttons, and the bottom-row counterparts
        // with a _2 id, each get their own field and listener. In the view class, paired handlers
        // call the same presenter action.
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
        // The bottom-row bookmark is wired to onActionHeartClickc, a separate method from the top
        // row's onActionHeartClick.
        view = finder.findRequiredView(source, R.id.action_heart_2, "field 'buttonBottomBookmark' and method 'onActionHeartClickc'");
        target.buttonBottomBookmark = (ButtonFloat) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onActionHeartClickc(p0);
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
        view = finder.findRequiredView(source, R.id.action_comment, "field 'buttonComment' and method 'onCommentClick'");
        target.buttonComment = (ButtonFloat) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onCommentClick(p0);
                    }
                });
        // The bottom-row comment button goes to onCommentClickx, which opens the same comment
        // screen as onCommentClick.
        view = finder.findRequiredView(source, R.id.action_comment_2, "field 'buttonBottomComment' and method 'onCommentClickx'");
        target.buttonBottomComment = (ButtonFloat) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onCommentClickx(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.action_share_2, "field 'buttonBottomShare' and method 'onActionShareClickc'");
        target.buttonBottomShare = (ButtonFloat) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onActionShareClickc(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft'");
        target.arrowLeft = (ImageView) view;
        view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
        target.arrowRight = (ImageView) view;
        view = finder.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
        target.titleContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.thin_line, "field 'thinLineView'");
        // There is no cast here, because thinLineView is declared as a plain View.
        target.thinLineView = view;
        view = finder.findRequiredView(source, R.id.facebook_share_button, "field 'facebookShareButton'");
        target.facebookShareButton = (RelativeLayout) view;
        // skip_button and later_button have handlers but no fields, so reset has nothing of theirs
        // to clear.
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
     * Only the fields are cleared. The click listeners installed by inject stay on their views and
     * still reference the target they captured.
     */
    public static void reset(com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentView target) {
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
        target.buttomActionContainer = null;
        target.showResults = null;
        target.submitButtonContainer = null;
        target.actionContainer = null;
        target.buttonHeart = null;
        target.buttonBottomBookmark = null;
        target.buttonPrint = null;
        target.buttonShare = null;
        target.buttonComment = null;
        target.buttonBottomComment = null;
        target.buttonBottomShare = null;
        target.arrowLeft = null;
        target.arrowRight = null;
        target.titleContainer = null;
        target.thinLineView = null;
        target.facebookShareButton = null;
    }
}
