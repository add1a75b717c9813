/*
 * Profile editing layout that shows the user's personal details and pushes every edit back to its
 * injected presenter; populateAgencyFields and populateNGOFields also make the agency or NGO rows
 * visible. Mortar injects the presenter in the constructor. onFinishInflate binds the child views,
 * prebuilds one reusable choice dialog and then registers with the presenter through takeView,
 * which onDetachedFromWindow drops again. Text fields report each change; the choice fields open
 * the shared list dialog filled from presenter lists, and the birth date uses a MaterialDialog
 * date picker. The presenter fills the view through the populate methods.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.user.AgencyInfo;
import com.pellenex.android.ofwwatch.data.model.user.NGOInfo;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import org.apache.commons.lang3.time.DateUtils;

public class ProfileInfoView extends CoreLayout {
    /**
     * Set by Mortar.inject in the constructor, so it is available before onFinishInflate calls
     * takeView.
     */
    @Inject ProfileInfoScreen.Presenter presenter;

    @InjectView(R.id.profile_scrollview) ScrollView              scrollViewProfile;

    @InjectView(R.id.lbl_citizenship)    TextView                lblCitizenShip;
    @InjectView(R.id.lbl_civil_status)   TextView                lblCivilStatus;
    @InjectView(R.id.citizenship_edittext) EditText                 citizenshipEditText;
    @InjectView(R.id.birthdate_selector) TextView                birthdateSelector;
    @InjectView(R.id.gender_spinner)     TextView                genderSpinner;
    @InjectView(R.id.civil_status_selector) TextView                civilStatusSelector;
    @InjectView(R.id.about_me_edittext)  EditText                aboutMeEditText;

    @InjectView(R.id.agency_name_field)    LinearLayout agencyNameField;
    @InjectView(R.id.display_agency_name_edittext)       TextView                 agencyNameEditText;
    @InjectView(R.id.lbl_gov_agency_name)      TextView                 lblAgencyName;

    @InjectView(R.id.agency_email_field)     LinearLayout agencyEmailField;
    @InjectView(R.id.display_agency_email_edittext) EditText agencyEmailEditText;
    @InjectView(R.id.lbl_agency_email)        TextView lblAgencyEmail;

    @InjectView(R.id.ngo_name_field)     LinearLayout ngoNameField;
    @InjectView(R.id.display_ngo_name_edittext)        EditText ngoNameEditText;

    @InjectView(R.id.about_ngo_field)    LinearLayout aboutNGOField;
    @InjectView(R.id.display_about_ngo_edittext)        EditText aboutNGOEditText;

    /**
     * lv, listAdapter and txtDialogTitle are replaced each time the choice dialog opens; builder
     * and alert are built once in onFinishInflate and reused.
     */
    private ListView lv;
    private AlertDialog.Builder builder;
    private AlertDialog alert;
    private ArrayAdapter<String> listAdapter;
    private TextView txtDialogTitle;

    /**
     * Held as a field so the positive-button callback can read the picked date after
     * openBirthDatePicker has returned.
     */
    private DatePicker monthYearPicker;

    public ProfileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields must be bound before takeView, so that anything the presenter does with the view
        // afterwards finds them set.
        ButterKnife.inject(this);

        // The dialog's content is custom_dialog_list. Its list and title are looked up later, in
        // setListview, after the dialog is shown.
        builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.custom_dialog_list);
        builder.setNegativeButton(R.string.cancel, null);
        alert = builder.create();

        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sets the bottom padding after measuring. It is zero on an EmptyScreen; otherwise it is
        // main_tab_height when the measured height plus R.dimen.diff exceeds the screen height.
        // For example, on a 1920px screen with a 200px diff, 1700px measured gives zero and 1800px
        // gives the tab padding.
        if (presenter.getScreenObject() instanceof EmptyScreen) {
            setPadding(getPaddingLeft(),
                       getPaddingTop(),
                       getPaddingRight(),
                       0);
        } else if (getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.diff) > displayMetrics.heightPixels) {
            setPadding(getPaddingLeft(),
                       getPaddingTop(),
                       getPaddingRight(),
                       getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        } else {
            setPadding(getPaddingLeft(),
                       getPaddingTop(),
                       getPaddingRight(),
                       0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled here; what follows is left to the
        // presenter.
        presenter.onBackPressed();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the takeView call made in onFinishInflate.
        presenter.dropView(this);
    }

    /**
     * Runs on every keystroke and also when populateView calls setText, so the presenter also
     * receives values it supplied itself.
     */
    @OnTextChanged(R.id.citizenship_edittext) protected void onCitizenshipTextChanged(final CharSequence text) {
        presenter.setCitizenship(text.toString());
    }

    @OnClick({R.id.birthdate_selector, R.id.birthdate_selector_btn}) protected void onBirthdateSelectorClick(final View view) {
        if (Views.isNormalClick(view)) {
            openBirthDatePicker();
        }
    }

    private void openBirthDatePicker() {
        MaterialDialog pickerdialog = showCustomViewConfirmDialog(getString(R
                .string.user_birth), R.layout.date_picker_dialog, getString(R.string.action_done), getString(R
                .string.dialog_cancel_button), new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(final MaterialDialog dialog) {
                // DatePicker months are zero-based, hence the +1. The string is not zero-padded,
                // so 7 March 1990 gives "1990-3-7".
                String date = monthYearPicker.getYear() + "-" + (monthYearPicker.getMonth() + 1) + "-" + monthYearPicker.getDayOfMonth();
                presenter.setBirthdate(date);
                // The same string is parsed back so that the label shows the pretty date while the
                // presenter keeps the short form.
                Calendar birthDate = Dates.getCalendarForShort(date);
                birthdateSelector.setText(Dates.toPrettyDate(birthDate.getTime()));
            }
        });

        // Seeds the picker from the presenter's pending update. The null branch below covers a
        // missing or unparsed date by showing today instead.
        Calendar dateProfileField = Dates.getCalendarForShort(presenter.getUserUpdate().getBirthDate());
        // The picker is looked up from the returned dialog's custom view. This happens before the
        // user can confirm, so the positive callback always finds monthYearPicker set.
        monthYearPicker = (DatePicker) pickerdialog.getCustomView().findViewById(R.id.date_picker);
        // DatePicker takes this maximum as a millisecond value; later dates cannot be picked.
        monthYearPicker.setMaxDate(presenter.getMaxDateForBirthdate());

        if (dateProfileField != null) {
            monthYearPicker.updateDate(dateProfileField.get(Calendar.YEAR), dateProfileField.get(Calendar.MONTH), dateProfileField.get(Calendar
                    .DAY_OF_MONTH));
        } else {
            Date now = new Date();
            Calendar calendarDate = DateUtils.toCalendar(now);

            monthYearPicker.updateDate(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    @OnClick({R.id.gender_spinner, R.id.civil_status_selector, R.id.display_agency_name_edittext}) protected void onSpinnerClick(final View view) {
        if (Views.isNormalClick(view)) {
            // The dialog is shown first because setListview looks up its list, title and button.
            // The window size is applied after show.
            alert.show();

            DisplayMetrics display = getResources().getDisplayMetrics();
            // Width is 90% of the screen, so a 1080px-wide display gives 972px; the height wraps
            // the list.
            alert.getWindow().setLayout((display.widthPixels *9)/10, WindowManager.LayoutParams.WRAP_CONTENT);

            // Only the three ids bound to this handler reach here; each one loads its choice list
            // from the presenter.
            switch (view.getId()) {
                case R.id.gender_spinner:
                    setAdapter(this.presenter.getGenderChoices());
                    break;
                case R.id.civil_status_selector:
                    setAdapter(this.presenter.getCivilStatusChoices());
                    break;
                case R.id.display_agency_name_edittext:
                    setAdapter(this.presenter.getGovernmentAgenyChoices());
                    break;
            }

            setListview(view.getId());
        }
    }

    private void setAdapter(final List<String> choices){
        // A new adapter is made for each opening. getView forces black text on the default
        // simple_list_item_1 rows.
        listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, choices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                textView.setTextColor(Color.BLACK);
                return view;
            }
        };
    }

    /**
     * fromdialog is the id of the clicked selector. It picks the dialog title, and the item
     * listener captures it to decide which field and presenter setter receive the choice.
     */
    public void setListview(final int fromdialog) {
        lv = (ListView) alert.findViewById(R.id.lv);
        lv.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        txtDialogTitle = (TextView) alert.findViewById(R.id.dialog_title);

        switch (fromdialog) {
            case R.id.gender_spinner:
                txtDialogTitle.setText(R.string.user_gender);
                break;
            case R.id.civil_status_selector:
                txtDialogTitle.setText(R.string.user_civil_status);
                break;
            case R.id.display_agency_name_edittext:
                txtDialogTitle.setText(R.string.user_agency_name);
                break;
        }

        // Relies on the dialog having been shown by onSpinnerClick; the negative button is
        // recoloured on every opening.
        final Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));

        // The listener is replaced on each opening so that it always uses the current fromdialog.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The chosen row text is both displayed and stored, so the presenter receives
                // exactly the choice string.
                String text = lv.getItemAtPosition(position).toString();

                switch (fromdialog) {
                    case R.id.gender_spinner:
                        genderSpinner.setText(text);
                        presenter.setGender(text);
                        break;
                    case R.id.civil_status_selector:
                        civilStatusSelector.setText(text);
                        presenter.setCivilStatus(text);
                        break;
                    case R.id.display_agency_name_edittext:
                        agencyNameEditText.setText(text);
                        presenter.setAgencyName(text);
                        break;
                }

                // hide keeps the same dialog instance, and the next onSpinnerClick shows it again.
                alert.hide();
            }
        });
    }

    /**
     * Like the other text handlers, this forwards the full current text as a String on every
     * change.
     */
    @OnTextChanged(R.id.display_agency_email_edittext) protected void onAgencyEmailChanged(final CharSequence text) {
        presenter.setAgencyEmail(text.toString());
    }

    @OnTextChanged(R.id.display_ngo_name_edittext) protected void onNGONameChanged(final CharSequence text) {
        presenter.setNGOName(text.toString());
    }

    @OnTextChanged(R.id.display_about_ngo_edittext) protected void onAboutNGOChanged(final CharSequence text) {
        presenter.setAboutNGO(text.toString());
    }

    @OnTextChanged(R.id.about_me_edittext) protected void onAboutMeTextChanged(final CharSequence text) {
        presenter.setAboutMe(text.toString());
    }

    public void populateView(final User user) {
        // A null user leaves every field unchanged. setText on the edit texts also fires their
        // watchers, which send the values back to the presenter; birthdateSelector has no watcher.
        if (user != null) {
            citizenshipEditText.setText(user.getCitizenship());
            // The birth date is shown as given here, not in the pretty form the picker callback
            // writes.
            birthdateSelector.setText(user.getBirthDate());
            genderSpinner.setText(user.getGender());
            civilStatusSelector.setText(user.getCivilStatus());
            aboutMeEditText.setText(user.getAboutMe());
        }
    }

    public void populateAgencyFields(final AgencyInfo agencyInfo) {
        // The agency rows become visible even when agencyInfo is null; their inputs are then left
        // as they were.
        agencyNameField.setVisibility(View.VISIBLE);
        agencyEmailField.setVisibility(View.VISIBLE);

        if (agencyInfo != null) {
            agencyNameEditText.setText(agencyInfo.getAgencyName());
            agencyEmailEditText.setText(agencyInfo.getOfficialEmail());
        }
    }

    public void populateNGOFields(final NGOInfo ngoInfo) {
        // As with the agency rows, the NGO rows are shown first and filled only when ngoInfo is
        // non-null.
        ngoNameField.setVisibility(View.VISIBLE);
        aboutNGOField.setVisibility(View.VISIBLE);

        if (ngoInfo != null) {
            ngoNameEditText.setText(ngoInfo.getNgoName());
            aboutNGOEditText.setText(ngoInfo.getAboutNGO());
        }
    }
}
