/*
 * Shows a list of CustomSelectable options in single or multiple choice mode, optionally with a
 * footer row where the user types a new option. onFinishInflate must run first: it builds the
 * adapter and the footer and wires up the editor listener. A populateSelectableList overload then
 * sets the mode, the click handling and the items. Selection state lives in the adapter, keyed by
 * position, and every change made here goes through its toggleSelection and removeSelection.
 * Values that are not yet listed are appended by addOtherSelectable, which may also select the
 * item, scroll to it and drop the footer.
 */
package com.pellenex.android.ofwwatch.ui.customselectableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

/**
 * Featuring customized ListView
 *
 * 1. Single-choice mode or Multiple-choice mode
 * 2. Allows adding of items not on the selectable list
 *
 */
public class CustomSelectableView extends LinearLayout
{
    @InjectView(R.id.listview)
    ListView listView;

    /**
     * Entry row for typing a new option. It is created once in onFinishInflate and removed from
     * the list when adding is off or after an ADD_ONE addition.
     */
    private CustomEditableItemView otherView;
    /**
     * Set by populateSelectableList; while it is false, addOtherSelectable does nothing.
     */
    private boolean allowAddOtherSelectable;
    private AddOtherSelectableMode addOtherSelectableMode;

    private CustomSelectableAdapter adapter;

    public CustomSelectableView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomSelectableView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSelectableView(final Context context)
    {
        super(context);
    }

    // Overriden from View:

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // The populate and selection methods use this adapter, so they need inflation to have
        // finished.
        adapter = new CustomSelectableAdapter(getContext());

        // Inflated without a parent so that it can be attached below as a list footer.
        otherView = ((CustomEditableItemView) inflate(getContext(), R.layout.listview_item_custom_editable, null));
        otherView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other action id skips adding but still clears the field and hides the
                // keyboard.
                boolean result = true;
                if (actionId == getContext().getResources().getInteger(R.integer.action_add)) {
                    // Blank input returns false before the clearing below, leaving the text and
                    // the keyboard as they are.
                    if (Strings.isBlank(v.getText())) {
                        return false;
                    }
                    // The value is lowercased while the display name keeps the typed case, so
                    // typing "Nurse" adds value "nurse" shown as "Nurse".
                    String selectableValue = v.getText().toString().toLowerCase();
                    String selectableDisplay = v.getText().toString();
                    // Passing true selects the new item at once.
                    addOtherSelectable(new CustomSelectable(selectableValue, selectableDisplay), true);
                }

                v.setText("");
                Views.hideSoftKeyboard(v.getRootView());
                return result;
            }
        });
        listView.setOnScrollListener(new ListScrollListener());
        // The footer is added before setAdapter, because some ListView releases reject
        // addFooterView once an adapter is set.
        listView.addFooterView(otherView);
        listView.setAdapter(adapter);
    }

    // Public methods:

    public List<CustomSelectable> getSelectedItems() {
        return adapter.getSelectedItems();
    }


    /**
     * Both overloads differ only in where values and display names come from. Each stores the add
     * settings and drops the footer when adding is off. It then sets the mode on the ListView, its
     * click handling and the adapter before loading the items, so rows are created with the
     * matching check mark.
     */
    public void populateSelectableList(int selectableValuesArrayResId, int selectableDisplayNamesArrayResId,
            boolean allowAddOtherSelectable, AddOtherSelectableMode addOtherSelectableMode, int listChoiceMode) {
        this.allowAddOtherSelectable = allowAddOtherSelectable;
        this.addOtherSelectableMode = addOtherSelectableMode;
        if (!allowAddOtherSelectable) {
            listView.removeFooterView(otherView);
        }
        listView.setChoiceMode(listChoiceMode);
        // Reads the mode back from the ListView, so it must follow setChoiceMode.
        applyListViewChoiceModeConfiguration();
        adapter.setChoiceMode(listChoiceMode);
        adapter.setList(createSelectableList(selectableValuesArrayResId, selectableDisplayNamesArrayResId));
    }

    public void populateSelectableList(List<String> selectableValues, List<String> selectableDisplayNames,
            boolean allowAddOtherSelectable, AddOtherSelectableMode addOtherSelectableMode, int listChoiceMode) {
        this.allowAddOtherSelectable = allowAddOtherSelectable;
        this.addOtherSelectableMode = addOtherSelectableMode;
        if (!allowAddOtherSelectable) {
            listView.removeFooterView(otherView);
        }
        listView.setChoiceMode(listChoiceMode);
        applyListViewChoiceModeConfiguration();
        adapter.setChoiceMode(listChoiceMode);
        adapter.setList(createSelectableList(selectableValues, selectableDisplayNames));
    }

    /**
     * Blank values are ignored. A value not in the list is first appended unselected, with a
     * display name from Strings.capitalizeWord, and then toggled. Because this toggles, calling it
     * for a value that is already selected unselects it.
     */
    public void setSelectedItem(String selectedItem) {
        if (!Strings.isBlank(selectedItem)) {
            if (adapter.getItemPosition(selectedItem) == -1) {
                addOtherSelectable(new CustomSelectable(selectedItem, Strings.capitalizeWord(selectedItem)), false);
            }
            // The position is looked up again because addOtherSelectable may have appended the
            // value at the end.
            adapter.toggleSelection(adapter.getItemPosition(selectedItem));
        }
    }

    /**
     * Each value goes through setSelectedItem in order, which never clears earlier selections, so
     * in single choice mode several values can end up selected.
     */
    public void setSelectedItems(List<String> selectedItems)
    {
        if (selectedItems != null) {
            for (String item : selectedItems) {
                setSelectedItem(item);
            }
        }
    }

    public void setListViewLayoutParams(LayoutParams layoutParams)
    {
        listView.setLayoutParams(layoutParams);
    }

    // Private methods:

    private void applyListViewChoiceModeConfiguration()
    {
        // Only single and multiple modes install a click listener; any other mode leaves any
        // earlier listener in place.
        switch (listView.getChoiceMode())
        {
        case ListView.CHOICE_MODE_SINGLE:
            setListViewItemClickListenerChoiceSingle();
            break;
        case ListView.CHOICE_MODE_MULTIPLE:
            setListViewItemClickListenerChoiceMultiple();
            break;
        default:
            break;
        }
    }

    private void setListViewItemClickListenerChoiceMultiple()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each click flips only the clicked position.
                adapter.toggleSelection(position);
            }
        });
    }

    private void setListViewItemClickListenerChoiceSingle()
    {
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clearing first makes the toggle always select, so exactly the clicked position
                // ends up selected.
                adapter.removeSelection();
                adapter.toggleSelection(position);
            }
        });
    }

    private void addOtherSelectable(CustomSelectable otherSelectable, boolean selected)
    {
        if (allowAddOtherSelectable && otherSelectable != null)
        {
            adapter.addItem(otherSelectable);
            if (selected) {
                // In single choice mode the new item replaces any earlier selection; in other
                // modes it is added to the selection.
                if (listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
                    adapter.removeSelection();
                }
                // The new item was appended, so it sits at getCount() - 1.
                adapter.toggleSelection(adapter.getCount() - 1);
            }
            // In ADD_ONE mode the footer is removed after the first addition, so no further items
            // can be typed in.
            if (addOtherSelectableMode == AddOtherSelectableMode.ADD_ONE)
            {
                listView.removeFooterView(otherView);
            }
            // Scrolls the list to the newly added last item.
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Pairs the two string arrays by index. The display-name array must be at least as long as the
     * value array, and extra names are ignored.
     */
    private List<CustomSelectable> createSelectableList(int selectableValuesArrayResId, int selectableDisplayNamesArrayResId)
    {
        String[] arrayValues = getResources().getStringArray(selectableValuesArrayResId);
        String[] arrayNames = getResources().getStringArray(selectableDisplayNamesArrayResId);
        List<CustomSelectable> selectableList = new ArrayList<CustomSelectable>();
        for (int arrIndex = 0; arrIndex < arrayValues.length; arrIndex++)
        {
            selectableList.add(new CustomSelectable(arrayValues[arrIndex], arrayNames[arrIndex]));
        }
        return selectableList;
    }

    private List<CustomSelectable> createSelectableList(List<String> selectableValues, List<String> selectableDisplayNames)
    {
        List<CustomSelectable> selectableList = new ArrayList<CustomSelectable>();
        // Iteration runs over the values, so the display-name list needs at least as many entries.
        for (int arrIndex = 0; arrIndex < selectableValues.size(); arrIndex++)
        {
            selectableList.add(new CustomSelectable(selectableValues.get(arrIndex), selectableDisplayNames.get(arrIndex)));
        }
        return selectableList;
    }

    /**
     * On any change of scroll state, drops focus and hides the soft keyboard so that typing stops
     * while the list scrolls.
     */
    protected class ListScrollListener implements AbsListView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // Clears focus from whichever child of this layout holds it, or else from the footer.
            // When the footer's field loses focus, its listener hides the add button.
            View currentFocus = getFocusedChild();
            if (currentFocus != null)
            {
                currentFocus.clearFocus();
            }
            else if (otherView.hasFocus())
            {
                otherView.clearFocus();
            }
            Views.hideSoftKeyboard(getRootView());
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // do nothing
        }
    }
}
