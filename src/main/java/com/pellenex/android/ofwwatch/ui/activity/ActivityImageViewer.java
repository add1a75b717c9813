/*
 * Full-screen view that zooms an image from a thumbnail's on-screen rectangle until it fills the
 * view, and back again. A caller first binds it with the thumbnail's global bounds and either two
 * image URLs or a post; this hands the small and large URLs to an image loader and, for a post,
 * fills in the name, time and caption. start converts those bounds to local coordinates, widens
 * them to the view's aspect ratio and animates position and scale while the background transition
 * plays forward. end plays the motion back to the saved bounds and scale, fades the image out,
 * then reports through a callback.
 */
package com.pellenex.android.ofwwatch.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.AndroidEmoji;
import com.pellenex.android.ofwwatch.util.Dates;

import timber.log.Timber;

public class ActivityImageViewer extends FrameLayout implements View.OnClickListener {

    @InjectView(R.id.close_wrap)
    MaterialRippleLayout close;

    @InjectView(R.id.dialog_imageview)
    ImageView imageView;

    @InjectView(R.id.text_name)
    TextView textName;

    @InjectView(R.id.text_caption)
    TextView textCaption;

    @InjectView(R.id.text_time)
    TextView textTime;

    /**
     * Replaced by the caller's rectangle in bindTo, then shifted and widened in place by
     * expandImageView, so after start it is also the target of the collapse.
     */
    private Rect startBounds = new Rect();
    /**
     * Filled by getGlobalVisibleRect in expandImageView with this view's visible area and the
     * screen offset of its origin.
     */
    private Rect finalBounds = new Rect();
    private Point globalOffset = new Point();
    /**
     * Scale the image had at the start of the zoom-in, saved for collapseImageView; it stays 0
     * until start has run, so an earlier end shrinks the image to nothing.
     */
    private float startScaleFinal;
    /**
     * Read while fields initialise, which happens after the FrameLayout constructor returns, so
     * getResources is already usable here.
     */
    private int mMediumAnimationDuration =
            getResources().getInteger(android.R.integer.config_mediumAnimTime);

    private int mShortAnimationDuration =
            getResources().getInteger(android.R.integer.config_shortAnimTime);

    private ImageGlideBlurLoader imageGlideBlurLoader;

    private OnClickCloseButtonListener listener;

    public ActivityImageViewer(Context context) {
        super(context);
    }

    public ActivityImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActivityImageViewer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so they are injected here, and
        // clicks on the close wrapper are routed to onClick.
        ButterKnife.inject(this);
        close.setOnClickListener(this);
    }

    public void bindTo(Rect startBounds, String small, String original) {
        // The caller's rectangle is kept by reference, so expandImageView later offsets and widens
        // the caller's own object.
        this.startBounds = startBounds;

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point boundary = new Point();
        display.getSize(boundary);

        setActivityImage(small, original);
    }

    public void bindTo(Rect startBounds, PostActivity postActivity) {
        this.startBounds = startBounds;

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point boundary = new Point();
        display.getSize(boundary);

        // The attachment's small and large URLs go to the loader as its two images.
        setActivityImage(postActivity.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Small),
                postActivity.getAttachment().getMediaUrl(CarePlanPhoto.PhotoSize.Large));

        textName.setText(postActivity.getUser().getDisplayName());
        textName.setTypeface(Typeface.DEFAULT_BOLD);
        textTime.setText(Dates.getTimeSpan(postActivity.getDateRecorded()));

        // Any failure while preparing the caption leaves it empty and is logged, so the rest of
        // the binding still stands.
        try {
            textCaption.setText(AndroidEmoji.ensure(postActivity.getContent(), getContext()));
        } catch (Exception e) {
            textCaption.setText("");
            Timber.w(e, "Error setting contentTextView");
        }
    }

    private void setActivityImage(String smallImage, String normalImage) {
        // Replaces any earlier loader; Glide is tied to the application context rather than to
        // this view.
        imageGlideBlurLoader = new ImageGlideBlurLoader(smallImage, normalImage, Glide
                .with(getContext().getApplicationContext()), imageView, getContext(),
                R.color.gray_holo_light);
        imageGlideBlurLoader.loadImage();
    }

    public void start() {
        // Must follow bindTo and run once the view is on screen, since expandImageView reads this
        // view's visible rectangle.
        expandImageView();
    }

    public void setOnClickCloseButtonListener(OnClickCloseButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Meant to follow start, because the collapse targets the bounds and scale that start
     * computed.
     */
    public void end(OnCallBackListener onCallBackListener) {
        collapseImageView(onCallBackListener);
    }

    private void collapseImageView(final OnCallBackListener onCallBackListener) {
        AnimatorSet set = new AnimatorSet();

        // Single-value animators run from the image's current position and scale back to the
        // widened start rectangle's top-left corner and the saved scale; the 0,0 pivot set during
        // expand keeps scaling anchored at that corner.
        set.play(ObjectAnimator
                .ofFloat(imageView, View.X, startBounds.left))
                .with(ObjectAnimator
                        .ofFloat(imageView,
                                View.Y, startBounds.top))
                .with(ObjectAnimator
                        .ofFloat(imageView,
                                View.SCALE_X, startScaleFinal))
                .with(ObjectAnimator
                        .ofFloat(imageView,
                                View.SCALE_Y, startScaleFinal));

        set.setDuration(mMediumAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());

        // After the zoom-out a fade hides the image before the callback runs, so the caller
        // dismisses only once nothing is left moving.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_out);

                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageView.setVisibility(View.GONE);
                        if (onCallBackListener != null) {
                            onCallBackListener.finish();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageView.startAnimation(anim);
            }

            // A cancelled collapse skips the fade and hides the image at once before reporting.
            @Override
            public void onAnimationCancel(Animator animation) {
                imageView.setVisibility(View.GONE);
                if (onCallBackListener != null) {
                    onCallBackListener.finish();
                }
            }
        });

        // The background must be a TransitionDrawable or this cast fails; reversing it over the
        // short duration undoes what expandImageView started.
        TransitionDrawable transition = (TransitionDrawable) getBackground();
        transition.reverseTransition(mShortAnimationDuration);

        set.start();
    }

    private void expandImageView() {
        // finalBounds becomes this view's visible area in screen coordinates and globalOffset its
        // origin; subtracting that offset from both rectangles puts them in the view's own
        // coordinates, which the X and Y animations use.
        getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // Compares aspect ratios so the start rectangle can be grown along one axis to match the
        // final one and a single scale fits both. Example: start 200x100 at 0,0, final 1080x1920;
        // 0.5625 is not above 2.0, so the else branch gives scale 200/1080 ≈ 0.185, height ≈
        // 355.6, delta ≈ 127.8, and top and bottom become -127 and 227 after int narrowing. A zero
        // start height makes the right side infinite or NaN, which also picks the else branch.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {

            // The final rectangle is relatively wider, so heights are matched and the extra width
            // is split evenly to both sides.
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;

        } else {

            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;

        }

        imageView.setVisibility(View.VISIBLE);
        imageView.invalidate();
        // Scaling about the top-left corner lets X and Y alone place the scaled image exactly on
        // the start rectangle.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator
                .ofFloat(imageView, View.X, startBounds.left,
                        finalBounds.left))
                .with(ObjectAnimator
                        .ofFloat(imageView,
                                View.Y, startBounds.top,
                                finalBounds.top))
                .with(ObjectAnimator
                        .ofFloat(imageView,
                                View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator
                        .ofFloat(imageView,
                                View.SCALE_Y, startScale, 1f));
        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        TransitionDrawable transition = (TransitionDrawable) getBackground();
        // Plays the background transition forward while the image zooms in; collapseImageView
        // reverses it.
        transition.startTransition(mShortAnimationDuration);

        set.setDuration(mMediumAnimationDuration);
        set.start();
        // Saved for collapseImageView, which has no other source for the starting scale.
        startScaleFinal = startScale;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap on the close button does nothing.
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Told when the close button is tapped; the owner decides whether to call end.
     */
    public interface OnClickCloseButtonListener {
        void onClick();
    }

    /**
     * Called after the collapse and fade finish, or right after a cancelled collapse.
     */
    public interface OnCallBackListener {
        void finish();
    }

}
