/*
 * Connects the widgets of an inflated SeamanInfoView layout to the view's fields and handler
 * methods. inject looks up each id in source through the ButterKnife Finder and casts the result
 * to the field's widget type. It attaches a TextWatcher to each of the six edit texts and a click
 * listener to the two text views, the two switches and the two buttons. reset clears the widget
 * fields again, and should be called only after inject has run for the same target.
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

import com.pellenex.android.ofwwatch.R;

/**
 * ButterKnife finds this class next to SeamanInfoView and uses it when ButterKnife.inject(this) is
 * called on the view.
 */
public class SeamanInfoView$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. Each listener calls back into the
   * same view instance.
   */
  public static void inject(ButterKnife.Finder finder, final SeamanInfoView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names the field
    // and method that needed the view, for use in that failure's message.
    view = finder.findRequiredView(source, R.id.rank_edittext, "field 'rankEditText' and method 'onRankTextChanged'");
    target.rankEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged is forwarded. This fires on every edit and also on each programmatic
      // setText, so populateView's setText calls also pass the loaded values to the presenter
      // setters.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onRankTextChanged(p0);
      }

      // beforeTextChanged and afterTextChanged do nothing; TextWatcher requires all three methods.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.vessel_name_edittext, "field 'vesselNameEditText' and method 'onVesselNameTextChanged'");
    target.vesselNameEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onVesselNameTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.sr_num_edittext, "field 'srNumEditText' and method 'onSRNumTextChanged'");
    target.srNumEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSRNumTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.sirb_num_edittext, "field 'sirbNumEditText' and method 'onSIRBNumTextChanged'");
    target.sirbNumEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSIRBNumTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.license_num_edittext, "field 'licenseNumEditText' and method 'onLicenseNumTextChanged'");
    target.licenseNumEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLicenseNumTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.passport_num_edittext, "field 'passportNumEditText' and method 'onPassportNumTextChanged'");
    target.passportNumEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPassportNumTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // This text view, the contract text view and the two buttons below all call
    // onExpirationClicked. The view passed to that method tells it which date to edit, based on
    // the view's id.
    view = finder.findRequiredView(source, R.id.passport_expiration_textview, "field 'passportExpirationTextView' and method 'onExpirationClicked'");
    target.passportExpirationTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onExpirationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contract_expiration_textview, "field 'contractExpirationTextView' and method 'onExpirationClicked'");
    target.contractExpirationTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onExpirationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_contract, "field 'contractLayout'");
    target.contractLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.passport_desc_tv, "field 'passportDesc'");
    target.passportDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.contract_desc_tv, "field 'contractDesc'");
    target.contractDesc = (TextView) view;
    // The switches use a click listener rather than a checked-change listener. Programmatic
    // setChecked calls, such as those in populateView and the dialog's cancel path, therefore do
    // not run onSwitchContractClick or onSwitchPassportClick.
    view = finder.findRequiredView(source, R.id.contract_expiration_sw, "field 'contractSw' and method 'onSwitchContractClick'");
    target.contractSw = (SwitchCompat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSwitchContractClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.passport_expiration_sw, "field 'passportSw' and method 'onSwitchPassportClick'");
    target.passportSw = (SwitchCompat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSwitchPassportClick(p0);
        }
      });
    // The two buttons get only a listener and no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.passport_expiration_btn, "method 'onExpirationClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onExpirationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contract_expiration_btn, "method 'onExpirationClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onExpirationClicked(p0);
        }
      });
  }

  /**
   * Nulls the 13 field references so the view no longer holds its widgets. The listeners added by
   * inject stay attached to the widgets themselves.
   */
  public static void reset(SeamanInfoView target) {
    target.rankEditText = null;
    target.vesselNameEditText = null;
    target.srNumEditText = null;
    target.sirbNumEditText = null;
    target.licenseNumEditText = null;
    target.passportNumEditText = null;
    target.passportExpirationTextView = null;
    target.contractExpirationTextView = null;
    target.contractLayout = null;
    target.passportDesc = null;
    target.contractDesc = null;
    target.contractSw = null;
    target.passportSw = null;
  }
}
