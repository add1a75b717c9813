/*
 * Binds the account form's fields to the presenter: every change in the name and postal code
 * fields is pushed to the presenter at once. Taps on the avatar and the change-password button go
 * to the presenter's photo picker and password screen. The presenter fills the form back through
 * populateForm and previewPhoto. The view registers with the presenter only after its children are
 * found and their listeners attached, and it unregisters when it leaves the window.
 */
package com.pellenex.android.ofwwatch.ui.settings.myaccount;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The account form: avatar, first and last name, postal code and the way to change the password.
 * Each edit goes to the presenter as it is typed; the toolbar's Save sends them.
 */
public class MyAccountView extends CoreLayout {

  @Inject MyAccountScreen.Presenter presenter;

  ImageView avatarImageView;
  EditText firstNameEditText;
  EditText lastNameEditText;
  EditText postalCodeEditText;

  public MyAccountView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Fills presenter from the Mortar scope of this context, so it is set before onFinishInflate
    // uses it.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    avatarImageView = (ImageView) findViewById(R.id.avatar_imageview);
    firstNameEditText = (EditText) findViewById(R.id.first_name_edittext);
    lastNameEditText = (EditText) findViewById(R.id.last_name_edittext);
    postalCodeEditText = (EditText) findViewById(R.id.postal_code_edittext);

    // These watchers also fire on the setText calls in populateForm, so filling the form sends the
    // stored user's values back to the presenter too.
    firstNameEditText.addTextChangedListener(new Watcher() {
      @Override public void afterTextChanged(Editable s) {
        presenter.setFirstName(s.toString());
      }
    });
    lastNameEditText.addTextChangedListener(new Watcher() {
      @Override public void afterTextChanged(Editable s) {
        presenter.setLastName(s.toString());
      }
    });
    postalCodeEditText.addTextChangedListener(new Watcher() {
      @Override public void afterTextChanged(Editable s) {
        presenter.setPostalCode(s.toString());
      }
    });
    avatarImageView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (Views.isNormalClick(v)) presenter.openPhotoPicker();
      }
    });
    findViewById(R.id.change_password_button).setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (Views.isNormalClick(v)) presenter.goToChangePassword();
      }
    });

    // takeView comes last so the presenter can call populateForm on fields that already exist and
    // already have their watchers.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.dropView(this);
  }

  @Override public void onViewFocussed() {
    super.onViewFocussed();
    presenter.viewFocused();
  }

  public void populateForm(User user) {
    // A null user leaves the form as it was, and a blank avatar leaves the image view untouched,
    // so whatever image it already shows stays.
    if (user == null) return;
    firstNameEditText.setText(user.getFirstName());
    lastNameEditText.setText(user.getLastName());
    postalCodeEditText.setText(user.getPostalCode());
    if (!Strings.isBlank(user.getAvatar())) {
      // Glide is given the application context rather than the view's, so the load is not tied to
      // the hosting activity's lifecycle.
      Glide.with(getContext().getApplicationContext()).load(user.getAvatar())
          .placeholder(R.drawable.default_avatar).into(avatarImageView);
    }
  }

  public void previewPhoto(Uri uri) {
    Glide.with(getContext().getApplicationContext()).load(uri).into(avatarImageView);
  }

  /**
   * Empty stubs for the two TextWatcher methods the form does not use, so each field listener only
   * has to write afterTextChanged.
   */
  private abstract static class Watcher implements TextWatcher {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }
}
