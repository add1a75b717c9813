/*
 * Layout that hosts a pager of screens, lets the presenter page content in at either end and jumps
 * to pages by id. Selecting a page defers onPageSelected. That method moves focus to the chosen
 * page, sets its arrow indicators, reports it to the presenter and asks for more pages when the
 * user nears either end. addPages feeds the shared ScreenPagerAdapter, and goToScreen reads that
 * adapter to find a target index.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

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

public class NearbyPeopleBookletView extends CoreLayout {

   @InjectView(R.id.bookmarks_viewpager) ScreenViewPager booklet;
   @InjectView(R.id.booklet_animator) ViewAnimator viewAnimator;
   @Inject NearbyPeopleBookletScreen.Presenter presenter;

   protected ScreenPagerAdapter<TransitionScreen> adapter;

   public NearbyPeopleBookletView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Mortar.inject(context, this);
   }

   @Override protected void onFinishInflate() {
      super.onFinishInflate();
      ButterKnife.inject(this);

      adapter = new ScreenPagerAdapter<>(getContext());
      booklet.setAdapter(adapter);

      booklet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override public void onPageSelected(final int position) {
            // The handling is posted so it runs after the pager's callback returns rather than
            // inside it.
            booklet.post(new Runnable() {
               @Override
               public void run() {
                  NearbyPeopleBookletView.this.onPageSelected(position);
               }
            });
         }

         @Override public void onPageScrollStateChanged(int state) {
         }
      });

      presenter.takeView(this);
   }

   @Override protected void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      // Each time the layout becomes visible, the presenter is told the view is focused.
      if (visibility == View.VISIBLE) presenter.onViewFocused();
   }

   @Override public boolean onBackPressed() {
      presenter.onExitScreen();
      return false;
   }

   @Override protected void onDetachedFromWindow() {
      presenter.dropView(this);
      super.onDetachedFromWindow();
   }

   private void onPageSelected(int position) {
      // Focus is cleared from every page first so that only the selected page holds it.
      for (int i = 0; i < booklet.getChildCount(); i++) {
         booklet.getChildAt(i).clearFocus();
      }

      // Pages are found by a tag equal to their screen's Mortar scope name; if no page view
      // carries that tag yet, the presenter and the arrows are left untouched.
      View selectedPageView = booklet.findViewWithTag(adapter.getItem(position).getMortarScopeName());
      if (selectedPageView != null) {
         Timber.d("requesting focus for selected pageview");
         presenter.pageSelected(position, adapter.getItem(position));
         selectedPageView.requestFocus();

         if (selectedPageView instanceof BookletItemContentView) {
            // Arrow flags are (previous, next): a single page shows neither, the first page shows
            // only next and the last shows only previous. With 4 pages, position 3 gives (true,
            // false).
            if (adapter.getCount() == 1) {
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

      // With 5 pages, selecting 1 loads earlier pages and selecting 3 loads later ones. With 3
      // pages, position 1 is also count-2, so both run.
      if (position == 1) {
         // Earlier pages are requested relative to the first screen held, and later ones relative
         // to the last.
         presenter.loadPrevious(adapter.getItem(0));
      }
      if (position == (adapter.getCount() - 2)) {
         presenter.loadNext(adapter.getItem(adapter.getCount() - 1));
      }
   }

   public void addPages(List<TransitionScreen> pages) {
      // Input that Lists.isEmpty judges empty is ignored; otherwise the screens are appended at
      // the end.
      if (!Lists.isEmpty(pages)) {
         adapter.addScreen(pages.toArray(new TransitionScreen[pages.size()]));
      }
   }

   public void addPages(List<TransitionScreen> pages, int position) {
      if (!Lists.isEmpty(pages)) {
         // Same empty check, but the screens are inserted at the given index.
         adapter.addScreens(position, pages);
      }
   }

   public void goToScreen(String itemId) {
      List<TransitionScreen> screens = adapter.getScreens();
      // Nothing happens until the adapter holds screens.
      if (screens == null || screens.isEmpty()) return;

      int size = screens.size();

      // These three ids map to the fixed indexes 0, 1 and 2. Other ids are looked up among content
      // screens by their item's id, and an unmatched id changes nothing.
      if ("home".equals(itemId)) {
         booklet.setCurrentItem(0);
      } else if ("community".equals(itemId)) {
         booklet.setCurrentItem(1);
      } else if ("charts".equals(itemId)) {
         booklet.setCurrentItem(2);
      } else {
         for (int i = 0; i < size; i++) {
            if (screens.get(i) instanceof BookletItemContentScreen) {
               BookletItemContentScreen contentScreen = (BookletItemContentScreen) screens.get(i);
               if (itemId.equals(contentScreen.getItem().getId())) {
                  // Jumps without animation. ViewPager reports a selection only when the current
                  // item changes, so for index 0, the pager's starting page, selection handling is
                  // posted by hand. The null check covers the binding being reset before the post
                  // runs.
                  booklet.setCurrentItem(i, false);
                  if (i == 0) {
                     booklet.post(new Runnable() {
                        @Override
                        public void run() {
                           if (booklet != null) onPageSelected(booklet.getCurrentItem());
                        }
                     });
                  }
                  return;
               }
            }
         }
      }
   }

   public void displayContent() {
      // Switches the animator to its child at index 1.
      viewAnimator.setDisplayedChild(1);
   }
}
