/*
 * A searchable, pull-to-refresh list of directory categories driven by an injected Mortar
 * presenter. The constructor injects the presenter. onFinishInflate binds the views and the
 * refresh listener and then registers with the presenter, which supplies data through setAdapter,
 * toggles showLoading and ends a refresh with hideRefresh. Typing filters the current adapter,
 * tapping a row asks the presenter for that category's directory by slug and category, and a pull
 * asks the presenter to search again. The view unregisters on detach.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.directory.CategoryCountry;

import java.util.ArrayList;

import javax.inject.Inject;

import mortar.Mortar;

public class DirectoryCategoryView extends CoreLayout {

    /**
     * Null until the presenter first calls setAdapter, and replaced wholesale on each later call.
     */
    private DirectoryCategoryAdapter directoryCategoryAdapter;

    @Inject DirectoryCategoryScreen.Presenter presenter;
    @InjectView(R.id.edit_search) EditText editSearch;
    @InjectView(R.id.list_recipes) ListView listRecipes;
    @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;

    public DirectoryCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        presenter.takeView(DirectoryCategoryView.this);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        // Adds bottom padding the height of the main tab bar when the measured height plus the
        // diff dimension exceeds the screen height, and clears it otherwise. Example: with a 100
        // px diff on a 1920 px screen, a 1850 px view gets the padding (1950 > 1920), while a 1700
        // px view gets none (1800).
        if (getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.diff) > displaymetrics.heightPixels) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
    }

    /** ****************** * Butter Knife *******************
     */
    @OnTextChanged(R.id.edit_search) void onSearch(CharSequence text) {
        // Typing before the first setAdapter is ignored rather than failing.
        if (directoryCategoryAdapter == null) return;
        directoryCategoryAdapter.getFilter().filter(text.toString());
    }

    @OnItemClick(R.id.list_recipes) void onListItemCLick(AdapterView<?> parent, View view, int position, long id) {
        // No null check is needed here, because list rows exist only once setAdapter has installed
        // directoryCategoryAdapter.
        String item = directoryCategoryAdapter.getItem(position).getSlug();
        presenter.getDirectory(item,directoryCategoryAdapter.getItem(position).getCategory());
    }

    /** ****************** * Data Setters *******************
     */

    public void setAdapter(ArrayList<CategoryCountry> categories) {
        // Each call builds a fresh adapter, so text already in editSearch is not applied to the
        // new list until the text changes again.
        directoryCategoryAdapter = new DirectoryCategoryAdapter(getContext(), categories);
        listRecipes.setAdapter(directoryCategoryAdapter);
    }

    public void hideRefresh() {
        // Stops the swipe spinner that a pull started.
        refreshLayout.setRefreshing(false);
    }

    /** ****************** * Callbacks & Listeners *******************
     */
    public void showLoading(boolean showOrNot) {
        if (showOrNot) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
            // A pull only hands off to the presenter, and the spinner keeps turning until
            // hideRefresh is called.
            presenter.searchDiretory();
        }
    };

}
