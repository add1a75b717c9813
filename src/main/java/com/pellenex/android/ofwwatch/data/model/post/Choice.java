package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;

/**
 * One option of a choice field of a post type: the text shown and the value stored.
 */
public class Choice {
    @Expose
    private String text;
    @Expose
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
