/*
 * Holds one selector row and casts its item view to CustomSelectorItemView, so every row's root
 * must be that type.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customselector;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SelectorItemViewHolder extends RecyclerView.ViewHolder {
    public SelectorItemViewHolder(View itemView) {
        super(itemView);
    }

    public CustomSelectorItemView getItemViewAsDerivedType() {
        return (CustomSelectorItemView) itemView;
    }
}
