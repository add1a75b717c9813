/*
 * Works as a fluent builder: each setter stores one field and returns this, and loadImage builds a
 * single Glide request from whatever was set. Nothing is checked until loadImage runs. Fields keep
 * their values between loads, so one loader can be reused by changing only some of them.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

/**
 * Loads a doctor's branding image (logo, start screen, onboarding or main screen background) into
 * an ImageView. The image is cached per doctor and image type, and the listener hears when the
 * load ends.
 */
public class BrandingLoader {

    private final Context context;
    /**
     * Required, like url; if either is missing, loadImage does nothing.
     */
    private ImageView imageView;
    private String doctorId;
    private String type;
    private String url;
    /**
     * Drawable resource id; 0 means no placeholder or error image.
     */
    private int placeHolder;
    private LoadingListener loadingListener;

    public BrandingLoader(Context context) {
        this.context = context;
    }

    public BrandingLoader setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public BrandingLoader setDoctorId(String doctorId) {
        this.doctorId = doctorId;
        return this;
    }

    public BrandingLoader type(String type) {
        this.type = type;
        return this;
    }

    public BrandingLoader setUrl(String url) {
        this.url = url;
        return this;
    }

    public BrandingLoader setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public BrandingLoader setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
        return this;
    }

    public void loadImage() {
        // Returns silently, without calling the listener, when there is no target or no URL.
        if (imageView == null || url == null) return;
        // The application context keeps the request from being bound to an activity's lifecycle.
        // The signature joins doctor id, type and url, so doctor "42", type "logo" and URL u give
        // "42_logo_u". The same URL cached for another doctor or type is therefore a separate
        // cache entry, and a null doctorId or type appears as the text "null".
        DrawableRequestBuilder<String> request = Glide.with(context.getApplicationContext())
                .load(url)
                .signature(new StringSignature(doctorId + "_" + type + "_" + url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        if (loadingListener != null) loadingListener.onError();
                        // Returning false lets Glide go on and show the error drawable, if one was
                        // set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        if (loadingListener != null) loadingListener.onSuccess();
                        // Returning false lets Glide put the loaded image into the ImageView
                        // itself.
                        return false;
                    }
                });
        if (placeHolder != 0) {
            // The same resource stands in while loading and after a failure.
            request = request.placeholder(placeHolder).error(placeHolder);
        }
        request.into(imageView);
    }

    public interface LoadingListener {
        void onSuccess();

        void onError();
    }
}
