/*
 * Row view for one nearby search result: shows its name and loads its icon into a rounded image
 * tinted white. Butter Knife fills the two fields after inflation. bindTo then chooses an icon URL
 * and hands it to setImage, which runs the Glide load.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

public class CheckInChoicesItemNearbyView extends RelativeLayout {

    @InjectView(R.id.text_place)
    TextView textPlace;

    @InjectView(R.id.image_place)
    RoundedImageView imagePlace;

    public CheckInChoicesItemNearbyView(Context context) {
        super(context);
    }

    public CheckInChoicesItemNearbyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckInChoicesItemNearbyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(NearbySearchResults fence) {
        textPlace.setText(fence.getName());
        // The white color filter tints whatever drawable the image shows, including the
        // placeholder and error icon.
        imagePlace.setColorFilter(Color.WHITE);

        if (fence == null || fence.toString().equals("")) {
            setImage("");
            return;
        }

        // A null or empty icon takes the same path as an empty result: setImage is called with an
        // empty string instead of a URL.
        if (fence.getIcon() == null || fence.getIcon().isEmpty()) {
            setImage("");
        } else {
            setImage(fence.getIcon());
        }

    }

    private void setImage(String thumbPhotoUrl) {
        // Uses the application context, so the request follows the application's lifecycle rather
        // than the hosting activity's.
        Glide.with(getContext().getApplicationContext())
                .load(thumbPhotoUrl)
                .placeholder(R.drawable.ic_directory_active)
                .error(R.drawable.ic_directory_active)
                .dontAnimate()
                .into(new GlideDrawableImageViewTarget(imagePlace) {
                    // Both overrides only call through to GlideDrawableImageViewTarget, so the
                    // image view receives the loaded or error drawable as usual.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

}
