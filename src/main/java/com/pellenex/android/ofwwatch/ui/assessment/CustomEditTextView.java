/*
 * Wraps a PrefixedEditText with a hint, a done button and a small cancel button, and sends both
 * keyboard editor actions and button clicks to one OnEditorActionListener. The isButtonClicked
 * argument tells the two sources apart. When validateOnKeyboardAction is on, blank text blocks the
 * keyboard action and the done button but not cancel. The buttons get their click handlers only
 * when setOnEditorActionListener is called.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloatSmall;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.PrefixedEditText;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import timber.log.Timber;

public class CustomEditTextView extends FrameLayout implements TextView.OnEditorActionListener {

    public interface OnEditorActionListener {
        /**
         * isButtonClicked is true for the done and cancel buttons and false for keyboard actions;
         * both buttons report IME_ACTION_DONE.
         */
        public void onEditorAction(TextView v, int actionId, boolean isButtonClicked);
    }
    private PrefixedEditText editText;
    private TextView hintView;
    private OnEditorActionListener onEditorActionListener;
    private ButtonFlat doneButton;
    private ButtonFloatSmall cancelButton;
    /**
     * Defaults to false, which lets blank text through from both the keyboard and the done button.
     */
    private boolean validateOnKeyboardAction;

    public CustomEditTextView(Context context) {
        super(context);
        init();
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.custom_edit_text_view, this);
        editText = (PrefixedEditText) findViewById(R.id.edit_text);
        editText.setOnEditorActionListener(this);
        hintView = (TextView) findViewById(R.id.hint);
        doneButton = (ButtonFlat) findViewById(R.id.done_action_btn);
        cancelButton = (ButtonFloatSmall) findViewById(R.id.cancel_action_btn);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Appending an empty string leaves the text unchanged; editText is already set here
        // because every constructor runs init.
        editText.append("");
    }

    /**
     * The trimmed prefix is added only when the text is not blank; e.g. prefix " $ " and text "12"
     * give "$12", while blank text comes back as it is, with no prefix.
     */
    public String getText() {
        if (editText.getPrefix() != null && !Strings.isBlank(editText.getText())) {
            return editText.getPrefix().trim() + editText.getText().toString();
        }
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // The cursor moves to the end 100 ms later on the view's thread, using the length at that
        // moment, so text changed in between puts it at the new end.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setSelection(editText.getText().length());
            }
        }, 100);
    }

    public String getButtonText() {
        return doneButton.getText();
    }

    public void setButtonText(String text) {
        doneButton.setText(text);
    }

    public String getHint() {
        return hintView.getText().toString();
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    /**
     * Sets the done and cancel click handlers as well as the listener; until this runs, the
     * buttons have no handlers from this class.
     */
    public void setOnEditorActionListener(OnEditorActionListener listener) {
        this.onEditorActionListener = listener;

        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank text is blocked only when validation is on; when it is, a blank click does
                // nothing at all, not even clearing focus.
                if(!Strings.isBlank(editText.getText()) || !validateOnKeyboardAction) {
                    editText.clearFocus();
                    if (onEditorActionListener != null)
                        onEditorActionListener.onEditorAction(editText, EditorInfo.IME_ACTION_DONE, true);
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the text and then reports like done, so the listener sees
                // IME_ACTION_DONE with empty text.
                editText.setText(null);
                editText.clearFocus();
                if (onEditorActionListener != null)
                    onEditorActionListener.onEditorAction(editText, EditorInfo.IME_ACTION_DONE, true);
            }
        });
    }

    public void setMaxLines(int maxLines) {
        editText.setMaxLines(maxLines);
    }

    public void setMinLines(int minLines) {
        editText.setMinLines(minLines);
    }

    public void setHorizontallyScrolling(boolean horizontallyScrolling) {
        editText.setHorizontallyScrolling(horizontallyScrolling);
    }

    public void setValidateOnKeyboardEditorAction(boolean validateOnKeyboardAction) {
        this.validateOnKeyboardAction = validateOnKeyboardAction;
    }

    /**
     * A decimal field gets TYPE_NUMBER_FLAG_DECIMAL on top of TYPE_CLASS_NUMBER; each call
     * replaces the whole input type.
     */
    public void setAsNumeric(boolean isDecimal) {
        if (isDecimal)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        else
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setAsAlphaNumeric() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    
    public void setAsTypePhoneNumber() {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setPrefix(String prefix) {
        editText.setPrefix(prefix);
    }

    /**
     * Any exception while showing the keyboard is logged as a warning and not rethrown.
     */
    public void showKeyboard() {
        try {
            Views.showShowKeyboard(editText);
        } catch (Exception ex) {
            Timber.w(ex, "Failed to show keyboard.");
        }
    }

    /**
     * With the button shown, the parent's right padding is 0 so the button sits at the edge; with
     * it hidden, the right padding is set equal to the left so the field is inset evenly.
     */
    public void showDoneButton(boolean show) {
        if(show) {
            ((View) doneButton.getParent()).setPadding(((View) doneButton.getParent()).getPaddingLeft(),
                    ((View) doneButton.getParent()).getPaddingTop(),
                    0,
                    ((View) doneButton.getParent()).getPaddingBottom());
            doneButton.setVisibility(View.VISIBLE);
        }
        else {
            ((View) doneButton.getParent()).setPadding(((View) doneButton.getParent()).getPaddingLeft(),
                    ((View) doneButton.getParent()).getPaddingTop(),
                    ((View) doneButton.getParent()).getPaddingLeft(),
                    ((View) doneButton.getParent()).getPaddingBottom());
            doneButton.setVisibility(View.GONE);
        }
    }

    public void showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public void setImeActionLabel(String label) {
        editText.setImeActionLabel(label, EditorInfo.IME_ACTION_DONE);
    }

    public void setAsSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }


    /**
     * Returning false when validation is on and the text is blank leaves the action unconsumed and
     * skips the listener; any other case is consumed and reported with isButtonClicked false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(validateOnKeyboardAction && Strings.isBlank(v.getText())) {
            return false;
        }
        if (onEditorActionListener != null)
            onEditorActionListener.onEditorAction(v, actionId, false);
        return true;
    }
}
