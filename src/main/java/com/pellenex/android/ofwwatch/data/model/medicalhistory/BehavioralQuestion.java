/*
 * Describes a behavioural question parsed from JSON and stored as a row of the BehavioralQuestion
 * table. Its choice list is marked @Ignore, so it is not a column of that row.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import com.orm.dsl.Ignore;

import java.util.List;

/**
 * A behavioural question with its choices; the choices are kept in BehavioralQuestionChoice.
 */
@Table(name = "BehavioralQuestion")
public class BehavioralQuestion {

    /**
     * Read from the JSON "id" and stored in column _id, which has no unique or not-null
     * constraint; there is no setter.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "_id")
    private String _id;

    @Expose
    private String question;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @Ignore
    private List<BehavioralQuestionChoice> choices;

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

    public List<BehavioralQuestionChoice> getChoices() {
        return choices;
    }

    public void setChoices(List<BehavioralQuestionChoice> choices) {
        this.choices = choices;
    }

    /**
     * How a question is answered; toString gives the lowercase name the API uses.
     */
    public enum Type {
        RADIOBUTTON, COMBOBOX, CHECKBOX;

        @Override
        public String toString() {
            // Lowercases the constant name, so RADIOBUTTON gives "radiobutton". Type.valueOf needs
            // the uppercase name and would throw on the lowercase form.
            return super.toString().toLowerCase();
        }
    }
}
