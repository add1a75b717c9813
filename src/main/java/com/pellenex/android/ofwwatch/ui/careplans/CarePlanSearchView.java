/*
 * Connects the care-plan search UI to its presenter and keeps two pieces of state: the
 * CarePlanAdapter and the loadingMore flag. Explicit searches show a progress dialog before
 * calling the presenter. Results come back through addToSearchResults, which merges later pages
 * into the rows already shown and skips duplicates. loadingMore is set when the scroll listener
 * requests the next page and cleared by stopLoadMoreProgress, which addToSearchResults also calls.
 * Row taps open a plan, the row's actions button asks the presenter for actions, and a date picked
 * in a DatePickerDialog returns to the presenter as a restart date.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanSearchResult;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Search of care plans: typing searches the plans kept on the device, the keyboard's search key
 * asks the API; scrolling to the end loads the next page.
 */
public class CarePlanSearchView extends CoreLayout implements CarePlanAdapter.OnActionsClickListener,
        DatePickerDialog.OnDateSetListener {

    @Inject
    CarePlanSearchScreen.Presenter presenter;

    @InjectView(R.id.search_edittext)
    EditText searchEditText;
    @InjectView(R.id.results_listview)
    ListView resultsListView;
    @InjectView(R.id.empty_textview)
    TextView emptyTextView;
    @InjectView(R.id.load_more_progress)
    View loadMoreProgress;

    private CarePlanAdapter adapter;
    /**
     * While true, further scroll callbacks request no more pages; only stopLoadMoreProgress sets
     * it back to false.
     */
    private boolean loadingMore;

    public CarePlanSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        adapter = new CarePlanAdapter(getContext());
        // Only the actions listener is set, so CarePlanAdapter hides every row's enroll button.
        adapter.setOnActionsClickListener(this);
        resultsListView.setAdapter(adapter);
        // The ListView shows emptyTextView in place of the rows whenever the adapter holds no
        // items.
        resultsListView.setEmptyView(emptyTextView);
        resultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onResultClick(view, position);
            }
        });
        resultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times while the end is visible. For example, with 20 rows,
                // first visible 15 and 5 visible, 15 + 5 >= 20, so a load starts and loadingMore
                // blocks repeats. totalItemCount > 0 keeps an empty list from triggering a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loadingMore && presenter.hasNext()) {
                    loadingMore = true;
                    loadMoreProgress.setVisibility(VISIBLE);
                    presenter.loadMore();
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that clears the field, and passes the whole
                // current text.
                presenter.autoSearchCarePlans(s.toString());
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what a hardware enter key reports. Returning true consumes the
                // action, so the keyboard does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Asks the API for the plans matching the query.
     */
    public void search(String query) {
        showProgressDialog();
        presenter.searchCarePlan(query);
    }

    public void setSearchType(CarePlan.CarePlanSection section) {
        // GROUP and MODULE get their own hints; any other section, including null, gets the
        // general care-plan hint.
        int hint = section == CarePlan.CarePlanSection.GROUP ? R.string.search_groups_hint
                : section == CarePlan.CarePlanSection.MODULE ? R.string.search_modules_hint
                : R.string.search_care_plans_hint;
        searchEditText.setHint(hint);
    }

    /**
     * Shows a page of results; the first page replaces what was shown.
     */
    public void addToSearchResults(List<CarePlanSearchResult> results, boolean isFirstPage) {
        // For example, with rows A and B shown and a later page of B and C, the result is A, B, C.
        // A first page uses only its own results. Duplicates are found with CarePlan.equals.
        List<CarePlan> carePlans = new ArrayList<>();
        if (!isFirstPage) {
            for (int i = 0; i < adapter.getCount(); i++) {
                carePlans.add(adapter.getItem(i));
            }
        }
        if (results != null) {
            for (CarePlanSearchResult result : results) {
                if (!carePlans.contains(result.getCarePlan())) {
                    carePlans.add(result.getCarePlan());
                }
            }
        }
        adapter.setItems(carePlans);
        // Called for every page, so the flag and progress view reset after each result, the first
        // page included.
        stopLoadMoreProgress();
    }

    public void notifyDataSetChange() {
        adapter.notifyDataSetChanged();
    }

    public void stopLoadMoreProgress() {
        loadingMore = false;
        loadMoreProgress.setVisibility(GONE);
    }

    void onResultClick(View view, int position) {
        if (Views.isNormalClick(view)) {
            // The same click filter as the other handlers must pass before the presenter opens the
            // plan at that position.
            presenter.openCarePlan(adapter.getItem(position));
        }
    }

    @Override
    public void onActionsClick(CarePlan carePlanToTakeAction) {
        presenter.showActions(carePlanToTakeAction);
    }

    /**
     * The restart date picked for the plan whose actions were opened.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based in both DatePicker and Calendar, so it passes through
        // unchanged. The hour, minute and second keep the current time of day.
        calendar.set(year, monthOfYear, dayOfMonth);
        presenter.onRestartDateSelected(calendar.getTime());
    }
}
