/*
 * Binds each view id in the post layout to its PostActivityView field and wires the layout's click
 * and text events to the view's handler methods. inject looks each id up through the ButterKnife
 * finder, casts the result to the field's declared type and assigns it. For ids that carry a
 * handler, it also attaches a listener that calls back into the target. reset clears the same
 * fields again. Three ids, the photo, cancel and save buttons, get a listener but no field.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PostActivityView$$ViewInjector {
  /**
   * Uses the supplied finder to find and assign the views of the {@code target} object
   * and to bind its click and text change handlers.
   *
   * @param finder Finder used to look up the views.
   * @param target The view whose fields and methods are bound.
   * @param source Source object used by {@code finder}.
   */
  public static void inject(final ButterKnife.Finder finder, final PostActivityView target, Object source) {
    // One local is reused for every lookup; each block below overwrites it before use, so a
    // listener always lands on the view just found.
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method so that failure points at the binding that broke.
    view = finder.findRequiredView(source, R.id.status_edittext,
        "field 'statusEditText' and method 'onStatusTextChanged'");
    target.statusEditText = (MaterialEditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onStatusTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    view = finder.findRequiredView(source, R.id.photo_imageview,
        "field 'photoImageView' and method 'photoImageViewClick'");
    target.photoImageView = (SubsamplingScaleImageView) view;
    // Each click listener passes the clicked view straight through, and every target handler hands
    // it to Views.isNormalClick before acting.
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              View p0) {
            target.photoImageViewClick(p0);
          }
        });

    // Fields without a method binding get only the cast and assignment; a view of the wrong class
    // fails at the cast here rather than later.
    view = finder.findRequiredView(source, R.id.post_avatar_imageview,
        "field 'postAvatarImageView'");
    target.postAvatarImageView = (RoundedImageView) view;

    view = finder.findRequiredView(source, R.id.post_text_title,
        "field 'postTextTitle'");
    target.postTextTitle = (TextView) view;

    view = finder.findRequiredView(source, R.id.text_name,
        "field 'textName'");
    target.textName = (TextView) view;

    view = finder.findRequiredView(source, R.id.text_time,
        "field 'textTime'");
    target.textTime = (TextView) view;

    view = finder.findRequiredView(source, R.id.text_item,
        "field 'textItem'");
    target.textItem = (TextView) view;

    view = finder.findRequiredView(source, R.id.card_item,
        "field 'cardItem'");
    target.cardItem = (CardView) view;

    view = finder.findRequiredView(source, R.id.image_item,
        "field 'imageItem' and method 'onImageItemClick'");
    target.imageItem = (ImageView) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              View p0) {
            target.onImageItemClick(p0);
          }
        });

    // progress_card is cast to a MaterialProgressBar while progress_bar further down is a
    // different progress widget class; each cast must match the class used in the layout.
    view = finder.findRequiredView(source, R.id.progress_card,
        "field 'progressCard'");
    target.progressCard = (MaterialProgressBar) view;

    view = finder.findRequiredView(source, R.id.layout_card_container,
        "field 'layoutCardContainer'");
    target.layoutCardContainer = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.text_post_to,
        "field 'textPostTo'");
    target.textPostTo = (TextView) view;

    view = finder.findRequiredView(source, R.id.layout_admin_fields,
        "field 'layoutAdminFields'");
    target.layoutAdminFields = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.layout_user_fields,
        "field 'layoutUserFields'");
    target.layoutUserFields = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.edit_title,
        "field 'editTitle'");
    target.editTitle = (MaterialEditText) view;

    view = finder.findRequiredView(source, R.id.edit_description,
        "field 'editDescription'");
    target.editDescription = (MaterialEditText) view;

    view = finder.findRequiredView(source, R.id.layout_below_photo,
        "field 'layoutBelowPhoto'");
    target.layoutBelowPhoto = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.scroll_post,
        "field 'scrollPost'");
    target.scrollPost = (ScrollView) view;

    view = finder.findRequiredView(source, R.id.text_photo,
        "field 'textPhoto'");
    target.textPhoto = (TextView) view;

    view = finder.findRequiredView(source, R.id.layout_selector,
        "field 'layoutSelector'");
    target.layoutSelector = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.layout_post_activty,
        "field 'layoutPostActivity'");
    target.layoutPostActivity = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.progress_bar,
        "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;

    view = finder.findRequiredView(source, R.id.img_arrow_right,
        "field 'imgArrowRight'");
    target.imgArrowRight = (ImageView) view;

    // The bound view is a ripple container, and the click listener sits on that container itself.
    view = finder.findRequiredView(source, R.id.button_select,
        "field 'btn_select' and method 'onClickSelector'");
    target.btn_select = (MaterialRippleLayout) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              View p0) {
            target.onClickSelector(p0);
          }
        });

    // btnDeleteImage is kept as a field, so the target can show or hide it, and also given a click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_delete_image,
        "field 'btnDeleteImage' and method 'onDeleteImageClick'");
    target.btnDeleteImage = (ImageView) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              View p0) {
            target.onDeleteImageClick(p0);
          }
        });

    // No field is declared for this id, so the view is looked up only to attach the listener and
    // is not kept.
    view = finder.findRequiredView(source, R.id.post_photo, "method 'onClickPhoto'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              View p0) {
            target.onClickPhoto(p0);
          }
        });

    view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancelTextClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              View p0) {
            target.cancelTextClick(p0);
          }
        });

    // Save follows the same listener-only pattern as cancel, forwarding to saveText.
    view = finder.findRequiredView(source, R.id.save_button, "method 'saveText'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              View p0) {
            target.saveText(p0);
          }
        });
  }

  /**
   * Sets every field assigned in inject back to null so the target no longer holds the views; the
   * listeners attached to those views are left in place.
   */
  public static void reset(PostActivityView target) {
    target.statusEditText = null;
    target.photoImageView = null;
    target.postAvatarImageView = null;
    target.postTextTitle = null;
    target.textName = null;
    target.textTime = null;
    target.textItem = null;
    target.cardItem = null;
    target.imageItem = null;
    target.progressCard = null;
    target.layoutCardContainer = null;
    target.textPostTo = null;
    target.layoutAdminFields = null;
    target.layoutUserFields = null;
    target.editTitle = null;
    target.editDescription = null;
    target.layoutBelowPhoto = null;
    target.scrollPost = null;
    target.textPhoto = null;
    target.layoutSelector = null;
    target.layoutPostActivity = null;
    target.progressBar = null;
    target.imgArrowRight = null;
    target.btn_select = null;
    target.btnDeleteImage = null;
  }
}
