/*
 * Binds the five child views of a HealthProviderItemView to its fields and clears them again.
 * inject looks up each id in source through the Finder and casts the result to the field's type.
 * reset sets the same fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class HealthProviderItemView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderItemView target, final Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that failure message, so every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.doctor_avatar_imageview, "field 'doctorAvatarImageView'");
    target.doctorAvatarImageView = (com.makeramen.roundedimageview.RoundedImageView) view;

    view = finder.findRequiredView(source, R.id.doctor_name_textview, "field 'doctorNameTextView'");
    target.doctorNameTextView = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.doctor_title_textview, "field 'doctorTitleTextView'");
    target.doctorTitleTextView = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.ripple_book_button, "field 'bookButton'");
    target.bookButton = (com.balysv.materialripple.MaterialRippleLayout) view;

    view = finder.findRequiredView(source, R.id.ripple_share_button, "field 'shareButton'");
    target.shareButton = (com.balysv.materialripple.MaterialRippleLayout) view;

  }

  public static void reset(final com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderItemView target) {
    target.doctorAvatarImageView = null;
    target.doctorNameTextView = null;
    target.doctorTitleTextView = null;
    target.bookButton = null;
    target.shareButton = null;
  }
}
