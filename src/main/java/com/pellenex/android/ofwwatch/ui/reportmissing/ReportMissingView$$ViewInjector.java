/*
 * Binds the views of a ReportMissingView's layout to its fields and wires two click handlers.
 * inject looks up each view by id in source, casts it to the field's type and stores it on target.
 * For the clear-date and upload-photo views it also sets a listener that calls the matching method
 * on target. reset nulls every bound field but does not touch the listeners on the views.
 */
package com.pellenex.android.ofwwatch.ui.reportmissing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ReportMissingView$$ViewInjector {
  /**
   * Every lookup is required: a missing id fails with the quoted field description, and a view of
   * another class fails at the cast. target is final so the anonymous listeners can capture it.
   * The click on the last-date layout is not wired here; the view's onFinishInflate sets it.
   */
  public static void inject(ButterKnife.Finder finder, final ReportMissingView target, Object source) {
    // A single scratch variable is reused for each lookup before the view is stored in its typed
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.complete_name_edittext, "field 'completeNameEditText'");
    target.completeNameEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.relationship_with_abused_edittext, "field 'relationshipWithAbusedEditText'");
    target.relationshipWithAbusedEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.last_known_location_edittext, "field 'lastKnownLocationEditText'");
    target.lastKnownLocationEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.recruitment_agency_edittext, "field 'recruitmentAgencyEditText'");
    target.recruitmentAgencyEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.name_of_employer_edittext, "field 'nameOfEmployerEditText'");
    target.nameOfEmployerEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.last_date_contacted_layout, "field 'lastDateContactedLayout'");
    target.lastDateContactedLayout = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.last_date_contacted_caption, "field 'lastDateContactedCaptionTextView'");
    target.lastDateContactedCaptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.last_date_contacted_textview, "field 'lastDateContactedTextView'");
    target.lastDateContactedTextView = (TextView) view;
    // The clear-date button is bound both as a field and as a click target, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.clear_last_date_contacted_button, "field 'clearLastDateContactedImageView' and method 'onClearLastDateContactedButtonClick'");
    target.clearLastDateContactedImageView = (ImageView) view;
    // Clicks reset the chosen contact date through onClearLastDateContactedButtonClick; the
    // clicked view argument is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClearLastDateContactedButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_number_of_reporter_edittext, "field 'contactNumberEditText'");
    target.contactNumberEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.photo_imageview, "field 'photoImageView'");
    target.photoImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.upload_photo_button, "field 'uploadPhotoButton' and method 'onUploadPhotoClick'");
    target.uploadPhotoButton = (Button) view;
    // Upload clicks go to onUploadPhotoClick, which asks the presenter to open the photo picker.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onUploadPhotoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.photo_required_textview, "field 'photoRequiredTextView'");
    target.photoRequiredTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_of_report_edittext, "field 'detailsEditText'");
    target.detailsEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.victim_passport_number, "field 'victimPassportNumberEditText'");
    target.victimPassportNumberEditText = (MaterialEditText) view;
  }

  /**
   * Clears the fields so the view objects can be released; after this, any method that reads these
   * fields would hit null.
   */
  public static void reset(ReportMissingView target) {
    target.completeNameEditText = null;
    target.relationshipWithAbusedEditText = null;
    target.lastKnownLocationEditText = null;
    target.recruitmentAgencyEditText = null;
    target.nameOfEmployerEditText = null;
    target.lastDateContactedLayout = null;
    target.lastDateContactedCaptionTextView = null;
    target.lastDateContactedTextView = null;
    target.clearLastDateContactedImageView = null;
    target.contactNumberEditText = null;
    target.photoImageView = null;
    target.uploadPhotoButton = null;
    target.photoRequiredTextView = null;
    target.detailsEditText = null;
    target.victimPassportNumberEditText = null;
  }
}
