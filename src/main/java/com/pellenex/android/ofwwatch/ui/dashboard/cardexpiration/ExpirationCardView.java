/*
 * A card that shows how long until something expires; tapping either the text or the image area
 * asks the presenter to remove the card. The constructor injects the presenter through Mortar.
 * onFinishInflate binds the views and then calls takeView, so the presenter can push text in
 * through setExpirationText. onMeasure ties the card's height to its width.
 */
package com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.AutoResizeTextView;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class ExpirationCardView extends CoreLayout
{

    @Inject
    ExpirationCardScreen.Presenter presenter;

    @InjectView(R.id.expiration_tv)
    AutoResizeTextView expirationText;

    public ExpirationCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Views are bound before takeView, so expirationText already exists when the presenter
        // first calls setExpirationText.
        ButterKnife.inject(this);
        DisplayMetrics metrics = new DisplayMetrics();

        presenter.getWindowManager()
                 .getDefaultDisplay()
                 .getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        presenter.takeView(this);
    }

    public void setExpirationText(String textExpiration, String days)
    {
        // "expired" is matched case-insensitively; any other days value must parse as an int, or
        // parseInt throws NumberFormatException.
        if (days.equalsIgnoreCase("expired"))
            expirationText.setText(getResources().getString(R.string.expired_days, textExpiration));
        else
        {
            int sDays = Integer.parseInt(days);
            // For a count of 1 the plural format gets only textExpiration; for any other count,
            // days is also passed as a second format argument. For example, days "3" selects the
            // count-3 quantity string with textExpiration and "3" as its arguments.
            switch(sDays){
                case 1:
                    expirationText.setText(  getResources().getQuantityString(R.plurals.expiry_days_plurals, Integer.parseInt(days), textExpiration));
                    break;
                default:
                    expirationText.setText(  getResources().getQuantityString(R.plurals.expiry_days_plurals, Integer.parseInt(days), textExpiration,days));
                    break;

            }


        }

    }

    @OnClick(R.id.image_layout)
    public void OnCard2Click(View view)
    {
        presenter.removeExpirationCard();

    }

    @OnClick(R.id.expiration_tv)
    public void OnCard4Click(View view)
    {
        presenter.removeExpirationCard();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Down scale heights of images to fit display
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightOffset = getResources().getDimensionPixelSize(R.dimen.carousel_item_padding)
                           + Math.round(Views.pxFromDp(getContext(), 10.0f));
        // Get the intended width/height of the images
        int width = getMeasuredWidth();
        // Example: a width of 1000 px and a heightOffset of 40 px give round(920 * 1.18) = 1086
        // px. If the first pass measured less than 1086, the card keeps its measured height;
        // otherwise it is measured again at exactly 1086.
        int height = Math.round((width - (heightOffset * 2)) * 1.18f);

        if (height > getMeasuredHeight())
            height = getMeasuredHeight();
        else
        {
            // Redo the total height
            int newMeasuredHeightSpec = MeasureSpec.makeMeasureSpec(height,
                                                                    MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newMeasuredHeightSpec);
            height = getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }
}
