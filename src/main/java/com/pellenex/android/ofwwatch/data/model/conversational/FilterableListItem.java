package com.pellenex.android.ofwwatch.data.model.conversational;

import java.util.Comparator;

/**
 * One entry of a filterable list question: its value and the text shown.
 */
public class FilterableListItem {

    private String value;
    private String text;

    public FilterableListItem(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * Orders items by their text, ignoring case.
     */
    public static class ItemComparator implements Comparator<FilterableListItem> {
        @Override
        public int compare(FilterableListItem lhs, FilterableListItem rhs) {
            return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(lhs.getText()), String.valueOf(rhs.getText()));
        }
    }
}
