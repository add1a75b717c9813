/*
 * Response to a family health history post. Gson parses its "histories" array into nested
 * FamilyHealthHistory entries. Each entry holds an id, question id, relationship, item id, created
 * and updated timestamps, and an author. All values are read-only once parsed, and the list is
 * null when the key is absent.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class FamilyHealthHistoryListPostResponse extends ListResponse {

    @Expose
    private List<FamilyHealthHistory> histories;

    public List<FamilyHealthHistory> getHistories() {
        return histories;
    }

    /**
     * Every field is a String, including the timestamps, which are kept as raw text without any
     * date parsing.
     */
    public static class FamilyHealthHistory {

        @Expose
        private String id;

        @Expose
        @SerializedName("question_id")
        private String questionId;

        @Expose
        @SerializedName("relationship")
        private String relationship;

        @Expose
        @SerializedName("item_id")
        private String itemId;

        @Expose
        @SerializedName("created_at")
        private String createdAt;

        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

        @Expose
        @SerializedName("authored_by")
        private String authoredBy;


        public String getId() {
            return id;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getItemId() {
            return itemId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getAuthoredBy() {
            return authoredBy;
        }

    }
}
