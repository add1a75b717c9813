/*
 * A choice offered for a behavioral question: the id from the JSON "id" key, stored in column
 * "_id", the choice text, and the id of the question it belongs to. behavioralQuestionId has no
 * @Expose, so callers fill it in rather than Expose-filtered JSON.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "BehavioralQuestionChoice")
public class BehavioralQuestionChoice {

    /**
     * The column is non-null and unique, and the field has no initializer, so it must be set from
     * JSON or through setId before the row is stored.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    @Expose
    private String choice;

    private String behavioralQuestionId;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getBehavioralQuestionId() {
        return behavioralQuestionId;
    }

    public void setBehavioralQuestionId(String behavioralQuestionId) {
        this.behavioralQuestionId = behavioralQuestionId;
    }
}
