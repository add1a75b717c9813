package com.pellenex.android.ofwwatch.ui.customselectableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.pellenex.android.ofwwatch.R;

/**
 * A choice row of CustomSelectableView (listview_item_selectable): the option's label in a checked
 * text view whose check mark the adapter picks for the choice mode.
 */
public class CustomSelectableItemView extends FrameLayout implements CustomSelectableItem
{
    CheckedTextView selectableTextView;

    public CustomSelectableItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        selectableTextView = (CheckedTextView) findViewById(R.id.selectable_textview);
    }

    @Override
    public void bindTo(CustomSelectable data, boolean setChecked)
    {
        selectableTextView.setText(data.getDisplayName());
        selectableTextView.setChecked(setChecked);
    }
}
