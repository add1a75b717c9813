/*
 * Holds a family health history question as Gson parses it and as a row of its own table. The id
 * comes only from the JSON "id" because there is no setter, while question and updatedAt can be
 * replaced.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * A family health history question (a condition asked about relatives), kept in its own table.
 */
@Table(name = "FamilyHealthHistoryQuestion")
public class FamilyHealthHistoryQuestion {

    @Expose
    @SerializedName("id")
    @Column(name = "_id")
    private String _id;

    @Expose
    private String question;

    /**
     * Kept as the server's text; nothing here parses or compares it.
     */
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public String getId() {
        return _id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
