/*
 * Binds a PostCommentView to the widgets of its layout. inject stores thirteen views in the
 * target's fields and attaches listeners that forward text changes on the status field, and clicks
 * on the photo, photo post, item image, cancel and save views, to the target's handler methods.
 * Each lookup goes through findRequiredView, so a layout missing any of these ids fails during
 * injection. reset clears the fields and leaves the listeners on the views.
 */
package com.pellenex.android.ofwwatch.ui.post.postcomment;

import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PostCommentView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostCommentView target, Object source) {
    View view;
    // The status field gets both its field assignment and a text watcher. Every change, including
    // one made programmatically with setText, is reported to the target.
    view = finder.findRequiredView(source, R.id.status_edittext, "field 'statusEditText' and method 'onStatusTextChanged'");
    target.statusEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override
        public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          // Only the new text is passed on; the start, before and count arguments are dropped.
          target.onStatusTextChanged(p0);
        }

        // The before and after callbacks are required by TextWatcher but do nothing, so the target
        // sees each change once.
        @Override
        public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }

        @Override
        public void afterTextChanged(
          Editable p0
        ) {
        }
      });
    // The full-size photo view is stored and also made clickable; its click goes to
    // photoImageViewClick.
    view = finder.findRequiredView(source, R.id.photo_imageview, "field 'photoImageView' and method 'photoImageViewClick'");
    target.photoImageView = (SubsamplingScaleImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.photoImageViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_scroll, "field 'photoScroll'");
    target.photoScroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.post_avatar_imageview, "field 'postAvatarImageView'");
    target.postAvatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.post_text_title, "field 'postTextTitle'");
    target.postTextTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) view;
    // The photo post container and the item image further down get their own click handlers as
    // well, so three separate views can each trigger a photo action on the target.
    view = finder.findRequiredView(source, R.id.photo_post, "field 'photoPost' and method 'photoPostViewClick'");
    target.photoPost = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.photoPostViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_item, "field 'textItem'");
    target.textItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_item, "field 'cardItem'");
    target.cardItem = (CardView) view;
    view = finder.findRequiredView(source, R.id.image_item, "field 'imageItem' and method 'onImageItemClick'");
    target.imageItem = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onImageItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progress_card, "field 'progressCard'");
    target.progressCard = (MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.layout_card_container, "field 'layoutCardContainer'");
    target.layoutCardContainer = (RelativeLayout) view;
    // As in the other form, cancel and save are used only for their click listeners and are not
    // kept in fields.
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancelTextClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.cancelTextClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_button, "method 'saveText'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.saveText(p0);
        }
      });
  }

  /**
   * All thirteen field references are cleared here, while the listeners attached in inject stay
   * registered on the views.
   */
  public static void reset(PostCommentView target) {
    target.statusEditText = null;
    target.photoImageView = null;
    target.photoScroll = null;
    target.postAvatarImageView = null;
    target.postTextTitle = null;
    target.textName = null;
    target.textTime = null;
    target.photoPost = null;
    target.textItem = null;
    target.cardItem = null;
    target.imageItem = null;
    target.progressCard = null;
    target.layoutCardContainer = null;
  }
}
