/*
 * Holds one FAQ category in two forms: as Gson parses it from JSON, and as a row of the
 * FaqCategory table. The name, the deletion flag and the question list are exposed JSON fields.
 * _id and parentId carry no @Expose and are set through their setters. The question list is marked
 * @Ignore, so saving a category stores none of its FaqItem rows; those rows point back through
 * their own parentId.
 */
package com.pellenex.android.ofwwatch.data.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.List;

/**
 * One FAQ category: a name and its questions. Parsed from an FAQ item's data, and kept as a row
 * whose parentId is the id of its QuestionAndAnswers row.
 */
@Table(name = "FaqCategory")
public class FaqCategory {

    @Column(unique = true, notNull = true, name = "_id")
    private String _id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("is_deleted")
    private Integer isDeleted;

    @Expose
    @Ignore
    @SerializedName("items")
    private List<FaqItem> items;

    private String parentId;

    public String get_id() { return _id; }

    public void set_id(String _id) { this._id = _id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Integer getIsDeleted() { return isDeleted; }

    public void setIsDeleted(Integer isDeleted) { this.isDeleted = isDeleted; }

    public List<FaqItem> getItems() { return items; }

    public void setItems(List<FaqItem> items) { this.items = items; }

    public String getParentId() { return parentId; }

    public void setParentId(String parentId) { this.parentId = parentId; }

    /**
     * Overwrites all five fields with the other category's values. setItems receives the same list
     * object, not a copy, so a change to that list shows in both categories. A null category
     * throws NullPointerException on the first call.
     */
    public void copyItems(FaqCategory category) {
        set_id(category.get_id());
        setName(category.getName());
        setIsDeleted(category.getIsDeleted());
        setItems(category.getItems());
        setParentId(category.getParentId());
    }
}
