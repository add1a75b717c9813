/*
 * Wires OfwNearbyCommentsView to its inflated layout. inject looks up each required child by
 * resource id, casts it into the matching view field and attaches click listeners that forward to
 * the view's handler methods, and reset nulls those same fields again. Several ids share one
 * handler, assocClick, which tells them apart by the clicked view's id. inject must run after the
 * layout's children exist, and reset undoes only the field assignments, not the click listeners.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class OfwNearbyCommentsView$$ViewInjector {
  /**
   * Binds in a fixed order. The first id the finder cannot locate under source stops the binding
   * with an exception whose message carries the quoted field or method description, and every
   * later field stays unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    // A cast like this fails with ClassCastException when the layout declares a different widget
    // type for the id, so the layout and the field types must change together.
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_first_check_in, "field 'firstCheckInMessage'");
    target.firstCheckInMessage = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    // The load-more animator is both stored and made clickable, and taps go to onLoadMoreClick
    // with the tapped view.
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
    target.loadMore = (ViewAnimator) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // Each listener holds the final target, so the view object stays reachable from the child
        // for as long as the listener is set.
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLoadMoreClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.animator_check_post, "field 'animatorCheckPost'");
    target.animatorCheckPost = (ViewAnimator) view;
    // The field is cast to the support-library SwipeRefreshLayout named in the imports, so the
    // layout must use that same widget class.
    view = finder.findRequiredView(source, R.id.swipe_refresh_user_list_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'editComment'");
    target.editComment = (EditText) view;
    view = finder.findRequiredView(source, R.id.map_checkin_summary, "field 'mapFrameLayout'");
    target.mapFrameLayout = (FrameLayout) view;
    // From here the association images, their row layouts and the more image all route to the
    // single assocClick handler, which switches on the clicked view's id to choose what to open.
    view = finder.findRequiredView(source, R.id.fAssocImage, "field 'fAssocImage' and method 'assocClick'");
    target.fAssocImage = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sAssocImage, "field 'sAssocImage' and method 'assocClick'");
    target.sAssocImage = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tAssocImage, "field 'tAssocImage' and method 'assocClick'");
    target.tAssocImage = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.assocMore, "field 'assocMore' and method 'assocClick'");
    target.assocMore = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    // The loader, container and count views get no listeners. They are only stored for the view's
    // image loading and visibility updates.
    view = finder.findRequiredView(source, R.id.fAssocLoader, "field 'fAssocLoader'");
    target.fAssocLoader = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.sAssocLoader, "field 'sAssocLoader'");
    target.sAssocLoader = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tAssocLoader, "field 'tAssocLoader'");
    target.tAssocLoader = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.fAssocContainer, "field 'fAssocContainer'");
    target.fAssocContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sAssocContainer, "field 'sAssocContainer'");
    target.sAssocContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tAssocContainer, "field 'tAssocContainer'");
    target.tAssocContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fAssocCount, "field 'fAssocCount'");
    target.fAssocCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.sAssocCount, "field 'sAssocCount'");
    target.sAssocCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tAssocCount, "field 'tAssocCount'");
    target.tAssocCount = (TextView) view;
    // The four row layouts are both stored and clickable. A click on layoutMAssoc falls to
    // assocClick's default branch, like assocMore.
    view = finder.findRequiredView(source, R.id.layoutFassoc, "field 'layoutFAssoc' and method 'assocClick'");
    target.layoutFAssoc = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutSassoc, "field 'layoutSAssoc' and method 'assocClick'");
    target.layoutSAssoc = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutTassoc, "field 'layoutTAssoc' and method 'assocClick'");
    target.layoutTAssoc = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutMassoc, "field 'layoutMAssoc' and method 'assocClick'");
    target.layoutMAssoc = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
    // The buttons and the ripple layout from here on are bound only for clicks. No field receives
    // them, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_check_in, "method 'onCheckInClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onCheckInClick(p0);
        }
      });
    // The handlers receive the tapped button so they can pass it to their Views.isNormalClick
    // check.
    view = finder.findRequiredView(source, R.id.btn_post_in, "method 'onPostButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPostButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_find_others, "method 'onFindOthersButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFindOthersButtonClick(p0);
        }
      });
    // Clicks on the ripple layout reach the default branch of assocClick, because that switch
    // lists no case for this id.
    view = finder.findRequiredView(source, R.id.mAssocRippleLayout, "method 'assocClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.assocClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject assigned, in the same order, so the view stops holding its
   * children. The listeners set in inject stay attached to those children.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsView target) {
    target.listView = null;
    target.emptyView = null;
    target.firstCheckInMessage = null;
    target.progressBar = null;
    target.loadMore = null;
    target.animatorCheckPost = null;
    target.swipeRefreshLayout = null;
    target.editComment = null;
    target.mapFrameLayout = null;
    target.fAssocImage = null;
    target.sAssocImage = null;
    target.tAssocImage = null;
    target.assocMore = null;
    target.fAssocLoader = null;
    target.sAssocLoader = null;
    target.tAssocLoader = null;
    target.fAssocContainer = null;
    target.sAssocContainer = null;
    target.tAssocContainer = null;
    target.fAssocCount = null;
    target.sAssocCount = null;
    target.tAssocCount = null;
    target.layoutFAssoc = null;
    target.layoutSAssoc = null;
    target.layoutTAssoc = null;
    target.layoutMAssoc = null;
  }
}
