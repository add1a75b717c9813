/*
 * Binds the seven views of a saved directory row from its layout and wires its refresh area, so a
 * missing view id fails at inject time. Each required view is found by id and cast to its field's
 * type.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.like.LikeButton;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SavedDirectoryItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SavedDirectoryItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_recipe, "field 'imageRecipe'");
    target.imageRecipe = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.like_button_save, "field 'likeButtonSave'");
    target.likeButtonSave = (LikeButton) view;
    view = finder.findRequiredView(source, R.id.image_is_read, "field 'imageIsRead'");
    target.imageIsRead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    // This view is stored in a field and also gets a click listener, so both roles share one
    // lookup.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onCLickRefresh'");
    target.layoutRefresh = (RelativeLayout) view;
    // Each click is passed with the clicked view to onCLickRefresh.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCLickRefresh(p0);
        }
      });
  }

  /**
   * Clears all seven view fields; the refresh click listener set by inject stays attached.
   */
  public static void reset(SavedDirectoryItemView target) {
    target.imageRecipe = null;
    target.textName = null;
    target.textAddress = null;
    target.likeButtonSave = null;
    target.imageIsRead = null;
    target.imageProgress = null;
    target.layoutRefresh = null;
  }
}
