/*
 * Hosts the recipes tab pager. It injects its presenter on construction, then binds its child
 * views and pager adapter once inflated. After that it hands itself to the presenter, which fills
 * the pager with screens. Page changes are tracked by tab position, and like callbacks from the
 * lists reach the presenter after a short delay.
 */
package com.pellenex.android.ofwwatch.ui.recipes;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;

import javax.inject.Inject;

import mortar.Mortar;

public class RecipesView extends CoreLayout implements OnlikeRecipeListener {
    @Inject
    RecipesScreen.Presenter presenter;
    @InjectView(R.id.recipes_viewpager)
    ViewPager recipesViewPager;
    @InjectView(R.id.tab_recipes)
    SlidingTabLayout tabStrip;
    @InjectView(R.id.adView)
    PublisherAdView adView;

    BasicTabPagerAdapter pagerAdapter;

    public RecipesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens here so that presenter is already set when onFinishInflate calls
        // takeView.
        Mortar.inject(context, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // The adapter must be in place before takeView, because the presenter's onLoad adds the
        // tab screens to it and binds the tab strip.
        pagerAdapter = new BasicTabPagerAdapter<>(getContext());
        recipesViewPager.setAdapter(pagerAdapter);
        recipesViewPager.setOnPageChangeListener(onPageChangeListener);
        presenter.takeView(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 is the recommended tab, because the presenter adds that screen first.
            if (position == 0) {
                presenter.trackState("RecommendedRecipes_Screen",null);
            } else {
                presenter.trackState("SavedRecipes_Screen",null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void addScreen(TransitionScreen journalSubCategory) {
        pagerAdapter.addScreen(journalSubCategory);
    }

    public void setTitle() {
        // The titles are given in tab order, recommended first and then saved.
        tabStrip.setViewPager(recipesViewPager, new String[]{getContext().getResources().getString(R.string.Recommended), getContext().getResources().getString(R.string.Saved)});
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override
    public void OnLike(final Item item, final boolean isLike, int position, final SavedRecipes.RecipeType key) {

        // The handler uses the calling thread's looper, so this must be called from a thread that
        // has one, such as the main thread; the update then runs after 500 milliseconds.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.updateItem(item, isLike, key);
            }
        }, 500);


    }
}
