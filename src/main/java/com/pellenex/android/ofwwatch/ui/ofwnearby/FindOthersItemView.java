/*
 * A card that shows one check-in cluster: its name, an optional description, a check-in count
 * badge and an avatar image. Child views are bound once inflated, and bindTo fills them each time
 * a list position reuses the card, so each branch sets visibility explicitly instead of relying on
 * what the previous cluster left.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.checkins.ClusteredUserCheckins;
import com.pellenex.android.ofwwatch.util.Strings;

import timber.log.Timber;

public class FindOthersItemView extends CardView {
    @InjectView(R.id.cluster_avatar_view) ImageView avatarView;
    @InjectView(R.id.cluster_name_view) TextView nameView;
    @InjectView(R.id.cluster_subtext_view) TextView descriptionView;
    @InjectView(R.id.checkin_count) TextView checkInCount;
    @InjectView(R.id.layout_check_count) RelativeLayout layoutCheckCount;

    public FindOthersItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(ClusteredUserCheckins cluster, RequestManager imageLoader) {
        // A count of zero or below hides the badge; a count of 5 shows the badge with the text
        // "5".
        if (cluster.getCheckinCount() <= 0) {
            layoutCheckCount.setVisibility(View.GONE);
        } else {
            layoutCheckCount.setVisibility(View.VISIBLE);
            checkInCount.setText(String.valueOf(cluster.getCheckinCount()));
        }
        nameView.setText(cluster.getClusterName());
        descriptionView.setText(cluster.getDescription());
        // Visibility is judged from the text as set, so a blank or missing description hides the
        // row.
        if (!Strings.isBlank(descriptionView.getText())) {
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        try {
            // An absent or empty avatar still goes through setImage with an empty string, so a new
            // request replaces the one started for the card's previous cluster.
            if (cluster.getAvatar() != null && !cluster.getAvatar().isEmpty()) {
                setImage(cluster.getAvatar());
            } else {
                setImage("");
            }
        } catch (Exception e) {
            // A failure while starting the load is only logged; the text fields set above stay as
            // they are.
            Timber.e(e, "Error in preparing thumbnail");
        }
    }

    private void setImage(String thumbPhotoUrl) {
        // Using the application context keeps the request from being tied to the lifecycle of the
        // hosting activity; the transparency drawable shows while loading and on failure, and
        // dontAnimate skips the fade.
        Glide
                .with(getContext().getApplicationContext())
                .load(thumbPhotoUrl)
                .placeholder(R.drawable.transparency)
                .error(R.drawable.transparency)
                .dontAnimate()
                .into(new GlideDrawableImageViewTarget(avatarView) {
                    // Both overrides only call through to the base target, so the image is set and
                    // the error drawable shown as it normally would be.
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
