/*
 * Models one family-history answer: a condition and the list of relatives it applies to, saved as
 * a table row keyed by a random guid. The relatives list is kept in memory and stored as JSON text
 * in the relationship column, so prepareToDatabase must run before a save and prepareFromDatabase
 * after a load. Equality and hashing use trimmed, lower-cased condition text. compareTo and the
 * nested comparators order lists by raw condition text or by the set of relatives.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.common.base.Joiner;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

@Table(name = "FamilyHistoryCondition")
public class FamilyHistoryCondition implements Comparable<FamilyHistoryCondition> {

    // row's guid
    @Column(name = "guid", unique = true, notNull = true)
    private String guid;

    /**
     * JSON text of the relationship list as held in the table column; only prepareToDatabase and
     * prepareFromDatabase write or read it.
     */
    @Column(name = "relationship")
    private String _relationship;

    @Expose @Ignore
    private List<String> relationship;

    private String journalId;

    private boolean synced = false;

    @Expose @SerializedName("question_id")
    private String questionId;

    @Ignore @Expose @SerializedName("question")
    private String condition;

    /**
     * Each new instance gets a random UUID as its row key; copyValue or setGuid can replace it.
     */
    public FamilyHistoryCondition() {
        guid = UUID.randomUUID().toString();
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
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

    public boolean getSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public List<String> getRelationship() {
        return relationship;
    }

    public void setRelationship(List<String> relationship) {
        this.relationship = relationship;
    }

    /**
     * Turns relationship into JSON text, so ["Father","Mother"] is stored as that same bracketed
     * text. A null list leaves the column value as it was, and any error clears it to null.
     */
    public void prepareToDatabase() {
        try {
            if (relationship != null) {
                Gson gson = new Gson();
                _relationship = gson.toJson(relationship);
            }
        } catch (Exception e) {
            _relationship = null;
        }
    }

    /**
     * A null column gives a null list, and malformed text is caught and also gives null rather
     * than throwing.
     */
    public void prepareFromDatabase() {
        try {
            Gson gson = new Gson();
            relationship = gson.fromJson(_relationship, new TypeToken<List<String>>(){}.getType());
        } catch (JsonSyntaxException e) {
            relationship = null;
        }
    }

    /**
     * The relationship list is shared with the source rather than cloned. The guid is replaced
     * only when overwriteGuid is true and the source guid is not blank, which lets a caller update
     * a row and keep its own key.
     */
    public void copyValue(FamilyHistoryCondition familyHistoryCondition, boolean overwriteGuid) {
        setJournalId(familyHistoryCondition.getJournalId());
        setCondition(familyHistoryCondition.getCondition());
        setRelationship(familyHistoryCondition.getRelationship());
        setSynced(familyHistoryCondition.getSynced());

        if (overwriteGuid && !Strings.isBlank(familyHistoryCondition.getGuid())) {
            setGuid(familyHistoryCondition.getGuid());
        }
    }

    /**
     * Blank or null conditions count as empty, so " Asthma" equals "asthma" and two blank
     * conditions are equal; relatives and guid are ignored.
     */
    public boolean equals(Object object) {
        boolean isEqual = false;

        if (object != null && object instanceof FamilyHistoryCondition) {
            String condition1 = "";
            if (!Strings.isBlank(getCondition())) {
                condition1 = getCondition().toLowerCase().trim();
            }

            String condition2 = "";
            if (!Strings.isBlank(((FamilyHistoryCondition) object).getCondition())) {
                condition2 = ((FamilyHistoryCondition) object).getCondition().toLowerCase().trim();
            }

            isEqual = condition1.equals(condition2);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses the same normalization as equals, so equal instances hash alike.
        if (Strings.isBlank(getCondition())) {
            return "".hashCode();
        }
        return getCondition().toLowerCase().trim().hashCode();
    }

    @Override
    public int compareTo(FamilyHistoryCondition another) {
        // Case-sensitive with null as empty: "Zinc" sorts before "asthma" because uppercase
        // letters compare lower.
        String condition1 = getCondition() == null ? "" : getCondition();
        String condition2 = another.getCondition() == null ? "" : another.getCondition();
        return condition1.compareTo(condition2);
    }

    /**
     * Null objects come first, then a null list before a non-empty one. Otherwise each list is
     * sorted in place and joined with commas, so ["Mother","Father"] against ["Mother"] compares
     * "Father,Mother" with "Mother" and sorts first. A null list and an empty list both join to
     * empty and compare equal.
     */
    public static class FamilyHistoryConditionRelationshipComparator implements Comparator<FamilyHistoryCondition> {

        @Override
        public int compare(FamilyHistoryCondition condition1, FamilyHistoryCondition condition2) {
            int result;

            if (condition1 == null && condition2 == null) {
                result = 0;
            } else if (condition1 == null && condition2 != null) {
                result = -1;
            } else if (condition1 != null && condition2 == null) {
                result = 1;
            } else {
                if (condition1.getRelationship() == null &&
                        condition2.getRelationship() != null && condition2.getRelationship().size() > 0) {
                    result = -1;
                } else if (condition1.getRelationship() != null && condition1.getRelationship().size() > 0 &&
                        condition2.getRelationship() == null) {
                    result = 1;
                } else {
                    // sort condition1
                    if (condition1.getRelationship() != null) {
                        // Sorting changes the instance's own stored list, since getRelationship
                        // returns the field itself.
                        Collections.sort(condition1.getRelationship());
                    }

                    // sort condition2
                    if (condition2.getRelationship() != null) {
                        Collections.sort(condition2.getRelationship());
                    }

                    // compare the joined relationships
                    String str1 = condition1.getRelationship() == null ? "" : Joiner.on(",").join(condition1.getRelationship());
                    String str2 = condition2.getRelationship() == null ? "" : Joiner.on(",").join(condition2.getRelationship());

                    result = str1.compareTo(str2);
                }
            }

            return result;
        }
    }

    /**
     * Null objects sort first; otherwise conditions are compared as raw, case-sensitive text.
     */
    public static class FamilyHistoryConditionComparator implements Comparator<FamilyHistoryCondition> {

        @Override
        public int compare(FamilyHistoryCondition condition1, FamilyHistoryCondition condition2) {
            int result;

            if (condition1 == null && condition2 == null) {
                result = 0;
            } else if (condition1 == null && condition2 != null) {
                result = -1;
            } else if (condition1 != null && condition2 == null) {
                result = 1;
            } else {
                result = condition1.getCondition().compareTo(condition2.getCondition());
            }

            return result;
        }
    }

}
