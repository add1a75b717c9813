/*
 * Renders one tester chat entry: it loads the avatar with Glide, sets the HTML message, and can
 * show a centered section of that message. When animating, it shows the typing indicator and waits
 * for two layout passes. The first pass records the container size and the second records the size
 * with the message laid out. It then scales the container from the old size up to the new one.
 * When that scale starts, the indicator is hidden, and its hide callback fades the message in. A
 * blank message skips all of this and fades the whole item in.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;
import com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView;
import com.pellenex.android.ofwwatch.ui.misc.TypingIndicatorView;
import com.pellenex.android.ofwwatch.util.Strings;

import timber.log.Timber;

public class AssessmentTesterItemView extends LinearLayout {
  @InjectView(R.id.message) TrueWrapWidthTextView messageView;
  @InjectView(R.id.avatar) RoundedImageView avatar;
  @InjectView(R.id.animation_container) RelativeLayout animationCont;
  @InjectView(R.id.typing_indicator) TypingIndicatorView typingIndicator;

  public AssessmentTesterItemView(Context context) {
    super(context);
  }

  public AssessmentTesterItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AssessmentTesterItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Injection runs only after inflation has finished, so every @InjectView field is null before
    // this point and bindTo must not be called earlier.
    ButterKnife.inject(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    Timber.d("onDetachedFromWindow invoked");
    // Stops any running fade or scale and drops the avatar image when the item leaves the window,
    // so a reused item starts without leftover state.
    clearAnimation();
    messageView.clearAnimation();
    avatar.setImageDrawable(null);
  }

  public void bindTo(AssessmentChatEntry chatEntry, boolean animate) {
    // A resource id of -1 or 0 means there is no bundled image, so the user avatar value is loaded
    // instead, with disk caching and the default avatar as placeholder.
    if (chatEntry.getResId() != -1 && chatEntry.getResId() != 0) {
      Glide.with(getContext().getApplicationContext())
          .load(chatEntry.getResId())
          .placeholder(R.mipmap.ic_launcher)
          .error(R.mipmap.ic_launcher)
          .dontAnimate()
          .into(avatar);
    } else {
      Glide.with(getContext().getApplicationContext())
        .load(chatEntry.getUserAvatar())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.default_avatar)
        .error(R.drawable.default_avatar)
        .dontAnimate()
        .into(avatar);
    }

    // Show the typing indicator only when animating
    if (animate) {
      showTypingIndicator();
    } else {
      typingIndicator.setVisibility(GONE);
    }

    if (!Strings.isBlank(chatEntry.getMessage())) {
      int startIndex = chatEntry.getMessage().indexOf("|center|");
      int endIndex = chatEntry.getMessage().indexOf("||center|");
      // The check needs both markers, in order. For "Hi |center|<b>42</b>||center|", startIndex is
      // 3 and endIndex is 20. For "abc||center|", the search for "|center|" finds it inside the
      // closing marker at 4, which is after endIndex 3, so the whole text is set plainly.
      if (startIndex > -1 && endIndex > -1 && startIndex <= endIndex) {
        String nonCentered = chatEntry.getMessage().substring(0, startIndex);
        // The centered part runs from the opening marker up to the closing one. Nothing from the
        // closing marker onward is shown; in the example above, centered becomes "<b>42</b>" and
        // nonCentered becomes "Hi ".
        String centered = chatEntry.getMessage().substring(startIndex, endIndex);
        centered = centered.replace("|center|", "");
        SpannableString styledResultText = new SpannableString(Html.fromHtml(centered));
        // The alignment span covers the whole centered part, so only that appended paragraph is
        // centered while the prefix keeps the view's normal alignment.
        styledResultText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0, styledResultText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(Html.fromHtml(nonCentered));
        // Appending the spanned subsequence keeps the AlignmentSpan attached to the text.
        messageView.append(styledResultText.subSequence(0, styledResultText.length()));
      } else {
        messageView.setText(Html.fromHtml(chatEntry.getMessage()));
      }

      if (animate) {
        handleAnimation();
      } else {
        messageView.setVisibility(VISIBLE);
      }
    } else {
      messageView.setText("");
      // An empty message is cleared and then faded in even when animate is false.
      animateDisplay();  // Always animate the display if there's no message
    }
  }

  private void handleAnimation() {
    animationCont.setVisibility(View.VISIBLE);

    // We only want to scale the animation container up, so when rendered, measure to calculate the scale factor
    animationCont.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom,
          int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first makes it fire once; otherwise every later layout of the
        // container would start the animation again.
        animationCont.removeOnLayoutChangeListener(this);   // remove listener after layout

        // These are the container's dimensions before the message's new text has been laid out,
        // and they become the starting scale of the animation.
        final int animationContOrigHeight = animationCont.getHeight();
        final int animationContOrigWidth = animationCont.getWidth();

        // We have to wait until the layout has been completed on the view before we make it visible again
        messageView.setVisibility(View.INVISIBLE);

        // Below API 18, wait a short delay instead of relying on the message view's layout change
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
          messageView.postDelayed(new Runnable() {
            @Override
            public void run() {
              animateMessageToVisibility(animationContOrigWidth, animationContOrigHeight);
            }
          }, 50);
        } else {
          messageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
              messageView.removeOnLayoutChangeListener(this);   // Remove listener after layout

              animateMessageToVisibility(animationContOrigWidth, animationContOrigHeight);
            }
          });
        }
      }
    });
  }

  private void animateMessageToVisibility(float animationContOrigWidth, float animationContOrigHeight) {
    // The ratio is the old size over the new size, so the container grows back to full size. For
    // example, 120x60 before and 240x90 after give 0.5 and about 0.67, scaled up to 1 over 600 ms
    // from the top-left pivot.
    float widthScaleRatio = animationContOrigWidth / animationCont.getWidth();
    float heightScaleRatio = animationContOrigHeight / animationCont.getHeight();
    ScaleAnimation messageAnimation = new ScaleAnimation(widthScaleRatio, 1f, heightScaleRatio, 1f);
    messageAnimation.reset();
    messageAnimation.setDuration(600);
    messageAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    messageAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // Hiding the indicator here is what later leads to the message appearing, because the hide
        // callback calls displayText.
        hideTypingIndicator();
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    // Clearing first stops any earlier scale still running on the container before the new one
    // starts.
    animationCont.clearAnimation();
    animationCont.startAnimation(messageAnimation);
  }

  /**
   * Display the view that contains the avatar
   */
  private void animateDisplay() {
    // Fades this whole item in over 400 ms; when it ends, any animation left on the avatar is
    // cleared.
    AnimationHelper.fadeIn(this, 400, new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        avatar.clearAnimation();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  private void showTypingIndicator() {
    typingIndicator.showIndicator();
  }

  private void hideTypingIndicator() {
    typingIndicator.hideIndicator(new TypingIndicatorView.TypingIndicatorListener() {
      @Override
      public void onHideIndicator() {
        displayText();
      }
    });
  }

  private void displayText() {
    AnimationHelper.fadeIn(messageView, 300, new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // The message is made visible as the 300 ms fade starts, because handleAnimation left it
        // INVISIBLE.
        messageView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }
}
