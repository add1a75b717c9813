/*
 * Loads an image in two stages with Glide: a small URL first, then a full URL, requested only
 * after the small image is shown and using it as the placeholder until it is replaced. Three load
 * paths share this chain. loadAttachment and loadImage put both stages into the same ImageView,
 * while loadImageTarget sends the full image to a SubsamplingTarget and swaps the ImageView for a
 * SubsamplingScaleImageView when it arrives. Each constructor fills only the fields its path uses
 * and leaves the rest null, and outcomes reach an optional LoaderCallback.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesTabItemView;

public class ImageGlideBlurLoader
{

    private final Context context;
    private final String smallUrl;
    private final String normalUrl;
    /**
     * Shared Glide request manager; each request, including the nested second stage, goes through
     * it.
     */
    private final RequestManager glide;
    /**
     * Receives the full image in loadImageTarget; only the third constructor sets it.
     */
    private final SubsamplingTarget subsamplingTarget;
    private final ImageView imageView;
    /**
     * Placeholder resource id that the first stage shows before the small image arrives.
     */
    private final int firstHolder;
    /**
     * Made visible by loadAttachment. Only the first constructor sets it, and that constructor
     * also supplies activitiesTabItemView.
     */
    private final ViewAnimator attachmentHolder;
    private final SubsamplingScaleImageView subsamplingScaleImageView;
    private final ActivitiesTabItemView activitiesTabItemView;
    /**
     * Read at the moment each load finishes, so setting it any time before then is enough; while
     * it is null, outcomes are not reported.
     */
    private LoaderCallback loaderCallback;

    /**
     * For loadAttachment: this is the only constructor that sets attachmentHolder and
     * activitiesTabItemView.
     */
    public ImageGlideBlurLoader( String smallUrl, String normalUrl, RequestManager glide, ImageView imageView, Context context, int firstHolder,
                                 ViewAnimator attachmentHolder, ActivitiesTabItemView activitiesTabItemView )
    {
        this.context = context;
        this.smallUrl = smallUrl;
        this.normalUrl = normalUrl;
        this.glide = glide;
        this.subsamplingTarget = null;
        this.imageView = imageView;
        this.firstHolder = firstHolder;
        this.attachmentHolder = attachmentHolder;
        this.subsamplingScaleImageView = null;
        this.activitiesTabItemView = activitiesTabItemView;
    }

    /**
     * For loadImage: sets only the URLs, Glide, the ImageView, the context and the placeholder.
     */
    public ImageGlideBlurLoader( String smallUrl, String normalUrl, RequestManager glide, ImageView imageView, Context context, int firstHolder )
    {
        this.context = context;
        this.smallUrl = smallUrl;
        this.normalUrl = normalUrl;
        this.glide = glide;
        this.subsamplingTarget = null;
        this.imageView = imageView;
        this.firstHolder = firstHolder;
        this.attachmentHolder = null;
        this.subsamplingScaleImageView = null;
        this.activitiesTabItemView = null;
    }

    /**
     * For loadImageTarget: adds the SubsamplingTarget that receives the full image and the
     * SubsamplingScaleImageView shown once that image is ready.
     */
    public ImageGlideBlurLoader( String smallUrl, String normalUrl, RequestManager glide, SubsamplingTarget subsamplingTarget, ImageView imageView,
            Context context, int firstHolder, SubsamplingScaleImageView subsamplingScaleImageView )
    {
        this.context = context;
        this.smallUrl = smallUrl;
        this.normalUrl = normalUrl;
        this.glide = glide;
        this.subsamplingTarget = subsamplingTarget;
        this.imageView = imageView;
        this.firstHolder = firstHolder;
        this.attachmentHolder = null;
        this.subsamplingScaleImageView = subsamplingScaleImageView;
        this.activitiesTabItemView = null;
    }

    public void setLoaderCallback( LoaderCallback loaderCallback )
    {
        this.loaderCallback = loaderCallback;
    }

    public void loadAttachment()
    {
        // The holder becomes visible before any request starts; invalidate asks for it to be
        // redrawn.
        attachmentHolder.setVisibility( View.VISIBLE );
        attachmentHolder.invalidate();

        Display display = ( (WindowManager) context.getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
        final Point boundary = new Point();
        // Both stages are sized to the display. On a 1080 x 1920 display, override(1080, 1920)
        // makes Glide decode each image for that size instead of the ImageView's measured size.
        display.getSize( boundary );

        // IMMEDIATE priority puts the small image ahead of other queued requests, and
        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk for later
        // calls.
        glide.load( smallUrl )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .priority( Priority.IMMEDIATE )
                .placeholder( firstHolder )
                .override( boundary.x, boundary.y )
                .into( new GlideDrawableImageViewTarget( imageView )
                {
                    @Override
                    public void onResourceReady( GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation )
                    {
                        // Starting the full load here means it is requested only after the small
                        // one succeeds; if the small one fails, the full one is never requested.
                        super.onResourceReady( resource, animation );

                        // resource.getCurrent() keeps the small image drawn while the full one
                        // loads, so the view does not fall back to firstHolder between the stages.
                        glide.load( normalUrl )
                                .diskCacheStrategy( DiskCacheStrategy.ALL )
                                .priority( Priority.HIGH )
                                .placeholder( resource.getCurrent() )
                                .override( boundary.x, boundary.y )
                                .into( new GlideDrawableImageViewTarget( imageView )
                                {
                                    @Override
                                    public void onResourceReady( GlideDrawable resourceNormal,
                                                                 GlideAnimation<? super GlideDrawable> animation )
                                    {
                                        super.onResourceReady( resourceNormal, animation );
                                        // onSuccess fires only once the full image is set.
                                        // activitiesTabItemView is redrawn as well, so this path
                                        // needs the first constructor.
                                        if ( loaderCallback != null ) {
                                            loaderCallback.onSuccess();
                                        }
                                        imageView.invalidate();
                                        activitiesTabItemView.invalidate();
                                    }

                                    @Override
                                    public void onLoadFailed( Exception e, Drawable errorDrawable )
                                    {
                                        super.onLoadFailed( e, errorDrawable );
                                        if ( loaderCallback != null ) {
                                            loaderCallback.onError();
                                        }
                                        imageView.invalidate();
                                        activitiesTabItemView.invalidate();
                                    }
                                } );
                    }

                    @Override
                    public void onLoadFailed( Exception e, Drawable errorDrawable )
                    {
                        super.onLoadFailed( e, errorDrawable );
                    }
                } );
    }

    public void loadImage()
    {
        // Same chain as loadAttachment but without display-sized overrides, and dontAnimate on
        // both stages swaps placeholder for result with no transition.
        glide.load( smallUrl )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .priority( Priority.IMMEDIATE )
                .placeholder( firstHolder )
                .dontAnimate()
                .into( new GlideDrawableImageViewTarget( imageView )
                {
                    @Override
                    public void onResourceReady( GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation )
                    {
                        super.onResourceReady( resource, animation );

                        glide.load( normalUrl )
                                .diskCacheStrategy( DiskCacheStrategy.ALL )
                                .priority( Priority.HIGH )
                                .placeholder( resource.getCurrent() )
                                .dontAnimate()
                                .into( new GlideDrawableImageViewTarget( imageView )
                                {
                                    @Override
                                    public void onResourceReady( GlideDrawable resource,
                                                                 GlideAnimation<? super GlideDrawable> animation )
                                    {
                                        super.onResourceReady( resource, animation );
                                        if ( loaderCallback != null ) {
                                            loaderCallback.onSuccess();
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed( Exception e, Drawable errorDrawable )
                                    {
                                        super.onLoadFailed( e, errorDrawable );
                                        if ( loaderCallback != null ) {
                                            loaderCallback.onError();
                                        }
                                    }
                                } );
                    }

                    @Override
                    public void onLoadFailed( Exception e, Drawable errorDrawable )
                    {
                        super.onLoadFailed( e, errorDrawable );
                        // A failed small image reports onError here and no full request follows,
                        // so each call ends in either onSuccess or onError.
                        if ( loaderCallback != null ) {
                            loaderCallback.onError();
                        }
                    }
                } );
    }

    public void loadImageTarget()
    {
        // The small image goes to the ImageView as in loadImage, but the full image is routed to
        // subsamplingTarget instead.
        glide.load( smallUrl )
                .diskCacheStrategy( DiskCacheStrategy.ALL )
                .priority( Priority.IMMEDIATE )
                .placeholder( firstHolder )
                .into( new GlideDrawableImageViewTarget( imageView )
                {
                    @Override
                    public void onResourceReady( GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation )
                    {
                        super.onResourceReady( resource, animation );

                        glide.load( normalUrl )
                                .diskCacheStrategy( DiskCacheStrategy.ALL )
                                .priority( Priority.HIGH )
                                .placeholder( resource.getCurrent() )
                                .into( subsamplingTarget );

                        // The TargetCallback is attached after the full request is issued, each
                        // time the small image becomes ready. In this path it is the only route by
                        // which the full-image outcome reaches loaderCallback.
                        subsamplingTarget.setTargetCallback( new SubsamplingTarget.TargetCallback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                // On success, the ImageView showing the small preview is hidden
                                // and the SubsamplingScaleImageView takes its place before
                                // loaderCallback is told.
                                imageView.setVisibility( View.GONE );
                                subsamplingScaleImageView.setVisibility( View.VISIBLE );
                                if ( loaderCallback != null ) {
                                    loaderCallback.onSuccess();
                                }
                            }

                            @Override
                            public void onError()
                            {
                                if ( loaderCallback != null ) {
                                    loaderCallback.onError();
                                }
                            }
                        } );
                    }

                    @Override
                    public void onLoadFailed( Exception e, Drawable errorDrawable )
                    {
                        super.onLoadFailed( e, errorDrawable );

                        // A failed small image reports onError and skips both the full request and
                        // the view swap, leaving the ImageView visible.
                        if ( loaderCallback != null ) {
                            loaderCallback.onError();
                        }
                    }
                } );
    }

    /**
     * Outcome listener: onSuccess once the full image is in place, onError when a stage that this
     * load path reports fails.
     */
    public interface LoaderCallback
    {
        void onSuccess();

        void onError();
    }

}
