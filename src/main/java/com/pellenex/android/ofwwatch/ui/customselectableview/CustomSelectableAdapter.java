/*
 * Supplies CustomSelectable rows to a ListView and tracks which positions are selected. setList
 * replaces the items and addItem appends to them. Selection is a SparseBooleanArray keyed by
 * position, changed only through selectView, toggleSelection and removeSelection. Each of these
 * calls notifyDataSetChanged so that rows rebind. Each bound row receives its item and whether its
 * position is selected.
 */
package com.pellenex.android.ofwwatch.ui.customselectableview;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomSelectableAdapter extends BindableAdapter<CustomSelectable> {

    /**
     * Empty until setList assigns the caller's list, which is then held directly, so addItem
     * appends to that same list.
     */
    private List<CustomSelectable> mList = Collections.emptyList();
    /**
     * Holds only true entries, because selectView deletes a position instead of storing false; a
     * missing position reads as false.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();
    /**
     * Read when a row is created to pick the check mark. Any mode other than single gets the
     * multiple choice drawable.
     */
    private int choiceMode = ListView.CHOICE_MODE_SINGLE;

    // Constructors:
    public CustomSelectableAdapter(final Context context) {
        super(context);
    }

    // Overriden from BindableAdapter:

    @Override
    public CustomSelectable getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Public methods:

    public int getItemPosition(String selectableValue) {
        // Returns -1 when nothing matches. Matching uses CustomSelectable.equals against a String,
        // so case is ignored, and the first match wins.
        int result = -1;
        for (int index = 0; index < getCount(); ++index) {
            if (mList.get(index).equals(selectableValue)) {
                result = index;
                break;
            }
        }
        return result;
    }

    @Override
    public View newView(final LayoutInflater inflater, final int position, final ViewGroup container) {
        // The layout's root must be a CustomSelectableItemView, and bindView also needs it to
        // implement CustomSelectableItem.
        CustomSelectableItemView itemView = (CustomSelectableItemView) inflater
                .inflate(R.layout.listview_item_selectable, container, false);

        if (choiceMode == ListView.CHOICE_MODE_SINGLE) {
            itemView.selectableTextView.setCheckMarkDrawable(R.drawable.custom_selectable_single_choice_selector);
        } else {
            itemView.selectableTextView.setCheckMarkDrawable(R.drawable.custom_selectable_multi_choice_selector);
        }
        return itemView;
    }

    @Override
    public void bindView(CustomSelectable item, int position, View view) {
        ((CustomSelectableItem) view).bindTo(item, mSelectedItems.get(position));
    }

    /**
     * Selection marks are not cleared here, so marks stay on the same indexes of the new list.
     */
    public void setList(List<CustomSelectable> selectables) {
        mList = selectables;
        notifyDataSetChanged();
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * Appending at the end leaves existing positions, and their selection marks, valid.
     */
    public void addItem(CustomSelectable newItem) {
        mList.add(newItem);
        notifyDataSetChanged();
    }

    /**
     * Each call flips the position's state, so two calls on position 2 leave it as it was.
     */
    public void toggleSelection(int position) {
        //toggle selection and invert current saved selection
        selectView(position, !mSelectedItems.get(position));
    }

    /**
     * Replacing the array means every position then reads as unselected.
     */
    public void removeSelection() {
        mSelectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Update view or item selection based on the position
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItems.put(position, value);
        else
            mSelectedItems.delete(position);

        notifyDataSetChanged();
    }

    /**
     * Walks positions 0 to getCount() - 1, so results follow list order and marks beyond the
     * list's end are ignored.
     */
    public List<CustomSelectable> getSelectedItems() {
        List<CustomSelectable> selectedItems = new ArrayList<CustomSelectable>();
        for (int i = 0; i < getCount(); i++) {
            if (mSelectedItems.get(i)) {
                selectedItems.add(mList.get(i));
            }
        }
        return selectedItems;
    }

}
