package com.pellenex.android.ofwwatch.data.model.rat;

import com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector.SelectionItem;

import java.util.List;

/**
 * One wheel of a select question: the fact it fills, its label, its place among the wheels, the
 * items it offers and the one selected.
 */
public class AssessmentSelection {

    /**
     * The order of a selection whose question gives no display order.
     */
    public static final int NO_ORDER = -1;

    private String factId;
    private String label;
    private int order = NO_ORDER;
    private List<SelectionItem> items;
    private SelectionItem selectedValue;

    public String getFactId() {
        return factId;
    }

    public void setFactId(String factId) {
        this.factId = factId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<SelectionItem> getItems() {
        return items;
    }

    public void setItems(List<SelectionItem> items) {
        this.items = items;
    }

    public SelectionItem getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(SelectionItem selectedValue) {
        this.selectedValue = selectedValue;
    }
}
