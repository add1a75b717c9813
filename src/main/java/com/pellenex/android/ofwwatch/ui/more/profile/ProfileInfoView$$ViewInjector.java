/*
 * Wires a ProfileInfoView to its inflated layout. inject looks up each required child by resource
 * id through the Butter Knife finder and casts it into the matching field of the target. It also
 * attaches listeners that forward clicks and text edits to the view's handler methods. reset later
 * sets those same fields back to null. The view's onFinishInflate reaches inject through
 * ButterKnife.inject, so the fields are set only after inflation finishes.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
public class ProfileInfoView$$ViewInjector {
  // Binds the fields one id at a time; source is the object searched for views. findRequiredView
  // fails with the quoted description if an id is absent, so a layout missing any of these ids
  // stops binding at that lookup.
  public static void inject(ButterKnife.Finder finder, final ProfileInfoView target, Object source) {
    // One local is reused for every lookup; each findRequiredView call overwrites it before the
    // cast.
    View view;
    view = finder.findRequiredView(source, R.id.profile_scrollview, "field 'scrollViewProfile'");
    target.scrollViewProfile = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.lbl_citizenship, "field 'lblCitizenShip'");
    target.lblCitizenShip = (TextView) view;
    view = finder.findRequiredView(source, R.id.lbl_civil_status, "field 'lblCivilStatus'");
    target.lblCivilStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.citizenship_edittext, "field 'citizenshipEditText' and method 'onCitizenshipTextChanged'");
    target.citizenshipEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence s, int start, int before, int count) {
        target.onCitizenshipTextChanged(s);
      }
      // The before and after callbacks stay empty; only the in-progress text is forwarded.
      @Override public void beforeTextChanged(
        CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    // birthdate_selector and birthdate_selector_btn, which is bound near the end, both route to
    // onBirthdateSelectorClick, so tapping either opens the same picker.
    view = finder.findRequiredView(source, R.id.birthdate_selector, "field 'birthdateSelector' and method 'onBirthdateSelectorClick'");
    target.birthdateSelector = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBirthdateSelectorClick(p0);
        }
      });
    // genderSpinner, civilStatusSelector and agencyNameEditText all share onSpinnerClick, which
    // tells them apart by view id. That is why each listener passes the clicked view p0 on.
    view = finder.findRequiredView(source, R.id.gender_spinner, "field 'genderSpinner' and method 'onSpinnerClick'");
    target.genderSpinner = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSpinnerClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.civil_status_selector, "field 'civilStatusSelector' and method 'onSpinnerClick'");
    target.civilStatusSelector = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSpinnerClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about_me_edittext, "field 'aboutMeEditText' and method 'onAboutMeTextChanged'");
    target.aboutMeEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence s, int start, int before, int count) {
        target.onAboutMeTextChanged(s);
      }
      @Override public void beforeTextChanged(
        CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    // The container layouts get no listeners; the view only toggles their visibility.
    view = finder.findRequiredView(source, R.id.agency_name_field, "field 'agencyNameField'");
    target.agencyNameField = (LinearLayout) view;
    // Although its field name says edit text, this is bound as a TextView and is clicked to open
    // the choice list rather than typed into.
    view = finder.findRequiredView(source, R.id.display_agency_name_edittext, "field 'agencyNameEditText' and method 'onSpinnerClick'");
    target.agencyNameEditText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSpinnerClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lbl_gov_agency_name, "field 'lblAgencyName'");
    target.lblAgencyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.agency_email_field, "field 'agencyEmailField'");
    target.agencyEmailField = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.display_agency_email_edittext, "field 'agencyEmailEditText' and method 'onAgencyEmailChanged'");
    target.agencyEmailEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence s, int start, int before, int count) {
        target.onAgencyEmailChanged(s);
      }
      @Override public void beforeTextChanged(
        CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.lbl_agency_email, "field 'lblAgencyEmail'");
    target.lblAgencyEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.ngo_name_field, "field 'ngoNameField'");
    target.ngoNameField = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.display_ngo_name_edittext, "field 'ngoNameEditText' and method 'onNGONameChanged'");
    target.ngoNameEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence s, int start, int before, int count) {
        target.onNGONameChanged(s);
      }
      @Override public void beforeTextChanged(
        CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.about_ngo_field, "field 'aboutNGOField'");
    target.aboutNGOField = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.display_about_ngo_edittext, "field 'aboutNGOEditText' and method 'onAboutNGOChanged'");
    target.aboutNGOEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence s, int start, int before, int count) {
        target.onAboutNGOChanged(s);
      }
      @Override public void beforeTextChanged(
        CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    // This button has no field. It is looked up only to attach its click listener, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.birthdate_selector_btn, "method 'onBirthdateSelectorClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBirthdateSelectorClick(p0);
        }
      });
  }

  // Clears only the field references; the listeners attached in inject stay on the views and still
  // hold target.
  public static void reset(ProfileInfoView target) {
    target.scrollViewProfile = null;
    target.lblCitizenShip = null;
    target.lblCivilStatus = null;
    target.citizenshipEditText = null;
    target.birthdateSelector = null;
    target.genderSpinner = null;
    target.civilStatusSelector = null;
    target.aboutMeEditText = null;
    target.agencyNameField = null;
    target.agencyNameEditText = null;
    target.lblAgencyName = null;
    target.agencyEmailField = null;
    target.agencyEmailEditText = null;
    target.lblAgencyEmail = null;
    target.ngoNameField = null;
    target.ngoNameEditText = null;
    target.aboutNGOField = null;
    target.aboutNGOEditText = null;
  }
}
