/*
 * List reply for post types: the ListResponse fields plus the types read from the "post_types"
 * key.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class PostTypesResponse extends ListResponse {

    /**
     * Read from "post_types"; null when the key is absent.
     */
    @Expose
    @SerializedName("post_types")
    private List<PostType> postTypes;

    /**
     * Returns the list itself and may return null, so check for null before looping.
     */
    public List<PostType> getPostTypes() {
        return postTypes;
    }
}
