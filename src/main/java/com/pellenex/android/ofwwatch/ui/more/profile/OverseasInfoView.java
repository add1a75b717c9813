/*
 * Shows and edits a user's overseas details: country, province or region, city, occupation,
 * passport id, passport and contract expiry dates, employment start date, and two expiry-alert
 * switches. Selections, typed text and picked dates are passed to the injected presenter. The
 * presenter fills the form through populateInfo and toggles loading spinners through lock, and
 * while any spinner shows, the list selectors stay closed. Country, province, city and occupation
 * share one list dialog: onSelectorsClick records the opening view in currentSelector and loads
 * selectorAdapter, and itemClickListener uses both to apply the pick. Expiry dates go through
 * openDatePicker, which keeps the triggering id so Done and Cancel update the matching field and
 * switch.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.misc.OptionalDatePicker;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import org.apache.commons.lang3.time.DateUtils;

public class OverseasInfoView extends CoreLayout {

    /**
     * Filled by Mortar.inject in the constructor, so it is ready before onFinishInflate hands the
     * view over with takeView.
     */
    @Inject
    OverseasInfoScreen.Presenter presenter;

    @InjectView(R.id.country_selector)
    TextView displayCountryTextView;
    @InjectView(R.id.display_province_text)
    TextView displayProvinceTextView;
    @InjectView(R.id.display_city_text)
    TextView displayCityTextView;

    @InjectView(R.id.occupation_field)
    LinearLayout occupationField;
    @InjectView(R.id.occupation_selector)
    TextView occupationSelector;
    @InjectView(R.id.display_passport_id)
    EditText passportIdEditView;
    @InjectView(R.id.text_passport_expiration)
    TextView passportExpirationTextView;
    @InjectView(R.id.layout_employment_contract_expiration)
    MaterialRippleLayout contractExpirationField;
    @InjectView(R.id.text_employment_contract_expiration)
    TextView employmentContractExpirationTextView;
    @InjectView(R.id.layout_employment_start_date)
    MaterialRippleLayout employmentStartDateField;
    @InjectView(R.id.text_employment_start_date)
    TextView employmentStartDateTextView;

    @InjectView(R.id.label_user_city)
    TextView userCityLabel;
    @InjectView(R.id.city_progress_bar)
    ProgressBarCircularIndeterminate cityProgressBar;
    @InjectView(R.id.country_progress_bar)
    ProgressBarCircularIndeterminate countryProgressBar;
    @InjectView(R.id.province_progress_bar)
    ProgressBarCircularIndeterminate provinceProgressBar;

    @InjectView(R.id.layout_contract)
    LinearLayout contractLayout;

    @InjectView(R.id.contract_desc_tv)
    TextView contractDesc;
    @InjectView(R.id.passport_desc_tv)
    TextView passportDesc;
    @InjectView(R.id.contract_expiration_sw)
    SwitchCompat contractSw;
    @InjectView(R.id.passport_expiration_sw)
    SwitchCompat passportSw;

    /**
     * Used only to build alert once in onFinishInflate.
     */
    private AlertDialog.Builder builder;
    /**
     * A single list dialog reused by all four selectors. Each open swaps its adapter and title,
     * and itemClickListener hides it rather than dismissing it so it can be shown again.
     */
    private AlertDialog alert;
    /**
     * Id of the view that last opened alert. itemClickListener switches on it, so it is set before
     * the dialog is shown.
     */
    private int currentSelector;
    /**
     * Items of the open list, replaced on every open and also rebuilt in the country branch of
     * itemClickListener. The search listener reads this field when a query arrives, so it always
     * filters the adapter stored at that moment.
     */
    private ArrayAdapter<String> selectorAdapter;
    /**
     * Picker inside the latest dialog from openDatePicker; onPositive reads whatever picker is
     * stored here when Done is pressed.
     */
    private DatePicker monthYearPicker;
    /**
     * Month and year picker for the employment start date, set by onEmploymentStartDateClick and
     * read back in its Done callback.
     */
    private OptionalDatePicker optionalDatePicker;

    public OverseasInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, before inflation finishes, because onFinishInflate
        // already calls the presenter.
        Mortar.inject(context, this);
    }

    /**
     * Order matters here. Fields are bound first, the dialog is built second, and takeView comes
     * last so the presenter receives a view whose fields and dialog are ready.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.custom_dialog_list);
        // A null listener is enough for Cancel, because AlertDialog closes itself when one of its
        // buttons is pressed.
        builder.setNegativeButton(R.string.cancel,null);

        alert = builder.create();

        presenter.takeView(this);
    }

    /**
     * Adds bottom padding of main_tab_height when the measured height plus diff is taller than the
     * screen, and none otherwise or on an EmptyScreen. With a 1920 pixel screen, a measured height
     * of 1800 and diff 200, the sum of 2000 exceeds 1920 and the padding is added; at a height of
     * 1700 the padding is 0. The padding is set after measuring, so it affects a later layout
     * pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        if (presenter.getScreenObject() instanceof EmptyScreen) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        } else if (getMeasuredHeight() + getResources()
                .getDimensionPixelSize(R.dimen.diff) > displayMetrics.heightPixels) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }

    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always reported as handled by this view, whatever the presenter does with it.
        presenter.onBackPressed();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with takeView in onFinishInflate, so the presenter lets go of this view once it
        // leaves the window.
        presenter.dropView(this);
    }

    @OnClick({
            R.id.country_selector, R.id.occupation_selector, R.id.display_city_text,
            R.id.display_province_text
    })
    protected void onSelectorsClick(View view) {
        // Opens nothing unless the click passes Views.isNormalClick, no spinner is visible, and
        // the tapped field is in dropdown mode, meaning showAsDropdown gave it TYPE_NULL input. A
        // free-text field therefore ignores taps here and takes typing instead.
        if (Views.isNormalClick(view) && !isSelectorLock() && isDropdown((TextView) view)) {
            boolean showDialog = false;
            String title = "";
            String selected = "";
            DisplayMetrics display = getResources().getDisplayMetrics();
            // Sizes the dialog to nine tenths of the screen width using integer maths; for
            // example, 1080 pixels gives 972.
            alert.getWindow().setLayout(display.widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Recorded before the list is built, so itemClickListener later knows which field the
            // picked item belongs to.
            this.currentSelector = view.getId();
            switch (currentSelector) {
                case R.id.country_selector:
                    // The current text is kept so the matching row can be pre-selected once the
                    // list is shown.
                    selected = displayCountryTextView.getText().toString();
                    selectorAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view,
                            presenter.getCountryString());
                    title = getString(R.string.select_country);
                    showDialog = true;
                    break;
                case R.id.display_province_text:
                    selected = displayProvinceTextView.getText().toString();
                    // Provinces are looked up by whatever country text is showing now.
                    selectorAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view,
                            presenter.getAllRegionProvinceUnderCountry(displayCountryTextView.getText().toString()));
                    title = getString(R.string.select_province);
                    showDialog = true;
                    break;
                case R.id.display_city_text:
                    // For a country the presenter does not know, showDialog stays false and no
                    // city list opens.
                    if (presenter.getThisCountry(displayCountryTextView.getText().toString()) != null) {
                        selected = displayCityTextView.getText().toString();

                        String selectedRegionProvince = displayProvinceTextView.getText().toString();
                        String region = "";
                        String province = "";
                        // Province text of the form "A | B" gives region A and province B, both
                        // trimmed; text without a bar is all region with an empty province. Only
                        // the first two pieces are read. Because the split uses a limit of -1, "A
                        // |" still yields two pieces and the province becomes empty.
                        if (selectedRegionProvince.contains("|")) {
                            region = selectedRegionProvince.split("([|])", -1)[0].trim();
                            province = selectedRegionProvince.split("([|])", -1)[1].trim();
                        } else {
                            region = selectedRegionProvince;
                        }

                        // While the province still shows the select_province prompt, both parts
                        // are cleared so the prompt text is not sent as a region.
                        if (selectedRegionProvince.equalsIgnoreCase(getString(R.string.select_province))) {
                            region = "";
                            province = "";
                        }

                        selectorAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view,
                                presenter.getAllCitiesUnderRegionProvince(displayCountryTextView.getText().toString(),
                                        region, province));
                        title = getString(R.string.select_city_prompt);
                        showDialog = true;
                    }
                    break;
                case R.id.occupation_selector:
                    // selected stays empty for occupation, so pre-selection looks for an empty
                    // row.
                    selectorAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view,
                            presenter.getOccupations());
                    title = getString(R.string.select_occupation_prompt);
                    showDialog = true;
                    break;
            }

            if (showDialog) {
                // The dialog is shown before its inner views are looked up, because AlertDialog
                // installs its content when it is first shown.
                alert.show();
                android.support.v7.widget.SearchView searchView = (android.support.v7.widget.SearchView) alert
                        .findViewById(R.id.custom_dialog_search);
                // Collapses the search box on each open.
                searchView.setIconified(true);

                // Search appears only for lists of 15 or more entries; a list of 14 shows none.
                // The listener filters both on submit and on each keystroke.
                if (selectorAdapter.getCount() >= 15) {
                    alert.findViewById(R.id.search_container).setVisibility(View.VISIBLE);

                    searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            selectorAdapter.getFilter().filter(query);
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            selectorAdapter.getFilter().filter(newText);
                            return true;
                        }
                    });

                } else {
                    alert.findViewById(R.id.search_container).setVisibility(View.GONE);
                }

                // Occupation lists never show search, whatever their length, overriding the size
                // check above.
                if (currentSelector == R.id.occupation_selector) {
                    alert.findViewById(R.id.search_container).setVisibility(View.GONE);
                }

                final ListView lv = (ListView) alert.findViewById(R.id.lv);
                ((TextView) alert.findViewById(R.id.dialog_title)).setText(title);
                lv.setAdapter(selectorAdapter);
                // All selectors share one item listener, which reads currentSelector to route the
                // choice.
                lv.setOnItemClickListener(itemClickListener);
                final String finalSelected = selected;
                // The selection is posted so it runs after the list has taken the new adapter.
                // ArrayAdapter.getPosition returns -1 when the text, such as a prompt, is not in
                // the list.
                lv.post(new Runnable() {
                    @Override
                    public void run() {
                        lv.setSelection(selectorAdapter.getPosition(finalSelected));
                    }
                });
                // The negative button exists only after show, so its colour is set here on every
                // open.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
            }
        }
    }

    /**
     * Runs after the tap has already toggled the switch, so isChecked is the new state. Turning it
     * on with no stored passport expiry opens the picker keyed to the switch, and cancelling that
     * picker turns the switch off again. With a stored date, the description shows that date;
     * turning it off restores the default description.
     */
    @OnClick({R.id.passport_expiration_sw})
    protected void onSwitchPassportClick(View view) {
        if (passportSw.isChecked()) {
            if (Strings.isBlank(presenter.getUserUpdate().getOverseasInfo().getPassportExpiration())) {
                openDatePicker(view.getId());
            } else {
                passportDesc.setText(getResources().getString(R.string.user_passport_expires, Dates.toPrettyDate(Dates
                        .getCalendarForShort(presenter.getUserUpdate().getOverseasInfo().getPassportExpiration()).getTime())));
            }
        } else {
            passportDesc.setText(R.string.user_passport_network_desc);
        }
    }

    /**
     * Mirrors onSwitchPassportClick for the employment contract expiry and its switch.
     */
    @OnClick({R.id.contract_expiration_sw})
    protected void onSwitchContractClick(View view) {
        if (contractSw.isChecked()) {
            if (Strings.isBlank(presenter.getUserUpdate().getOverseasInfo().getEmploymentContractExpiration())) {
                openDatePicker(view.getId());
            } else {
                contractDesc.setText(getResources().getString(R.string.user_contract_expires, Dates.toPrettyDate(Dates
                        .getCalendarForShort(presenter.getUserUpdate().getOverseasInfo().getEmploymentContractExpiration()).getTime())));
            }
        } else {
            contractDesc.setText(R.string.user_contract_network_desc);
        }
    }

    /**
     * Text watchers fire for programmatic setText too, so values and prompts placed by
     * showAsDropdown or itemClickListener also reach presenter.setProvince, including the
     * select_province prompt text itself.
     */
    @OnTextChanged(R.id.display_province_text)
    protected void onProvinceTextChanged(CharSequence text) {
        presenter.setProvince(text.toString());
    }

    /**
     * Also called directly from itemClickListener right after setText, so a picked city reaches
     * presenter.setCity twice.
     */
    @OnTextChanged(R.id.display_city_text)
    protected void onCityTextChanged(CharSequence text) {
        presenter.setCity(text.toString());
    }

    /**
     * Fires for each keystroke and for the setText in populateInfo, so the presenter holds the id
     * as shown.
     */
    @OnTextChanged(R.id.display_passport_id)
    protected void onPassportIdTextChanged(CharSequence text) {
        presenter.setPassportId(text.toString());
    }

    /**
     * When the province or city field gains focus and the presenter has a non-empty city list, the
     * field is clicked in code. That click then goes through the same guards in onSelectorsClick
     * as a tap.
     */
    @OnFocusChange({R.id.display_city_text, R.id.display_province_text})
    void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && presenter.getCountryCities() != null && !presenter.getCountryCities().isEmpty()) {
            v.performClick();
        }
    }

    @OnClick({
            R.id.passport_expiration, R.id.employment_contract_expiration,
            R.id.passport_expiration_btn, R.id.contract_expiration_btn
    })
    protected void onExpirationsClick(View view) {
        // Each of the four expiry views reaches openDatePicker with its own id, and that id
        // decides between passport and contract.
        if (Views.isNormalClick(view)) {
            openDatePicker(view.getId());
        }
    }

    /**
     * Opens a day, month and year dialog for one of two expiry dates, chosen by the triggering id.
     * Every caller passes one of the six ids in the switch, and the callbacks capture the id. The
     * picker is capped at presenter.getMaxDateForExpirationDates and starts at the stored date, or
     * at today when there is none.
     */
    private void openDatePicker(final int triggerViewId) {
        String dialogTitle = null;
        Calendar dateProfileField = null;
        long maxDateTimeMillis = 0;

        switch (triggerViewId) {
            case R.id.passport_expiration:
            case R.id.passport_expiration_btn:
            case R.id.passport_expiration_sw:
                dialogTitle = getContext().getString(R.string.set_passport_expiration_dialog_title);
                dateProfileField = Dates.getCalendarForShort(presenter.getUserUpdate().getOverseasInfo().getPassportExpiration());
                maxDateTimeMillis = presenter.getMaxDateForExpirationDates();
                break;

            case R.id.employment_contract_expiration:
            case R.id.contract_expiration_btn:
            case R.id.contract_expiration_sw:
                dialogTitle = getContext().getString(R.string.set_employment_contract_expiration_dialog_title);
                dateProfileField = Dates.getCalendarForShort(presenter.getUserUpdate().getOverseasInfo()
                        .getEmploymentContractExpiration());
                maxDateTimeMillis = presenter.getMaxDateForExpirationDates();
                break;
        }

        final MaterialDialog pickerdialog = showCustomViewConfirmDialog(dialogTitle, R.layout.date_picker_dialog,
                getString(R.string.action_done), getString(R.string.dialog_cancel_button), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // DatePicker months are zero-based, so one is added. No zero padding is
                        // added, so single-digit months and days stay one digit in the stored
                        // string.
                        String date = monthYearPicker.getYear() + "-" + (monthYearPicker.getMonth() + 1) + "-" + monthYearPicker
                                .getDayOfMonth();

                        // Uses the same id groups as above, so Done updates the field that opened
                        // the dialog: presenter value, shown date and switch description together.
                        switch (triggerViewId) {
                            case R.id.passport_expiration:
                            case R.id.passport_expiration_btn:
                            case R.id.passport_expiration_sw:
                                presenter.setPassportExpiration(date);
                                passportExpirationTextView.setText(Dates.toPrettyDate(Dates.getCalendarForShort(date).getTime()));
                                passportDesc.setText(getResources()
                                        .getString(R.string.user_passport_expires, Dates.toPrettyDate(Dates.getCalendarForShort(date).getTime())));
                                break;

                            case R.id.employment_contract_expiration:
                            case R.id.contract_expiration_btn:
                            case R.id.contract_expiration_sw:
                                presenter.setEmploymentContractExpiration(date);
                                employmentContractExpirationTextView.setText(Dates.toPrettyDate(Dates.getCalendarForShort(date).getTime()));
                                contractDesc.setText(getResources().getString(R.string.user_contract_expires, Dates.toPrettyDate(Dates
                                        .getCalendarForShort(date).getTime())));
                                break;
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Cancel reverts only a picker opened from a switch, turning the switch
                        // back off and restoring the default description. Cancelling a picker
                        // opened from a field or button leaves everything as it was.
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

        // Stored in the field so onPositive can read the picked values when Done is pressed.
        monthYearPicker = (DatePicker) pickerdialog.getCustomView().findViewById(R.id.date_picker);
        monthYearPicker.setMaxDate(maxDateTimeMillis);

        // Calendar months are zero-based like DatePicker's, so they pass through without
        // adjustment; Calendar.DATE is the day of the month.
        if (dateProfileField != null) {
            monthYearPicker.updateDate(dateProfileField.get(Calendar.YEAR), dateProfileField.get(Calendar.MONTH), dateProfileField
                    .get(Calendar.DATE));
        } else {
            Date now = new Date();
            Calendar calendarDate = DateUtils.toCalendar(now);
            monthYearPicker.updateDate(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DATE));
        }
    }

    @OnClick({R.id.employment_start_date, R.id.employment_start_date_btn})
    protected void onEmploymentStartDateClick(View view) {
        // Opens a picker with its day hidden and a maximum of the current time, so only a month
        // and year up to now can be chosen.
        if (Views.isNormalClick(view)) {
            // The picker is found inside the dialog's custom view and stored in the field before
            // the Done callback can read it.
            optionalDatePicker = (OptionalDatePicker) showCustomViewConfirmDialog(
                    getString(R.string.set_employment_start_date), R.layout.rat_date_picker_optional, getString(R.string.action_done),
                    getString(R.string.dialog_cancel_button),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The day is always passed as 0, matching the hidden day field, and
                            // getMonth is raised by one before the string is built.
                            String date = Dates.constructShortDateStringFrom(optionalDatePicker.getYear(),
                                    optionalDatePicker.getMonth() + 1, 0);

                            presenter.setEmploymentStartDate(date);
                            employmentStartDateTextView.setText(Dates.constructPrettyDateFrom(date, false));
                        }
                    }).findViewById(R.id.rat_optional_date_picker);

            optionalDatePicker.setEnableOptional(false);
            optionalDatePicker.hideDay();
            optionalDatePicker.setMaxDate(System.currentTimeMillis());

            // The picker starts at the presenter's stored start date.
            Calendar employmentStartDate = presenter.getEmploymentStartDateAsCalendar();
            optionalDatePicker.init(employmentStartDate.get(Calendar.YEAR),
                    employmentStartDate.get(Calendar.MONTH) + 1, 0);
        }
    }

    /**
     * Does nothing for a null user. Country and occupation always show as dropdowns. Province and
     * city are dropdowns only when the presenter has lists for the user's country, and become
     * free-text fields otherwise. Dates are shown only when they parse, the alert switches follow
     * presenter flags, and employmentInfoVisibility decides which employment rows show.
     */
    public void populateInfo(User user, EmploymentInfoVisibility employmentInfoVisibility) {
        if (user != null) {
            showAsDropdown(displayCountryTextView, user.getCountry(), true);
            showAsDropdown(occupationSelector, user.getOccupation(), true);

            if (user.getOverseasInfo() != null) {
                if (presenter.getThisCountry(user.getCountry()) != null) {
                    List<String> cities = presenter.getAllCitiesUnderCountry(user.getCountry());

                    // A country without cities makes the city field free text, cleared when the
                    // saved city is missing or equals the please_select_city prompt.
                    if (cities.isEmpty()) {
                        showAsDropdown(displayCityTextView, ((user.getOverseasInfo().getCity() == null) || user.getOverseasInfo()
                                .getCity().equalsIgnoreCase(getResources().getText(R.string.please_select_city).toString())) ? "" : user.getOverseasInfo().getCity(), false);
                    } else {
                        // With a city list, a saved city that is in the list keeps dropdown mode.
                        // One that is not in the list is shown as free text so it is still
                        // visible. A blank or prompt city shows the prompt as a dropdown.
                        if (!Strings
                                .isBlank(user.getOverseasInfo().getCity()) && !user.getOverseasInfo().getCity().equalsIgnoreCase("Please select a city")) {
                            if (cities.contains(user.getOverseasInfo().getCity())) {
                                showAsDropdown(displayCityTextView, user.getOverseasInfo().getCity(), true);
                            } else {
                                showAsDropdown(displayCityTextView, user.getOverseasInfo().getCity(), false);
                            }
                        } else {
                            showAsDropdown(displayCityTextView, getResources().getText(R.string.please_select_city).toString(), true);
                        }
                    }

                    List<String> provinces = presenter.getAllRegionProvinceUnderCountry(user.getCountry());
                    if (provinces.isEmpty()) {
                        showAsDropdown(displayProvinceTextView, ((user.getOverseasInfo().getProvince() == null) || user.getOverseasInfo()
                                .getProvince().equalsIgnoreCase(getResources().getText(R.string.select_province).toString())) ? "" : user.getOverseasInfo().getProvince(), false);
                    } else {
                        // With a province list, the province mode depends on the saved city. If
                        // the presenter finds a region or province for that city, the field is a
                        // dropdown; otherwise it is free text. A blank city shows the
                        // select_province prompt.
                        if (!Strings.isBlank(user.getOverseasInfo().getCity())) {
                            if (!Strings.isBlank(presenter.getRegionProvinceWithCity(user.getOverseasInfo().getCity(),
                                    user.getCountry()))) {
                                showAsDropdown(displayProvinceTextView, user.getOverseasInfo().getProvince(), true);
                            } else {
                                showAsDropdown(displayProvinceTextView, user.getOverseasInfo().getProvince(), false);
                            }
                        } else {
                            showAsDropdown(displayProvinceTextView, getString(R.string.select_province).toString(), true);
                        }
                    }
                } else {
                    // An unknown country shows both saved values as free text.
                    showAsDropdown(displayCityTextView, user.getOverseasInfo().getCity(), false);
                    showAsDropdown(displayProvinceTextView, user.getOverseasInfo().getProvince(), false);
                }

                Calendar calendar = Dates.getCalendarForShort(user.getOverseasInfo().getEmploymentContractExpiration());
                // A null calendar leaves the field's current text unchanged.
                if (calendar != null) {
                    employmentContractExpirationTextView.setText(Dates.toPrettyDate(calendar.getTime()));
                }
                employmentStartDateTextView.setText(Dates.constructPrettyDateFrom(user.getOverseasInfo().getEmploymentStartDate(),
                        false));
                passportIdEditView.setText(user.getOverseasInfo().getPassportId());
                calendar = Dates.getCalendarForShort(user.getOverseasInfo().getPassportExpiration());
                if (calendar != null) {
                    passportExpirationTextView.setText(Dates.toPrettyDate(calendar.getTime()));
                }

            }

            // Calling setChecked from code does not run the switches' click handlers, so no picker
            // opens here.
            passportSw.setChecked(presenter.getAlertExpiration("alert_passport_expiration"));
            contractSw.setChecked(presenter.getAlertExpiration("alert_contract_expiration"));

            if (passportSw.isChecked()) {
                // Any exception while building the expiry text, including a null calendar reaching
                // getTime, falls back to the default description.
                try {
                    passportDesc.setText(getResources()
                            .getString(R.string.user_passport_expires, Dates.toPrettyDate(Dates.getCalendarForShort(presenter.passportDate
                                    ("alert_passport_expiration")).getTime())));
                } catch (Exception e) {
                    passportDesc.setText(R.string.user_passport_network_desc);
                }
            } else {
                passportDesc.setText(R.string.user_passport_network_desc);
            }

            if (contractSw.isChecked()) {
                try {
                    contractDesc.setText(getResources()
                            .getString(R.string.user_contract_expires, Dates.toPrettyDate(Dates.getCalendarForShort(presenter.passportDate
                                    ("alert_contract_expiration")).getTime())));
                } catch (Exception e) {
                    contractDesc.setText(R.string.user_contract_network_desc);
                }
            } else {
                contractDesc.setText(R.string.user_contract_network_desc);
            }

            // FULLY_VISIBLE leaves contractLayout with whatever visibility it already had, while
            // the other two cases hide it.
            switch (employmentInfoVisibility) {
                case FULLY_VISIBLE:
                    occupationField.setVisibility(View.VISIBLE);
                    contractExpirationField.setVisibility(View.VISIBLE);
                    employmentStartDateField.setVisibility(View.VISIBLE);

                    break;
                case OCCUPATION_ONLY:
                    occupationField.setVisibility(View.VISIBLE);
                    contractExpirationField.setVisibility(View.GONE);
                    employmentStartDateField.setVisibility(View.GONE);
                    contractLayout.setVisibility(View.GONE);

                    break;
                case HIDDEN:
                    occupationField.setVisibility(View.GONE);
                    contractExpirationField.setVisibility(View.GONE);
                    employmentStartDateField.setVisibility(View.GONE);
                    contractLayout.setVisibility(View.GONE);

                    break;
            }

        }
    }

    /**
     * Shows the spinner for COUNTRY, PROVINCE or CITY when lock is true and hides it when false;
     * any other category applies to all three. Switching on a String throws NullPointerException
     * for a null category.
     */
    public void lock(String CATEGORY, boolean lock) {
        switch (CATEGORY) {
            case "COUNTRY":
                countryProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
                break;
            case "PROVINCE":
                provinceProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
                break;
            case "CITY":
                cityProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
                break;
            default:
                countryProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
                provinceProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
                cityProgressBar.setVisibility(lock ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * Any one visible spinner is enough to block all four selectors in onSelectorsClick.
     */
    private boolean isSelectorLock() {
        return countryProgressBar.getVisibility() == View.VISIBLE || provinceProgressBar.getVisibility() == View.VISIBLE ||
                cityProgressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Dropdown mode adds the down triangle and sets TYPE_NULL input, which isDropdown reads back.
     * Free-text mode removes the drawable and allows typing. The text is posted, so getText read
     * right after this call still returns the old value, and the text watchers fire later with the
     * new one. Blank or null text is shown as empty.
     */
    private void showAsDropdown(final TextView textView, final String text, boolean dropDown) {
        if (dropDown) {
            textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.inner_padding_half));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_down, 0);
            textView.setInputType(InputType.TYPE_NULL);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        if (Strings.isBlank(text)) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText("");
                }
            });
        } else {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(text);
                }
            });
        }
    }

    private boolean isDropdown(TextView textView) {
        return textView.getInputType() == InputType.TYPE_NULL;
    }

    /**
     * Applies the tapped item to the field recorded in currentSelector, then hides the shared
     * dialog.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (currentSelector) {
                case R.id.country_selector:
                    String selectedCountry = selectorAdapter.getItem(position);
                    presenter.setCountry(selectedCountry);
                    displayCountryTextView.setText(selectedCountry);

                    if (presenter.getThisCountry(selectedCountry) != null) {
                        // The province read here is still the old one, because the prompts set
                        // below are posted and land later. The rebuilt selectorAdapter is replaced
                        // the next time any list opens.
                        String selectedRegionProvince = displayProvinceTextView.getText().toString();
                        String region = "";
                        String province = "";
                        if (selectedRegionProvince.contains("|")) {
                            region = selectedRegionProvince.split("([|])", -1)[0].trim();
                            province = selectedRegionProvince.split("([|])", -1)[1].trim();
                        } else {
                            region = selectedRegionProvince;
                        }

                        if (selectedRegionProvince.equalsIgnoreCase(getString(R.string.select_province))) {
                            region = "";
                            province = "";
                        }

                        selectorAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view,
                                presenter.getAllCitiesUnderRegionProvince(displayCountryTextView.getText().toString(),
                                        region, province));

                        List<String> provinces = presenter.getAllRegionProvinceUnderCountry(selectedCountry);
                        List<String> cities = presenter.getAllCitiesUnderCountry(selectedCountry);

                        // A country with cities resets the city to the please_select_city prompt
                        // in dropdown mode, and one without cities clears it to free text;
                        // provinces follow the same rule.
                        if (!cities.isEmpty()) {
                            showAsDropdown(displayCityTextView,
                                    getResources().getText(R.string.please_select_city).toString(), true);
                        } else {
                            showAsDropdown(displayCityTextView, null, false);
                        }

                        if (!provinces.isEmpty()) {
                            showAsDropdown(displayProvinceTextView, getResources().getText(R.string.select_province).toString(), true);
                        } else {
                            showAsDropdown(displayProvinceTextView, null, false);
                        }
                    } else {
                        // An unknown country clears both fields to free text.
                        showAsDropdown(displayCityTextView, null, false);
                        showAsDropdown(displayProvinceTextView, null, false);
                    }

                    break;
                case R.id.display_province_text:
                    String selectedRegionProvince = selectorAdapter.getItem(position);
                    // A new province resets the city to its prompt. The prompt appears later,
                    // because showAsDropdown posts it.
                    showAsDropdown(displayCityTextView, getResources().getText(R.string.please_select_city).toString(), true);
                    presenter.setProvince(selectedRegionProvince);
                    displayProvinceTextView.setText(selectedRegionProvince);

                    break;
                case R.id.display_city_text:
                    String selectedCity = selectorAdapter.getItem(position);
                    displayCityTextView.setText(selectedCity);
                    onCityTextChanged(displayCityTextView.getText());

                    // If no province has been chosen yet, the picked city fills it in from the
                    // presenter, but only when the returned value is one of the country's listed
                    // provinces.
                    if (displayProvinceTextView.getText().toString().equalsIgnoreCase(getString(R.string.select_province))) {
                        String regionProvince = presenter.getRegionProvinceWithCity(selectedCity,
                                displayCountryTextView.getText().toString());
                        if (presenter.getAllRegionProvinceUnderCountry(displayCountryTextView.getText().toString())
                                .contains(regionProvince)) {
                            displayProvinceTextView.setText(regionProvince);
                        }
                    }

                    break;
                case R.id.occupation_selector:
                    String selectedOccupation = selectorAdapter.getItem(position);
                    presenter.setOccupation(selectedOccupation);
                    occupationSelector.setText(selectedOccupation);
                    break;
            }
            // hide keeps the dialog object for reuse by the next onSelectorsClick.
            alert.hide();
        }
    };

    /**
     * Chosen by the caller of populateInfo to decide which employment rows are shown.
     */
    public enum EmploymentInfoVisibility {
        HIDDEN, OCCUPATION_ONLY, FULLY_VISIBLE
    }
}
