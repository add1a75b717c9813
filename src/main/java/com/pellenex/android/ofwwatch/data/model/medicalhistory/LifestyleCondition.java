/*
 * Models one lifestyle answer: a question id, its question text and an int status, saved as a
 * table row under a random guid. Identity rests on the question id, which equals and hashCode both
 * use. The nested comparator orders answers by their question text instead.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.Comparator;
import java.util.UUID;

@Table(name = "LifestyleCondition")
public class LifestyleCondition {

    @Column(name = "guid", unique = true, notNull = true)
    private String guid;

    @Expose @SerializedName("question_id")
    private String questionId;

    @Expose @Ignore @SerializedName("question")
    private String condition;

    @Expose
    private int status;

    private String journalId;

    private boolean synced;

    public LifestyleCondition() {
        guid = UUID.randomUUID().toString();
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean getSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * All fields but the guid are taken from the source. The guid changes only when overwriteGuid
     * is true and the source guid is not blank.
     */
    public void copyValue(LifestyleCondition lifestyleCondition, boolean overwriteGuid) {
        setJournalId(lifestyleCondition.getJournalId());
        setQuestionId(lifestyleCondition.getQuestionId());
        setCondition(lifestyleCondition.getCondition());
        setStatus(lifestyleCondition.getStatus());
        setSynced(lifestyleCondition.getSynced());

        if (overwriteGuid && !Strings.isBlank(lifestyleCondition.getGuid())) {
            setGuid(lifestyleCondition.getGuid());
        }
    }

    /**
     * Compares question ids only, so two answers to the same question are equal whatever their
     * status or text.
     */
    public boolean equals(Object object) {
        boolean isEqual = false;

        if (object != null && object instanceof LifestyleCondition) {
            isEqual = Strings.areEqual(getQuestionId(), ((LifestyleCondition) object).getQuestionId());
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the trimmed, lower-cased question id.
        return getQuestionId().toLowerCase().trim().hashCode();
    }

    /**
     * Null objects sort first, then a null condition before a set one. For example, null against
     * "Smoking" gives -1. Otherwise conditions are compared as raw, case-sensitive text.
     */
    public static class LifestyleConditionComparator implements Comparator<LifestyleCondition> {

        @Override
        public int compare(LifestyleCondition condition1, LifestyleCondition condition2) {
            int result;

            if (condition1 == null && condition2 == null) {
                result = 0;
            } else if (condition1 == null && condition2 != null) {
                result = -1;
            } else if (condition1 != null && condition2 == null) {
                result = 1;
            } else if (condition1.getCondition() == null || condition2.getCondition() == null) {
                result = condition1.getCondition() == null ? (condition2.getCondition() == null ? 0 : -1) : 1;
            } else {
                result = condition1.getCondition().compareTo(condition2.getCondition());
            }

            return result;
        }

    }
}
