/*
 * Holds the likes of one post as Gson parses them and Sugar stores them. The two user lists are
 * @Ignore, so a row loaded from the table has an empty users list and a null likes list until a
 * caller fills them again.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

/**
 * The likes of a post: its total and the users who liked it (table "PostLikes", one row per post).\n"users" comes with a post, "likes" with a page of GET /activity/{id}/likes.
 */
@Table(name = "PostLikes")
public class PostLikes {
    @Expose @SerializedName("post_id") private String postId;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("total") private int total;
    /**
     * Starts as an empty list, so when the key is absent callers get no null; setUsers(null) still
     * replaces it.
     */
    @Expose @SerializedName("users") @Ignore private java.util.List<User> users = new java.util.ArrayList<>();
    /**
     * Has no initialiser, unlike users, so it is null unless the reply or setLikes supplies it.
     */
    @Expose @SerializedName("likes") @Ignore private java.util.List<User> likes;
    @Expose @SerializedName("next_link") private String nextLink;
    private boolean isSynced;

    //<editor-fold desc="Getters and Setters">
    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public java.util.List<User> getUsers() {
        return users;
    }

    public void setUsers(java.util.List<User> users) {
        this.users = users;
    }

    public java.util.List<User> getLikes() {
        return likes;
    }

    public void setLikes(java.util.List<User> likes) {
        this.likes = likes;
    }

    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    public boolean getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }
    //</editor-fold>
}
