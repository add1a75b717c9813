/*
 * Carries one PostActivity reference, which the constructor sets once and a single getter reads
 * back.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

public class NewActivityLikeEvent {

    private PostActivity postActivity;

    public NewActivityLikeEvent( PostActivity postActivity ) {
        this.postActivity = postActivity;
    }

    public PostActivity getPostActivity() {
        return postActivity;
    }
}
