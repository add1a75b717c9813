/*
 * Paged booklet of care-plan screens: after injection and view binding it sets a
 * ScreenPagerAdapter of TransitionScreen pages on the ScreenViewPager and registers with the
 * presenter. Each page selection is posted for later, may save a swipe preference, moves focus to
 * the selected page view, sets that page's arrows from its position, and asks the presenter to
 * load more pages near either end. The presenter adds pages with addPages, jumps with goToScreen,
 * and shows the content child with displayContent.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

public class CareplanItemsBookletView extends CoreLayout {

  @Inject
  CarePlanItemsBookletScreen.Presenter presenter;

  @InjectView(R.id.booklet_animator)
  ViewAnimator viewAnimator;

  @InjectView(R.id.pages_viewpager)
  ScreenViewPager booklet;

  protected ScreenPagerAdapter<TransitionScreen> adapter;
  /**
   * While false, every page selection saves the swipe preference; while true, content pages show
   * no arrows. This class never changes it.
   */
  public Boolean isSwipe = false;


  public CareplanItemsBookletView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    adapter = new ScreenPagerAdapter<TransitionScreen>(getContext());
    booklet.setAdapter(adapter);
    booklet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(final int position) {
        // Posting moves the focus and preload work to after the pager has finished handling this
        // selection callback.
        booklet.post(new Runnable() {
          @Override
          public void run() {
            if (!isSwipe) {
              presenter.saveSharedPrefIsSwipe("all_list_swipe", true);
            }
            CareplanItemsBookletView.this.onPageSelected(position);
          }
        });
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    presenter.takeView(this);
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if(visibility == VISIBLE) {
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
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  private void onPageSelected(final int position) {

    // Focus is cleared on every child first, so that only the selected page ends up holding it.
    for (int i = 0; i < booklet.getChildCount(); i++) {
      booklet.getChildAt(i).clearFocus();
    }

    // Pages are found by using their screen's Mortar scope name as the view tag. If none matches,
    // the presenter gets no pageSelected call and the arrows stay unchanged, but the preload check
    // below still runs.
    final View selectedPageView = booklet.findViewWithTag(adapter.getItem(position).getMortarScopeName());
    if(selectedPageView != null) {
      Timber.d("requesting focus for selected pageview");
      presenter.pageSelected(position, adapter.getItem(position));
      selectedPageView.requestFocus();
      if(selectedPageView instanceof BookletItemContentView) {
        // The first flag is true only when a page exists before this one, and the second only when
        // one exists after it: with 5 pages, position 0 gives (false, true), 4 gives (true, false)
        // and 2 gives (true, true).
        if(isSwipe) {
          ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
        } else if(adapter.getCount() == 1) {
          ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
        } else if(position == 0) {
          ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, true);
        } else if(position == adapter.getCount() - 1){
          ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, false);
        } else {
          ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, true);
        }
      }
    }

    // Selecting position 1 asks for content before the first page, and count minus 2 asks for
    // content after the last. With 5 pages, position 3 calls loadNext with the item at 4; with 3
    // pages, position 1 takes only the first branch.
    if(position == 1) {
      presenter.loadPrevious(adapter.getItem(0));
    } else if(position == adapter.getCount() - 2){
      presenter.loadNext(adapter.getItem(adapter.getCount() - 1));
    }
  }

  public void addPages(List<TransitionScreen> pages) {
    if(!Lists.isEmpty(pages)){
      adapter.addScreen(pages.toArray(new TransitionScreen[pages.size()]));
    }
  }

  public void addPages(List<TransitionScreen> pages, int position) {
    if(!Lists.isEmpty(pages)){
      adapter.addScreens(position, pages);
    }
  }

  public void goToScreen(String itemId) {
    List<TransitionScreen> screens = adapter.getScreens();
    if(screens != null && !screens.isEmpty()) {
      int size = screens.size();

      // The ids home, community and charts go to fixed positions 0, 1 and 2 without any size
      // check. Any other id goes to the first BookletItemContentScreen whose item id matches it,
      // and an id with no match leaves the page unchanged.
      if("home".equals(itemId)){
        booklet.setCurrentItem(0);
      } else if("community".equals(itemId)) {
        booklet.setCurrentItem(1);
      } else if("charts".equals(itemId)) {
        booklet.setCurrentItem(2);
      } else {
        for (int i=0;i<size;i++) {
          if(screens.get(i) instanceof BookletItemContentScreen) {
            BookletItemContentScreen contentScreen = (BookletItemContentScreen) screens.get(i);
            if(itemId.equals(contentScreen.getItem().getId())) {
              // false makes the pager jump without a scroll animation.
              booklet.setCurrentItem(i, false);

              if(i == 0) {
                //To cater not triggering onPageSelected is setting current item at position 0.
                booklet.post(new Runnable() {
                  @Override
                  public void run() {
                    // The posted task can run after the view is gone, so it checks booklet before
                    // using it.
                    if(booklet != null) {
                      onPageSelected(booklet.getCurrentItem());
                    }
                  }
                });
              }

              return;
            }
          }
        }
      }
    }
  }

  public void displayContent() {
    // Nothing in this class switches the animator back to child 0.
    viewAnimator.setDisplayedChild(1);
  }
}
