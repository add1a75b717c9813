/*
 * Hosts a paged booklet of screens backed by a ScreenPagerAdapter and reports page changes to
 * OFWNearbyBookletScreen.Presenter. The constructor injects the presenter. onFinishInflate binds
 * views, reads the persisted swipe flag, installs the adapter and page listener, and hands the
 * view to the presenter; onDetachedFromWindow releases it. A selected page gets focus and arrows
 * chosen by its position, and reaching an edge of the adapter asks the presenter for more,
 * previous or next pages, which come back through addPages.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentView;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.pellenex.android.ofwwatch.util.Lists;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class OFWNearbyBookletView extends CoreLayout {
  @Inject OFWNearbyBookletScreen.Presenter presenter;
  @InjectView(R.id.booklet_animator) ViewAnimator viewAnimator;
  @InjectView(R.id.bookmarks_viewpager) ScreenViewPager booklet;
  @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
  protected ScreenPagerAdapter<TransitionScreen> adapter;

  private int currentViewPagerPosition;

  /**
   * When true, arrows are hidden on every page; otherwise they are chosen by position.
   */
  private Boolean isSwipe = false;

  public OFWNearbyBookletView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens here, before inflation finishes, because onFinishInflate already calls the
    // presenter.
    Mortar.inject(context, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    isSwipe = presenter.getSharedPrefIsSwipe("all_list_swipe");

    adapter = new ScreenPagerAdapter<>(getContext());
    booklet.setAdapter(adapter);

    booklet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(final int position) {
        // Handled on a later pass of the UI thread rather than inside the pager's callback.
        booklet.post(new Runnable() {
          @Override public void run() {
            if (!isSwipe) {
              // Persists swipe as used, but the isSwipe field keeps its inflate-time value, so
              // this view's arrow mode stays the same until it is inflated again.
              presenter.saveSharedPrefIsSwipe("all_list_swipe", true);
            }
            OFWNearbyBookletView.this.onPageSelected(position);
          }
        });
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Given to the presenter last, once the views and the adapter exist.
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
    // Returning false leaves the back press unconsumed after the presenter has been notified.
    return false;
  }

  @Override
  protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }


  public void onPageSelected(int position) {
    currentViewPagerPosition = position;

    for (int i = 0; i < booklet.getChildCount(); i++) {
      booklet.getChildAt(i).clearFocus();
    }

    // Page views are found by a tag equal to the screen's Mortar scope name; a page not created
    // yet gives null, which skips focus and arrows.
    View selectedPageView = booklet.findViewWithTag(adapter.getItem(position)
        .getMortarScopeName());
    if (selectedPageView != null) {
      Timber.d("requesting focus for selected pageview");
      presenter.pageSelected(position, adapter.getItem(position));
      selectedPageView.requestFocus();

      if (selectedPageView instanceof BookletItemContentView) {
        if (isSwipe) {
          ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, false);

          //load more for swipe
          if (position == adapter.getCount() - 1){
            // In swipe mode, more items load only when the last page is selected.
            loadMore();
          }
        } else {
          // Example with 5 pages: position 0 shows only the forward arrow, 1 to 3 show both, and 4
          // shows only the back arrow and calls loadMore.
          if (adapter.getCount() == 1) {
            //if there's only 1 item, make sure there are no arrows shown.
            ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
          } else if (position == 0) {
            //only a forward arrow on the first page
            ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, true);
          } else if (position == adapter.getCount() - 1) {
            //only a back arrow on the last page
            ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, false);
            loadMore();
          } else {
            //both arrows on any page in between
            ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, true);
          }
        }


      }
    }

    //load previous if necessary
    if (position == 1) {
      // These run even when no page view was found. Because of the else-if, with 3 pages position
      // 1 only loads previous; with 5 pages position 3 loads the pages after item 4.
      presenter.loadPrevious(adapter.getItem(0));

      //load next when the second to last item is reached
    } else if (position == adapter.getCount() - 2) {
      presenter.loadNext(adapter.getItem(adapter.getCount() - 1));
    }
  }

  public void addPages(List<TransitionScreen> pages) {
    // Appends to the end of the adapter; a list that Lists.isEmpty reports as empty is ignored.
    if (!Lists.isEmpty(pages))
      adapter.addScreen(pages.toArray(new TransitionScreen[pages.size()]));
  }

  /**
   * Inserts at the given adapter index instead of appending.
   */
  public void addPages(List<TransitionScreen> pages, int position) {
    if (!Lists.isEmpty(pages))
      adapter.addScreens(position, pages);
  }

  public void goToScreen(String itemId) {
    List<TransitionScreen> screens = adapter.getScreens();
    // Does nothing when the adapter has no screens.
    if (screens != null && !screens.isEmpty()) {
      int sz = screens.size();

      //1st check if it's for the home, community or charts screen
      if ("home".equals(itemId)) {
        // The fixed ids home, community and charts map to pages 0, 1 and 2 with the default
        // animated scroll, whatever screens sit at those indices.
        booklet.setCurrentItem(0);
      } else if ("community".equals(itemId)) {
        booklet.setCurrentItem(1);
      } else if ("charts".equals(itemId)) {
        booklet.setCurrentItem(2);
      } else {
        // iterate and set current to the selected item id
        for (int i = 0; i < sz; i++) {
          if (screens.get(i) instanceof BookletItemContentScreen) {
            BookletItemContentScreen screen = (BookletItemContentScreen) screens.get(i);
            if (itemId.equals(screen.getItem().getId())) {
              // Only BookletItemContentScreen pages are matched by item id, the first match wins,
              // and the jump is not animated.
              booklet.setCurrentItem(i, false);

              // the first page may not fire a page change, so select it manually
              if (i == 0) {
                // Posted so it runs later; re-reading getCurrentItem picks up whichever page is
                // current by then.
                booklet.post(new Runnable() {
                  @Override public void run() {
                    // booklet may have been nulled by the view injector's reset before this runs.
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
  }

  public int getCurrentViewPagerPosition() {
    return currentViewPagerPosition;
  }

  public void displayContent() {
    viewAnimator.setDisplayedChild(1);
  }

  private void loadMore(){
    presenter.loadMore();
  }

  public void showProgress(boolean show) {
    if (show){
      progressBar.setVisibility(View.VISIBLE);
    }else {
      // INVISIBLE keeps the bar's space in the layout, unlike GONE.
      progressBar.setVisibility(View.INVISIBLE);
    }
  }
}
