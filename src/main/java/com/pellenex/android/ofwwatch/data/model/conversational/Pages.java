package com.pellenex.android.ofwwatch.data.model.conversational;

import java.util.List;

/**
 * A list of conversation pages.
 */
public class Pages {

    private List<Page> pages;

    public List<Page> getPages() {
        return pages;
    }
}
