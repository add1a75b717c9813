/*
 * Feeds a list of SelectionItem texts to a wheel, one row per item, using the spinner_item_view
 * layout and its text view.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

import android.content.Context;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.pellenex.android.ofwwatch.R;

import java.util.List;

public class SpinnerSelectorItemAdapter extends AbstractWheelTextAdapter {

	private int textSize;

	private List<SelectionItem> mItems;

	public SpinnerSelectorItemAdapter(Context context, List<SelectionItem> items) {
		super(context, R.layout.spinner_item_view, NO_RESOURCE);
		setItemTextResource(R.id.spinner_item_text);

		mItems = items;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mItems.get(index).getText();
	}

	@Override
	public int getItemsCount() {
		return mItems != null ? mItems.size() : 0;
	}

	/**
	 * A stored size of 0, which is the value until setTextSize is called, falls back to the
	 * library's own size.
	 */
	@Override
	public int getTextSize() {
		return textSize > 0 ? textSize : super.getTextSize();
	}

	@Override
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
