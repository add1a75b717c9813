/*
 * A ListView adapter that renders FactValue rows and stores selection on the FactValue objects
 * themselves through setIsSelected. Each bound row is styled by the listener, checked from its
 * stored flag, and tagged with its position and with itself, and the change handler reads those
 * tags. In single mode a change rewrites every item's flag and rebinds all rows. In multiple mode
 * it updates the one item and can deselect the items named in answersToClear. Each change is then
 * reported to the listener, which keeps its own selection list in step.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;

public class SelectorListViewAdapter extends BindableAdapter<FactValue> {

    private List<FactValue> items;
    /**
     * Stays -1 until a selected item is bound or a change is handled. Binding overwrites it with
     * each selected row it draws.
     */
    private int lastCheckedPos = -1;
    private boolean isMultipleSelection;
    private Listener listener;

    public SelectorListViewAdapter(Context context,
            List<FactValue> items,
            boolean isMultipleSelection,
            Listener listener) {
        super(context);
        this.items = items;
        this.isMultipleSelection = isMultipleSelection;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public FactValue getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from FactValue.hashCode, so two equal-hashing values share an id.
        return getItem(i).hashCode();
    }

    @Override
    public View newView(LayoutInflater inflater, int i, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.custom_selector_item_view, viewGroup, false);
    }

    @Override
    public void bindView(FactValue item, final int position, View view) {
        final CustomSelectorItemView itemView = (CustomSelectorItemView) view;

        if (listener != null) {
            listener.onViewItemBound(itemView);
        }

        // Show selected item
        boolean isItemSelected = item.isSelected();
        if (isItemSelected) {
            lastCheckedPos = position;
        }
        itemView.bindTo(item, isItemSelected);

        // The position tag lets the handler find the row's item after the view is rebound or
        // reused for another position.
        itemView.setTag(R.id.view_item_position, position);
        itemView.setTag(R.id.item_view_tag, itemView);

        //Listen for change in check states
        itemView.setOnCheckChangedListener(new CustomSelectorItemView.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(CustomSelectorItemView changedView, boolean isChecked) {
                // With no listener, nothing changes at all, not even the selected flags.
                if (listener != null) {

                    int itemPosition = (int) changedView.getTag(R.id.view_item_position);

                    // If not using multiple selection clear other selected items
                    if (!isMultipleSelection) {
                        // In single mode an item stays selected only when its value and factId
                        // match. For example, with rows A and B, tapping B sets A to false and B
                        // to true. notifyDataSetChanged then redraws both rows.
                        for (FactValue item : items) {
                            item.setIsSelected(
                                    item.getValue().equals(items.get(itemPosition).getValue())
                                            && Strings.areEqual(item.getFactId(),
                                            items.get(position).getFactId()));
                        }

                        // Update list
                        notifyDataSetChanged();

                    } else {
                        getItem(itemPosition).setIsSelected(isChecked);

                        // Checking an item with answersToClear also deselects each listed answer
                        // and reports each one as unchecked.
                        if (isChecked && getItem(itemPosition).getAnswersToClear() != null) {
                            clearAnswers(getItem(itemPosition).getAnswersToClear());
                        }
                    }

                    // An uncheck is reported as an uncheck only in multiple mode. In single mode
                    // every change is reported through onItemChecked with the tapped row.
                    if (!isChecked && isMultipleSelection) {
                        CustomSelectorItemView itemView =
                                (CustomSelectorItemView) changedView.getTag(R.id.item_view_tag);
                        listener.onItemUnchecked(itemView.getItem());
                    } else {
                        lastCheckedPos = itemPosition;
                        listener.onItemChecked((CustomSelectorItemView) changedView
                                .getTag(R.id.item_view_tag));
                    }
                }
            }
        });

    }

    /**
     * Answer ids with no matching item are skipped. The list is refreshed once at the end, even
     * when nothing matched.
     */
    private void clearAnswers(List<String> answerIdsToClear) {
        FactValue item;
        for (String answerId : answerIdsToClear) {

            item = getFactValueItemByAnswerId(answerId);

            if (item != null) {
                item.setIsSelected(false);
                if (listener != null) {
                    listener.onItemUnchecked(item);

                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first item whose answerId matches, or null when none does.
     */
    private FactValue getFactValueItemByAnswerId(String answerId) {
        for (FactValue item : items) {
            if (Strings.areEqual(answerId, item.getAnswerId())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns false for positions outside the list.
     */
    public boolean isSelected(int position) {
        return position >= 0 && position < getCount() && getItem(position).isSelected();
    }

    public int getLastCheckedPosition() {
        return lastCheckedPos;
    }

    public interface Listener {
        void onViewItemBound(CustomSelectorItemView view);

        void onItemChecked(CustomSelectorItemView view);

        void onItemUnchecked(FactValue uncheckedItem);

    }
}
