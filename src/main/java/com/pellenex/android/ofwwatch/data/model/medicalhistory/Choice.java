/*
 * A selected choice record: a local random guid, the choice id from the JSON "id", links to a
 * question and a journal, a synced flag and an updatedAt string. Equality and hashing depend only
 * on choiceId and journalId. As a result, the same choice in two journals gives two distinct
 * values, and two records that differ only in guid or questionId are equal.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "Choice")
public class Choice {

    @Expose
    @Column(name = "guid", notNull = true, unique = true)
    private String guid = UUID.randomUUID().toString();

    @Expose
    @SerializedName("id")
    private String choiceId;

    private String questionId;

    private String journalId;

    private boolean synced = false;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * The argument is cast before the null check. A null argument returns false, and a non-Choice
     * argument throws ClassCastException, so callers must pass only Choice values or null.
     */
    @Override
    public boolean equals(Object o) {
        Choice choiceToCompareTo = (Choice) o;

        if (choiceToCompareTo == null) {
            return false;
        }

        return Strings.areEqual(getChoiceId(), choiceToCompareTo.getChoiceId()) &&
                Strings.areEqual(getJournalId(), choiceToCompareTo.getJournalId());
    }

    @Override
    public int hashCode() {
        // Builds a key such as "7_j1" for choiceId "7" and journalId "j1". A null part is written
        // as the text "null", so missing ids do not throw here.
        String keyString = getChoiceId() + "_" + getJournalId();
        return keyString.hashCode();
    }
}
