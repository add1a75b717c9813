/*
 * Shows three password fields for changing a password and forwards its button actions to a
 * ChangePasswordScreen.Presenter. The constructor gets the presenter through Mortar.
 * onFinishInflate binds the fields and click handlers, hands the view to the presenter and
 * attaches a watcher that labels the confirm field as matching or not. The getters, isPasswordOkay
 * and clearEditText let other code read, check and reset the fields, and the view is dropped from
 * the presenter on detach.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import javax.inject.Inject;

import mortar.Mortar;

import rx.Observable;

public class ChangePasswordView extends CoreLayout {

    @Inject
    ChangePasswordScreen.Presenter presenter;

    @InjectView(R.id.edit_password)
    MaterialEditText editPassword;

    @InjectView(R.id.edit_new_password)
    MaterialEditText editNewPassword;

    @InjectView(R.id.edit_confirm_password)
    MaterialEditText editConfirmPassword;

    private Observable<CharSequence> _confirmPasswordObservalble;


    public ChangePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injects the presenter from the graph the context carries, so presenter is set before
        // onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first, because setEditListener dereferences editConfirmPassword, which
        // is null until ButterKnife fills it.
        ButterKnife.inject(this);
        presenter.takeView(this);

        setEditListener();

    }

    @OnClick(R.id.save_button)
    public void save() {
        presenter.saveNewPassword();
    }


    @OnClick(R.id.forgot_password_button)
    public void forgotpassword() {
        presenter.showExistingDialogBox();
    }


    private void setEditListener() {
        editConfirmPassword.addTextChangedListener(textWatcher);
    }

    /**
     * Only edits to the confirm field run this check. Example: new password "abc1" with confirm
     * "abc" gives the mismatch label in red; typing the final "1" makes them equal and switches to
     * the matched label in the theme color. Two empty fields also count as matched.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!s.toString().equals(editNewPassword.getText().toString())) {
                editConfirmPassword.setFloatingLabelText(getContext().getString(R.string.password_not_match));
                editConfirmPassword.setPrimaryColor(getContext().getResources().getColor(R.color.red));
            } else {
                editConfirmPassword.setFloatingLabelText(getContext().getString(R.string.password_matched));
                editConfirmPassword.setPrimaryColor(getContext().getResources().getColor(R.color.app_theme_color));

            }

        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics metrics = getResources().getDisplayMetrics();


        // Example: with a screen 1920 px high, a measured height of 1800 px and a diff dimension
        // of 200 px, 2000 > 1920, so the bottom padding becomes the tab height; otherwise it is
        // reset to zero. Left, top and right padding are kept.
        if ((getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.diff)) > metrics.heightPixels) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);

        }
    }

    public String getOldPassword() {
        return this.editPassword.getText().toString();
    }

    public String getNewPassword() {
        return this.editNewPassword.getText().toString();
    }

    public String getConfirmPassword() {
        return this.editConfirmPassword.getText().toString();
    }

    /**
     * Puts an error on each blank or invalid field, but the result is worked out separately. It is
     * true only when the old password is not blank, the three fields are not all blank, new equals
     * confirm, and the new password passes isPasswordValid.
     */
    public boolean isPasswordOkay() {

        // The empty branch means only a blank old password acts here, by putting an error on that
        // field.
        if (!Strings.isBlank(getOldPassword())) {

        } else {
            this.editPassword.setError(getContext().getResources().getString(R.string.Please_insert_old_password));
        }

        if (!Strings.isBlank(getNewPassword())) {

            // A blank new password gets the insert-new-password error instead, so these two errors
            // never appear together.
            if(!Strings.isPasswordValid(getNewPassword())){
                this.editNewPassword.setError(getContext().getResources().getString(R.string.Please_insert_valid_password));
            }

        } else {
            this.editNewPassword.setError(getContext().getResources().getString(R.string.Please_insert_new_password));
        }

        // Only a blank confirm field gets an error; a mismatch shows no error here and only makes
        // the result false.
        if (Strings.isBlank(getConfirmPassword()))
            this.editConfirmPassword.setError(getContext().getResources().getString(R.string.Please_confirm_password));


        return !Strings.isBlank(getOldPassword())
                && !(Strings.isBlank(getOldPassword()) && Strings.isBlank(getNewPassword()) && Strings.isBlank(getConfirmPassword())) && getNewPassword().equals(getConfirmPassword())
                && Strings.isPasswordValid(getNewPassword());
    }

    /**
     * Clearing the new password before the confirm field means the watcher compares two empty
     * strings and shows the matched label.
     */
    public void clearEditText() {
        this.editPassword.setText("");
        this.editNewPassword.setText("");
        this.editConfirmPassword.setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with takeView in onFinishInflate, so the presenter stops holding this view once it
        // leaves the window.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
