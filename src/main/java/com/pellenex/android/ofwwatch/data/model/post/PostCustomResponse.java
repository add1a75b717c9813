/*
 * Reply to a custom post request, carrying the post under the "post" key; getPost returns null
 * when the key is absent.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

public class PostCustomResponse extends BaseResponse {
    @Expose
    private Post post;

    public Post getPost() {
        return post;
    }
}
