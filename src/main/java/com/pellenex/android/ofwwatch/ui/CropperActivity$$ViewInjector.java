/*
 * Binds the cropper screen's views to the fields of a CropperActivity and clears them again.
 * inject looks up each of the ten ids in source through the ButterKnife finder and casts each view
 * to its field's type, so a layout whose view has another class fails with a ClassCastException.
 * reset sets the same ten fields back to null.
 */
package com.pellenex.android.ofwwatch.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.edmodo.cropper.CropImageView;
import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;

public class CropperActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the inflated layout stops
   * injection at that lookup; the quoted field description names the field in the finder's report.
   */
  public static void inject(ButterKnife.Finder finder, final CropperActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = (ButtonFloat) view;
    view = finder.findRequiredView(source, R.id.action_camera_toolbar_holder, "field 'cameraActionToolbar'");
    target.cameraActionToolbar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
    target.cropImageView = (CropImageView) view;
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.camera_toolbar_action_close, "field 'camToolbarClose'");
    target.camToolbarClose = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.camera_toolbar_action_rotate_right, "field 'camToolbarRotateRight'");
    target.camToolbarRotateRight = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.camera_toolbar_action_rotate_left, "field 'camToolbarRotateLeft'");
    target.camToolbarRotateLeft = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.camera_toolbar_action_gallery, "field 'camToolbarGallery'");
    target.camToolbarGallery = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.camera_toolbar_action_take_photo, "field 'camToolbarTakePhoto'");
    target.camToolbarTakePhoto = (MaterialRippleLayout) view;
  }

  /**
   * Touches no view itself; it only leaves the activity holding no references to the ten views
   * bound by inject.
   */
  public static void reset(CropperActivity target) {
    target.toolbar = null;
    target.fab = null;
    target.cameraActionToolbar = null;
    target.cropImageView = null;
    target.viewAnimator = null;
    target.camToolbarClose = null;
    target.camToolbarRotateRight = null;
    target.camToolbarRotateLeft = null;
    target.camToolbarGallery = null;
    target.camToolbarTakePhoto = null;
  }
}
