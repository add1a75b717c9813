/*
 * Keeps the presenter's description in step with the support form's single text field by pushing
 * the whole text after every change. The view registers with the presenter once the field and its
 * watcher are set up. The presenter is told when the screen gains focus, and the view leaves the
 * presenter when it is detached from the window.
 */
package com.pellenex.android.ofwwatch.ui.support;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The support form: the inquiry is typed in one field and sent from the toolbar's Send action.
 */
public class SupportView extends CoreLayout {

    @Inject SupportScreen.Presenter presenter;

    private EditText descriptionText;

    public SupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        descriptionText = (EditText) findViewById(R.id.support_description);
        descriptionText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // The full current text is sent each time, so the presenter always holds the
                // latest text, including an empty string once the field is cleared.
                presenter.setDescription(s.toString());
            }
        });
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }
}
