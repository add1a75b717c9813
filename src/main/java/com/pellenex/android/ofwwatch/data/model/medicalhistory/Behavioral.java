/*
 * Answer record for one behavioral question: the question id, type, question text, selected
 * choices and answer strings, plus a local guid, a journal id and a synced flag. question, choices
 * and answer are marked @Ignore, so the ORM skips them; they exist only in memory and in JSON.
 * There are two overloads of equals. equals(Object) compares only question ids, which matches
 * hashCode. equals(Behavioral) also compares the choices in order. Two nested comparators order
 * records by question id or by their choices.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

@Table(name = "Behavioral")
public class Behavioral {

    @Column(name = "guid", notNull = true, unique = true)
    private String guid = UUID.randomUUID().toString();

    @Expose
    @SerializedName("question_id")
    private String questionId;

    private String journalId;

    private boolean synced = false;

    @Expose
    private String type;

    @Expose
    @Ignore
    private String question;

    /**
     * The list starts empty, but setChoices can replace it with null. getNumberOfChoices and
     * addChoice both handle that case.
     */
    @Expose
    @Ignore
    private List<Choice> choices = new ArrayList<>();

    @Expose
    @Ignore
    private List<String> answer;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    /**
     * A null list counts as 0 choices, so the equality and comparator code can compare sizes
     * without a separate null check.
     */
    public int getNumberOfChoices() {
        return getChoices() == null ? 0 : getChoices().size();
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    /**
     * Creates a new list when setChoices(null) has cleared it, so adding never fails on a null
     * list.
     */
    public void addChoice(Choice choice) {
        if (choices == null) {
            choices = new ArrayList<>();
        }

        choices.add(choice);
    }

    /**
     * Both this record's questionId and the argument's must be non-null; a null id on this record
     * throws NullPointerException. HashSet and HashMap use this overload, so in those collections
     * two answers with the same question id match whatever their choices are.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Behavioral)) {
            return false;
        }

        Behavioral behavioralToCompareTo = (Behavioral) o;

        // Only the question ids are compared here; the choices are not.
        return getQuestionId().equals(behavioralToCompareTo.getQuestionId());
    }

    /**
     * The compiler picks this overload only when the argument's static type is Behavioral.
     * Example: two records with the same question id and choices [a, b] and [b, a] are equal under
     * equals(Object) but not here, because this overload compares choices by index. The argument's
     * questionId must be non-null.
     */
    public boolean equals(Behavioral o) {
        if (o == null) {
            return false;
        }

        if (!o.getQuestionId().equals(getQuestionId())) {
            return false;
        }

        if (o.getNumberOfChoices() != this.getNumberOfChoices()) {
            return false;
        }

        // Choices are compared pair by pair through Choice.equals, which matches on choiceId and
        // journalId.
        for (int i = 0; i < getNumberOfChoices(); i++) {
            Choice thisChoice = getChoices().get(i);
            Choice choiceToCompareTo = o.getChoices().get(i);

            if (thisChoice == null && choiceToCompareTo != null) {
                return false;
            } else if (thisChoice != null && choiceToCompareTo == null) {
                return false;
            } else if (!getChoices().get(i).equals(o.getChoices().get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses only questionId, which keeps the hash consistent with equals(Object).
     */
    @Override
    public int hashCode() {
        return getQuestionId().hashCode();
    }


    /**
     * Puts a null record before a non-null one. A null choices list comes before a non-empty one,
     * and a record with fewer choices comes first. When the counts match, it returns 1 as soon as
     * one of the first record's choices is missing from the second (found through indexOf, which
     * uses Choice.equals), and 0 otherwise. For example, [c1, c2] against [c2, c3] gives 1, while
     * [c1, c2] against [c2, c1] gives 0.
     */
    public static class BehavioralChoicesComparator implements Comparator<Behavioral> {

        @Override
        public int compare(Behavioral behavioral, Behavioral behavioral2) {
            int result = 0;

            if (behavioral == null && behavioral2 == null) {
                result = 0;
            } else if (behavioral == null && behavioral2 != null) {
                result = -1;
            } else if (behavioral != null && behavioral2 == null) {
                result = 1;
            } else {
                if (behavioral.getChoices() == null && behavioral2.getChoices() != null && behavioral2.getChoices().size() > 0) {
                    return -1;
                } else if (behavioral.getChoices() != null && behavioral.getChoices().size() > 0 && behavioral2.getChoices() == null) {
                    return 1;
                } else if (behavioral.getNumberOfChoices() > behavioral2.getNumberOfChoices()) {
                    return 1;
                } else if (behavioral.getNumberOfChoices() < behavioral2.getNumberOfChoices()) {
                    return -1;
                } else if (behavioral.getNumberOfChoices() > 0) {
                    for (Choice choice : behavioral.getChoices()) {
                        if (behavioral2.getChoices().indexOf(choice) == -1) {
                            return 1;
                        }
                    }
                }
            }

            return result;
        }
    }

    /**
     * Orders records by the natural String order of questionId, with null records and null ids
     * first. Because the order is lexicographic, "q10" sorts before "q2". The starting value of -1
     * is replaced in every branch.
     */
    public static class BehavioralComparator implements Comparator<Behavioral> {

        @Override
        public int compare(Behavioral behavioral, Behavioral behavioral2) {
            int result = -1;

            if (behavioral == null && behavioral2 == null) {
                result = 0;
            } else if (behavioral == null && behavioral2 != null) {
                result = -1;
            } else if (behavioral != null && behavioral2 == null) {
                result = 1;
            } else if (behavioral.getQuestionId() == null && behavioral2.getQuestionId() != null) {
                result = -1;
            } else if (behavioral.getQuestionId() != null && behavioral2.getQuestionId() == null) {
                result = 1;
            } else {
                result = behavioral.getQuestionId().compareTo(behavioral2.getQuestionId());
            }

            return result;
        }
    }
}
