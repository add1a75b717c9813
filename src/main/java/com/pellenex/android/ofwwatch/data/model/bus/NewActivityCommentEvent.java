/*
 * Pairs a PostActivity with a list of PostComment objects. Both references are set only by the
 * constructor, and the list is stored as passed, so receivers see the same list instance the
 * sender built.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;

import java.util.List;

public class NewActivityCommentEvent {

    private PostActivity postActivity;
    private List<PostComment> commentList;

    public NewActivityCommentEvent( PostActivity postActivity, List<PostComment> commentList ) {
        this.postActivity = postActivity;
        this.commentList = commentList;
    }

    public PostActivity getPostActivity() {
        return postActivity;
    }

    public List<PostComment> getCommentList() {
        return commentList;
    }
}
