/*
 * Hosts a menu of action items whose containers slide up and fade in once the layout finishes
 * inflating, and slide down and fade out on animateOut. Clicks on the ripple views reach the
 * handlers below. Each handler continues only when SClick.check accepts the single key shared by
 * all eight handlers and a listener has been set, and then calls one DoItemListener method. The
 * listener is held in one optional field, and clicks are ignored while it is unset.
 */
package com.pellenex.android.ofwwatch.ui.itemdo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import hk.ids.gws.android.sclick.SClick;

public class DoItem extends RelativeLayout
{
  private DoItemListener doItemListener;
  private int image;
  private String text;

  public DoItem(Context context)
  {
    super(context);
  }

  public DoItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public DoItem(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override protected void onFinishInflate()
  {
    super.onFinishInflate();

    // This must run before the animations below, because it fills the layout fields they animate.
    ButterKnife.inject(this);

    // All seven animations start at the same moment, and the multiplier changes only their length.
    // SOS (1) finishes first at 150 ms and share-app (7) finishes last at 450 ms.
    startDoAnimationUp(layoutShareApp, 7);
    startDoAnimationUp(layoutSOS, 1);
    startDoAnimationUp(layoutSupport, 5);
    startDoAnimationUp(layoutConcern, 6);
    startDoAnimationUp(layoutFindNearby, 2);
    startDoAnimationUp(layoutStatus, 3);
    startDoAnimationUp(layoutPost, 4);
  }

  @InjectView(R.id.layout_post) RelativeLayout layoutPost;

  /**
   * Moves the view from 90 pixels below its place up to its layout position while alpha goes from
   * 0 to 0.25 to 1. The duration is 100 + delayMultiplier * 50 ms, so 4 gives 300 ms. The
   * accelerating interpolator starts slowly and speeds up toward the end.
   */
  private void startDoAnimationUp(View v, int delayMultiplier)
  {
    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(
        ObjectAnimator.ofFloat(v, "translationY", 90, 0),
        ObjectAnimator.ofFloat(v, "alpha", 0f, .25f, 1f)
    );
    animSet.setInterpolator(new AccelerateInterpolator());
    animSet.setDuration(100 + delayMultiplier * 50).start();

  }

  /**
   * Mirrors the entry animation with the same per-item durations and leaves each item 90 pixels
   * down at alpha 0. The views are not removed.
   */
  public void animateOut()
  {
    startDoAnimationDown(layoutShareApp, 7);
    startDoAnimationDown(layoutSOS, 1);
    startDoAnimationDown(layoutSupport, 5);
    startDoAnimationDown(layoutConcern, 6);
    startDoAnimationDown(layoutFindNearby, 2);
    startDoAnimationDown(layoutStatus, 3);
    startDoAnimationDown(layoutPost, 4);
  }

  @InjectView(R.id.layout_status) RelativeLayout layoutStatus;
  @InjectView(R.id.layout_concern) RelativeLayout layoutConcern;
  @InjectView(R.id.layout_911) RelativeLayout layout911;
  @InjectView(R.id.layout_find_nearby) RelativeLayout layoutFindNearby;
  @InjectView(R.id.layout_share_app) RelativeLayout layoutShareApp;
  @InjectView(R.id.layout_support) RelativeLayout layoutSupport;
  @InjectView(R.id.layout_SOS) RelativeLayout layoutSOS;

  /**
   * Inverse of startDoAnimationUp: translation goes from 0 to 90 and alpha from 1 to 0.25 to 0,
   * using the same duration formula.
   */
  private void startDoAnimationDown(View v, int delayMultiplier)
  {
    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(
        ObjectAnimator.ofFloat(v, "translationY", 0, 90),
        ObjectAnimator.ofFloat(v, "alpha", 1f, .25f, 0f)
    );
    animSet.setInterpolator(new AccelerateInterpolator());
    animSet.setDuration(100 + delayMultiplier * 50).start();
  }

  @OnClick(R.id.ripple_911)
  void onClick911(View v)
  {
    // Every handler below uses this same gate with the same key, and a click that fails the check
    // does nothing.
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onClick911();
      }
    }
  }

  @OnClick(R.id.ripple_concern)
  void onClickMissing(View v)
  {
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onClickReport();
      }
    }
  }

  @OnClick(R.id.ripple_status)
  void onClickStatus(View v)
  {
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onClickPost();
      }
    }
  }

  @OnClick(R.id.ripple_post)
  void onClickPost(View v)
  {
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onClickStatus();
      }
    }
  }

  @OnClick(R.id.ripple_find_nearby)
  void onFindNearbyClick(View v)
  {
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onFindOthersNearby();
      }
    }
  }

  @OnClick(R.id.ripple_share_app)
  void onShareAppClick(View v)
  {
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onShareApp();
      }
    }
  }

  @OnClick(R.id.ripple_support)
  void onSupportClick(View v)
  {
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onSupport();
      }
    }
  }

  @OnClick(R.id.ripple_SOS)
  void onSOSClick(View v)
  {
    if (SClick.check("sclick:button-click"))
    {
      if (doItemListener != null)
      {
        doItemListener.onSOS();
      }
    }
  }

  /**
   * Only one listener is held at a time, and a replacement, including null, applies from the next
   * click.
   */
  public void setDoItemListener(DoItemListener doItemListener)
  {
    this.doItemListener = doItemListener;
  }

  public interface DoItemListener
  {
    void onClick911();

    void onClickPost();

    void onClickReport();

    void onClickStatus();

    void onFindOthersNearby();

    void onShareApp();

    void onSupport();

    void onSOS();
  }
}
