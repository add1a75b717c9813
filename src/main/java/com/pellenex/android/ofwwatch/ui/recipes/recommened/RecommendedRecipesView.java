/*
 * Screen view for recommended recipes: it shows them in a two-column RecyclerView grid with a
 * full-screen loader, pull-to-refresh and a tap-to-load-more footer, and forwards each user action
 * to the injected presenter. Mortar injection in the constructor must come before onFinishInflate,
 * which uses the presenter to build the adapter and registers the view with takeView as its last
 * step. onDetachedFromWindow drops the view again. The presenter drives the display back through
 * the public show/hide methods and setItems/clearItems.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class RecommendedRecipesView extends CoreLayout {

    @Inject RecommendedRecipesScreen.Presenter presenter;

    @InjectView(R.id.grid_recommended_recipes) RecyclerView gridRecipes;
    @InjectView(R.id.loader) MaterialProgressBar loader;
    @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
    private GridLayoutManager gridLayoutManager;
    private RecommendedRecipeAdapter recipeAdapter;

    private TextView textLoad;

    private MaterialProgressBar progressLoad;

    /**
     * Only the adapter position is passed on; the tapped view itself is ignored.
     */
    private RecommendedRecipeAdapter.OnItemClickListener itemClickListener = new RecommendedRecipeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            presenter.goToBooklet(position);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull restarts paging at page 1 and passes true to getRecipes, while the footer's
            // load-more passes false.
            presenter.setPage(1);
            presenter.getRecipes(true);
        }
    };

    public RecommendedRecipesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting here makes presenter available before onFinishInflate reads it.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // The footer is inflated with a null parent; getFooterView caches its text and progress
        // children for the show/hide methods below.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_more, null);
        getFooterView(footerView);

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridRecipes.setHasFixedSize(true);
        gridRecipes.setLayoutManager(gridLayoutManager);

        // The like listener comes from the presenter, so injection must already have happened at
        // this point.
        recipeAdapter = new RecommendedRecipeAdapter(getContext(), presenter.getOnlikeRecipeListener());
        gridRecipes.setAdapter(recipeAdapter);

        refreshLayout.setOnRefreshListener(onRefreshListener);

        footerView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Shows the spinner in place of the label while the next page (false) is
                // requested.
                hideTextLoad();
                showProgressLoad();

                presenter.getRecipes(false);
            }
        });

        recipeAdapter.setOnItemClickListener(itemClickListener);
        // takeView comes last, so the presenter sees a view whose grid, adapter and listeners are
        // all in place.
        presenter.takeView(this);
    }

    private void getFooterView(View footerView) {
        textLoad = (TextView) footerView.findViewById(R.id.text_load);
        progressLoad = (MaterialProgressBar) footerView.findViewById(R.id.progress_load);
        textLoad.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override protected void onDetachedFromWindow() {
        // Pairs with takeView in onFinishInflate, so the presenter stops holding this view once it
        // leaves the window.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void setItems(Recipes recipes){
        recipeAdapter.setItems(recipes);
    }

    public void clearItems(){
        recipeAdapter.clearItems();
    }

    public void hideLoading(){
        loader.setVisibility(GONE);
    }

    public void showLoading(){
        loader.setVisibility(VISIBLE);
    }

    public void hideRefresh(){
        refreshLayout.setRefreshing(false);
    }

    public void hideTextLoad(){
        textLoad.setVisibility(GONE);
    }

    public void showTextLoad(){
        textLoad.setVisibility(VISIBLE);
    }

    public void hideProgressLoad(){
        progressLoad.setVisibility(GONE);
    }

    public void showProgressLoad(){
        progressLoad.setVisibility(VISIBLE);
    }

    public MaterialProgressBar getMaterialProgress(){
        return progressLoad;
    }

    public void addPadding(int padding){
        // Only the bottom padding is set: the argument is scaled by convertPixelsToDp and 100 is
        // added, and setPadding treats the result as pixels. For example, 300 at densityDpi 480
        // gives 100 + 100 = 200.
        gridRecipes.setPadding(0, 0, 0, (int) convertPixelsToDp(padding) + 100);
    }

    public static float convertPixelsToDp(float px){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // densityDpi / 160 is the dp-to-pixel scale, so dividing by it reverses that scale, and
        // the result is rounded to a whole number. For example, 75 px at densityDpi 320 gives
        // 37.5, which rounds to 38.
        float dp = px / (metrics.densityDpi / 160f);
        return Math.round(dp);
    }

}
