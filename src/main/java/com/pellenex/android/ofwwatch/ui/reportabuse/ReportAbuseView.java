/*
 * Shows the report-abuse form as a CoreLayout, reads its values for the presenter and checks the
 * required ones. The constructor injects the presenter through Mortar, then onFinishInflate binds
 * the widgets with ButterKnife before handing the view to the presenter, so getters and checks
 * work only after inflation. Getters return text fields as strings, turn checked abuse-type boxes
 * into labels and map the spinner's placeholder to an empty string. areInputsValid flags every
 * failing required field, isAnyInputFilled reports whether anything was entered, and back presses
 * go to the presenter.
 */
package com.pellenex.android.ofwwatch.ui.reportabuse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnItemSelected;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class ReportAbuseView extends CoreLayout {

    /**
     * Set by Mortar.inject in the constructor, so it is already non-null when onFinishInflate and
     * later callbacks use it.
     */
    @Inject
    ReportAbuseScreen.Presenter presenter;

    @InjectView(R.id.relationship_with_abused_edittext) MaterialEditText relationshipWithAbusedEditText;
    @InjectView(R.id.complete_name_edittext) MaterialEditText completeNameEditText;
    @InjectView(R.id.abuse_type_textview) TextView abuseTypeTextView;
    @InjectView(R.id.type_physical_checkbox) CheckBox physicalAbuseTypeCheckBox;
    @InjectView(R.id.type_psychological_checkbox) CheckBox psychologicalAbuseTypeCheckBox;
    @InjectView(R.id.type_sexual_checkbox) CheckBox sexualAbuseTypeCheckBox;
    @InjectView(R.id.type_neglect_checkbox) CheckBox neglectAbuseTypeCheckBox;
    @InjectView(R.id.type_labor_checkbox) CheckBox laborAbuseTypeCheckBox;
    @InjectView(R.id.type_others_checkbox) CheckBox otherAbuseTypeCheckBox;
    @InjectView(R.id.other_abuse_type_edittext) MaterialEditText otherAbuseTypeEditText;
    @InjectView(R.id.ofw_country_textview) TextView countryTextView;
    @InjectView(R.id.ofw_country_required_textview) TextView countryRequiredTextView;
    @InjectView(R.id.ofw_country_spinner) Spinner countrySpinner;
    @InjectView(R.id.victim_passport_number) MaterialEditText victimPassportNumberEditText;
    @InjectView(R.id.address_edittext) MaterialEditText addressEditText;
    @InjectView(R.id.recruitment_agency_edittext) EditText recruitmentAgencyEditText;
    @InjectView(R.id.name_of_employer_edittext) MaterialEditText nameOfEmployerEditText;
    @InjectView(R.id.contact_number_of_reporter_edittext) EditText contactNumberEditText;
    @InjectView(R.id.details_of_report_edittext) EditText detailsEditText;

    /**
     * Spinner text treated as "no country chosen". getCountryOfOfw, areInputsValid and
     * isAnyInputFilled compare the selected item's toString against it, so it must match the
     * placeholder entry exactly.
     */
    private final static String DEFAULT_COUNTRY = "Select Country";

    public ReportAbuseView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Widgets are bound before takeView, so any view method the presenter calls from then on
        // finds its fields set.
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override 
    public boolean onBackPressed() {
        // The presenter alone decides whether the back press is consumed; its answer is returned
        // unchanged.
        return presenter.onBackPressed();
    }

    public String getRelationshipWithAbused() {
        return relationshipWithAbusedEditText.getText().toString();
    }

    /**
     * Labels follow the fixed checkbox order physical, psychological, sexual, neglect, labor,
     * other. With physical and other checked and "cook" typed, the result is [physical label,
     * "Other: cook"]; nothing checked gives an empty list.
     */
    public List<String> getAbuseTypes() {
        List<String> abuseTypes = new ArrayList<>();
        if (physicalAbuseTypeCheckBox.isChecked()) {
            abuseTypes.add(getString(R.string.abuse_type_physical));
        }

        if (psychologicalAbuseTypeCheckBox.isChecked()) {
            abuseTypes.add(getString(R.string.abuse_type_psychological));
        }

        if (sexualAbuseTypeCheckBox.isChecked()) {
            abuseTypes.add(getString(R.string.abuse_type_sexual));
        }

        if (neglectAbuseTypeCheckBox.isChecked()) {
            abuseTypes.add(getString(R.string.abuse_type_neglect));
        }

        if (laborAbuseTypeCheckBox.isChecked()) {
            abuseTypes.add(getString(R.string.abuse_type_labor));
        }

        if (otherAbuseTypeCheckBox.isChecked()) {
            // The typed text is appended even when blank, giving just "Other: "; rejecting that
            // case is left to areInputsValid.
            abuseTypes.add("Other: " + otherAbuseTypeEditText.getText().toString());
        }

        return abuseTypes;
    }

    public String getCompleteName() {
        return completeNameEditText.getText().toString();
    }

    public String getCountryOfOfw() {
        // With the placeholder selected this returns "", otherwise the item's toString, e.g. a
        // selected "Japan" returns "Japan".
        return countrySpinner.getSelectedItem().toString().equals(DEFAULT_COUNTRY) ? "" : countrySpinner.getSelectedItem().toString();
    }

    public String getAddressOfOfw() {
        return addressEditText.getText().toString();
    }

    public String getLocalRecruitmentAgency() {
        return recruitmentAgencyEditText.getText().toString();
    }

    public String getEmployer() {
        return nameOfEmployerEditText.getText().toString();
    }

    public String getContactNumberOfReporter() {
        return contactNumberEditText.getText().toString();
    }

    public String getDetailsOfReport() {
        return detailsEditText.getText().toString();
    }

    public String getPassportNumberOfOFW() {
        return victimPassportNumberEditText.getText().toString();
    }

    @OnCheckedChanged(R.id.type_others_checkbox)
    protected void onCheckChangedOtherAbuseTypeCheckBox(boolean isChecked) {
        if (isChecked) {
            otherAbuseTypeEditText.setVisibility(View.VISIBLE);
            otherAbuseTypeEditText.requestFocus();
        } else {
            otherAbuseTypeEditText.setVisibility(View.GONE);
        }
    }

    @OnItemSelected(R.id.ofw_country_spinner)
    protected void onCountrySelectionChanged(int position) {
        // Position 0 is taken as the placeholder, so this index test and the DEFAULT_COUNTRY text
        // tests both depend on the placeholder being the first item.
        boolean noCountryIsSelected = (position == 0) ? true : false;
        if (noCountryIsSelected) {
            countryTextView.setTextSize(14f);
        } else {
            // The smaller label goes with a chosen country. The required notice is only hidden
            // here; it is made visible only by areInputsValid.
            countryTextView.setTextSize(12f);
            countryRequiredTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Every check runs even after one fails, so all missing fields are marked in one pass.
     * Relationship, other-type text (only while "others" is checked), complete name, country,
     * recruitment agency and contact number are required. Address, employer, passport number and
     * details are not checked, and no abuse type has to be ticked.
     */
    public boolean areInputsValid() {
        boolean isValid = true;

        if (Strings.isBlank(relationshipWithAbusedEditText.getText().toString())) {
            relationshipWithAbusedEditText.setError(getResources().getString(R.string.relationship_with_abused_required));
            isValid = false;
        }

        if (otherAbuseTypeCheckBox.isChecked() && Strings.isBlank(otherAbuseTypeEditText.getText().toString())) {
            otherAbuseTypeEditText.setError(getResources().getString(R.string.provide_other_abuse_type));
            isValid = false;
        }

        if (Strings.isBlank(completeNameEditText.getText().toString())) {
            completeNameEditText.setError(getResources().getString(R.string.complete_name_required));
            isValid = false;
        }

        // The country failure uses no setError; it shows the separate required notice instead,
        // which onCountrySelectionChanged hides once a country is picked.
        if (countrySpinner.getSelectedItem().toString().equals(DEFAULT_COUNTRY)) {
            countryRequiredTextView.setVisibility(View.VISIBLE);
            isValid = false;
        }

        if (Strings.isBlank(recruitmentAgencyEditText.getText().toString())) {
            recruitmentAgencyEditText.setError(getResources().getString(R.string.local_recruitment_agency_required));
            isValid = false;
        }

        if (Strings.isBlank(contactNumberEditText.getText().toString())) {
            contactNumberEditText.setError(getResources().getString(R.string.contact_number_of_reporter_required));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Short-circuits at the first filled input. Passport number, employer and the other-type text
     * are not consulted, so a form with text only in those fields returns false.
     */
    public boolean isAnyInputFilled() {
        return !Strings.isBlank(relationshipWithAbusedEditText.getText().toString())
                || !Strings.isBlank(completeNameEditText.getText().toString())
                || physicalAbuseTypeCheckBox.isChecked()
                || psychologicalAbuseTypeCheckBox.isChecked()
                || sexualAbuseTypeCheckBox.isChecked()
                || neglectAbuseTypeCheckBox.isChecked()
                || laborAbuseTypeCheckBox.isChecked()
                || otherAbuseTypeCheckBox.isChecked()
                || !countrySpinner.getSelectedItem().toString().equals(DEFAULT_COUNTRY)
                || !Strings.isBlank(addressEditText.getText().toString())
                || !Strings.isBlank(recruitmentAgencyEditText.getText().toString())
                || !Strings.isBlank(contactNumberEditText.getText().toString())
                || !Strings.isBlank(detailsEditText.getText().toString());
    }
}
