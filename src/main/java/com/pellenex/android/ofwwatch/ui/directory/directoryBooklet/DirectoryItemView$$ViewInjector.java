/*
 * Binds twelve fields of DirectoryItemView to views found by id in the source. It also attaches
 * click listeners that forward layout_refresh taps to onClickRefresh and btn_float_comment taps to
 * onClickComment. reset nulls the same twelve fields but leaves both listeners on their views.
 * Each lookup is cast straight to the field's type, so a layout whose view under an id has another
 * class fails with a ClassCastException during inject.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DirectoryItemView$$ViewInjector {
  /**
   * target is final so the anonymous click listeners can capture it; they call package-private
   * handlers on the view.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_below_image_cover, "field 'linearImageCover'");
    target.linearImageCover = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll_item, "field 'itemScroll'");
    target.itemScroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.image_cover, "field 'imageCover'");
    target.imageCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    // One lookup serves both the layoutRefressh field and the click binding, which is why the
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefressh' and method 'onClickRefresh'");
    target.layoutRefressh = (RelativeLayout) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickRefresh(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_page_break, "field 'imagePageBreak'");
    target.imagePageBreak = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = (MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft'");
    target.arrowLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
    target.arrowRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_float_bookmark, "field 'bookmark_button'");
    target.bookmark_button = (ButtonFloat) view;
    // The comment button is looked up only to attach its listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_float_comment, "method 'onClickComment'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickComment(p0);
      }
    });
  }

  /**
   * Clears the view references held by target; calling inject again binds them anew.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemView target) {
    target.itemContainer = null;
    target.linearImageCover = null;
    target.textTitle = null;
    target.itemScroll = null;
    target.imageCover = null;
    target.imageProgress = null;
    target.layoutRefressh = null;
    target.imagePageBreak = null;
    target.loader = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.bookmark_button = null;
  }
}
