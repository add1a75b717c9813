/*
 * Shows bookmarked items as a swipeable booklet of screens inside a ViewAnimator, driven by an
 * injected presenter. After inflation the view binds its children, installs a ScreenPagerAdapter
 * and a page listener, and then registers with the presenter. The presenter pushes pages in
 * through addPages and navigates with goToScreen. Each selection is posted to the pager, where
 * focus moves to the page view tagged with the screen's scope name and navigation arrows are set
 * from a preference read at inflate.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.pellenex.android.ofwwatch.util.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class BookmarksBookletView extends CoreLayout {
    @Inject
    BookmarksBookletScreen.Presenter presenter;
    @InjectView(R.id.booklet_animator)
    ViewAnimator viewAnimator;
    @InjectView(R.id.bookmarks_viewpager)
    ScreenViewPager booklet;

    protected ScreenPagerAdapter<TransitionScreen> adapter;
    /**
     * Holds the "all_list_swipe" preference value read once in onFinishInflate; while it is true,
     * no page shows navigation arrows.
     */
    public Boolean isSwipe = false;
    /**
     * Index of the most recently selected page, updated as soon as the pager reports a selection.
     */
    int page = 0;

    private float x1, x2;
    static final int MIN_DISTANCE = 100;
    public ArrayList<Float> xDistance = new ArrayList<>();


    public BookmarksBookletView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injecting in the constructor makes presenter available before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        adapter = new ScreenPagerAdapter<>(getContext());
        booklet.setAdapter(adapter);

        isSwipe = presenter.getSharedPrefIsSwipe("all_list_swipe");


        booklet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                page = position;
                // page is recorded at once, but focus and arrow handling are posted so the pager
                // can finish its current pass first.
                booklet.post(new Runnable() {
                    @Override
                    public void run() {
                        // Writes true under the preference key when the value read at inflate was
                        // false.
                        if (!isSwipe)
                            presenter.saveSharedPrefIsSwipe("all_list_swipe", true);

                        BookmarksBookletView.this.onPageSelected(position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        booklet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (adapter == null) return false;
                if (page == adapter.getCount() - 1) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            break;
                        case MotionEvent.ACTION_MOVE:
                            xDistance.add(motionEvent.getX());
                            x2 = xDistance.get(0);
                            break;
                        case MotionEvent.ACTION_UP:
                            x1 = motionEvent.getX();

                            float deltaX = x2 - x1;
                            if (Math.abs(deltaX) > MIN_DISTANCE) {
                                if (x2 > x1) {
                                }
                            }
                            xDistance.clear();
                            break;
                    }
                }
                return false;
            }
        });
        // Registering last means the adapter and listeners already exist when the presenter starts
        // pushing pages.
        presenter.takeView(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            presenter.onViewFocused();
        }
    }

    @Override
    public boolean onBackPressed() {
        presenter.onExitScreen();
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with takeView in onFinishInflate, so the presenter stops holding this view once it
        // leaves the window.
        presenter.dropView(this);

        super.onDetachedFromWindow();
    }

    /**
     * Clears focus from every page child, then looks for the page whose tag equals the selected
     * screen's Mortar scope name. If no such view exists yet, nothing is reported or focused.
     * Example: with 3 pages and isSwipe false, position 0 gives (false, true), 1 gives (true,
     * true) and 2 gives (true, false). A single page, or isSwipe true, gives (false, false).
     */
    private void onPageSelected(int position) {
        for (int i = 0; i < booklet.getChildCount(); i++) {
            booklet.getChildAt(i).clearFocus();
        }
        View selectedPageView = booklet.findViewWithTag(adapter.getItem(position)
                .getMortarScopeName());
        if (selectedPageView != null) {
            Timber.d("requesting focus for selected pageview");
            presenter.pageSelected(position, adapter.getItem(position));
            selectedPageView.requestFocus();

            if (selectedPageView instanceof BookletItemContentView) {
                if (isSwipe) {
                    ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
                } else if (adapter.getCount() == 1) {
                    ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
                } else if (position == 0) {
                    ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, true);
                } else if (position == adapter.getCount() - 1) {
                    ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, false);
                } else {
                    ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, true);
                }
            }
        }
    }

    /**
     * Appends the screens in list order; an empty list leaves the adapter unchanged.
     */
    public void addPages(List<TransitionScreen> screens) {
        if (!Lists.isEmpty(screens)) {
            adapter.addScreen(screens.toArray(new TransitionScreen[screens.size()]));
        }
    }

    /**
     * Inserts the screens starting at the given adapter position; an empty list is ignored.
     */
    public void addPages(List<TransitionScreen> screens, int position) {
        if (!Lists.isEmpty(screens)) {
            adapter.addScreens(position, screens);
        }
    }

    /**
     * "home", "community" and "charts" map to the fixed indices 0, 1 and 2. Any other id selects,
     * without animation, the first BookletItemContentScreen whose item id matches. With no screens
     * at all nothing happens, even for the fixed ids.
     */
    public void goToScreen(String id) {
        List<TransitionScreen> screens = adapter.getScreens();
        if (screens == null || screens.isEmpty()) {
            return;
        }
        int screensSize = screens.size();
        if ("home".equals(id)) {
            booklet.setCurrentItem(0);
        } else if ("community".equals(id)) {
            booklet.setCurrentItem(1);
        } else if ("charts".equals(id)) {
            booklet.setCurrentItem(2);
        } else {
            for (int i = 0; i < screensSize; i++) {
                if (screens.get(i) instanceof BookletItemContentScreen) {
                    BookletItemContentScreen screen = (BookletItemContentScreen) screens.get(i);
                    if (id.equals(screen.getItem()
                            .getId())) {
                        booklet.setCurrentItem(i, false);
                        // Selecting index 0 may leave the pager's current item unchanged, in which
                        // case no selection callback arrives, so the selection handling runs on a
                        // posted task. The null check covers booklet having been reset to null
                        // before the task runs.
                        if (i == 0) {
                            booklet.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (booklet != null) {
                                        onPageSelected(booklet.getCurrentItem());
                                    }
                                }
                            });
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * From here on the animator shows its child at index 1; nothing in this class switches it
     * back.
     */
    public void displayContent() {
        viewAnimator.setDisplayedChild(1);
    }
}
