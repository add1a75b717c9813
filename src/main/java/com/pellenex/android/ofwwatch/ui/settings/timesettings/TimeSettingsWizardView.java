/*
 * Shows the time settings wizard as a view flipper with a row of indicator dots. The constructor
 * takes its presenter from the Mortar scope of the context. onFinishInflate binds the child views
 * and hands the view to the presenter, whose onLoad then calls setupIndicators. Page changes from
 * the flipper select the matching dot and store the position in the presenter, and detaching gives
 * the view back.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewFlipper;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class TimeSettingsWizardView extends CoreLayout implements ScreenViewFlipper
        .ScreenViewListener
{
    @Inject
    TimeSettingsWizardScreen.Presenter presenter;

    @InjectView(R.id.viewflipper)
    ScreenViewFlipper viewFlipper;

    @InjectView(R.id.indicator_container)
    LinearLayout indicatorContainer;

    public TimeSettingsWizardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Views must be bound before takeView, because the presenter's onLoad may call
        // setupIndicators, which uses indicatorContainer.
        ButterKnife.inject(this);

        presenter.takeView(this);

        viewFlipper.setDestroyOnBack(false);
        viewFlipper.setScreenViewListener(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Dropping the view before the superclass detaches keeps the singleton presenter from
        // holding a detached view.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public ScreenViewFlipper getViewFlipper()
    {
        return viewFlipper;
    }


    @Override
    public void onShowPrevious()
    {

    }

    @Override
    public void onViewSelected(int position)
    {
        // Dots are found by the tag set in setupIndicators. For example, position 1 selects
        // "indicator1" and deselects "indicator0".
        final int childCount = indicatorContainer.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final ImageButton indicator = (ImageButton) indicatorContainer.findViewWithTag("indicator" + i);
            indicator.setSelected(i == position);
        }

        presenter.setWizardIndex(position);
    }

    public void setupIndicators(int count)
    {
        // Sizes are given in dp and converted to pixels: dots are 12 dp wide with a 6 dp margin on
        // each side, so neighbouring dots sit 12 dp apart.
        int dotSize = (int) Views.pxFromDp(getContext(), 12);
        int dotSpaceSize = (int) Views.pxFromDp(getContext(), 6);

        // Clearing first keeps repeated loads from adding a second set of dots.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++)
        {
            ImageButton indicator = new ImageButton(getContext());
            indicator.setTag("indicator" + i);
            indicator.setImageResource(R.drawable.indicator_dot_selector);
            indicator.setBackgroundResource(0);
            indicator.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotSpaceSize, 0, dotSpaceSize, 0);
            indicator.setLayoutParams(params);

            if (i == 0)
            {
                indicator.setSelected(true);
            }

            indicatorContainer.addView(indicator);
        }
    }


}
