/*
 * Shows a list of filter strings as single-choice items, where non-blank strings become checkable
 * text rows and blank strings become a keyboard icon button. getView inflates or reuses a holder
 * for each row, paints the row from checkedItems and attaches a click handler. A click clears the
 * selection, stores the clicked position, rebinds the list and reports the choice to the
 * FilterListener. It then resets every visible row to inactive through clearFilter before making
 * the clicked row active. clearFilter walks the parent remembered from the first getView call, so
 * it does nothing until a row has been bound.
 */
package com.pellenex.android.ofwwatch.ui.assessment.filterablelist;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class FiltersAdapter extends ArrayAdapter<String> {

    /**
     * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1, and that count is 2.
     */
    private final static int ITEM_TYPE_TEXT = 0;
    private final static int ITEM_TYPE_KEYBOARD = 1;

    /**
     * Backing list; it may be null, and getCount then reports 0. setList swaps it for another
     * list.
     */
    private List<String> items;
    private FilterListener listener;
    /**
     * Checked state keyed by position; each click clears it before storing one entry, so it holds
     * at most one position.
     */
    private SparseBooleanArray checkedItems;
    /**
     * ListView given to the first getView call, kept so clearFilter can reach the rows that are
     * attached.
     */
    private ViewGroup parent;

    public FiltersAdapter(Context context, List<String> items,
                          FilterListener listener) {
        // getView inflates its own layouts and getCount and getItem read items, so neither this
        // layout nor the superclass's own array drives the rows.
        super(context, android.R.layout.simple_list_item_1);
        this.items = items;
        this.listener = listener;
        checkedItems = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the string's content rather than its position, which is what
        // hasStableIds promises to the list.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (this.parent == null) {
            this.parent = parent;
        }
        ViewHolder itemHolder;

        // A recycled view is reused only if it carries a holder under item_view_tag; the list
        // hands back only views of the same view type, so the holder casts below match.
        if (convertView == null || convertView.getTag(R.id.item_view_tag) == null) {
            View itemWrapperView;
            if (getItemViewType(position) == ITEM_TYPE_TEXT) {
                itemWrapperView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_filter_text_view, parent,
                        false);
                itemHolder = new TextFilterViewHolder(getItemViewType(position),
                        position, itemWrapperView);
            } else {
                itemWrapperView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_filter_icon_view, parent,
                        false);
                itemHolder = new IconFilterViewHolder(getItemViewType(position),
                        position, itemWrapperView);
            }
            itemWrapperView.setTag(R.id.item_view_tag, itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag(R.id.item_view_tag);
        }

        // A position missing from checkedItems reads as unchecked; after clicking row 3, only
        // position 3 maps to true and every other row renders unchecked.
        boolean isChecked = checkedItems.indexOfKey(position) > -1
                && checkedItems.get(position);

        if (itemHolder.itemType == ITEM_TYPE_TEXT) {
            TextFilterViewHolder textHolder = (TextFilterViewHolder) itemHolder;
            textHolder.checkedTextView.setChecked(isChecked);
            // Text colour follows the state just set: white when checked, sc_black otherwise.
            int resId = textHolder.checkedTextView.isChecked() ? R.color.white : R.color.sc_black;
            textHolder.checkedTextView.setTextColor(getContext().getResources().getColor(resId));
            textHolder.checkedTextView.setText(getItem(position));
            if (getItem(position).length() > 1) {
                textHolder.checkedTextView.setMaxWidth(0);
            }
        } else {
            IconFilterViewHolder iconHolder = (IconFilterViewHolder) itemHolder;
            iconHolder.checkedImageButton.setChecked(isChecked);
            // The icon follows the same rule as the text colour: white keyboard when checked,
            // black otherwise.
            int resId = iconHolder.checkedImageButton.isChecked() ? R.drawable.ic_keyboard_white : R.drawable.ic_keyboard_black;
            iconHolder.checkedImageButton.setImageDrawable(getContext().getResources().getDrawable(resId));
        }

        // A new listener replaces the old one on every bind, so the position captured here is the
        // one this row shows now.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that Views.isNormalClick rejects are ignored entirely.
                if (Views.isNormalClick(view)) {
                    ViewHolder viewHolder = (ViewHolder) view
                            .getTag(R.id.item_view_tag);
                    // Clearing first makes selection single-choice, because the previous
                    // position's entry goes before the new one is stored.
                    checkedItems.clear();
                    Checkable checkableView;
                    if (viewHolder.itemType == ITEM_TYPE_TEXT) {
                        checkableView = ((TextFilterViewHolder) viewHolder).checkedTextView;
                    } else {
                        checkableView = ((IconFilterViewHolder) viewHolder).checkedImageButton;
                    }
                    // Marks the clicked view checked and records that state for this position.
                    checkableView.setChecked(true);
                    checkedItems.put(position,
                            checkableView.isChecked());
                    // Rebinding every row from checkedItems updates the checked state and text
                    // colour of all visible rows.
                    notifyDataSetChanged();

                    // Text rows report their string; the keyboard row reports only that it was
                    // clicked, with no text.
                    if (listener != null) {
                        if (viewHolder.itemType == ITEM_TYPE_TEXT) {
                            listener.onFilterSelected(items.get(position));
                        } else {
                            listener.onFilterKeyboardClicked();
                        }
                    }

                    // Backgrounds are reset on all visible rows first and then set active on the
                    // clicked row alone; doing these in the other order would leave the clicked
                    // row inactive.
                    clearFilter();

                    if (viewHolder instanceof TextFilterViewHolder) {
                        ((TextFilterViewHolder) viewHolder).checkedTextView.setBackgroundResource(R.drawable.filter_active_bg);
                        ((TextFilterViewHolder) viewHolder).checkedTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                    }

                    else {
                        ((IconFilterViewHolder)viewHolder).checkedImageButton.setBackgroundResource(R.drawable.filter_active_bg);
                        ((IconFilterViewHolder)viewHolder).checkedImageButton.setImageResource(R.drawable.ic_keyboard_white);
                    }
                }
            }
        });

        return itemHolder.itemView;
    }

    @Override
    public int getItemViewType(int position) {
        String item = getItem(position);
        // Any item that Strings.isBlank accepts becomes the keyboard icon row; every other item is
        // a text row.
        return !Strings.isBlank(item) ? ITEM_TYPE_TEXT : ITEM_TYPE_KEYBOARD;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only the list is replaced; checkedItems is kept, so a stored position now marks whichever
     * item sits there in the new list.
     */
    public void setList(List<String> list) {
        this.items = list;
        notifyDataSetChanged();
    }


    /**
     * Sets each attached child of the remembered parent to the inactive background, with black
     * text or a black keyboard icon. It changes only views, not checkedItems.
     */
    public void clearFilter() {
        if (parent != null) {
            for (int x = 0; x < parent.getChildCount(); x++) {
                View view = parent.getChildAt(x);
                ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.item_view_tag);

                if (viewHolder instanceof TextFilterViewHolder) {
                    ((TextFilterViewHolder) viewHolder).checkedTextView.setBackgroundResource(R.drawable.filter_inactive_bg);
                    ((TextFilterViewHolder) viewHolder).checkedTextView.setTextColor(getContext().getResources().getColor(R.color.sc_black));
                }
                else {
                    ((IconFilterViewHolder)viewHolder).checkedImageButton.setBackgroundResource(R.drawable.filter_inactive_bg);
                    ((IconFilterViewHolder)viewHolder).checkedImageButton.setImageResource(R.drawable.ic_keyboard_black);
                }
            }
        }
    }


    /**
     * Callbacks fired from a row click after the selection has been stored and the list rebound.
     */
    public interface FilterListener {
        public void onFilterSelected(String filterText);

        public void onFilterKeyboardClicked();
    }

    /**
     * Row holder stored on each inflated row under item_view_tag; itemType decides which subclass
     * getView and the click handler cast it to.
     */
    public static class ViewHolder {
        protected final int itemType;
        /**
         * Records the position at which the row was created; getView and the click handler use
         * their own position argument instead.
         */
        protected final int position;
        protected final View itemView;

        public ViewHolder(int itemType, int position, View itemView) {
            this.itemType = itemType;
            this.position = position;
            this.itemView = itemView;
        }
    }

    public static class TextFilterViewHolder extends ViewHolder {
        /**
         * Looked up once from the inflated layout, so rebinding does not search the view tree
         * again.
         */
        protected CheckedTextView checkedTextView;

        public TextFilterViewHolder(int itemType, int position, View itemView) {
            super(itemType, position, itemView);
            checkedTextView = (CheckedTextView) itemView
                    .findViewById(R.id.filterablelist_item_text);
        }
    }

    public static class IconFilterViewHolder extends ViewHolder {

        /**
         * Looked up once from the inflated icon layout and reused on every rebind.
         */
        protected CheckedImageButton checkedImageButton;

        public IconFilterViewHolder(int itemType, int position, View itemView) {
            super(itemType, position, itemView);
            checkedImageButton = (CheckedImageButton) itemView.findViewById(R.id.filterablelist_item_button);
        }
    }


}
