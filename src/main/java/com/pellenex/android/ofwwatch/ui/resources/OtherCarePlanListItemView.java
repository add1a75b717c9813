/*
 * Card that shows one care plan as an icon and a title. ButterKnife binds its child views once
 * inflation finishes, and bindTo then fills them, choosing an image URL and loading it through the
 * Glide request manager passed in.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.util.Strings;

public class OtherCarePlanListItemView extends CardView {
    @InjectView(R.id.ripple) MaterialRippleLayout rippleLayout;
    @InjectView(R.id.icon_view) ImageView iconView;
    @InjectView(R.id.title_view) TextView titleView;

    public OtherCarePlanListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public MaterialRippleLayout getRippleLayout() {
        return rippleLayout;
    }

    /**
     * Tries the small icon photo first. If that URL is blank or names module-default.png, the
     * small thumbnail is used when it is not null. For example, an icon ending in
     * module-default.png together with a thumbnail URL loads the thumbnail, while with no
     * thumbnail the default image URL is kept. A null plan leaves the views unchanged.
     */
    public void bindTo(CarePlan carePlan, RequestManager imageLoader) {
        if (carePlan != null) {
            String url = carePlan.getFirstIconPhotoUrl(CarePlanPhoto.PhotoSize.Small);
            if (Strings.isBlank(url) || url.contains("module-default.png")) {
                if (carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small) != null) {
                    url = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small);
                }
            }
            // A non-blank URL is loaded through Glide, falling back to the local default drawable
            // if the load fails. A blank URL shows that drawable directly.
            if (!Strings.isBlank(url)) {
                imageLoader.load(url)
                        .error(R.drawable.ic_careplan_default)
                        .into(iconView);
            } else {
                iconView.setImageResource(R.drawable.ic_careplan_default);
            }
            titleView.setText(carePlan.getTitle());
        }
    }
}
