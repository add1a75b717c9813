/*
 * Binds the ViewAnimator and CustomImageView of a GalleryPhotoItemView layout to its fields by id,
 * failing if either is absent; reset clears both references.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomImageView;

public class GalleryPhotoItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.pellenex.android.ofwwatch.ui.doctorinfo.GalleryPhotoItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.photo_imageview, "field 'photoImageView'");
    // The cast requires the layout to declare a CustomImageView, not a plain ImageView.
    target.photoImageView = (CustomImageView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.doctorinfo.GalleryPhotoItemView target) {
    target.viewAnimator = null;
    target.photoImageView = null;
  }
}
