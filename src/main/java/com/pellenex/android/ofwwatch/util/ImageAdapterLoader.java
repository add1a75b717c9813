/*
 * Uses Glide to load a small image into an ImageView and, once it is shown, the full image into
 * the same view, then reports the outcome with the adapter position. with() must run first because
 * it creates the RequestManager and the one Builder that every later to() call returns. to() only
 * overwrites the position on that shared Builder, so images, target, placeholder and listener from
 * an earlier request stay set unless replaced.
 */
package com.pellenex.android.ofwwatch.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import timber.log.Timber;

/**
 * Loads a small image into the target first, then the normal image, and reports the
 * result for the given adapter position to an {@link ImageAdapterLoaderCallback}.
 * <br>
 * Use {@link #clear(ImageView)} wherever the glide request has to be cancelled.
 */
public class ImageAdapterLoader {

  private Context context;
  private RequestManager requestManager;
  /**
   * Shared by all requests made through this loader, so its fields carry over between positions.
   */
  private Builder builder;

  public ImageAdapterLoader with(Context context) {
    this.context = context;
    this.requestManager = Glide.with(this.context);
    this.builder = new Builder(this.requestManager);
    return this;
  }

  /**
   * Fails with a NullPointerException if with() has not been called, because builder is still
   * null.
   */
  public Builder to(int position) {
    builder.position = position;
    return builder;
  }

  /**
   * Cancels any Glide request bound to the view and releases its image, so a recycled row does not
   * receive a stale load.
   */
  public void clear(ImageView target) {
    Glide.clear(target);
  }

  public static class Builder {

    private int position;
    private String normalImage;
    private String smallImage;
    private ImageView target;
    /**
     * 0 means unset, and doChecking rejects it, so a placeholder resource is required.
     */
    private int placeholder = 0;
    private ImageAdapterLoaderCallback imageAdapterLoaderCallback;
    private RequestManager requestManager;

    public Builder(RequestManager requestManager) {
      this.requestManager = requestManager;
    }

    public Builder smallImage(String smallImage) {
      this.smallImage = smallImage;
      return this;
    }

    public Builder normalImage(String normalImage) {
      this.normalImage = normalImage;
      return this;
    }

    public Builder placeholder(int placeholder) {
      this.placeholder = placeholder;
      return this;
    }

    public Builder target(ImageView target) {
      this.target = target;
      return this;
    }

    public Builder listener(ImageAdapterLoaderCallback imageAdapterLoaderCallback) {
      this.imageAdapterLoaderCallback = imageAdapterLoaderCallback;
      return this;
    }

    /**
     * Throws when any parameter is missing. The normal image is requested only after the small one
     * is ready, so success is reported only after both loads.
     */
    public void loadImage() {

      if (doChecking()) {

        // Both requests cache on disk with ALL and use IMMEDIATE priority. Only the small image is
        // fit-centred.
        requestManager.load(smallImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.IMMEDIATE)
            .placeholder(placeholder)
            .dontAnimate()
            .fitCenter()
            .into(new GlideDrawableImageViewTarget(target) {
              @Override
              public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // super puts the small image into the view before the second request starts.
                super.onResourceReady(resource, animation);

                requestManager.load(normalImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(placeholder)
                    .dontAnimate()
                    .into(new GlideDrawableImageViewTarget(target) {
                      @Override
                      public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);

                        // Success is reported only here, once the normal image is in the view.
                        imageAdapterLoaderCallback.onSuccess(position);
                      }

                      @Override
                      public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);

                        imageAdapterLoaderCallback.onError(position);

                        Timber.d("An error occurred when loading", normalImage);
                      }
                    });
              }

              @Override
              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);

                // A failed small image ends the chain: the normal image is never requested, and
                // onError gets the same position.
                imageAdapterLoaderCallback.onError(position);

                Timber.d("An error occurred when loading", smallImage);
              }
            });

      } else {
        throw new RuntimeException("missing parameters in ImageAdapterLoader.Builder");
      }
    }

    /**
     * Requires non-blank small and normal image addresses, a non-zero placeholder, a target and a
     * callback.
     */
    private boolean doChecking() {
      return !Strings.isBlank(smallImage) && !Strings.isBlank(normalImage) && placeholder != 0 && target != null
          && imageAdapterLoaderCallback != null;
    }

  }

  /**
   * Both methods receive the position given to to() for this request.
   */
  public interface ImageAdapterLoaderCallback {
    void onSuccess(int position);

    void onError(int position);
  }

}
