/*
 * A checkable list row that pairs a CustomCheckbox with an HTML-capable label and shows its
 * checked state as a background colour. After inflation the injected children get click handling.
 * Tapping the row calls toggle. Tapping the checkbox reads its new state. Either way the view
 * recolours itself and reports the change through OnCheckChangedListener. setChecked changes the
 * state and colour without notifying, so adapters can restore a row's state while binding it
 * without firing callbacks.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customselector;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.util.Strings;

import timber.log.Timber;

public class CustomSelectorItemView
        extends RelativeLayout
        implements Checkable {

    @InjectView(R.id.checkbox) CustomCheckbox checkBox;
    @InjectView(R.id.label) TextView labelView;

    private FactValue item;
    private boolean bound;
    private int maxWidth;

    public CustomSelectorItemView(Context context) {
        super(context);
    }

    public CustomSelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSelectorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must run before init, because init attaches listeners to checkBox, which is
        // null until injected.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        bound = false;

        // A tap anywhere on the row flips the state and notifies the listener through toggle.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                toggle();
            }
        });

        // The checkbox consumes its own taps, so the row listener does not see them. This handler
        // recolours the row and reports the checkbox's state as it stands after the click.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                updateViewByCheckedState();

                if (onCheckChangedListener != null) {

                    onCheckChangedListener.onCheckChanged(CustomSelectorItemView.this,
                            checkBox.isChecked());

                }

            }
        });
    }

    /**
     * The label is always set to sc_black. The background uses the active selection colour when
     * checked and transparent otherwise.
     */
    private void updateViewByCheckedState() {
        int bgColor = (checkBox.isChecked()) ?
                R.color.app_selection_state_active :
                R.color.transparent;

        // SDK above LOLLIPOP_MR1 means API 23 and later, where the theme-aware getColor(int,
        // Theme) overload exists. Older devices use the single-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            labelView.setTextColor(
                    getResources().getColor(
                            R.color.sc_black, getContext().getTheme()));

            setBackgroundColor(
                    getResources().getColor(
                            bgColor, getContext().getTheme()));
        } else {
            labelView.setTextColor(getResources().getColor(R.color.sc_black));
            setBackgroundColor(getResources().getColor(bgColor));
        }

    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * A relayout is requested only after a bindTo call, so setting the width before binding just
     * stores it.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        if (bound) {
            requestLayout();
        }
    }

    /**
     * A blank valueText clears the label instead of parsing HTML. The checked state is applied
     * silently, so no OnCheckChangedListener callback fires.
     */
    public void bindTo(FactValue item, boolean selected) {
        this.item = item;

        if (!Strings.isBlank(item.getValueText())) {
            labelView.setText(Html.fromHtml(item.getValueText()));
        } else {
            labelView.setText(null);
        }

        setChecked(selected);

        this.bound = true;
    }

    /**
     * Unlike the two-argument form, this leaves the current checked state and background
     * unchanged.
     */
    public void bindTo(FactValue item) {
        this.item = item;

        if (!Strings.isBlank(item.getValueText())) {
            labelView.setText(Html.fromHtml(item.getValueText()));
        } else {
            labelView.setText(null);
        }

        this.bound = true;
    }

    public FactValue getItem() {
        return item;
    }

    public int getTextLineCount() {
        return labelView.getLineCount();
    }

    public void setTextSize(float textSize) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * The float is rounded to whole pixels, for example 12.6 becomes 13, and applied equally to
     * all four sides. Passing a float picks this overload rather than View's four-int setPadding.
     */
    public void setPadding(float itemPadding) {
        int padding = Math.round(itemPadding);
        labelView.getPaint()
                .measureText(labelView.getText(), 0, labelView.getText().length());

        setPadding(padding, padding, padding, padding);
    }

    public void setButtonDrawable(int drawable) {
        // Any exception from the checkbox is logged as a warning and swallowed, so the previous
        // drawable stays in place.
        try {
            checkBox.setButtonDrawable(drawable);
        } catch (Exception e) {
            Timber.w(e, "Error");
        }
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(CustomSelectorItemView view, boolean isChecked);
    }

    private OnCheckChangedListener onCheckChangedListener;

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        onCheckChangedListener = listener;
    }

    /**
     * The checkbox is updated and the row recoloured, but OnCheckChangedListener is not called.
     * Only toggle and checkbox taps report changes.
     */
    @Override public void setChecked(boolean checked) {
        checkBox.silentlySetChecked(checked);
        updateViewByCheckedState();
    }

    @Override public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * The callback receives the state read back after setChecked, which is the flipped value.
     */
    @Override public void toggle() {
        setChecked(!checkBox.isChecked());

        if (onCheckChangedListener != null) {
            onCheckChangedListener.onCheckChanged(this, checkBox.isChecked());
        }
    }
}
