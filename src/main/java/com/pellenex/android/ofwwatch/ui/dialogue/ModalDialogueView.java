/*
 * Shows a modal dialogue with an avatar, a name, a message built from a type, an item text and
 * cancel, edit and add buttons. Once inflated, the view binds its children, starts a typing
 * indicator and hands itself to the presenter. When showContents is called, it waits a random
 * 800–1200 ms, hides the indicator, grows the scroll view to its content height and then fades the
 * buttons in. Button clicks report to the presenter and close the dialogue, and the view is
 * dropped from the presenter when it leaves the window.
 */
package com.pellenex.android.ofwwatch.ui.dialogue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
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
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Random;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class ModalDialogueView extends CoreLayout {
    @Inject ModalDialogueScreen.Presenter presenter;

    @InjectView(R.id.box) LinearLayout box;
    @InjectView(R.id.container) FrameLayout container;
    @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
    @InjectView(R.id.name_textview) TextView nameTextView;
    @InjectView(R.id.message_textview) TextView messageTextView;
    @InjectView(R.id.item_textview) TextView itemTextView;
    @InjectView(R.id.typing_indicator) TypingIndicatorView typingIndicatorView;
    @InjectView(R.id.scrollview) ScrollView scrollView;
    @InjectView(R.id.message_container) LinearLayout messageContainer;
    @InjectView(R.id.buttons_container) LinearLayout buttonsContainer;
    @InjectView(R.id.overlay) FrameLayout overlay;

    Animation buttonsUpAnimation;
    Animation overlayFadeInAnimation;

    final LayoutInflater inflater;

    public ModalDialogueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection in the constructor means the presenter is already set when onFinishInflate
        // calls takeView.
        Mortar.inject(context, this);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child binding must come first, because every later step in this method touches the bound
        // fields.
        ButterKnife.inject(this);

        buttonsUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bot);
        // Fill-after keeps the buttons at the animation's end position. The start listener makes
        // the container visible just as the slide begins.
        buttonsUpAnimation.setFillAfter(true);
        buttonsUpAnimation.setInterpolator(new BounceInterpolator());
        buttonsUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                buttonsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        overlayFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        overlayFadeInAnimation.setFillAfter(true);
        // The overlay keeps its faded-in state after the animation ends, and it is made visible
        // only when the animation starts.
        overlayFadeInAnimation.setFillEnabled(true);
        overlayFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                overlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        typingIndicatorView.showIndicator();

        // The presenter receives the view only after its children are bound and the indicator is
        // running, so anything it does with the view finds those fields set.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The indicator is hidden without a listener, and the presenter drops this view before the
        // superclass handles the detach.
        typingIndicatorView.hideIndicator(null);
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {

    }

    @OnClick(R.id.cancel_button)
    void onCancelButtonClick(View view) {
        // Views.isNormalClick gates each button, so a click it rejects neither notifies the
        // presenter nor closes the dialogue.
        if (Views.isNormalClick(view)) {
            presenter.close();
        }
    }

    @OnClick(R.id.edit_button)
    void onEditButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            // The edit event is sent before close, so it is reported ahead of the request to
            // close.
            presenter.notifyEditEvent();
            presenter.close();
        }
    }

    @OnClick(R.id.add_button)
    void onAddButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.notifyAddedEvent(0, 0, 0, 0);
            presenter.close();
        }
    }

    private void setView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    public void setType(String newType) {
        // A type that Strings.isBlank rejects is replaced by an empty string before it is
        // formatted into the add_to_medical_history text.
        String type = Strings.isBlank(newType) ? "" : newType;
        messageTextView.setText(getResources().getString(R.string.add_to_medical_history, type));
    }

    public void setItem(String item) {
        itemTextView.setText(item);
    }

    public void showContents() {
        int min = 800;
        int max = 1200;
        // nextInt(401) returns 0 to 400, so adding 800 gives a postDelayed delay from 800 up to
        // and including 1200 ms.
        long delay = new Random().nextInt(max - min + 1) + min; // range between 800 to 1200
        Timber.d("delay: " + delay);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The contents grow only after the indicator reports that it has hidden, so the
                // two animations do not overlap.
                typingIndicatorView.hideIndicator(new TypingIndicatorView.TypingIndicatorListener() {
                    @Override
                    public void onHideIndicator() {
                        growContents();
                    }
                });
            }
        }, delay);
    }

    private void growContents() {
        // The work is posted to the scroll view's queue, and the measured height of its first
        // child becomes the target height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {

                final int targetHeight = scrollView.getChildAt(0).getMeasuredHeight();
                ValueAnimator realSmoothScrollAnimation = ValueAnimator.ofInt(0, targetHeight);
                realSmoothScrollAnimation.setDuration(600);
                // Each frame writes the animated value into the scroll view's layout height; for
                // example, a 300 px child grows from 0 to 300 over 600 ms. The cast requires the
                // scroll view's layout params to be FrameLayout params.
                realSmoothScrollAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                        lp.height = value;
                        scrollView.setLayoutParams(lp);

                        // The buttons are shown when the value equals targetHeight, which
                        // ValueAnimator delivers as its final value.
                        if (value == targetHeight) animateButtons();
                    }
                });
                realSmoothScrollAnimation.start();
            }
        });
    }

    private void animateButtons() {
        // Visibility is set before the fade-down so the container is drawn while YoYo runs the 400
        // ms animation.
        buttonsContainer.setVisibility(VISIBLE);
        YoYo.with(Techniques.FadeInDown)
                .duration(400)
                .playOn(buttonsContainer);
    }

    private void shrinkView(final View targetView) {
        int[] location = new int[2];

        // From KitKat on, the position is taken relative to the screen, and on older versions
        // relative to the window; the two differ when the window is offset on the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            targetView.getLocationOnScreen(location);
        } else {
            targetView.getLocationInWindow(location);
        }

        int left = location[0];
        int top = location[1];
        int width = targetView.getMeasuredWidth();
        int height = targetView.getMeasuredHeight();
        // The pivot sits at the box's bottom-right inner corner, moved in by half the target's
        // size. For example, box right 1000, right padding 20 and width 200 give px = 1000 - 20 -
        // 100 = 880.
        int px = box.getRight() - box.getPaddingRight() - (width / 2);
        int py = box.getBottom() - box.getPaddingBottom() - (height / 2);
        long duration = 600;

        overlayFadeInAnimation.setDuration(200);
        overlayFadeInAnimation.setStartOffset(400);

        presenter.notifyAddedEvent(top, left, width, height);

        // This whole view scales from full size to zero on both axes around the pixel pivot (px,
        // py), and close runs only when the shrink ends.
        ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, px, py);
        shrinkAnimation.setDuration(duration);
        shrinkAnimation.setFillAfter(true);
        shrinkAnimation.setFillEnabled(true);
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.close();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Any running animation on this view is cleared first so the shrink starts from full size.
        clearAnimation();
        startAnimation(shrinkAnimation);
    }
}
