/*
 * Assigns HealthProviderFormView's avatar image and four text fields by id, failing when any of
 * them is absent, and routes avatar taps to onAvatarClick. reset sets the fields to null.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class HealthProviderFormView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HealthProviderFormView target, Object source) {
    View view;
    // The description names both uses of this view; it appears in the error when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.health_provider_avatar_imageview, "field 'avatarImageView' and method 'onAvatarClick'");
    target.avatarImageView = (ImageView) view;
    // The anonymous listener refers to target, which is why that parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.health_provider_name_edittext, "field 'nameEditText'");
    target.nameEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.health_provider_specialty_edittext, "field 'specialtyEditText'");
    target.specialtyEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.health_provider_phone_edittext, "field 'phoneEditText'");
    target.phoneEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.health_provider_email_edittext, "field 'emailEditText'");
    target.emailEditText = (EditText) view;
  }

  public static void reset(HealthProviderFormView target) {
    target.avatarImageView = null;
    target.nameEditText = null;
    target.specialtyEditText = null;
    target.phoneEditText = null;
    target.emailEditText = null;
  }
}
