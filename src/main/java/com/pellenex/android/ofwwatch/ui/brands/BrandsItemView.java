/*
 * Renders one brand row made of a logo image, a title and a state marker. The child views are
 * bound in onFinishInflate, so bindTo may only run after inflation. bindTo chooses between a logo
 * layout and a title-only layout, then picks the marker background by whether the brand is active.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.ui.misc.BrandingLoader;

public class BrandsItemView extends RelativeLayout {

    @InjectView(R.id.image_logo)
    ImageView imageLogo;
    @InjectView(R.id.text_title)
    TextView textTitle;
    @InjectView(R.id.view_state)
    View viewState;

    public BrandsItemView(Context context) {
        super(context);
    }

    public BrandsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
    }

    public void bindTo(Brand brand) {
        // The brand and its doctor must be non-null. The logo path needs both the app config and
        // its logo. Both branches write the title's top margin, so a recycled row never keeps the
        // other branch's value. Without a logo, the top margin copies the bottom margin: a 12px
        // bottom margin gives 12px above.
        if (brand.getDoctor().getAppConfig() != null && brand.getDoctor().getAppConfig().getLogo()
                != null) {
            ((LayoutParams) textTitle.getLayoutParams()).topMargin = 0;

            // With a logo present, the title's top margin is zeroed. The loader then gets the
            // image view, the doctor id, the type "logo" and the original logo URL, and is asked
            // to load.
            imageLogo.setVisibility(VISIBLE);
            String logo = brand.getDoctor().getAppConfig().getLogo().getOriginal();
            new BrandingLoader(getContext()).setImageView(imageLogo)
                    .setDoctorId(brand.getDoctor().getId())
                    .type("logo").setUrl(logo).loadImage();
        } else {
            ((LayoutParams) textTitle.getLayoutParams()).topMargin = ((LayoutParams) textTitle
                    .getLayoutParams()).bottomMargin;

            // GONE removes the image from layout entirely, so it takes up no space.
            imageLogo.setVisibility(GONE);
        }

        // The marker background is set on every bind in both cases, so a recycled row never shows
        // the previous brand's state.
        if (brand.isActive()) {
            viewState.setBackground(getResources().getDrawable(R.drawable.brand_active));
        } else {
            viewState.setBackground(getResources().getDrawable(R.drawable.brand_inactive));
        }
        textTitle.setText(brand.getDoctor().getDisplayName());
    }
}
