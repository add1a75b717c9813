/*
 * Lets the user pick a region, province, city and dialect from lists the presenter loads, each
 * choice shown in a tappable label with a spinner beside it while its list loads. Choices cascade:
 * picking a region clears the province and city lists and requests provinces, and picking a
 * province clears cities and requests cities, while dialects stand alone. Every tap opens one
 * shared AlertDialog whose list gets the adapter of the tapped selector, and currentSelector
 * remembers which one so the item listener can route the pick. Injection happens in the
 * constructor, view binding and presenter.takeView in onFinishInflate, and dropView on detach.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class LocalInfoView extends CoreLayout {

    /**
     * Set by Mortar.inject in the constructor, so it is ready before onFinishInflate calls
     * takeView.
     */
    @Inject LocalInfoScreen.Presenter presenter;
    @InjectView(R.id.lbl_region) TextView lblRegion;
    @InjectView(R.id.lbl_province) TextView lblProvince;
    @InjectView(R.id.lbl_city) TextView lblCity;
    @InjectView(R.id.lbl_dialect) TextView lblDialect;

    @InjectView(R.id.profile_scrollview) ScrollView scrollViewProfile;

    @InjectView(R.id.region_selector) TextView regionSelector;
    @InjectView(R.id.region_progress_bar) ProgressBarCircularIndeterminate regionProgressBar;
    @InjectView(R.id.province_selector) TextView provinceSelector;
    @InjectView(R.id.province_progress_bar) ProgressBarCircularIndeterminate provinceProgressBar;
    @InjectView(R.id.city_selector) TextView citySelector;
    @InjectView(R.id.city_progress_bar) ProgressBarCircularIndeterminate cityProgressBar;
    @InjectView(R.id.dialect_selector) TextView dialectSelector;
    @InjectView(R.id.dialect_progress_bar) ProgressBarCircularIndeterminate dialectProgressBar;

    /**
     * Backing lists for the four dialogs; they start empty, so a selector tap is ignored until its
     * populate...Selector call has added items.
     */
    private ArrayAdapter<String> regionsListAdapter;
    private ArrayAdapter<String> provincesListAdapter;
    private ArrayAdapter<String> citiesListAdapter;
    private ArrayAdapter<String> dialectsListAdapter;
    /**
     * A single dialog built once and reused for every selector; only its title, list adapter and
     * item listener change per tap.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alert;

    /**
     * Id of the selector that last opened the dialog; itemClickListener reads it to decide which
     * adapter and label a picked position refers to.
     */
    private int currentSelector;

    public LocalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater calls this constructor before onFinishInflate, so the presenter field is
        // filled by the time it is used there.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // Fills the @InjectView fields through the generated injector; every step below relies on
        // them.
        ButterKnife.inject(this);

        regionsListAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view);
        provincesListAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view);
        citiesListAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view);
        dialectsListAdapter = new ArrayAdapter<>(getContext(), R.layout.filterable_list_item_view);

        builder = new AlertDialog.Builder(getContext());
        // The custom layout supplies the list with id lv and the title text with id dialog_title
        // that onRegionClickListener looks up after showing the dialog.
        builder.setView(R.layout.custom_dialog_list);
        // With a null listener, Cancel just closes the dialog without a callback.
        builder.setNegativeButton(R.string.cancel, null);

        alert = builder.create();

        // Called last so the presenter only reaches the view once its fields, adapters and dialog
        // exist.
        presenter.takeView(this);
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    /**
     * Sets bottom padding from the presenter's screen and the measured height: 0 for an
     * EmptyScreen, otherwise main_tab_height when measured height plus the diff dimension exceeds
     * the screen height. Example: a 1920 px screen, measured height 1800 and diff 200 gives 2000 >
     * 1920, so the tab-height padding is applied; with measured height 1600 the sum is 1800 and
     * the padding is 0.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        if (presenter.getScreenObject() instanceof EmptyScreen) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        } else {
            if ((getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.diff))
                    > displayMetrics.heightPixels) {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        getResources().getDimensionPixelSize(R.dimen.main_tab_height));
            } else {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
            }
        }
    }

    /**
     * Leaves back handling to the presenter and returns true to report the press as consumed.
     */
    @Override public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    @OnClick({R.id.region_selector, R.id.province_selector, R.id.city_selector, R.id.dialect_selector})
    protected void onRegionClickListener(View view) {

        // Drops clicks that Views.isNormalClick rejects, and taps on a selector whose list has no
        // items yet, for example before the regions have loaded.
        if (!Views.isNormalClick(view)) return;
        if (getAdapterItemCountBySelector(view.getId()) <= 0) return;

        boolean showDialog = false;

        ListAdapter listAdapter = null;
        String title = "";

        DisplayMetrics display = getResources().getDisplayMetrics();
        // Sizes the dialog to nine tenths of the screen width, e.g. 1080 px gives 9720 / 10 = 972
        // px, with wrap-content height.
        alert.getWindow().setLayout((display.widthPixels * 9) / 10, WindowManager.LayoutParams.WRAP_CONTENT);

        // Stored before the switch so the shared item listener can route the pick.
        currentSelector = view.getId();

        switch (currentSelector) {
            case R.id.region_selector:
                listAdapter = regionsListAdapter;
                title = getString(R.string.select_region_prompt);
                showDialog = true;
                break;
            case R.id.province_selector:
                listAdapter = provincesListAdapter;
                title = getString(R.string.select_province);

                // A province needs a region: if the region label still shows the region prompt
                // (compared ignoring case), an error dialog appears instead of the list.
                if (regionSelector.getText().toString().equalsIgnoreCase(getString(R.string.select_region_prompt))) {
                    showErrorDialog(R.string.region_required);
                } else {
                    showDialog = true;
                }

                break;
            case R.id.city_selector:
                listAdapter = citiesListAdapter;
                title = getString(R.string.select_city);

                // Likewise a city needs a province, judged by the province label still showing its
                // prompt.
                if (provinceSelector.getText().toString().equalsIgnoreCase(getString(R.string.select_province))) {
                    showErrorDialog(R.string.province_required);
                } else {
                    showDialog = true;
                }
                break;
            case R.id.dialect_selector:
                listAdapter = dialectsListAdapter;
                title = getString(R.string.select_dialect_prompt);
                showDialog = true;
                break;
        }

        // The dialog is shown before its views are looked up, because an AlertDialog builds its
        // content view when first shown; findViewById would return null before that.
        if (showDialog) {
            alert.show();

            ListView lv = (ListView) alert.findViewById(R.id.lv);

            final TextView dialogTitle = (TextView) alert.findViewById(R.id.dialog_title);
            dialogTitle.setText(title);

            lv.setAdapter(listAdapter);
            // The same listener serves every selector; it reads currentSelector, set above, to
            // interpret the position.
            lv.setOnItemClickListener(itemClickListener);

            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            // The negative button also exists only after show, so its colour is applied here on
            // every opening.
            nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
        }
    }

    /**
     * Records the picked item with the presenter and in its label, then hides the dialog. Region
     * and province picks cascade: the dependent lists are cleared and their labels reset to
     * prompts, the next spinner is shown and the next level is requested; the matching
     * populate...Selector call hides that spinner again.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (currentSelector) {
                case R.id.region_selector:
                    String selectedRegion = regionsListAdapter.getItem(position);
                    presenter.setRegion(selectedRegion);
                    regionSelector.setText(selectedRegion);

                    resetProvince();

                    provinceProgressBar.setVisibility(VISIBLE);
                    presenter.loadProvinces(selectedRegion);

                    break;
                case R.id.province_selector:
                    String selectedProvince = provincesListAdapter.getItem(position);
                    presenter.setProvince(selectedProvince);
                    provinceSelector.setText(selectedProvince);

                    resetCity();

                    cityProgressBar.setVisibility(VISIBLE);
                    presenter.loadCities(selectedProvince);
                    break;
                case R.id.city_selector:
                    String selectedCity = citiesListAdapter.getItem(position);
                    presenter.setCity(selectedCity);
                    citySelector.setText(selectedCity);
                    break;
                case R.id.dialect_selector:
                    String selectedDialect = dialectsListAdapter.getItem(position);
                    presenter.setDialect(selectedDialect);
                    dialectSelector.setText(selectedDialect);
                    break;
                default:
                    break;
            }

            // hide keeps the dialog instance, so the next tap can show it again instead of
            // building a new one.
            alert.hide();
        }
    };

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with takeView in onFinishInflate so the presenter releases the view once it leaves
        // the window.
        presenter.dropView(this);
    }

    /**
     * Returns the item count of the adapter behind a selector id, or 0 for any other id, which
     * makes onRegionClickListener ignore the click.
     */
    private int getAdapterItemCountBySelector(int selectorId) {
        int ctr = 0;

        switch (selectorId) {
            case R.id.region_selector:
                ctr = regionsListAdapter.getCount();
                break;
            case R.id.province_selector:
                ctr = provincesListAdapter.getCount();
                break;
            case R.id.city_selector:
                ctr = citiesListAdapter.getCount();
                break;
            case R.id.dialect_selector:
                ctr = dialectsListAdapter.getCount();
                break;
        }

        return ctr;
    }

    /**
     * Resetting the province also resets the city, since the city list was loaded for the old
     * province.
     */
    private void resetProvince() {
        provincesListAdapter.clear();
        provinceSelector.setText(R.string.select_province);

        resetCity();
    }

    private void resetCity() {
        citiesListAdapter.clear();
        citySelector.setText(R.string.select_city);
    }


    /**
     * Shows each saved value, or that level's prompt when the value is blank, and starts loading
     * regions and dialects; a null user leaves the view unchanged. The region callback then
     * requests provinces and the province callback requests cities, so the whole chain is loaded
     * from this single call.
     */
    public void populateView(User user) {

        if (user != null) {
            regionProgressBar.setVisibility(VISIBLE);
            dialectProgressBar.setVisibility(VISIBLE);

            presenter.loadRegions();
            presenter.loadDialects();

            regionSelector.setText((!Strings.isBlank(user.getRegion())) ? user.getRegion() : getString(R.string.select_region_prompt));
            provinceSelector.setText((!Strings.isBlank(user.getProvince())) ? user.getProvince() : getString(R.string.select_province));
            dialectSelector.setText((!Strings.isBlank(user.getDialect())) ? user.getDialect() : getString(R.string.select_dialect_prompt));

            if (provinceSelector.getText().toString()
                    .equalsIgnoreCase(getString(R.string.select_province))) {
                citySelector.setText(getString(R.string.select_city));
            }

            citySelector.setText((!Strings.isBlank(user.getCity())) ? user.getCity() : getString(R.string.select_city));
        }
    }

    /**
     * Replaces the region list with choices, hides the region spinner and, when the region label
     * is not blank, requests provinces for whatever text that label shows.
     */
    public void populateRegionsSelector(List<String> choices) {
        if (regionsListAdapter.getCount() > 0) {
            regionsListAdapter.clear();
        }

        regionsListAdapter.addAll(choices);

        regionProgressBar.setVisibility(View.GONE);

        if (!Strings.isBlank(regionSelector.getText())) {
            provinceProgressBar.setVisibility(VISIBLE);
            presenter.loadProvinces(regionSelector.getText().toString());
        }
    }

    /**
     * Same pattern one level down: refills the provinces, hides their spinner and requests cities
     * for the province label's current text.
     */
    public void populateProvincesSelector(List<String> choices) {
        if (provincesListAdapter.getCount() > 0) {
            provincesListAdapter.clear();
        }

        provincesListAdapter.addAll(choices);

        provinceProgressBar.setVisibility(View.GONE);

        if (!Strings.isBlank(provinceSelector.getText())) {
            cityProgressBar.setVisibility(VISIBLE);
            presenter.loadCities(provinceSelector.getText().toString());
        }
    }

    /**
     * Ends the cascade: fills the city list and hides its spinner without requesting anything
     * further.
     */
    public void populateCitiesSelector(List<String> choices) {
        if (citiesListAdapter.getCount() > 0) {
            citiesListAdapter.clear();
        }

        citiesListAdapter.addAll(choices);

        cityProgressBar.setVisibility(View.GONE);
    }

    /**
     * Dialects have no dependent level, so this only refills the list and hides the spinner.
     */
    public void populateDialectsSelector(List<String> choices) {
        if (dialectsListAdapter.getCount() > 0) {
            dialectsListAdapter.clear();
        }

        dialectsListAdapter.addAll(choices);

        dialectProgressBar.setVisibility(View.GONE);
    }
}
