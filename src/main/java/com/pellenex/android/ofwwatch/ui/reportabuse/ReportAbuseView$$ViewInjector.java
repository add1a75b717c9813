/*
 * Binds the widgets of an inflated report-abuse layout onto a ReportAbuseView and wires two
 * listeners, using ButterKnife's Finder to look each id up in source. inject walks the ids in a
 * fixed sequence and casts each found View to the field's declared widget type. It also attaches
 * listeners to the "others" checkbox and the country spinner, which forward to the target's
 * handler methods. reset nulls every field that inject assigned, so the view no longer holds
 * references to the widgets.
 */
package com.pellenex.android.ofwwatch.ui.reportabuse;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ReportAbuseView$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted description names the
   * field (and handler) in that error. A layout missing any of these ids therefore stops inject at
   * the first missing one, and the fields bound before it stay set.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reportabuse.ReportAbuseView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relationship_with_abused_edittext, "field 'relationshipWithAbusedEditText'");
    // One View local is reused for every lookup, and each cast requires the layout element to
    // really be that widget class, otherwise a ClassCastException is thrown.
    target.relationshipWithAbusedEditText = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.complete_name_edittext, "field 'completeNameEditText'");
    target.completeNameEditText = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.abuse_type_textview, "field 'abuseTypeTextView'");
    target.abuseTypeTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.type_physical_checkbox, "field 'physicalAbuseTypeCheckBox'");
    target.physicalAbuseTypeCheckBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.type_psychological_checkbox, "field 'psychologicalAbuseTypeCheckBox'");
    target.psychologicalAbuseTypeCheckBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.type_sexual_checkbox, "field 'sexualAbuseTypeCheckBox'");
    target.sexualAbuseTypeCheckBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.type_neglect_checkbox, "field 'neglectAbuseTypeCheckBox'");
    target.neglectAbuseTypeCheckBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.type_labor_checkbox, "field 'laborAbuseTypeCheckBox'");
    target.laborAbuseTypeCheckBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.type_others_checkbox, "field 'otherAbuseTypeCheckBox' and method 'onCheckChangedOtherAbuseTypeCheckBox'");
    target.otherAbuseTypeCheckBox = (android.widget.CheckBox) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          // Only the new checked state is forwarded; the button argument is dropped.
          target.onCheckChangedOtherAbuseTypeCheckBox(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.other_abuse_type_edittext, "field 'otherAbuseTypeEditText'");
    target.otherAbuseTypeEditText = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.ofw_country_textview, "field 'countryTextView'");
    target.countryTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ofw_country_spinner, "field 'countrySpinner' and method 'onCountrySelectionChanged'");
    target.countrySpinner = (android.widget.Spinner) view;
    ((android.widget.AdapterView<?>) view).setOnItemSelectedListener(
      new android.widget.AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the selected position is forwarded; the parent, row view and row id are ignored
          // by the target's handler.
          target.onCountrySelectionChanged(p2);
        }
        // Losing the selection does nothing, so the label keeps whatever size the last
        // onItemSelected applied.
        @Override public void onNothingSelected(
          android.widget.AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.ofw_country_required_textview, "field 'countryRequiredTextView'");
    target.countryRequiredTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.victim_passport_number, "field 'victimPassportNumberEditText'");
    target.victimPassportNumberEditText = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.address_edittext, "field 'addressEditText'");
    target.addressEditText = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.recruitment_agency_edittext, "field 'recruitmentAgencyEditText'");
    // Recruitment agency, contact number and details are cast to plain EditText while most other
    // text fields are MaterialEditText; each cast must match the widget class used in the layout.
    target.recruitmentAgencyEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.name_of_employer_edittext, "field 'nameOfEmployerEditText'");
    target.nameOfEmployerEditText = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.contact_number_of_reporter_edittext, "field 'contactNumberEditText'");
    target.contactNumberEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.details_of_report_edittext, "field 'detailsEditText'");
    target.detailsEditText = (android.widget.EditText) view;
  }

  /**
   * Clears the same fields inject assigned, in the same order; the two listeners set in inject are
   * not detached here.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.reportabuse.ReportAbuseView target) {
    target.relationshipWithAbusedEditText = null;
    target.completeNameEditText = null;
    target.abuseTypeTextView = null;
    target.physicalAbuseTypeCheckBox = null;
    target.psychologicalAbuseTypeCheckBox = null;
    target.sexualAbuseTypeCheckBox = null;
    target.neglectAbuseTypeCheckBox = null;
    target.laborAbuseTypeCheckBox = null;
    target.otherAbuseTypeCheckBox = null;
    target.otherAbuseTypeEditText = null;
    target.countryTextView = null;
    target.countrySpinner = null;
    target.countryRequiredTextView = null;
    target.victimPassportNumberEditText = null;
    target.addressEditText = null;
    target.recruitmentAgencyEditText = null;
    target.nameOfEmployerEditText = null;
    target.contactNumberEditText = null;
    target.detailsEditText = null;
  }
}
