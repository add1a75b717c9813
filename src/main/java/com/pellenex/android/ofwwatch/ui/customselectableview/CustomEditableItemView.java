/*
 * A row holding an edit field and an add button, used as the list's entry footer. After inflation,
 * the button is shown only while the field has focus. setOnEditorActionListener sends both the
 * keyboard action and a button click to one listener. setEnabled applies the same flag to the row
 * and to both of its children.
 */
package com.pellenex.android.ofwwatch.ui.customselectableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gc.materialdesign.views.ButtonIcon;
import com.pellenex.android.ofwwatch.R;

public class CustomEditableItemView extends FrameLayout
{
    /**
     * Bound from the inflated layout in onFinishInflate and null until then, so
     * setOnEditorActionListener and setEnabled need inflation to have finished.
     */
    @InjectView(R.id.selectable_edittext)
    EditText selectableEditText;
    @InjectView(R.id.action_add)
    ButtonIcon actionAddButton;

    // Constructors

    public CustomEditableItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomEditableItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomEditableItemView(Context context)
    {
        super(context);
    }

    // Overriden from View:

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Injection must come before the listener setup below, which uses the injected fields.
        ButterKnife.inject(this);
        selectableEditText.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // INVISIBLE rather than GONE keeps the button's space, so the field's width does
                // not change as focus moves.
                if (hasFocus)
                {
                    actionAddButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    actionAddButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    // Public methods:

    public void setOnEditorActionListener(final TextView.OnEditorActionListener actionListener)
    {
        selectableEditText.setOnEditorActionListener(actionListener);
        actionAddButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click becomes an editor action with the action_add id. The listener therefore
                // cannot tell a click from a keyboard action with that id and handles both the
                // same way.
                selectableEditText.onEditorAction(getResources().getInteger(R.integer.action_add));
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener)
    {
        super.setOnClickListener(clickListener);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Enabled, clickable and long-clickable are all set on the row and on both children, so
        // when disabled none of the three takes taps or long presses.
        super.setEnabled(enabled);
        this.setClickable(enabled);
        this.setLongClickable(enabled);
        actionAddButton.setEnabled(enabled);
        actionAddButton.setClickable(enabled);
        actionAddButton.setLongClickable(enabled);
        selectableEditText.setEnabled(enabled);
        selectableEditText.setClickable(enabled);
        selectableEditText.setLongClickable(enabled);
    }
}
