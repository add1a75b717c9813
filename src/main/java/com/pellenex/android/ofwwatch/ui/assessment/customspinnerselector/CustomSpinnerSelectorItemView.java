package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentSelection;
import com.pellenex.android.ofwwatch.util.Strings;

/**
 * One labelled wheel for a single assessment field. The label width follows the wheel's measured
 * width.
 */
public class CustomSpinnerSelectorItemView extends LinearLayout {

	@InjectView(R.id.label)
	TextView labelView;

	@InjectView(R.id.item)
	CustomWheelVerticalView itemView;

	private float textSize;

	public CustomSpinnerSelectorItemView(Context context) {
		super(context);
	}

	public CustomSpinnerSelectorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSpinnerSelectorItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		ButterKnife.inject(this);
	}

	public void bindTo(AssessmentSelection itemSelection) {
		setTag(R.id.item_view_tag, itemSelection.getFactId());

		// hide the label view if the label is blank
		int labelVisibility = Strings.isBlank(itemSelection.getLabel()) ? View.GONE
				: View.VISIBLE;
		labelView.setVisibility(labelVisibility);
		labelView.setText(itemSelection.getLabel());

		SpinnerSelectorItemAdapter adapter = new SpinnerSelectorItemAdapter(
				getContext(), itemSelection.getItems());

		// Zero means no size was configured, so the wheel adapter keeps its own default. Otherwise
		// the pixel size is rounded, e.g. 14.6 becomes 15.
		if (textSize > 0) {
			adapter.setTextSize(Math.round(textSize));
		}

		itemView.setViewAdapter(adapter);

		// check if the current selected value exist and set it as the current
		// item of wheel vertical view
		boolean isCurrentItemSet = false;
		if (itemSelection.getSelectedValue() != null) {
			int size = itemSelection.getItems().size();
			for (int i = 0; i < size; i++) {
				String itemValue = itemSelection.getItems().get(i).getValue();
				String selectionValue = itemSelection.getSelectedValue()
						.getValue();
				if (itemValue.equals(selectionValue)) {
					itemView.setCurrentItem(i);
					isCurrentItemSet = true;
					break;
				}
			}
		}

		// if current selected value is not set, get the first as default
		if (!isCurrentItemSet) {
			// Covers both a missing selection and a selected value that matches no choice. It
			// mirrors the first-choice default seeded by CustomSpinnerSelectorView.setup.
			itemView.setCurrentItem(0);
		}

		// make the width of label view equal to the measured width of item view
		itemView.post(new Runnable() {
			@Override
			public void run() {
				// Deferred through post because the wheel has no measured width before its layout
				// pass; read synchronously it would be 0.
				labelView.getLayoutParams().width = itemView
						.getMeasuredWidth();
				labelView.requestLayout();
			}
		});
	}

	public void setSpinnerMinWidth(int width) {
		// Subtracts this row's horizontal padding so the whole row, not just the wheel, meets the
		// width: 200 with 16 + 16 padding gives a wheel minimum of 168.
		int thisTotalPadding = getPaddingLeft() + getPaddingRight();
		int widthActuallyNeeded = width - thisTotalPadding;
		itemView.setMinimumWidth(widthActuallyNeeded);
	}

	public void setSpinnerTextSize(float textSizeInPx) {
		// Only stored here; it takes effect on the next bindTo.
		this.textSize = textSizeInPx;
	}
}
