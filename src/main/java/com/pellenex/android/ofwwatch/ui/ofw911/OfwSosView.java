/*
 * A screen view for sending an SOS message. It injects its presenter through Mortar at
 * construction, binds its child views once inflated, then hands itself to the presenter. Sending
 * requires a non-blank contact number; while it is blank the contact field shows an error and
 * takes focus, and the same check runs on each radio click and each contact edit.
 * showSuccessDialog opens a dialog whose close button dismisses it and asks the presenter to close
 * the screen.
 */
package com.pellenex.android.ofwwatch.ui.ofw911;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import javax.inject.Inject;

import mortar.Mortar;

public class OfwSosView extends CoreLayout implements MaterialDialog.SingleButtonCallback {
    @Inject OfwSosScreen.Presenter presenter;

    @InjectView(R.id.et_message) MaterialEditText txtMessage;
    @InjectView(R.id.et_contact) MaterialEditText txtContact;
    @InjectView(R.id.lblSubDesc) TextView lblSubDesc;
    @InjectView(R.id.lblWarningDesc) TextView lblWarningDesc;
    @InjectView(R.id.radio_yes) RadioButton rbtnYes;
    @InjectView(R.id.radio_no) RadioButton rbtnNo;

    private MaterialDialog successDialog;

    public OfwSosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor so presenter is already set when onFinishInflate
        // calls takeView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound before takeView so every field is set by the time the presenter holds
        // this view.
        ButterKnife.inject(this);
        presenter.takeView(this);

        // Html.fromHtml turns the markup stored in the string resources into styled text.
        lblSubDesc.setText(Html.fromHtml(getString(R.string.sos_subdescription)));
        lblWarningDesc.setText(Html.fromHtml(getString(R.string.sos_warning_description)));
    }

    @OnClick(R.id.btn_send)
    void onSendClick() {
        // The third argument is whether the yes button is checked, so with neither button checked
        // it is false; a blank contact sends nothing and only shows the error.
        if (!Strings.isBlank(txtContact.getText().toString())) {
            presenter.send(txtMessage.getText().toString(), txtContact.getText().toString(), rbtnYes.isChecked());
        } else {
            onRadioClick();
        }
    }

    @OnClick({R.id.radio_yes, R.id.radio_no})
    void onRadioClick() {
        // Shared check: a blank contact sets the error and moves focus to the field, while a
        // filled one clears any earlier error by passing null.
        if (Strings.isBlank(txtContact.getText().toString())) {
            txtContact.setError(getString(R.string.invalid_phone_number));
            txtContact.requestFocus();
        } else {
            txtContact.setError(null);
        }
    }

    @OnTextChanged(R.id.et_contact)
    void onContactTextChange() {
        onRadioClick();
    }

    public void setContactNumber(String contactNumber) {
        txtContact.setText(contactNumber);
    }

    public void showSuccessDialog() {
        // autoDismiss(false) keeps the dialog open after its button is pressed, which is why the
        // dialog is stored and dismissed by hand in onClick.
        successDialog = new MaterialDialog.Builder(getContext())
                .title(getString(R.string.success))
                .contentGravity(GravityEnum.CENTER)
                .content(Html.fromHtml(getString(R.string.sos_success_message)))
                .positiveText(getString(R.string.dialog_close_button))
                .autoDismiss(false)
                .onPositive(this)
                .show();
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Registered only through onPositive, so this runs for the close button after
        // showSuccessDialog has set successDialog.
        successDialog.dismiss();
        presenter.closeScreen();
    }
}
