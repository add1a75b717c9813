/*
 * Directory search screen: a text field with suggestions, a switch that picks ingredient search or
 * whole-word search, a spinner of directory types, and a result list with a load-more footer. The
 * search key, a tapped suggestion, a switch toggle and a footer click each end up in the
 * presenter's searchRecipeIngredient or searchDiretory. The presenter sends results back through
 * setItems, clearItems, notifyAdapter and the footer methods. The presenter is injected in the
 * constructor, attached through takeView at the end of onFinishInflate and dropped on detach.
 * Results come in pages of 20.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class DirectorySearchView extends CoreLayout{
    @Inject DirectorySearchScreen.Presenter presenter;
    @InjectView(R.id.edit_search) AutoCompleteTextView editSearch;
    @InjectView(R.id.list_recipes) ListView listRecipes;
    @InjectView(R.id.switch_ingredient) Switch switchIngredient;
    @InjectView(R.id.spnr_directory_type_slug) Spinner spnrDirectoryTypeSlug;
    /**
     * textLoad and progressLoad live in the footer layout rather than the screen layout, so
     * handleFooterView looks them up instead of ButterKnife.
     */
    TextView textLoad;
    MaterialProgressBar progressLoad;

    private DirectorySearchAdapter directorySearchAdapter;
    /**
     * Kept as a field so setItems and hideFooter can add and remove the same footer instance.
     */
    private View footerView;
    private FirebaseAnalytics firebaseAnalytics;


    public DirectorySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must come before onFinishInflate, which calls the presenter through
        // notifyAdapter and PopulateSpinner.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // ButterKnife.inject has to run first, because notifyAdapter and PopulateSpinner use
        // editSearch and spnrDirectoryTypeSlug.
        notifyAdapter();
        PopulateSpinner();


        // The suggestion dropdown is as wide as the whole screen, whatever width the field has.
        editSearch.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

        //Listener for soft keyboard button
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled here. Any other action returns
                // false, so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Ingredient mode sends the raw text of any length. Whole-word mode trims the
                    // text and needs at least 3 characters, so "  ab " becomes "ab", is too short
                    // and only shows the error.
                    if(switchIngredient.isChecked()) {
                        presenter.searchRecipeIngredient(editSearch.getText().toString(), false);
                    }else {//Search all word
                        if (editSearch.getText().toString().trim().length() >= 3) {
                            presenter.searchDiretory("", editSearch.getText().toString().trim(), false);
                        } else {
                            editSearch.setError(getString(R.string.atleastThreeCharacters));
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });
        //Get suggested when click
        editSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same rule as the search key, run when a suggestion is tapped, after the
                // field already holds the chosen suggestion.
                if (switchIngredient.isChecked()) {
                    presenter.searchRecipeIngredient(editSearch.getText().toString(), false);
                }else {//Search all word
                    if (editSearch.getText().toString().trim().length() >= 3) {
                        presenter.searchDiretory("", editSearch.getText().toString().trim(), false);
                    } else {
                        editSearch.setError(getString(R.string.atleastThreeCharacters));
                    }
                }
            }
        });

        //Working with List
        directorySearchAdapter = new DirectorySearchAdapter(getContext());
        listRecipes.setAdapter(directorySearchAdapter);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.layout_load_more, null, false);
        listRecipes.addFooterView(footerView);
        footerView.setOnClickListener(onClickListener);
        // Must run before setItems or showFooterLoading, which use textLoad and progressLoad.
        handleFooterView(footerView);
        // From here on, toggling the switch starts a new first-page search; takeView comes after
        // this, so the presenter sees a fully set-up view.
        switchIngredient.setOnCheckedChangeListener(onCheckedChangeListener);


        //Initially set the presenter
        presenter.takeView(this);

        //Firebase analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    /**
     * The spinner shows four labels, and the presenter's current screen string picks the selected
     * one. If that string is not one of the labels, getPosition returns -1.
     */
    public void PopulateSpinner(){
        String[] directoryTypeSlug = new String[] {"All",  "Recruiting Agencies", "World Directory", "Regional Offices"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_dropdown_item,directoryTypeSlug);
        spnrDirectoryTypeSlug.setAdapter(adapter);

        int spinnerPosition = adapter.getPosition(presenter.getScreen());
        spnrDirectoryTypeSlug.setSelection(spinnerPosition);//setting the selected item on spinner

    }

    @Override
    public boolean onBackPressed() {
        // Clears the presenter's search data before the default back handling runs.
        presenter.removeSearchData();
        return super.onBackPressed();
    }

    private void handleFooterView(View footerView) {
        textLoad = (TextView) footerView.findViewById(R.id.text_load);
        progressLoad = (MaterialProgressBar) footerView.findViewById(R.id.progress_load);
    }


    /**
     * Only the list position goes to the presenter; the clicked view and row id are ignored.
     */
    @OnItemClick(R.id.list_recipes) void onListItemCLick(AdapterView<?> parent, View view, int position, long id) {
        presenter.update(position);
    }
    @Override
    protected void onDetachedFromWindow() {
        // Detaches from the presenter before the view leaves the window, so the presenter stops
        // calling into it.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public String getEditString(){
        return editSearch.getText().toString();
    }
    public boolean getIsIngredientOnly(){
        return switchIngredient.isChecked();
    }
    public void notifyAdapter() {
        // Builds a new suggestion adapter from the presenter's current list on each call. A
        // threshold of 1 opens the dropdown after one typed character.
        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, presenter.getSuggestions());
        editSearch.setAdapter(adapter);
        editSearch.setThreshold(1);
    }
    /**
     * The item count decides the footer. 1 to 19 items means the last page, so the footer is
     * removed. 0 shows the no-results text with clicks turned off. A multiple of 20, such as 40,
     * shows load-more with its click listener restored. Any other count, such as 45, leaves the
     * footer as it was.
     */
    public void setItems(List<Item> items) {
        directorySearchAdapter.setItems(items);
        if (items.size() < 20 && items.size() != 0)
            listRecipes.removeFooterView(footerView);
        else if (items.size() == 0) {//empty Results
            // The footer may have been removed by an earlier short page, so it is only added back
            // when the list has none.
            if (listRecipes.getFooterViewsCount() == 0) {
                listRecipes.addFooterView(footerView);
            }
            textLoad.setVisibility(View.VISIBLE);
            textLoad.setText(getResources().getText(R.string.no_results_msg));
            //Disable Loading View
            footerView.setOnClickListener(null);
        } else if (items.size() % 20 == 0) {
            if (listRecipes.getFooterViewsCount() == 0) {
                listRecipes.addFooterView(footerView);
            }
            textLoad.setVisibility(VISIBLE);
            textLoad.setText(getResources().getText(R.string.timeline_load_more));
            footerView.setOnClickListener(onClickListener);
        }
    }
    /**
     * Removes the footer only when the list has at least one.
     */
    public void  hideFooter() {
        if (listRecipes.getFooterViewsCount() != 0)
           listRecipes.removeFooterView(footerView);
    }
    public void setEditSearch(String stringSearch){
        editSearch.setText(stringSearch);
    }
    /**
     * setSwitchIngredient changes the checked state, which fires onCheckedChangeListener when one
     * is attached. Removing it first lets the switch be set without starting a search, and
     * addCheckListener restores it afterwards.
     */
    public void removeCheckListener(){
        switchIngredient.setOnCheckedChangeListener(null);
    }
    public void addCheckListener(){
        switchIngredient.setOnCheckedChangeListener(onCheckedChangeListener);
    }
    public void setSwitchIngredient(boolean isSwitch){
        // Also hides the progress dialog, so setting the switch counts as the end of a pending
        // load.
        switchIngredient.setChecked(isSwitch);
        hideProgressDialog();
    }

    public void clearItems() {
       directorySearchAdapter.clearItems();
    }

    /**
     * While loading, the footer shows only the progress bar; otherwise it shows only the text.
     */
    public void showFooterLoading(boolean isShow){
        if(isShow){
            textLoad.setVisibility(View.GONE);
            progressLoad.setVisibility(View.VISIBLE);
        }else{
            textLoad.setVisibility(View.VISIBLE);
            progressLoad.setVisibility(View.GONE);
        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A toggle searches again from the first page in the new mode, under the same
            // 3-character rule for whole-word mode.
            if (isChecked) {
                presenter.searchRecipeIngredient(editSearch.getText().toString(), false);
            } else {//Search all word
                if (editSearch.getText().toString().trim().length() >= 3) {
                    presenter.searchDiretory("", editSearch.getText().toString().trim(), false);
                } else {
                    editSearch.setError(getString(R.string.atleastThreeCharacters));
                }
            }
        }
    };

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer spinner shows only when the presenter reports a next page; otherwise the
            // footer text stays.
            showFooterLoading(presenter.getHasNextPage());
            if(switchIngredient.isChecked()) {
                presenter.searchRecipeIngredient(editSearch.getText().toString(), true);
            }else {//Search all word
                if(editSearch.getText().toString().trim().length()>=3) {
                    presenter.searchDiretory("", editSearch.getText().toString().trim(), true);
                }else{
                    editSearch.setError(getString(R.string.atleastThreeCharacters));
                }
            }
            // The load-more event is tracked with no parameters on every footer click, even when
            // the text was too short and no search ran.
            presenter.trackState("ofw_loadmore", null);
        }
    };


    /**
     * Maps the selected spinner label to a filter string. "All" or any unmatched label gives "",
     * and "World Directory" gives "directory_type_slug:world_directory". "NGO" and "Political
     * Directory" are mapped but are not among the labels PopulateSpinner sets.
     */
    public String getSpnrText(){
        //searchType==directory_type_slug:world_directory

        return (spnrDirectoryTypeSlug.getSelectedItem().toString().trim().equals("All")) ? "" :
                (spnrDirectoryTypeSlug.getSelectedItem().toString().trim()).equals("NGO") ? "directory_type_slug:ngo" :
                (spnrDirectoryTypeSlug.getSelectedItem().toString().trim()).equals("Political Directory") ? "directory_type_slug:political_directory" :
                (spnrDirectoryTypeSlug.getSelectedItem().toString().trim()).equals("Recruiting Agencies") ? "directory_type_slug:recruiting_agencies" :
                (spnrDirectoryTypeSlug.getSelectedItem().toString().trim()).equals("World Directory") ? "directory_type_slug:world_directory" :
                (spnrDirectoryTypeSlug.getSelectedItem().toString().trim()).equals("Regional Offices") ? "directory_type_slug:regional_offices" : "";

    }

    /**
     * Registers the spinner listener only when this method is called, and each selection then
     * reloads suggestions from a list named by the label.
     */
    public void setSuggested(){
        spnrDirectoryTypeSlug.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "directory.json" is the default, so "All" or any other label loads it.
                String suggestedList = "directory.json";
                if(spnrDirectoryTypeSlug.getSelectedItem().toString().trim().equals("All")){
                    suggestedList = "directory.json";
                }else if (spnrDirectoryTypeSlug.getSelectedItem().toString().trim().equals("Recruiting Agencies")){
                    suggestedList =  "recruitingDirectory.json";
                }else if(spnrDirectoryTypeSlug.getSelectedItem().toString().trim().equals("World Directory")){
                    suggestedList =  "worldDirectory.json";
                }else if( spnrDirectoryTypeSlug.getSelectedItem().toString().trim().equals("Regional Offices")){
                    suggestedList =  "regionalDirectory.json";
                }
                presenter.loadSuggested(suggestedList);      }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Compares the measured height plus the diff dimension with the screen height. For
        // example, 1850 + 100 = 1950 against 1920 pixels takes the first branch.
        if (getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.diff)
                > displayMetrics.heightPixels)
        {
            // Reserves main_tab_height of bottom padding; the other branch resets the padding to
            // 0, so the padding always follows the latest measurement.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        }
        else
        {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
    }

}
