/*
 * Renders one user response in the assessment chat. bindTo loads the avatar with Glide and can
 * show an extra placeholder image while the main load runs. It sets the HTML message, fades the
 * avatar from half opacity, and dims it when there is no message. A message equal to the
 * new-avatar string also gets a horizontal scale from the right edge. Each layout pass measures
 * the plain text against the message's inner width and sets its gravity accordingly.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;
import com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView;
import com.pellenex.android.ofwwatch.util.Strings;

public class AssessmentUserResponseItemView extends LinearLayout {
  @InjectView(R.id.message) TrueWrapWidthTextView messageView;
  @InjectView(R.id.avatar) RoundedImageView avatarView;

  public AssessmentUserResponseItemView(Context context) {
    super(context);
  }

  public AssessmentUserResponseItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AssessmentUserResponseItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    ButterKnife.inject(this);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // The text is measured as a single line of plain characters. With width 300 and padding 16 +
    // 16, textSpace is 268. A measured width of 200 centers the text, while 300 aligns it right.
    int width = messageView.getWidth();
    int padding = messageView.getPaddingLeft() + messageView.getPaddingRight();
    int textSpace = width - padding;

    float chatMessageWidth = messageView.getPaint().measureText(messageView.getText().toString());

    if (textSpace > chatMessageWidth) {
      messageView.setGravity(Gravity.CENTER_HORIZONTAL);
    } else {
      messageView.setGravity(Gravity.RIGHT);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Stops running animations and releases the avatar image when the item is detached, so a
    // recycled item does not keep the previous state.
    messageView.clearAnimation();
    avatarView.clearAnimation();
    avatarView.setImageDrawable(null);
  }

  public RoundedImageView getAvatarView() {
    return avatarView;
  }

  public void bindTo(AssessmentChatEntry chatEntry) {
    // With no placeholder image, the loads show the default avatar drawable while they run.
    bindTo(chatEntry, null);
  }

  /**
   * Loads the placeholder image into the avatar while the main request still runs, without taking
   * the avatar view's own request slot, so the main image is not cancelled.
   */
  private void loadPlaceholder(String placeholderImage, final Request mainRequest) {
    Glide.with(getContext().getApplicationContext())
        .load(placeholderImage)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .into(new SimpleTarget<GlideDrawable>() {
          @Override
          public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The placeholder result is shown only while the main request is still running. If the
            // main image has already arrived, or the request is null or no longer running, the
            // placeholder is ignored and cannot overwrite the real avatar.
            if (mainRequest != null && mainRequest.isRunning()) {
              avatarView.setImageDrawable(resource);
            }
          }
        });
  }

  public void bindTo(AssessmentChatEntry chatEntry, String placeholderImage) {
    // A resource id of -1 or 0 means no bundled image, so the user avatar value is loaded instead.
    if (chatEntry.getResId() != -1 && chatEntry.getResId() != 0) {
      Glide.with(getContext().getApplicationContext())
          .load(chatEntry.getResId())
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .placeholder(R.drawable.default_avatar)
          .dontAnimate()
          .into(new GlideDrawableImageViewTarget(avatarView) {
            @Override
            public void onLoadStarted(Drawable placeholderDrawable) {
              // This override decides what the avatar shows while loading. A non-blank
              // placeholderImage starts a separate load tied to this target's request; otherwise
              // the default avatar drawable is shown.
              if (!Strings.isBlank(placeholderImage)) {
                loadPlaceholder(placeholderImage, getRequest());
              } else {
                avatarView.setImageDrawable(placeholderDrawable);
              }
            }
          });
    } else {
      Glide.with(getContext().getApplicationContext())
          .load(chatEntry.getUserAvatar())
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .placeholder(R.drawable.default_avatar)
          .dontAnimate()
          .into(new GlideDrawableImageViewTarget(avatarView) {
            @Override
            public void onLoadStarted(Drawable placeholderDrawable) {
              if (!Strings.isBlank(placeholderImage)) {
                loadPlaceholder(placeholderImage, getRequest());
              } else {
                avatarView.setImageDrawable(placeholderDrawable);
              }
            }
          });
    }

    if (!Strings.isBlank(chatEntry.getMessage())) {
      messageView.setText(Html.fromHtml(chatEntry.getMessage()));

      // Each bind with a message fades the avatar from 0.5 to full opacity over 600 ms, which also
      // undoes the 0.4 dimming from an earlier bind.
      ObjectAnimator animator = ObjectAnimator.ofFloat(avatarView, "alpha", new float[]{0.5f, 1f});
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.setDuration(600);
      animator.start();
    } else {  // Dim the avatar when there's no message
      avatarView.setAlpha(0.4f);
    }

    // The message is hidden whenever its text is blank, so an empty entry shows only the dimmed
    // avatar.
    int messageVisibility = Strings.isBlank(chatEntry.getMessage()) ? View.GONE : View.VISIBLE;
    messageView.setVisibility(messageVisibility);

    // Animate avatar change for user
    String avatarMessage = getResources().getString(R.string.onboarding_new_avatar_selected);
    if (messageVisibility == View.VISIBLE && Strings.areEqual(chatEntry.getMessage(), avatarMessage)) {
      int paddingSize = getResources().getDimensionPixelSize(R.dimen.real_age_default_item_padding) * 2;
      float desiredMessageWidth = messageView.getPaint().measureText(avatarMessage) + paddingSize;
      // The starting scale compares the view's minimum width with the full width of the avatar
      // message. For example, a 12 px padding dimension gives 24, text of 276 px gives 300, and a
      // minimum width of 150 gives a start of 0.5.
      float startingScale = messageView.getMinWidth() / desiredMessageWidth;
      // The X pivot of 1 relative to self anchors the right edge, so the bubble widens leftward. Y
      // scale stays at 1, pivoted at the vertical center.
      ScaleAnimation scaleAnimation = new ScaleAnimation(startingScale, 1f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
      scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      scaleAnimation.setDuration(600);

      messageView.startAnimation(scaleAnimation);
    }
  }
}
