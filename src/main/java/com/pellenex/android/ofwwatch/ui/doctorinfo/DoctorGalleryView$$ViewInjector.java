/*
 * Binds the four child views of DoctorGalleryView by resource id onto its package-visible fields,
 * and later clears them. findRequiredView fails with the quoted field name when an id is absent,
 * so the layout must contain all four views.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DoctorGalleryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.gallery_viewpager, "field 'galleryViewPager'");
    target.galleryViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'");
    target.emptyMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = (ImageView) view;
  }

  /**
   * Nulls each bound field so the view stops holding references to its children; the fields must
   * not be used again until inject runs.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorGalleryView target) {
    target.viewAnimator = null;
    target.galleryViewPager = null;
    target.emptyMessage = null;
    target.emptyImage = null;
  }
}
