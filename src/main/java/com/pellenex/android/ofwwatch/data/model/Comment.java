/*
 * One page of post comments: the comment list, a total count, and next_link for fetching the
 * following page.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class Comment {

    @Expose
    @SerializedName("comments")
    @Ignore
    private List<PostComment> postComments = new ArrayList<>();

    /**
     * Total count reported by the server, which can exceed the number of comments on this page.
     */
    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("next_link")
    private String nextLink;

    public List<PostComment> getPostComments() {
        return postComments;
    }

    public void setPostComments(List<PostComment> postComments) {
        this.postComments = postComments;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }
}
