/*
 * Hosts the ad card: the constructor pulls the presenter from the context's Mortar scope, and
 * inflation binds the children, hides the loader and hands this view to the presenter. Detaching
 * from the window hands it back, so the presenter's bus registration follows the view's life.
 */
package com.pellenex.android.ofwwatch.ui.cardads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class AdsCardView extends CoreLayout {
    @Inject AdsCardScreen.Presenter presenter;

    @InjectView(R.id.adView) PublisherAdView adView;
    @InjectView(R.id.loader_ads) MaterialProgressBar loaderAds;

    public AdsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        loaderAds.setVisibility(View.GONE);

        presenter.takeView(this);
    }

    /**
     * Divides the value by the display density, turning pixels into dp: 300 at density 2.0 gives
     * 150.
     */
    public float pxFromDp(float px) {
        return px / getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }
}
