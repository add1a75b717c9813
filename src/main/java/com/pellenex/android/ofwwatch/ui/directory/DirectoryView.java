/*
 * A tabbed container that shows pages in a ViewPager under a sliding tab strip and passes
 * lifecycle, page-selection and like events to an injected presenter. The constructor pulls the
 * presenter from the context's Mortar scope. onFinishInflate binds the child views, installs the
 * adapter and page listener, and then registers with the presenter, which drops the view again on
 * detach. Pages arrive through addScreen, and setTitle labels the tabs.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;

import javax.inject.Inject;

import mortar.Mortar;

public class DirectoryView extends CoreLayout implements OnlikeDirectoryListener {

    @Inject DirectoryScreen.Presenter presenter;
    @InjectView(R.id.recipes_viewpager) ViewPager             recipesViewPager;
    @InjectView(R.id.tab_recipes) SlidingTabLayout  tabStrip;

    BasicTabPagerAdapter pagerAdapter;

    public DirectoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be bound before recipesViewPager is touched, and takeView comes last so
        // that any presenter call into addScreen finds pagerAdapter already set.
        ButterKnife.inject(this);
        pagerAdapter = new BasicTabPagerAdapter<>(getContext());
        recipesViewPager.setAdapter(pagerAdapter);
        recipesViewPager.setOnPageChangeListener(onPageChangeListener);
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void addScreen(TransitionScreen transitionScreen) {
        pagerAdapter.addScreen(transitionScreen);
    }

    public void setTitle(){
        // Labels the tabs with a one-element title array read from the List string resource.
        tabStrip.setViewPager(recipesViewPager, new String[]{getContext().getResources().getString(R.string.List)});
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Only page 0 is tracked as the recommended screen, and every other index is tracked as
        // the saved screen.
        @Override public void onPageSelected(int position) {
            if (position == 0) {
                presenter.trackState("RecommendedRecipes_Screen", null);
            } else {
                presenter.trackState("SavedRecipes_Screen", null);
            }
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * new Handler() binds to the calling thread's Looper, so presenter.updateItem runs on that
     * thread 500 ms after the like event.
     */
    @Override public void OnLike(final Item item, final boolean isLike, int pos, final SavedRecipes.RecipeType recipeType) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override public void run() {
                presenter.updateItem(item, isLike, recipeType);
            }
        };
        handler.postDelayed(runnable, 500);

    }


}
