/*
 * Pairs the isFromPost flag with a PostActivity. Both are set once by the constructor and only
 * read afterwards, and nothing checks the PostActivity for null.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

public class UpdateAllActivities {

    private boolean isFromPost;
    private PostActivity postActivity;

    public UpdateAllActivities(boolean isFromPost, PostActivity postActivity) {
        this.isFromPost = isFromPost;
        this.postActivity = postActivity;
    }

    public boolean isFromPost() {
        return isFromPost;
    }

    public PostActivity getPostActivity() {
        return postActivity;
    }
}
