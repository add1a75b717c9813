/*
 * RecyclerView adapter with one row per AssessmentSelection. Each row is a
 * CustomSpinnerSelectorItemView whose wheel is filled from that selection's items. Width and text
 * size settings are pushed into each view as it is created. Each bound wheel reports its current
 * index back to the Listener as a (selection, item) pair.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentSelection;

import java.util.List;

public class SpinnerSelectorAdapter extends
		RecyclerView.Adapter<SpinnerSelectorItemViewHolder> {

	public static interface Listener {

		void onItemSelected(AssessmentSelection field,
				SelectionItem selectedFieldItem);
	}

	private List<AssessmentSelection> items;
	private Listener listener;

	private int spinnerMinWidth;
	private float spinnerTextSize;

	private boolean scrolling;

	public SpinnerSelectorAdapter(List<AssessmentSelection> items,
			Listener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public SpinnerSelectorItemViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.custom_spinner_selector_item_view, parent,
				false);
		// Both settings must be set before rows are created. A value of 0 or less leaves the
		// view's own default.
		if (spinnerMinWidth > 0) {
			((CustomSpinnerSelectorItemView) view)
					.setSpinnerMinWidth(spinnerMinWidth);
		}

		if (spinnerTextSize > 0) {
			((CustomSpinnerSelectorItemView) view)
					.setSpinnerTextSize(spinnerTextSize);
		}

		return new SpinnerSelectorItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SpinnerSelectorItemViewHolder holder,
			final int position) {
		holder.getItemViewAsDerivedType().bindTo(items.get(position));
        // The hook is attached after bindTo, so on a new holder the wheel's initial setCurrentItem
        // is not reported. The starting values come from the owner's setup instead.
        holder.getItemViewAsDerivedType().itemView
				.setOnSetCurrentItemListener(new CustomWheelVerticalView.OnSetCurrentItemListener() {
					@Override
					public void onCurrentItemSet(int index) {
						SelectionItem selectedFieldItem = items.get(position)
								.getItems().get(index);
						if (listener != null) {
							listener.onItemSelected(items.get(position),
									selectedFieldItem);
						}
					}
				});
	}

	@Override
	public int getItemCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	public void setSpinnerMinWidth(int spinnerMinWidth) {
		this.spinnerMinWidth = spinnerMinWidth;
	}

	public void setSpinnerTextSize(float spinnerTextSize) {
		this.spinnerTextSize = spinnerTextSize;
	}
}
