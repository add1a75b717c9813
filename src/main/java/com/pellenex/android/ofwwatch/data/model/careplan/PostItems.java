/*
 * Subclasses PostActivity so post activities are stored under their own ORM table, and adds a
 * helper that fills an instance from an existing PostActivity.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.orm.dsl.Table;

@Table(name = "PostItems")
public class PostItems extends PostActivity {

    /**
     * Copies each listed property of postActivity into this object through the inherited setters,
     * including its id, so the copy stands for the same record. Any property not listed here keeps
     * its current value. A null argument throws NullPointerException at the first getter.
     */
    public void copyPostActivity(PostActivity postActivity) {
        setId(postActivity.getId());
        setJournalId(postActivity.getJournalId());
        setDeleted(postActivity.isDeleted());
        setUser(postActivity.getUser());
        setItemId(postActivity.getItemId());
        setUserId(postActivity.getUserId());
        setAction(postActivity.getAction());
        setContent(postActivity.getContent());
        setDateRecorded(postActivity.getDateRecorded());
        setType(postActivity.getType());
        setComponent(postActivity.getComponent());
        setGroup(postActivity.getGroup());
        setAttachment(postActivity.getAttachment());
        setComment(postActivity.getComment());
        setUpdatedAt(postActivity.getUpdatedAt());
        setLikes(postActivity.getLikes());
        setIsLiked(postActivity.getIsLiked());
        setSeeMore(postActivity.isSeeMore());
        setSecondaryItemId(postActivity.getSecondaryItemId());
    }
}
