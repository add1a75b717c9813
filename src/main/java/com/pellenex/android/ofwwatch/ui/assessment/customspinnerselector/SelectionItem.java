package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

/**
 * One item of a spinner wheel: the value it stands for and the text shown.
 */
public class SelectionItem {

    private String value;
    private String text;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
