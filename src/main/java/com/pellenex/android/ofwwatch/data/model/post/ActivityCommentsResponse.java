/*
 * A ListResponse carrying a comments list that Gson fills by field name. Only a getter is given,
 * so the list is set by Gson reading the JSON key "comments".
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class ActivityCommentsResponse extends ListResponse {

    private List<PostComment> comments;

    public List<PostComment> getComments() {
        return comments;
    }
}
