/*
 * Receives the server's answer for a saved custom post in two parts. The health-post activity
 * names the user, item, secondary item and component. The journal activity carries the content,
 * type and dates. Both nested classes have only getters, so their fields come solely from Gson.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved custom (health) post: the health-post activity that holds the values and the journal
 * activity that shows it in the journal's stream.
 */
public class Post {

    /**
     * Null when the answer has no post_activity key; check it before reading its fields.
     */
    @Expose
    @SerializedName("post_activity")
    private HealthPostActivity postActivity;

    @Expose
    @SerializedName("journal_activity")
    private JournalPostActivity journalActivity;

    public HealthPostActivity getPostActivity() {
        return postActivity;
    }

    public JournalPostActivity getJournalActivity() {
        return journalActivity;
    }

    /**
     * Its fields share their JSON names with PostActivity's item_id, secondary_item_id, user_id
     * and component, but this class is never stored.
     */
    public static class HealthPostActivity {
        @Expose
        private String id;
        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("item_id")
        private String itemId;
        @Expose
        @SerializedName("secondary_item_id")
        private String secondaryItemId;
        @Expose
        private String component;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getSecondaryItemId() {
            return secondaryItemId;
        }

        public String getComponent() {
            return component;
        }
    }

    /**
     * date_recorded and updated_at are kept as the server's text; a missing key leaves the
     * matching getter returning null.
     */
    public static class JournalPostActivity {
        @Expose
        private String id;
        @Expose
        private String content;
        @Expose
        private String type;
        @Expose
        @SerializedName("date_recorded")
        private String dateRecorded;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getDateRecorded() {
            return dateRecorded;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }
}
