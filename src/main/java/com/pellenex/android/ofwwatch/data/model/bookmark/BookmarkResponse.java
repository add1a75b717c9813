/*
 * Gson reads one page of bookmarks into a list, next to the fields ListResponse holds.
 */
package com.pellenex.android.ofwwatch.data.model.bookmark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

/**
 * One page of GET /bookmark.
 */
public class BookmarkResponse extends ListResponse {
    @Expose
    @SerializedName("bookmarks")
    private List<Bookmark> bookmarks;

    /**
     * Can be null when "bookmarks" is absent; no empty list is substituted.
     */
    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }
}
