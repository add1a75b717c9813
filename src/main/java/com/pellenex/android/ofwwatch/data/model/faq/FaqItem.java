/*
 * Holds one FAQ question and its answer, parsed by Gson and stored as a row of the FaqItem table.
 * Its unique, non-null _id and its parentId are not among the exposed JSON fields.
 */
package com.pellenex.android.ofwwatch.data.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * One FAQ question with its answer; as a row, parentId is the id of its FaqCategory row.
 */
@Table(name = "FaqItem")
public class FaqItem {

    @Column(unique = true, notNull = true, name = "_id")
    private String _id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("answer")
    private String answer;

    /**
     * An Integer rather than an int, so it stays null when the JSON has no is_deleted key instead
     * of defaulting to 0.
     */
    @Expose
    @SerializedName("is_deleted")
    private Integer isDeleted;

    private String parentId;

    public String get_id() { return _id; }

    public void set_id(String _id) { this._id = _id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getQuestion() { return question; }

    public void setQuestion(String question) { this.question = question; }

    public String getAnswer() { return answer; }

    public void setAnswer(String answer) { this.answer = answer; }

    public Integer getIsDeleted() { return isDeleted; }

    public String getParentId() { return parentId; }

    public void setParentId(String parentId) { this.parentId = parentId; }

    /**
     * Copies every field from the other item. isDeleted is assigned directly because the class has
     * no setter for it. A null item throws NullPointerException on the first call.
     */
    public void copyItems(FaqItem item) {
        set_id(item.get_id());
        setName(item.getName());
        setQuestion(item.getQuestion());
        setAnswer(item.getAnswer());
        isDeleted = item.getIsDeleted();
        setParentId(item.getParentId());
    }
}
