/*
 * Binds OverseasInfoView's widgets and handlers to the views found in source. Each required id is
 * looked up, cast and stored in its field, and click, focus and text-change listeners are attached
 * that call straight into the view's methods. reset clears the stored fields again. inject has to
 * run before any of those fields are used; in OverseasInfoView it is reached through
 * ButterKnife.inject in onFinishInflate.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class OverseasInfoView$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so every
   * id listed here has to exist in the inflated layout, and a view of another type fails at the
   * cast instead. The one local view is reused for each lookup, and the anonymous listeners
   * capture target, which is why it is final.
   */
  public static void inject(ButterKnife.Finder finder, final OverseasInfoView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_selector, "field 'displayCountryTextView' and method 'onSelectorsClick'");
    target.displayCountryTextView = (TextView) view;
    // Only a click is wired for the country view, with no text watcher, so a new country reaches
    // the presenter only through the item pick in OverseasInfoView.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    // The province view gets three listeners. A tap opens the selector, gaining focus can trigger
    // that tap, and each text change passes the whole new text to onProvinceTextChanged, including
    // text set from code with setText.
    view = finder.findRequiredView(source, R.id.display_province_text, "field 'displayProvinceTextView', method 'onSelectorsClick', method 'onFocusChange', and method 'onProvinceTextChanged'");
    target.displayProvinceTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          View p0,
          boolean p1
        ) {
          target.onFocusChange(p0, p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged forwards anything; its start, before and count arguments are dropped,
        // so the handler sees just the full current text.
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          target.onProvinceTextChanged(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override public void afterTextChanged(
          Editable p0
        ) {
        }
      });
    // Wired the same way as the province view, except that text changes go to onCityTextChanged.
    view = finder.findRequiredView(source, R.id.display_city_text, "field 'displayCityTextView', method 'onSelectorsClick', method 'onFocusChange', and method 'onCityTextChanged'");
    target.displayCityTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          View p0,
          boolean p1
        ) {
          target.onFocusChange(p0, p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          target.onCityTextChanged(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override public void afterTextChanged(
          Editable p0
        ) {
        }
      });
    // Occupation has two views: the outer container, whose visibility populateInfo switches, and
    // the selector text view that opens the list dialog.
    view = finder.findRequiredView(source, R.id.occupation_field, "field 'occupationField'");
    target.occupationField = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.occupation_selector, "field 'occupationSelector' and method 'onSelectorsClick'");
    target.occupationSelector = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSelectorsClick(p0);
        }
      });
    // Passport id is bound for text changes only, with no click handler, so each keystroke updates
    // the presenter through onPassportIdTextChanged.
    view = finder.findRequiredView(source, R.id.display_passport_id, "field 'passportIdEditView' and method 'onPassportIdTextChanged'");
    target.passportIdEditView = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
          target.onPassportIdTextChanged(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) {
        }
        @Override public void afterTextChanged(
          Editable p0
        ) {
        }
      });
    // The views below are stored as fields with no listeners; OverseasInfoView changes only their
    // text, visibility or checked state.
    view = finder.findRequiredView(source, R.id.text_passport_expiration, "field 'passportExpirationTextView'");
    target.passportExpirationTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_employment_contract_expiration, "field 'contractExpirationField'");
    target.contractExpirationField = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.text_employment_contract_expiration, "field 'employmentContractExpirationTextView'");
    target.employmentContractExpirationTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_employment_start_date, "field 'employmentStartDateField'");
    target.employmentStartDateField = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.text_employment_start_date, "field 'employmentStartDateTextView'");
    target.employmentStartDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.label_user_city, "field 'userCityLabel'");
    target.userCityLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.city_progress_bar, "field 'cityProgressBar'");
    target.cityProgressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.country_progress_bar, "field 'countryProgressBar'");
    target.countryProgressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.province_progress_bar, "field 'provinceProgressBar'");
    target.provinceProgressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.layout_contract, "field 'contractLayout'");
    target.contractLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.passport_desc_tv, "field 'passportDesc'");
    target.passportDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.contract_desc_tv, "field 'contractDesc'");
    target.contractDesc = (TextView) view;
    // The switches use a click listener, not a checked-change listener, so onSwitchContractClick
    // and onSwitchPassportClick run for taps but not when setChecked is called from code.
    view = finder.findRequiredView(source, R.id.contract_expiration_sw, "field 'contractSw' and method 'onSwitchContractClick'");
    target.contractSw = (SwitchCompat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSwitchContractClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.passport_expiration_sw, "field 'passportSw' and method 'onSwitchPassportClick'");
    target.passportSw = (SwitchCompat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSwitchPassportClick(p0);
        }
      });
    // The four expiry views and buttons below share onExpirationsClick and are not kept as fields;
    // that method tells them apart by view id.
    view = finder.findRequiredView(source, R.id.passport_expiration, "method 'onExpirationsClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onExpirationsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.employment_contract_expiration, "method 'onExpirationsClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onExpirationsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.passport_expiration_btn, "method 'onExpirationsClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onExpirationsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contract_expiration_btn, "method 'onExpirationsClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onExpirationsClick(p0);
        }
      });
    // Both start date views open the same month and year picker through
    // onEmploymentStartDateClick.
    view = finder.findRequiredView(source, R.id.employment_start_date, "method 'onEmploymentStartDateClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onEmploymentStartDateClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.employment_start_date_btn, "method 'onEmploymentStartDateClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onEmploymentStartDateClick(p0);
        }
      });
  }

  /**
   * Sets each field that inject assigned back to null. The six views bound only to methods were
   * never stored, so there is nothing to clear for them, and no listeners are removed.
   */
  public static void reset(OverseasInfoView target) {
    target.displayCountryTextView = null;
    target.displayProvinceTextView = null;
    target.displayCityTextView = null;
    target.occupationField = null;
    target.occupationSelector = null;
    target.passportIdEditView = null;
    target.passportExpirationTextView = null;
    target.contractExpirationField = null;
    target.employmentContractExpirationTextView = null;
    target.employmentStartDateField = null;
    target.employmentStartDateTextView = null;
    target.userCityLabel = null;
    target.cityProgressBar = null;
    target.countryProgressBar = null;
    target.provinceProgressBar = null;
    target.contractLayout = null;
    target.passportDesc = null;
    target.contractDesc = null;
    target.contractSw = null;
    target.passportSw = null;
  }
}
