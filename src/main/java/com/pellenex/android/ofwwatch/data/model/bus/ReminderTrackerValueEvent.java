/*
 * Has the same shape as ItemTrackerValueEvent but is tied to a ScheduledActivity instead of an
 * Item. It carries a PostCustom with its PostType and PostField plus a validity flag, all set in
 * one constructor and exposed through getters only.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;

public class ReminderTrackerValueEvent {
    private ScheduledActivity scheduledActivity;
    private PostCustom postCustom;
    private PostType postType;
    private PostField postField;
    /**
     * Supplied by the caller and stored as is. A false value does not stop the other fields from
     * being carried, so a receiver that needs a valid post has to read isValidPost itself.
     */
    private boolean validPost;

    public ReminderTrackerValueEvent(ScheduledActivity scheduledActivity, PostCustom postCustom,
            PostType postType, PostField postField, boolean validPost) {

        this.scheduledActivity = scheduledActivity;
        this.postCustom = postCustom;
        this.postType = postType;
        this.postField = postField;
        this.validPost = validPost;
    }

    public ScheduledActivity getScheduledActivity() {
        return scheduledActivity;
    }

    public PostCustom getPostCustom() {
        return postCustom;
    }

    public PostType getPostType() {
        return postType;
    }

    public PostField getPostField() {
        return postField;
    }

    public boolean isValidPost() {
        return validPost;
    }
}
