/*
 * Shows a free-text field of a custom post as a summary line and edits it through a dialog with a
 * text input. bindTo stores the post and the field, builds the dialog and fills both the summary
 * and the dialog's input from the value stored under the field key. The set button writes the
 * typed text back to the post's field map, notifies the post's field-changed listener and
 * refreshes the summary. changeTextInputDialogHeight shrinks the dialog's height or restores it.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.util.Strings;

public class FieldTextAreaItemView extends MaterialRippleLayout {

    @InjectView(R.id.value_textview)
    TextView valueTextView;

    MaterialDialog inputDialog;
    EditText valueEditText;

    private PostCustom postCustom;
    private PostField postField;
    /**
     * The dialog height seen on the first resize; 0 means it has not been recorded yet.
     */
    private int originalDialogHeight;


    public FieldTextAreaItemView(Context context) {
        super(context);
    }

    public FieldTextAreaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldTextAreaItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(PostCustom postCustom, PostField field) {
        this.postCustom = postCustom;
        postField = field;

        initInputDialog();

        Object postFieldKey = postCustom.getFields().get(field.getKey());

        // A missing or blank value hides the summary and leaves the dialog input as the layout
        // created it.
        if (postFieldKey == null || Strings.isBlank(postFieldKey.toString())) {
            valueTextView.setVisibility(View.GONE);
        } else {
            valueEditText.setText(postFieldKey.toString());
            valueTextView.setText(postFieldKey.toString());
            valueTextView.setVisibility(View.VISIBLE);
        }
    }

    private void initInputDialog() {
        inputDialog = new MaterialDialog.Builder(getContext())
                .title(postField.getTitle())
                .customView(R.layout.custom_field_textarea, true)
                .positiveText(getContext().getString(R.string.dialog_set_button))
                .negativeText(getContext().getString(R.string.dialog_cancel_button))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Finds the input inside the dialog's custom view, the same view that
                        // initInputDialog stored in the field.
                        EditText valueEditText = ButterKnife.findById(dialog.getCustomView(), R.id.value_edittext);
                        String value = valueEditText.getText().toString();

                        postCustom.getFields().put(postField.getKey(), value);

                        if (postCustom.getOnFieldChangedListener() != null) {
                            postCustom.getOnFieldChangedListener().onValueChanged(postField, value);
                        }

                        valueTextView.setText(value);
                        FieldTextAreaItemView.this.valueEditText.setText(value);
                        // Places the cursor after the last character of the stored text.
                        FieldTextAreaItemView.this.valueEditText.setSelection(FieldTextAreaItemView.this.valueEditText.getText().length());

                        // Blank input is still stored in the post but hides the summary.
                        if (!Strings.isBlank(value)) {
                            valueTextView.setVisibility(View.VISIBLE);
                        } else {
                            valueTextView.setVisibility(View.GONE);
                        }
                    }
                })
                .build();

        // Kept so bindTo can prefill the input with the stored value.
        valueEditText = ButterKnife.findById(inputDialog.getCustomView(), R.id.value_edittext);

    }

    public void showInputDialog() {
        inputDialog.show();
    }

    public void changeTextInputDialogHeight(int height) {
        // Records the height before any resize, so a later larger request can restore it.
        if (originalDialogHeight == 0) originalDialogHeight = inputDialog.getView().getHeight();
        // Example: with the dialog at 600 px, a call with 400 sets the height to 400 and stretches
        // the custom view to fill it. A later call with 700 is not smaller than the current 400,
        // so the height returns to 600 and the custom view wraps its content.
        if(height < inputDialog.getView().getHeight()) {
            inputDialog.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            inputDialog.getCustomView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            inputDialog.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, originalDialogHeight));
            inputDialog.getCustomView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
