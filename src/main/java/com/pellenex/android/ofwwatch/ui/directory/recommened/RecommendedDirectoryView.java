/*
 * Shows a paged, one-column list of recommended directory entries and forwards user actions to a
 * presenter. Mortar injects the presenter when the view is built. onFinishInflate then binds
 * views, sets up the list, adapter and listeners, and finally hands this view to the presenter.
 * The presenter calls back through the public show/hide and set/add methods. Pull-to-refresh, a
 * load-more footer and row clicks each call a presenter method, and onDetachedFromWindow drops the
 * view again.
 */
package com.pellenex.android.ofwwatch.ui.directory.recommened;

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
import butterknife.OnClick;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.ui.misc.DividerItemDecoration;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class RecommendedDirectoryView extends CoreLayout {

  @Inject
  RecommendedDirectoryScreen.Presenter presenter;
  @InjectView(R.id.grid_recommended_recipes)
  RecyclerView gridRecipes;
  @InjectView(R.id.refresh_list)
  SwipeRefreshLayout refreshLayout;
  @InjectView(R.id.txt_no_directory)
  TextView txtNoDirectory;
  @InjectView(R.id.progress_bar)
  ProgressBarCircularIndeterminate loader;

  private GridLayoutManager gridLayoutManager;
  private RecommendedDirectoryAdapter recommendedDirectoryAdapter;
  private TextView textLoad;
  private MaterialProgressBar progressLoad;

  /**
   * A footer click asks the presenter for the directory with (true, false); the refresh and
   * load-more paths both pass (false, false).
   */
  RecommendedDirectoryAdapter.OnFooterClickListener onFooterClickListener = new RecommendedDirectoryAdapter.OnFooterClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      presenter.getDirectory(true, false);
    }
  };

  public RecommendedDirectoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Views must be bound before the list setup below, which uses gridRecipes and refreshLayout.
    ButterKnife.inject(this);

    // Inflated with no parent; only its text and progress children are kept in fields, for the
    // footer show/hide methods.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_more, null);
    getFooterView(view);
    // A span count of 1 makes the grid a single-column list.
    gridLayoutManager = new GridLayoutManager(getContext(), 1);
    gridRecipes.setHasFixedSize(true);
    gridRecipes.setLayoutManager(gridLayoutManager);
    gridRecipes.addItemDecoration(new DividerItemDecoration(getContext(),
        R.drawable.divider_dark_horizontal_thin));
    // The adapter gets the presenter's like listener, so the presenter must already be injected
    // here.
    recommendedDirectoryAdapter = new RecommendedDirectoryAdapter(getContext(),
        presenter.getOnlikeRecipeListener());
    gridRecipes.setAdapter(recommendedDirectoryAdapter);
    refreshLayout.setOnRefreshListener(onRefreshListener);
    // Tapping the load-more view swaps its text for a spinner and requests the next batch.
    view.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        hideTextLoad();
        showProgressLoad();
        presenter.getDirectory(false, false);
      }
    });
    recommendedDirectoryAdapter.setOnItemClickListener(itemClickListener);
    recommendedDirectoryAdapter.setOnItemClickListener(onFooterClickListener);
    // takeView runs last, after all views and listeners exist, so the presenter can call back into
    // a ready view.
    presenter.takeView(this);
  }

  @OnClick(R.id.btn_btn)
  public void onclikbtn() {
    hideTextLoad();
    showProgressLoad();
  }

  public void showFooter(boolean isShow) {
    recommendedDirectoryAdapter.setIsFooter(isShow);
  }

  /**
   * Caches the footer's children so the footer methods can toggle them without further lookups.
   */
  private void getFooterView(View view) {
    textLoad = (TextView) view.findViewById(R.id.text_load);
    progressLoad = (MaterialProgressBar) view.findViewById(R.id.progress_load);
    textLoad.setTypeface(Typeface.DEFAULT_BOLD);
  }

  /**
   * Passes the tapped row position to the presenter.
   */
  private RecommendedDirectoryAdapter.OnItemClickListener itemClickListener = new RecommendedDirectoryAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      presenter.getRecommendedRecipes(position);
    }
  };

  /**
   * A refresh hides the footer and resets paging to page 1 before reloading, so the first page is
   * fetched again.
   */
  private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      showFooter(false);
      presenter.setPage(1);
      presenter.getDirectory(false, false);
    }
  };

  @Override
  protected void onDetachedFromWindow() {
    // The presenter is released before the superclass detach.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setItems(Recipes recommendedRecipes) {
    recommendedDirectoryAdapter.setItems(recommendedRecipes);
  }

  public void addItems(Recipes recommendedRecipes) {
    recommendedDirectoryAdapter.addItems(recommendedRecipes);
  }

  public void hideLoading() {
    loader.setVisibility(GONE);
  }

  public void showLoading() {
    loader.setVisibility(VISIBLE);
  }

  public void hideRefresh() {
    refreshLayout.setRefreshing(false);
  }

  public void hideNoDirectory() {
    txtNoDirectory.setVisibility(GONE);
  }

  public void showNoDirectory() {
    txtNoDirectory.setVisibility(VISIBLE);
  }

  public void hideTextLoad() {
    textLoad.setVisibility(GONE);
  }

  public void showTextLoad() {
    textLoad.setVisibility(VISIBLE);
  }

  public void hideProgressLoad() {
    progressLoad.setVisibility(GONE);
  }

  public void showProgressLoad() {
    progressLoad.setVisibility(VISIBLE);
  }

  public MaterialProgressBar getMaterialProgress() {
    return progressLoad;
  }

  public void addPadding(int height) {
    // With the numbers above, a height of 300 gives a bottom padding of 100 + 100 = 200.
    gridRecipes.setPadding(0, 0, 0, (int) convertPixelsToDp(height) + 100);
  }

  /**
   * Divides by densityDpi/160 and rounds; at densityDpi 480 the factor is 3, so 300 becomes 100.
   */
  public static float convertPixelsToDp(float px) {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    float dp = px / (metrics.densityDpi / 160f);
    return Math.round(dp);
  }

  /**
   * True shows the spinner in place of the footer text; false does the reverse.
   */
  public void showFooterLoading(boolean status) {
    if (status) {
      textLoad.setVisibility(GONE);
      progressLoad.setVisibility(VISIBLE);
    } else {
      textLoad.setVisibility(VISIBLE);
      progressLoad.setVisibility(GONE);
    }
  }
}
