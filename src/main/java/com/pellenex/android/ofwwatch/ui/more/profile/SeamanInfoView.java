/*
 * Shows and edits a seaman's details: rank, vessel name, SR, SIRB, license and passport numbers,
 * plus passport and contract expiration dates with an alert switch for each. Mortar injects the
 * presenter in the constructor. onFinishInflate binds the widgets and then hands the view to the
 * presenter, and onDetachedFromWindow takes it back. Text edits go straight to presenter setters.
 * Date changes go through a date-picker dialog whose Done button stores the date and updates the
 * labels. populateView fills the widgets from a SeamanInfo and from the presenter's alert flags.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.user.SeamanInfo;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import mortar.Mortar;

import org.apache.commons.lang3.time.DateUtils;

public class SeamanInfoView extends CoreLayout {
  @Inject SeamanInfoScreen.Presenter presenter;

  @InjectView(R.id.rank_edittext) EditText rankEditText;
  @InjectView(R.id.vessel_name_edittext) EditText vesselNameEditText;
  @InjectView(R.id.sr_num_edittext) EditText srNumEditText;
  @InjectView(R.id.sirb_num_edittext) EditText sirbNumEditText;
  @InjectView(R.id.license_num_edittext) EditText licenseNumEditText;
  @InjectView(R.id.passport_num_edittext) EditText passportNumEditText;
  @InjectView(R.id.passport_expiration_textview) TextView passportExpirationTextView;
  @InjectView(R.id.contract_expiration_textview) TextView contractExpirationTextView;
  @InjectView(R.id.layout_contract) LinearLayout contractLayout;
  @InjectView(R.id.passport_desc_tv) TextView passportDesc;
  @InjectView(R.id.contract_desc_tv) TextView contractDesc;
  @InjectView(R.id.contract_expiration_sw) SwitchCompat contractSw;
  @InjectView(R.id.passport_expiration_sw) SwitchCompat passportSw;

  public SeamanInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so the presenter is already set when onFinishInflate
    // and onMeasure use it.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The widgets are bound before takeView, so all the widget fields are set by the time the
    // presenter receives the view.
    ButterKnife.inject(this);
    presenter.takeView(this);
  }

  /**
   * Sets the bottom padding after measuring. It becomes main_tab_height when the content plus
   * R.dimen.diff would be taller than the screen, and 0 otherwise.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

    // When the presenter's screen object is an EmptyScreen, the height check is skipped and the
    // bottom padding is always 0.
    if (presenter.getScreenObject() instanceof EmptyScreen) {
      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
      return;
    }

    // Example: measured height 1850 plus diff 100 gives 1950, which exceeds a screen height of
    // 1920, so the tab-height padding is applied. A measured height of 1800 gives 1900, which does
    // not exceed 1920, so the padding is 0.
    if (getMeasuredHeight()
        + getResources().getDimensionPixelSize(R.dimen.diff)
        > displaymetrics.heightPixels) {
      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getResources()
          .getDimensionPixelSize(R.dimen.main_tab_height));
    } else {
      setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
    }
  }

  @Override public void onViewFocussed() {
    super.onViewFocussed();
    presenter.onViewFocused();
  }

  /**
   * Always returns true, so the press counts as handled here after the presenter has been told
   * about it.
   */
  @Override public boolean onBackPressed() {
    presenter.onBackPressed();
    return true;
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.dropView(this);
  }

  @OnTextChanged(R.id.rank_edittext)
  protected void onRankTextChanged(CharSequence text) {
    // Runs on each change to the text, including programmatic setText, so the presenter always
    // holds the current text.
    presenter.setRank(text.toString());
  }

  @OnTextChanged(R.id.vessel_name_edittext)
  protected void onVesselNameTextChanged(CharSequence text) {
    presenter.setVesselName(text.toString());
  }

  @OnTextChanged(R.id.sr_num_edittext)
  protected void onSRNumTextChanged(CharSequence text) {
    presenter.setSRNumber(text.toString());
  }

  @OnTextChanged(R.id.sirb_num_edittext)
  protected void onSIRBNumTextChanged(CharSequence text) {
    presenter.setSIRBNumber(text.toString());
  }

  @OnTextChanged(R.id.license_num_edittext)
  protected void onLicenseNumTextChanged(CharSequence text) {
    presenter.setLicenseNumber(text.toString());
  }

  @OnTextChanged(R.id.passport_num_edittext)
  protected void onPassportNumTextChanged(CharSequence text) {
    presenter.setPassportNumber(text.toString());
  }

  @OnClick({R.id.passport_expiration_btn, R.id.contract_expiration_btn,
      R.id.passport_expiration_textview, R.id.contract_expiration_textview})
  protected void onExpirationClicked(View view) {
    // Clicks that Views.isNormalClick rejects are ignored, so no picker opens for them.
    if (!Views.isNormalClick(view)) {
      return;
    }
    openDatePicker(view.getId());
  }

  @OnClick(R.id.passport_expiration_sw)
  protected void onSwitchPassportClick(View view){
    // isChecked reads the switch state after the click has toggled it, so true here means the user
    // just turned the alert on.
    if(passportSw.isChecked()){
      // With no saved passport expiration in the pending update, the picker opens using the
      // switch's id. Cancelling it then resets the switch through onNegative.
      if(Strings.isBlank(presenter.getUserUpdate().getSeamanInfo().getPassportExpiration())){
        openDatePicker(view.getId());
      }else{
        // With a saved date, only the description changes; it shows that date as the expiry.
        passportDesc.setText(getResources().getString(R.string.user_passport_expires,
            Dates.toPrettyDate(
                Dates.getCalendarForShort(presenter.getUserUpdate().getSeamanInfo().getPassportExpiration()).getTime())
        ));
      }
    }else{
      passportDesc.setText(R.string.user_passport_network_desc);
    }
  }

  @OnClick(R.id.contract_expiration_sw)
  protected void onSwitchContractClick(View view){
    if(contractSw.isChecked()){
      if(Strings.isBlank(presenter.getUserUpdate().getSeamanInfo().getContractExpiration())){
        openDatePicker(view.getId());
      }else{
        contractDesc.setText(getResources().getString(R.string.user_contract_expires,
            Dates.toPrettyDate(
                Dates.getCalendarForShort(presenter.getUserUpdate().getSeamanInfo().getContractExpiration()).getTime())
        ));
      }
    }else{
      contractDesc.setText(R.string.user_contract_network_desc);
    }
  }

  /**
   * Holds the picker of the most recently opened dialog. The Done callback reads this field when
   * it runs, not when the dialog is built.
   */
  DatePicker monthYearPicker;

  /**
   * Opens the date dialog for either the passport or the contract expiration. triggerViewId
   * selects which one, and the Done and Cancel handlers below use it again.
   */
  private void openDatePicker(final int triggerViewId) {
    Calendar calendar = null;
    long maxDate = 0;
    String title = null;
    // An id missing from both groups leaves the title null, the calendar null and maxDate 0. All
    // current callers pass a button, text view or switch id from these groups.
    switch (triggerViewId) {
      case R.id.passport_expiration_btn:
      case R.id.passport_expiration_textview:
      case R.id.passport_expiration_sw:
        title = getContext().getString(R.string.set_passport_expiration_dialog_title);
        calendar = presenter.getPassportExpirationDateCalendar();
        maxDate = presenter.getMaxDateForExpirationDates();
        break;
      case R.id.contract_expiration_btn:
      case R.id.contract_expiration_textview:
      case R.id.contract_expiration_sw:
        title = getContext().getString(R.string.set_employment_contract_expiration_dialog_title);
        calendar = presenter.getContractExpirationDateCalendar();
        maxDate = presenter.getMaxDateForExpirationDates();
        break;
    }

    MaterialDialog dialog = showCustomViewConfirmDialog(title,
        R.layout.date_picker_dialog,
        getString(R.string.action_done),
        getString(R.string.dialog_cancel_button),
        new MaterialDialog.ButtonCallback() {
          @Override public void onPositive(MaterialDialog dialog) {
            // DatePicker months start at 0, which is why 1 is added. The parts are not
            // zero-padded: year 2030, month index 0 and day 5 give "2030-1-5".
            String dateString =
                monthYearPicker.getYear()
                    + "-"
                    + (monthYearPicker.getMonth() + 1)
                    + "-"
                    + monthYearPicker.getDayOfMonth();
            switch (triggerViewId) {
              case R.id.passport_expiration_btn:
              case R.id.passport_expiration_textview:
              case R.id.passport_expiration_sw:
                // The date is stored before the labels are formatted, and both labels are
                // formatted from the same dateString.
                presenter.setPassportExpiration(dateString);
                passportExpirationTextView.setText(Dates.toPrettyDate(
                    Dates.getCalendarForShort(dateString).getTime()));
                passportDesc.setText(getResources().getString(R.string.user_passport_expires,
                    Dates.toPrettyDate(
                        Dates.getCalendarForShort(dateString).getTime())
                ));
                break;
              case R.id.contract_expiration_btn:
              case R.id.contract_expiration_textview:
              case R.id.contract_expiration_sw:
                presenter.setContractExpiration(dateString);
                contractExpirationTextView.setText(Dates.toPrettyDate(
                    Dates.getCalendarForShort(dateString).getTime()));
                contractDesc.setText(getResources().getString(R.string.user_contract_expires,
                    Dates.toPrettyDate(
                        Dates.getCalendarForShort(dateString).getTime())
                ));
                break;
            }
          }

          @Override public void onNegative(MaterialDialog dialog) {
            // Cancelling a picker opened from a switch turns the switch back off.
            switch (triggerViewId) {
              case R.id.passport_expiration_sw:
                passportSw.setChecked(false);
                passportDesc.setText(R.string.user_passport_network_desc);
                break;
              case R.id.contract_expiration_sw:
                contractSw.setChecked(false);
                contractDesc.setText(R.string.user_contract_network_desc);
                break;
            }
          }
        });

    // The picker is looked up after the dialog is built, because it exists only inside the
    // dialog's custom view.
    monthYearPicker = (DatePicker) dialog.getCustomView().findViewById(R.id.date_picker);
    monthYearPicker.setMaxDate(maxDate);
    // With no stored date for this field, the picker starts at today's date.
    if (calendar != null) {
      monthYearPicker.updateDate(calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH));
    } else {
      Date d = new Date();
      Calendar tempCalendar = DateUtils.toCalendar(d);
      monthYearPicker.updateDate(tempCalendar.get(Calendar.YEAR),
          tempCalendar.get(Calendar.MONTH),
          tempCalendar.get(Calendar.DAY_OF_MONTH));
    }
  }

  /**
   * Fills the widgets from seamanInfo and then sets the alert switches and their descriptions.
   * Each setText on an edit text also calls the matching presenter setter through its text
   * watcher.
   */
  public void populateView(SeamanInfo seamanInfo) {
    // A null seamanInfo leaves the text fields untouched, but the switches and descriptions below
    // are still set.
    if (seamanInfo != null) {
      rankEditText.setText(seamanInfo.getRank());
      vesselNameEditText.setText(seamanInfo.getVesselName());
      srNumEditText.setText(seamanInfo.getSrNumber());
      sirbNumEditText.setText(seamanInfo.getSirbNumber());
      licenseNumEditText.setText(seamanInfo.getLicenseNumber());
      passportNumEditText.setText(seamanInfo.getPassportNumber());
      // A blank passport expiration leaves the passport expiration label as it was.
      if (!Strings.isBlank(seamanInfo.getPassportExpiration())) {
        passportExpirationTextView.setText(Dates.toPrettyDate(
            Dates.getCalendarForShort(seamanInfo.getPassportExpiration()).getTime()));
      }
      if (!Strings.isBlank(seamanInfo.getContractExpiration())) {
        contractExpirationTextView.setText(Dates.toPrettyDate(
            Dates.getCalendarForShort(seamanInfo.getContractExpiration()).getTime()));
      }
    }
    // Setting the switches here does not fire their click handlers, so no picker opens while the
    // view is being filled.
    passportSw.setChecked(presenter.getAlertExpiration("alert_passport_expiration"));
    contractSw.setChecked(presenter.getAlertExpiration("alert_contract_expiration"));

    if(passportSw.isChecked()){
      // If getting or formatting the stored date throws any exception, the generic passport
      // description is shown instead of an expiry date.
      try{
        passportDesc.setText(getResources().getString(R.string.user_passport_expires,
            Dates.toPrettyDate(
                Dates.getCalendarForShort(presenter.passportDate("alert_passport_expiration")).getTime())
        ));
      }catch (Exception e){
        passportDesc.setText(R.string.user_passport_network_desc);
      }
    }else{
      passportDesc.setText(R.string.user_passport_network_desc);
    }

    if(contractSw.isChecked()){
      try{
        // This uses the same passportDate lookup as the passport alert, but with the contract key.
        // On failure it falls back to the contract description.
        contractDesc.setText(getResources().getString(R.string.user_contract_expires,
            Dates.toPrettyDate(
                Dates.getCalendarForShort(presenter.passportDate("alert_contract_expiration")).getTime())
        ));
      }catch (Exception e){
        contractDesc.setText(R.string.user_contract_network_desc);
      }
    }else{
      contractDesc.setText(R.string.user_contract_network_desc);
    }

  }

}
