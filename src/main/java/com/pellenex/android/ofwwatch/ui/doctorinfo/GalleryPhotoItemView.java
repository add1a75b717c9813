/*
 * Shows one gallery photo loaded through Glide and opens a full image viewer on tap. While
 * loading, a ViewAnimator shows child 1. It switches to child 2 if the load fails and to child 0
 * once the image is ready. bindTo needs the fields bound in onFinishInflate, and destroy releases
 * the images in this view's subtree.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.imageviewer.ImageDialogViewer;
import com.pellenex.android.ofwwatch.ui.misc.CustomImageView;
import com.pellenex.android.ofwwatch.util.Views;

public class GalleryPhotoItemView extends FrameLayout
{
    @InjectView(R.id.photo_imageview)
    CustomImageView photoImageView;

    @InjectView(R.id.viewanimator)
    ViewAnimator viewAnimator;

    private String photoUrl;

    public GalleryPhotoItemView(Context context)
    {
        super(context);
    }

    public GalleryPhotoItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GalleryPhotoItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Binds photoImageView and viewAnimator, which every call to bindTo dereferences.
        ButterKnife.inject(this);
    }

    /**
     * position and allImageUrls are kept only for the viewer; with no extra arguments,
     * allImageUrls is an empty array.
     */
    public void bindTo(String mainImageUrl, final int position, final String... allImageUrls)
    {
        this.photoUrl = mainImageUrl;
        viewAnimator.setDisplayedChild(1);
        // The application context ties the request to the app rather than to an activity's
        // lifecycle.
        Glide.with(getContext().getApplicationContext())
                .load(mainImageUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                    {
                        photoImageView.invalidate();
                        viewAnimator.setDisplayedChild(2);
                        // Returning false lets Glide go on with its default failure handling for
                        // the target.
                        return false;
                    }

                    @Override public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                    {
                        photoImageView.invalidate();
                        viewAnimator.setDisplayedChild(0);
                        // Returning false lets Glide still set the drawable into photoImageView
                        // itself.
                        return false;
                    }
                })
                .into(photoImageView);
        // Each call replaces the previous listener, so a rebound view opens the viewer at its
        // latest position and URL list.
        photoImageView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v)
            {
                if (Views.isNormalClick(v)) new ImageDialogViewer(getContext(), position, allImageUrls).show();
            }
        });
    }

    public void destroy()
    {
        Views.recycleImagesFromView(this);
    }
}
