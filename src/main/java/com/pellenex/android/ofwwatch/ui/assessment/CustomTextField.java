/*
 * Shows an EditText with a hint, a cancel button and a done button. Cancel only hides the soft
 * keyboard from the root view and leaves the text as it is. Done does nothing until
 * setOnDoneClickListener sets a handler. The fields are protected, so subclasses can reach the
 * inflated views directly.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Views;

public class CustomTextField extends LinearLayout {
    protected EditText textField;
    protected ButtonFlat cancelAction;
    protected ButtonFlat doneAction;
    protected TextView hintView;

    public CustomTextField(Context context) {
        super(context);
        init();
    }

    public CustomTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.custom_text_field, this);
        cancelAction = (ButtonFlat) findViewById(R.id.cancel_action);
        doneAction = (ButtonFlat) findViewById(R.id.done_action);
        textField = (EditText) findViewById(R.id.text_field);
        hintView = (TextView) findViewById(R.id.hint);

        cancelAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden from the root view, not from this field.
                Views.hideSoftKeyboard(getRootView());
            }
        });
    }

    public String getText() {
        return textField.getText().toString();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public void setOnDoneClickListener(OnClickListener listener) {
        doneAction.setOnClickListener(listener);
    }

    public void setHint(String text) {
        hintView.setText(text);
    }

    /**
     * Takes a string resource id; the String overload takes the text itself.
     */
    public void setHint(int resourceId) {
        hintView.setText(resourceId);
    }
}
