/*
 * A Glide target that puts placeholder, error and loaded images into a SubsamplingScaleImageView
 * as cached bitmaps, making the view visible as it does. When handleScale is set, scale setup
 * waits for a post on the parent so sizes are measured. A bitmap smaller than the view then gets a
 * minimum scale that enlarges it to fill. The loaded bitmap is kept for getBitmapImage, and an
 * optional TargetCallback is told about success or failure.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pellenex.android.ofwwatch.R;

import timber.log.Timber;

public final class SubsamplingTarget extends SimpleTarget<GlideDrawable> {
    private SubsamplingScaleImageView imageView;
    /**
     * False when the one-argument constructor is used, and then the bitmap is shown as-is.
     */
    private boolean handleScale;
    /**
     * Null until a GlideBitmapDrawable arrives in onResourceReady.
     */
    private Bitmap bitmap;
    private TargetCallback targetCallback;

    public SubsamplingTarget(SubsamplingScaleImageView imageView, boolean handleScale) {
        super();
        this.imageView = imageView;
        this.handleScale = handleScale;
    }

    public SubsamplingTarget(SubsamplingScaleImageView imageView) {
        super();
        this.imageView = imageView;
    }

    public void setTargetCallback(TargetCallback targetCallback){
        this.targetCallback = targetCallback;
    }


    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (errorDrawable != null) {
            try {
                if (imageView.getVisibility() != View.VISIBLE)
                    imageView.setVisibility(View.VISIBLE);
                // Only a BitmapDrawable error image can be shown; any other type throws, is
                // logged, and hides the view.
                imageView.setImage(ImageSource.cachedBitmap(((BitmapDrawable) errorDrawable).getBitmap()));
            } catch (Exception ex) {
                Timber.w(ex, "Error");
                imageView.setVisibility(View.GONE);
            }
        }
        // The callback is notified even when there was no error image to show.
        if (targetCallback != null) {
            targetCallback.onError();
        }
    }


    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
        // Any other GlideDrawable subtype is ignored, and no callback fires.
        if (resource != null && resource instanceof GlideBitmapDrawable) {
             if (imageView.getVisibility() != View.VISIBLE) imageView.setVisibility(View.VISIBLE);

            bitmap = ((GlideBitmapDrawable) resource).getBitmap();
            if (handleScale) {
                final ViewGroup imageParent = (ViewGroup) imageView.getParent();
                // Posted to the parent so the measured sizes read below are set by the time it
                // runs.
                imageParent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                            float scaleX = 1F;
                            float scaleY = 1F;
                            // Before the image view is measured, the parent's size is used.
                            int width = imageView.getMeasuredWidth() > 0? imageView.getMeasuredWidth() : imageParent.getMeasuredWidth();
                            int height = imageView.getMeasuredHeight() > 0? imageView.getMeasuredHeight() : imageParent.getMeasuredHeight();
                            // Only an axis where the view is larger than the bitmap gets a factor
                            // above 1: a 1080x1920 view and a 540x1200 bitmap give scaleX 2.0 and
                            // scaleY 1.6.
                            if (width > 0 && width > bitmap.getWidth()) {
                                scaleX = (float) width / bitmap.getWidth();
                                if (imageView.getLayoutParams().width != width) {
                                    imageView.getLayoutParams().width = width;
                                }
                            }
                            if (height > 0 && height > bitmap.getHeight()) {
                                scaleY = (float) height / bitmap.getHeight();
                                if (imageView.getLayoutParams().height != height) {
                                    imageView.getLayoutParams().height = height;
                                }
                            }
                            // The larger factor is used with type 3 so both axes fill the view; in
                            // the example, 2.0 wins. When the factors are equal, for example both
                            // 1 for a bitmap at least the view's size, type 2 is set with no
                            // minimum scale.
                            if (scaleX > scaleY) {
                                imageView.setMinimumScaleType(3);
                                imageView.setMinScale(scaleX);
                            } else if (scaleX < scaleY) {
                                imageView.setMinimumScaleType(3);
                                imageView.setMinScale(scaleY);
                            } else {
                                imageView.setMinimumScaleType(2);
                            }
                        }

                        // Set after the scale settings so the image opens with them.
                        imageView.setImage(ImageSource.cachedBitmap(bitmap));
                    }
                });
            } else {
                imageView.setImage(ImageSource.cachedBitmap(bitmap));
            }
            // With handleScale, this fires before the posted task has set the image.
            if (targetCallback != null) {
                targetCallback.onSuccess();
            }
        }
    }

    @Override
    public void onLoadStarted(Drawable placeHolderDrawable) {
        if (placeHolderDrawable != null) {
            try {
                if (imageView.getVisibility() != View.VISIBLE) imageView.setVisibility(View.VISIBLE);
                // A non-bitmap placeholder is replaced by the app's placeholder_theme_bg resource.
                if (placeHolderDrawable instanceof BitmapDrawable) {
                    imageView.setImage(ImageSource.cachedBitmap(((BitmapDrawable) placeHolderDrawable).getBitmap()));
                } else {
                    imageView.setImage(ImageSource.resource(R.drawable.placeholder_theme_bg));
                }

            } catch (Exception e) {
                Timber.w(e, "Error");
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public Bitmap getBitmapImage(){
        return bitmap;
    }

    public interface TargetCallback {
        void onSuccess();

        void onError();
    }
}
