// Stand-in for Google Mobile Ads' PublisherAdView (play-services-ads): not served, and an ad
// service; a plain view that loads and shows no ads.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With no ad loaded, a wrap_content ad view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }
}
