package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart subtitle of a post type: entry 0 is the template, later entries ("min", "max", "avg")
 * name the values that fill its "%@" marks in order.
 */
public class PostSubtitle {
    @Expose
    private List<String> format = new ArrayList<>();

    public List<String> getFormat() {
        return format;
    }
}
