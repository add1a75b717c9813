/*
 * Form view for reporting a missing person: it collects text fields, a last-contact date and a
 * photo, and gives the presenter getters, validation and dialogs. The constructor injects the
 * presenter, and onFinishInflate binds the views and registers this view with the presenter. User
 * actions either change local state (the date picker and clear button) or call the presenter
 * (photo picker, back press). The chosen date is kept in currentLastDateContacted as a
 * day-month-year string, separate from the pretty text shown on screen.
 */
package com.pellenex.android.ofwwatch.ui.reportmissing;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import mortar.Mortar;

import org.apache.commons.lang3.time.DateUtils;

public class ReportMissingView extends CoreLayout {

    @Inject ReportMissingScreen.Presenter presenter;

    @InjectView(R.id.complete_name_edittext) MaterialEditText completeNameEditText;
    @InjectView(R.id.relationship_with_abused_edittext) MaterialEditText relationshipWithAbusedEditText;
    @InjectView(R.id.last_known_location_edittext) MaterialEditText lastKnownLocationEditText;
    @InjectView(R.id.recruitment_agency_edittext) MaterialEditText recruitmentAgencyEditText;
    @InjectView(R.id.name_of_employer_edittext) MaterialEditText nameOfEmployerEditText;
    @InjectView(R.id.last_date_contacted_layout) MaterialRippleLayout lastDateContactedLayout;
    @InjectView(R.id.last_date_contacted_caption) TextView lastDateContactedCaptionTextView;
    @InjectView(R.id.last_date_contacted_textview) TextView lastDateContactedTextView;
    @InjectView(R.id.clear_last_date_contacted_button) ImageView clearLastDateContactedImageView;
    /**
     * Empty until a date is confirmed in the picker dialog, then day-month-year with no zero
     * padding; the clear button resets it to empty.
     */
    private String currentLastDateContacted = "";

    /**
     * Picker from the most recently opened date dialog. It is null before the first dialog and is
     * later read to seed the next dialog with the last chosen date.
     */
    private DatePicker monthYearPicker;

    @InjectView(R.id.contact_number_of_reporter_edittext) MaterialEditText contactNumberEditText;
    @InjectView(R.id.photo_imageview) ImageView photoImageView;
    @InjectView(R.id.upload_photo_button) Button uploadPhotoButton;
    @InjectView(R.id.photo_required_textview) TextView photoRequiredTextView;
    @InjectView(R.id.details_of_report_edittext) MaterialEditText detailsEditText;
    @InjectView(R.id.victim_passport_number) MaterialEditText victimPassportNumberEditText;


    public ReportMissingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills presenter through the Mortar scope of context, so it is set by the time
        // onFinishInflate runs.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the listener is set and before takeView, since both touch the
        // bound fields.
        ButterKnife.inject(this);
        lastDateContactedLayout.setOnClickListener(onClickLastDateContacted);
        presenter.takeView(this);
    }

    @Override public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    public String getCompleteName()  {
        return completeNameEditText.getText().toString();
    }

    public String getRelationshipWithAbused() {
        return relationshipWithAbusedEditText.getText().toString();
    }

    public String getLastKnownLocation() {
        return lastKnownLocationEditText.getText().toString();
    }

    public String getLocalRecruitmentAgency()  {
        return recruitmentAgencyEditText.getText().toString();
    }

    public String getNameOfEmployer()  {
        return nameOfEmployerEditText.getText().toString();
    }

    /**
     * Returns the stored day-month-year string, not the pretty text shown, or an empty string when
     * no date is set.
     */
    public String getLastDateContacted() {
        return currentLastDateContacted;
    }

    public String getContactNumberOfReporter()  {
        return contactNumberEditText.getText().toString();
    }

    public String getDetailsOfReport() {
        return detailsEditText.getText().toString();
    }

    public String getVictimPassportNumber()  {
        return victimPassportNumberEditText.getText().toString();
    }

    /**
     * Undoes the picker's positive action: empties the stored and shown date, returns the caption
     * to its 14sp size and hides this button.
     */
    @OnClick(R.id.clear_last_date_contacted_button) protected void onClearLastDateContactedButtonClick() {
        currentLastDateContacted = "";
        lastDateContactedTextView.setText("");
        lastDateContactedCaptionTextView.setTextSize(14);
        clearLastDateContactedImageView.setVisibility(View.GONE);
    }

    @OnClick(R.id.upload_photo_button) public void onUploadPhotoClick() {
        presenter.openPhotoPicker();
    }

    public void previewPhoto(Uri uri) {
        String avatar;
        // Web and file URIs load as they are; any other scheme, such as a content URI, is resolved
        // to a filesystem path and prefixed with file:.
        if (uri.toString().startsWith("http") || uri.toString().startsWith("file:")) {
            avatar = uri.toString();
        } else {
            avatar = "file:" + Files.getRealPath(getContext(), uri);
        }
        // Glide is given the application context, and the same drawable serves as both placeholder
        // and error image.
        Glide.with(getContext().getApplicationContext())
                .load(avatar)
                .fitCenter()
                .placeholder(R.drawable.avatar_holder_bg)
                .error(R.drawable.avatar_holder_bg)
                .dontAnimate()
                .into(photoImageView);

        // Once a preview is shown, the button offers a change of photo and the photo-required
        // warning from areInputsValid is hidden.
        uploadPhotoButton.setText(getResources().getString(R.string.change_photo));
        photoRequiredTextView.setVisibility(View.GONE);
    }

    @Override public void showErrorDialog(CharSequence message) {
        showDialog(getContext().getString(R.string.dialog_error_title), message);
    }

    @Override public void showUnknownErrorDialog() {
        showDialog(getContext().getString(R.string.dialog_error_title),
                getContext().getString(R.string.unknown_error));
    }

    private View.OnClickListener onClickLastDateContacted = new View.OnClickListener() {
        @Override public void onClick(View v) {
            MaterialDialog pickerdialog = showCustomViewConfirmDialog(
                    getContext().getResources().getString(R.string.set_last_date_contacted),
                    R.layout.date_picker_dialog,
                    getString(R.string.action_done),
                    getString(R.string.dialog_cancel_button),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // DatePicker months are zero-based, hence the +1: day 5 with month
                            // index 2 gives 5-3 followed by the year.
                            String date = monthYearPicker.getDayOfMonth() + "-" + (monthYearPicker.getMonth() + 1) + "-" + monthYearPicker.getYear();

                            currentLastDateContacted = date;

                            // The same values, reordered as year-month-day, are parsed into a
                            // Calendar only to render the pretty text. The caption then shrinks to
                            // 12sp and the clear button appears.
                            Calendar selectedDate = Dates.getCalendarForShort(monthYearPicker.getYear() + "-" + (monthYearPicker.getMonth() + 1) + "-" + monthYearPicker.getDayOfMonth());
                            lastDateContactedTextView.setText(Dates.toPrettyDate(selectedDate.getTime()));
                            lastDateContactedCaptionTextView.setTextSize(12);
                            clearLastDateContactedImageView.setVisibility(View.VISIBLE);
                        }
                    });

            // Seeds the new picker: today on the first open, otherwise the calendar parsed from
            // the previous dialog's picker.
            Date dateNow = new Date();
            Calendar calendarDate = DateUtils.toCalendar(dateNow);
            // This read must come before monthYearPicker is reassigned below, because after that
            // it points at the new dialog's picker.
            if (monthYearPicker != null) {
                Calendar selectedDate = Dates.getCalendarForShort(monthYearPicker.getYear() + "-" + (monthYearPicker.getMonth() + 1) + "-" + monthYearPicker.getDayOfMonth());

                if (selectedDate != calendarDate) {
                    calendarDate = selectedDate;
                }
            }
            monthYearPicker = (DatePicker) pickerdialog.getCustomView().findViewById(R.id.date_picker);
            // Capping at the current time keeps future dates out of the picker.
            monthYearPicker.setMaxDate(dateNow.getTime());
            monthYearPicker.updateDate(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DATE));

        }
    };

    /**
     * Checks every required field without stopping at the first failure, so all errors show at
     * once. Employer, date, details and passport number are not required here. Returns true only
     * when every check passes.
     */
    public boolean areInputsValid() {
        boolean isValid = true;

        if (Strings.isBlank(completeNameEditText.getText().toString())) {
            completeNameEditText.setError(getContext().getResources().getString(R.string.complete_name_required));
            isValid = false;
        }

        if (Strings.isBlank(relationshipWithAbusedEditText.getText().toString())) {
            relationshipWithAbusedEditText.setError(getContext().getResources().getString(R.string.relationship_with_abused_required));
            isValid = false;
        }

        if (Strings.isBlank(lastKnownLocationEditText.getText().toString())) {
            lastKnownLocationEditText.setError(getContext().getResources().getString(R.string.last_know_location_required));
            isValid = false;
        }

        if (Strings.isBlank(recruitmentAgencyEditText.getText().toString())) {
            recruitmentAgencyEditText.setError(getContext().getResources().getString(R.string.local_recruitment_agency_required));
            isValid = false;
        }

        if (Strings.isBlank(contactNumberEditText.getText().toString())) {
            contactNumberEditText.setError(getContext().getResources().getString(R.string.contact_number_of_reporter_required));
            isValid = false;
        }

        // Photo state comes from the presenter; the warning shown here is hidden again only by
        // previewPhoto.
        if (!presenter.hasUploadedPhoto()) {
            photoRequiredTextView.setVisibility(View.VISIBLE);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Returns true as soon as any listed field has non-blank text or a photo was uploaded. The
     * date is judged by its on-screen text, which is set and cleared together with the stored
     * value.
     */
    public boolean isAnyInputFilled() {
        if (!Strings.isBlank(completeNameEditText.getText().toString()) ||
                !Strings.isBlank(relationshipWithAbusedEditText.getText().toString()) ||
                !Strings.isBlank(lastKnownLocationEditText.getText().toString()) ||
                !Strings.isBlank(recruitmentAgencyEditText.getText().toString()) ||
                !Strings.isBlank(nameOfEmployerEditText.getText().toString()) ||
                !Strings.isBlank(lastDateContactedTextView.getText().toString()) ||
                !Strings.isBlank(contactNumberEditText.getText().toString()) ||
                presenter.hasUploadedPhoto() ||
                !Strings.isBlank(detailsEditText.getText().toString())) {
            return true;
        }

        return false;
    }
}
