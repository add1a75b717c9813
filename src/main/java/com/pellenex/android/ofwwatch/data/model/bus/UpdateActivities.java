/*
 * Wraps one PostActivity set at construction and replaceable through setPostActivity, so a reader
 * gets whatever was stored last.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

public class UpdateActivities {

    private PostActivity postActivity;

    public UpdateActivities(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    public PostActivity getPostActivity() {
        return postActivity;
    }

    public void setPostActivity(PostActivity item) {
        this.postActivity = item;
    }
}
