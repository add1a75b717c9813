/*
 * Holds one selector row and returns its view as CustomSpinnerSelectorItemView, the type the
 * adapter casts each inflated row to.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpinnerSelectorItemViewHolder extends RecyclerView.ViewHolder {

	public SpinnerSelectorItemViewHolder(View itemView) {
		super(itemView);
	}

	public
    CustomSpinnerSelectorItemView getItemViewAsDerivedType() {
		return (CustomSpinnerSelectorItemView) itemView;
	}
}
