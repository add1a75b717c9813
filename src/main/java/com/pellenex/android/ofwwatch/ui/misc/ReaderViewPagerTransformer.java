/*
 * Each call sets alpha, shift and both scales, so a page outside the range, or any page when ZOOM
 * is not set, gets its defaults back. Within one page-width of the centre, ZOOM shrinks the page,
 * fades it and pulls it towards the centre.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for paging through cards. ZOOM shrinks and fades the pages beside the centre
 * one.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {

    public enum TransformType {
        ZOOM
    }

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private final TransformType transformType;

    public ReaderViewPagerTransformer(TransformType transformType) {
        this.transformType = transformType;
    }

    @Override public void transformPage(View page, float position) {
        float alpha = 1;
        float scale = 1;
        float translationX = 0;
        if (transformType == TransformType.ZOOM && position >= -1 && position <= 1) {
            // At position 0.1 the scale is 0.9 and alpha is 0.5 + (0.05/0.15)*0.5, about 0.67.
            // From 0.15 outward the page stays at scale 0.85 and alpha 0.5.
            scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            alpha = MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
            float vMargin = page.getHeight() * (1 - scale) / 2;
            float hMargin = page.getWidth() * (1 - scale) / 2;
            // Left pages move right and right pages move left, by the horizontal margin the shrink
            // frees less half the vertical one.
            translationX = position < 0 ? (hMargin - vMargin / 2) : (-hMargin + vMargin / 2);
        }
        page.setAlpha(alpha);
        page.setTranslationX(translationX);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
