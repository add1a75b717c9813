/*
 * Card that shows one care plan in the list. After inflation its child views are bound through
 * ButterKnife. bindTo picks an icon URL, loads it through ImageGlideBlurLoader or falls back to a
 * default drawable, and sets the title.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFlat;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Strings;

public class ViewableCarePlanListItemView extends CardView {

    @InjectView(R.id.icon_view)
    ImageView iconView;
    @InjectView(R.id.title_view)
    TextView titleView;
    @InjectView(R.id.action_button)
    CustomButtonFlat viewActionButton;

    public ViewableCarePlanListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
    }

    /**
     * A null carePlan leaves the card untouched, so a recycled card keeps whatever it showed
     * before.
     */
    public void bindTo(CarePlan carePlan, RequestManager imageLoader) {
        if (carePlan != null) {
            String iconUri = carePlan.getFirstIconPhotoUrl(CarePlanPhoto.PhotoSize.Small);
            // A blank icon URL, or one pointing to module-default.png, counts as having no real
            // icon, so the small thumbnail is tried; if the thumbnail is null, the original value
            // is kept.
            if (Strings.isBlank(iconUri) || iconUri.contains("module-default.png")) {
                if (carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small) != null) {
                    iconUri = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small);
                }
            }

            // A module-default.png URL with no thumbnail is still non-blank, so it takes this
            // branch and is loaded; only a blank result falls back to the default drawable.
            if (!Strings.isBlank(iconUri)) {
                ImageGlideBlurLoader imageLoaderHelper = new ImageGlideBlurLoader(iconUri,
                        iconUri, imageLoader, iconView, getContext(), R.drawable.ic_careplan_default);
                imageLoaderHelper.loadImage();
            } else {
                iconView.setImageResource(R.drawable.ic_careplan_default);
            }

            titleView.setText(carePlan.getTitle());
        }
    }
}
