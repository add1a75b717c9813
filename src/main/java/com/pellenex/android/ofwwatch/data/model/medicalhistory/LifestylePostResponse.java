/*
 * Holds the parsed reply to a lifestyle post. It is a list response carrying one Lifestyle entry
 * per answer. Each entry maps snake_case JSON keys to fields. The timestamps are kept as raw
 * strings and never parsed.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class LifestylePostResponse extends ListResponse {

    @Expose
    private List<Lifestyle> lifestyles;

    public List<Lifestyle> getLifestyles() {
        return lifestyles;
    }

    /**
     * A read-only entry with getters only. Gson fills its fields straight from the JSON keys named
     * in the annotations, and question_status arrives as a plain int.
     */
    public static class Lifestyle {

        @Expose
        private String id;

        @Expose
        @SerializedName("question_id")
        private String questionId;

        @Expose
        @SerializedName("question_status")
        private int questionStatus;

        @Expose
        @SerializedName("authored_by")
        private String authoredBy;

        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

        @Expose
        @SerializedName("created_at")
        private String createdAt;

        @Expose
        @SerializedName("item_id")
        private String itemId;

        public String getId() {
            return id;
        }

        public String getQuestionId() {
            return questionId;
        }

        public int getQuestionStatus() {
            return questionStatus;
        }

        public String getAuthoredBy() {
            return authoredBy;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getItemId() {
            return itemId;
        }
    }

}
