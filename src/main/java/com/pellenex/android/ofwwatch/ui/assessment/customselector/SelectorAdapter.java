/*
 * A RecyclerView adapter for selector rows backed by the caller's FactValue list. Each bind first
 * lets the listener style the row, then binds the value with its stored selected flag, then
 * attaches a checked-change handler. The handler reports checks and unchecks through Listener. In
 * single-selection mode lastChecked tracks the one checked row, so the previous row can be
 * unchecked when another is checked. The remove and clear methods change the shared list directly
 * and post the matching RecyclerView notifications.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customselector;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;

import java.util.List;

public class SelectorAdapter extends RecyclerView.Adapter<SelectorItemViewHolder> {

    private List<FactValue> items;
    private boolean isMultipleSelection;
    private Listener listener;
    /**
     * Only meaningful in single-selection mode while a row is checked. It is set during binding
     * and in the handler, and any uncheck clears it.
     */
    private CustomSelectorItemView lastChecked;

    public SelectorAdapter(List<FactValue> items, boolean isMultipleSelection,
            Listener listener) {
        this.items = items;
        this.isMultipleSelection = isMultipleSelection;
        this.listener = listener;
    }

    @Override
    public SelectorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.custom_selector_item_view, parent, false);
        return new SelectorItemViewHolder(itemView);
    }

    @Override public void onBindViewHolder(final SelectorItemViewHolder holder, final int position) {
        //Set Properties
        if (listener != null) {
            // Styling runs before bindTo, so text size and padding are in place when the label
            // text and checked state are set.
            listener.onViewItemBound(holder.getItemViewAsDerivedType());
        }

        // Check selected item
        boolean isItemSelected = isItemSelected(position);
        if (isItemSelected && !isMultipleSelection) {
            lastChecked = holder.getItemViewAsDerivedType();
        }
        holder.getItemViewAsDerivedType().bindTo(items.get(position), isItemSelected);

        // The handler is attached after bindTo, so the checked state set during binding is applied
        // before this binding's handler is attached.
        holder.getItemViewAsDerivedType().checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton
                                                         compoundButton, boolean checked) {
                        if (listener != null) {
                            if (checked) {

                                if (!isMultipleSelection) {
                                    if (lastChecked != null) {
                                        // The earlier row is unchecked through silentlySetChecked,
                                        // which is the same call CustomSelectorItemView.setChecked
                                        // uses for quiet state changes.
                                        lastChecked.checkBox.silentlySetChecked(false);
                                    }

                                    // The checkbox's parent is cast to the row view, which
                                    // requires the checkbox to be a direct child of the
                                    // CustomSelectorItemView root in custom_selector_item_view.
                                    lastChecked = (CustomSelectorItemView) compoundButton.getParent();
                                }
                                listener.onItemChecked(holder.getItemViewAsDerivedType());
                            } else {
                                // Any uncheck, in either mode, forgets the tracked row.
                                lastChecked = null;
                                listener.onItemUnchecked(holder.getItemViewAsDerivedType());
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CustomSelectorItemView getLastCheckedView() {
        return lastChecked;
    }

    /**
     * Removes the item from the caller's list, not from a copy, then animates only that row out.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);

    }

    public void clear() {
        // The count is read before clearing because getItemCount reads the list size, which is 0
        // afterwards.
        int count = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void clearExcept(int position) {
        // Walk backwards so removals don't shift the indices still to visit
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (position != i) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public interface Listener {

        void onItemChecked(CustomSelectorItemView view);

        void onItemUnchecked(CustomSelectorItemView view);

        void onViewItemBound(CustomSelectorItemView view);
    }

    private boolean isItemSelected(int position) {
        return items.get(position).isSelected();
    }
}
