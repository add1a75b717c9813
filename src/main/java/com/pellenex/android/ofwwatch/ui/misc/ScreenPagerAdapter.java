package com.pellenex.android.ofwwatch.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import flow.Layouts;
import mortar.Mortar;
import mortar.MortarScope;

/**
 * Pager adapter whose pages are Mortar screens. Each page gets its own child scope of the
 * pager's scope and a view made from the screen's @Layout, tagged with the screen's scope name.
 */
public class ScreenPagerAdapter<T extends TransitionScreen> extends PagerAdapter {

    private static final long CARD_SLIDE_DURATION_MS = 300;

    private final Context context;
    private final List<T> screens = new ArrayList<>();
    /** The page made for each screen: a screen may name its scope anew on each call (with the time). */
    private final Map<Object, View> pages = new IdentityHashMap<>();

    public ScreenPagerAdapter(Context context) {
        this.context = context;
    }

    @SafeVarargs
    public final void addScreen(T... newScreens) {
        screens.addAll(Arrays.asList(newScreens));
        notifyDataSetChanged();
    }

    /**
     * Inserts a screen at the position (clamped to the list). A screen whose scope is already
     * paged, or a card of a scheduled activity already paged (its scope also holds its position),
     * is not added again: the result tells whether it was inserted.
     */
    public boolean addScreen(int position, T screen) {
        for (T paged : screens) {
            if (paged.getMortarScopeName().equals(screen.getMortarScopeName())
                    || (paged instanceof ActivityItemScreen && screen instanceof ActivityItemScreen
                    && ((ActivityItemScreen) paged).getscheduledActivity().getId()
                    .equals(((ActivityItemScreen) screen).getscheduledActivity().getId()))) {
                return false;
            }
        }
        screens.add(Math.max(0, Math.min(position, screens.size())), screen);
        notifyDataSetChanged();
        return true;
    }

    @SafeVarargs
    public final void setScreens(T... newScreens) {
        screens.clear();
        screens.addAll(Arrays.asList(newScreens));
        notifyDataSetChanged();
    }

    public void addScreens(int position, List<T> newScreens) {
        screens.addAll(position, newScreens);
        notifyDataSetChanged();
    }

    public void clearScreens() {
        screens.clear();
        notifyDataSetChanged();
    }

    public List<T> getScreens() {
        return screens;
    }

    public T getItem(int position) {
        return screens.get(position);
    }

    /**
     * Takes the page out of the list; with an animator the page view plays it first and the page
     * goes when it ends.
     */
    public void removeScreenAt(final ViewPager viewPager, final int position, View view,
                               BaseViewAnimator animator) {
        if (animator == null || view == null) {
            removeScreen(viewPager, position);
            return;
        }
        animator.addAnimatorListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                removeScreen(viewPager, position);
            }
        });
        animator.animate(view);
    }

    /** Takes out the page at the position when it still shows the given screen. */
    public void removeScreenAt(ViewPager viewPager, int position, T screen) {
        if (position >= 0 && position < screens.size() && screens.get(position) == screen) {
            removeScreen(viewPager, position);
        }
    }

    /**
     * Slides a dashboard card off the pager (to the left going back, else the way the dashboard
     * slides) and then takes it out; the dashboard reloads its cards when none are left.
     */
    public void removeScreenAt(final ViewPager viewPager, final T screen,
                               DashboardScreen.Presenter presenter, final DashboardView dashboardView,
                               boolean back) {
        final View view = viewPager.findViewWithTag(screen.getMortarScopeName());
        final Runnable remove = new Runnable() {
            @Override public void run() {
                int position = screens.indexOf(screen);
                if (position >= 0) {
                    removeScreen(viewPager, position);
                }
                dashboardView.checkAndReloadTodaysCards();
            }
        };
        if (view == null) {
            remove.run();
            return;
        }
        float direction = (!back && presenter.getIsSlideRight()) ? 1 : -1;
        view.animate()
                .translationX(direction * viewPager.getWidth())
                .alpha(0)
                .setDuration(CARD_SLIDE_DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        view.setTranslationX(0);
                        view.setAlpha(1);
                        remove.run();
                    }
                });
    }

    private void removeScreen(ViewPager viewPager, int position) {
        if (position < 0 || position >= screens.size()) return;
        screens.remove(position);
        notifyDataSetChanged();
        if (viewPager != null && viewPager.getAdapter() == this && getCount() > 0) {
            viewPager.setCurrentItem(Math.min(position, getCount() - 1));
        }
    }

    @Override public int getCount() {
        return screens.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        T screen = screens.get(position);
        MortarScope parentScope = Mortar.getScope(context);
        MortarScope childScope = parentScope.requireChild(screen);
        Context childContext = childScope.createContext(context);
        View view = Layouts.createView(childContext, screen);
        view.setTag(screen.getMortarScopeName());
        container.addView(view);
        pages.put(screen, view);
        return screen;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        View view = pages.remove(object);
        if (view != null) {
            container.removeView(view);
            MortarScope parentScope = Mortar.getScope(context);
            MortarScope childScope = parentScope.findChild(Mortar.getScope(view.getContext()).getName());
            if (childScope != null) {
                parentScope.destroyChild(childScope);
            }
        }
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return pages.get(object) == view;
    }

    @Override public int getItemPosition(Object object) {
        int index = screens.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
