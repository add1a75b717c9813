package com.pellenex.android.ofwwatch.ui.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * A set of injection methods for ChangePasswordView in package com.pellenex.android.ofwwatch.ui.settings.
 */
public class ChangePasswordView$$ViewInjector {
  /**
   * Prepare the injection methods holder for ChangePasswordView.
   * @param finder the view finder to use
   * @param target the target view
   */
  public static void inject(final ButterKnife.Finder finder, final ChangePasswordView target, Object source) {
    // Each lookup throws if the id is missing from the layout, and the quoted text names the field
    // or method in that error. The casts fail if those views are not MaterialEditText.
    View view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.edit_confirm_password, "field 'editConfirmPassword'");
    target.editConfirmPassword = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.save_button, "method 'save'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.save();
        }
      });
    // The same local is reused here. Each button gets its own listener that calls the matching
    // target method.
    view = finder.findRequiredView(source, R.id.forgot_password_button, "method 'forgotpassword'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.forgotpassword();
        }
      });
  }

  /**
   * Reset the injection methods holder for ChangePasswordView.
   * @param target the target view to reset
   */
  public static void reset(ChangePasswordView target) {
    // Only the field references are cleared. The click listeners set on the two buttons stay
    // attached.
    target.editPassword = null;
    target.editNewPassword = null;
    target.editConfirmPassword = null;
  }
}
