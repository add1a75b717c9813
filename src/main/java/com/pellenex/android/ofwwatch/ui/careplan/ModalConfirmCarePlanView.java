/*
 * Shows the care plan confirmation inside a modal and animates it in: a typing indicator runs
 * first, then the message area grows to full height, then the buttons fade in. The constructor
 * gets the presenter from the Mortar scope. onFinishInflate binds the widgets and hands the view
 * to the presenter, whose onLoad calls setItem, setAcceptDate and showContents. Button clicks go
 * back to the presenter, and detaching drops the view again.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.TypingIndicatorView;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Random;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class ModalConfirmCarePlanView extends CoreLayout {

  @Inject
  ModalConfirmCarePlanScreen.Presenter presenter;

  @InjectView(R.id.box)
  LinearLayout box;
  @InjectView(R.id.container)
  FrameLayout container;

  @InjectView(R.id.avatar_imageview)
  RoundedImageView avatarImageView;

  @InjectView(R.id.name_textview)
  TextView nameTextView;
  @InjectView(R.id.message_textview)
  TextView messageTextView;
  @InjectView(R.id.item_textview)
  TextView itemTextView;

  @InjectView(R.id.typing_indicator)
  TypingIndicatorView typingIndicatorView;

  @InjectView(R.id.scrollview)
  ScrollView scrollView;
  @InjectView(R.id.buttons_container)
  LinearLayout buttonsContainer;

  final LayoutInflater inflater;

  public ModalConfirmCarePlanView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so the presenter field is already set when
    // onFinishInflate uses it.
    Mortar.inject(context, this);
    inflater = LayoutInflater.from(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Widgets must be bound before takeView, because takeView leads to the presenter's onLoad,
    // which writes to itemTextView and messageTextView.
    ButterKnife.inject(this);
    typingIndicatorView.showIndicator();
    presenter.takeView(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    typingIndicatorView.hideIndicator(null);
    // Dropping the view stops the presenter from referring to this detached instance.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override
  public void onViewFocussed() {

  }

  @OnClick(R.id.negative_button)
  void onNegativeButtonClick(View v) {
    // The click acts only when Views.isNormalClick accepts the view.
    if (Views.isNormalClick(v)) {
      presenter.close();
    }
  }

  @OnClick(R.id.positive_button)
  void onPositiveButtonClick(View v) {
    if (Views.isNormalClick(v)) {
      // The accept event is posted first, and only then is the modal closed.
      presenter.startCarePlan();
      presenter.close();
    }
  }

  public void setAcceptDate(String acceptDate) {
    StringBuilder sb = new StringBuilder();
    // The message text comes entirely from the accept_care_plan string resource.
    sb.append(getString(R.string.accept_care_plan));
    messageTextView.setText(sb.toString());
  }

  public void setItem(String item) {
    itemTextView.setText(item);
  }

  public void showContents() {
    int min = 800;
    // nextInt(401) gives 0 to 400, so the delay lands between 800 and 1200 ms inclusive; for
    // example, a draw of 150 waits 950 ms.
    long delay = (long) new Random().nextInt((1200 - min) + 1) + min;
    Timber.d("delay: " + delay);

    postDelayed(new Runnable() {
      @Override
      public void run() {
        // The contents grow only after the indicator reports that it has finished hiding.
        typingIndicatorView.hideIndicator(new TypingIndicatorView.TypingIndicatorListener() {
          @Override public void onHideIndicator() {

            growContents();
          }
        });

      }
    }, delay);
  }

  private void growContents() {
    // Posting to the scroll view defers the measurement until after its pending layout pass, so
    // the child's measured height is available.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        // The scroll view must have a first child; that child's measured height is where the
        // animation ends.
        final int targetHeight = scrollView.getChildAt(0).getMeasuredHeight();

        ValueAnimator realSmoothScrollAnimation = ValueAnimator.ofInt(0, targetHeight);
        realSmoothScrollAnimation.setDuration(600);
        realSmoothScrollAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            int newHeight = (Integer) animation.getAnimatedValue();
            // The scroll view's parent must be a FrameLayout, or this cast throws.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            lp.height = newHeight;
            scrollView.setLayoutParams(lp);

            // The animator's last frame delivers the end value, so the buttons animate in once the
            // growth completes.
            if (newHeight == targetHeight) {
              animateButtons();
            }

          }
        });
        realSmoothScrollAnimation.start();
      }
    });
  }

  private void animateButtons() {
    buttonsContainer.setVisibility(VISIBLE);
    // The container is made visible before the 400 ms fade so the effect has something to show.
    YoYo.with(Techniques.FadeInDown).duration(400).playOn(buttonsContainer);
  }
}
