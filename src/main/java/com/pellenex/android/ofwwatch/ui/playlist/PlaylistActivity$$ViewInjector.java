/*
 * Binds the playlist screen's views into PlaylistActivity's fields and unbinds them again. inject
 * looks up each view by resource id in the given source, casts it to the field's type and stores
 * it on the target. The pager also gets a page-change listener that forwards selections to the
 * activity. reset undoes inject by clearing the same twelve fields, so the two methods must change
 * together when a field is added or removed.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pellenex.android.ofwwatch.R;

public class PlaylistActivity$$ViewInjector
{
  /**
   * ButterKnife's findRequiredView fails with an error naming the quoted field when the id is
   * absent from the layout, so every view here is mandatory. target is final because the anonymous
   * listener below keeps a reference to it.
   */
  public static void inject(ButterKnife.Finder finder, final PlaylistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_container, "field 'contentView'");
    target.contentView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_pager, "field 'videoPager' and method 'onPageSelected'");
    target.videoPager = (ViewPager) view;
    ((ViewPager) view).setOnPageChangeListener(
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int p0) {
          target.onPageSelected(p0);
        }

        // Only page selection matters to the activity; the scrolling and scroll-state callbacks
        // are left empty.
        @Override
        public void onPageScrolled(int p0, float p1, int p2) {
        }

        @Override
        public void onPageScrollStateChanged(int p0) {
        }
      }
    );
    view = finder.findRequiredView(source, R.id.youtube_player_view, "field 'youTubePlayerView'");
    target.youTubePlayerView = (YouTubePlayerView) view;
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'pageIndicatorView'");
    target.pageIndicatorView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.page_number, "field 'pageNumberView'");
    target.pageNumberView = (TextView) view;
    view = finder.findRequiredView(source, R.id.page_break, "field 'pageBreakView'");
    target.pageBreakView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.prev_btn, "field 'prevBtn'");
    target.prevBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.playlist_bottom_navigator, "field 'playlistBottomNavigator'");
    target.playlistBottomNavigator = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = (PublisherAdView) view;
  }

  /**
   * Only the fields are cleared; the page-change listener stays attached to the pager view.
   */
  public static void reset(PlaylistActivity target) {
    target.contentView = null;
    target.titleView = null;
    target.descriptionView = null;
    target.videoPager = null;
    target.youTubePlayerView = null;
    target.pageIndicatorView = null;
    target.pageNumberView = null;
    target.pageBreakView = null;
    target.prevBtn = null;
    target.nextBtn = null;
    target.playlistBottomNavigator = null;
    target.adView = null;
  }
}
