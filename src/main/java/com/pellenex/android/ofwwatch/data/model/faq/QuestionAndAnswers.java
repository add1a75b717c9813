package com.pellenex.android.ofwwatch.data.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.List;

/**
 * The data of one FAQ care-plan item: a heading (category), its slug and its categories of
 * questions. As a row, parentId is the care-plan item's id and itemId its own id, which the
 * FaqCategory rows point at.
 */
@Table(name = "QuestionAndAnswers")
public class QuestionAndAnswers {

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("category_slug")
    private String categorySlug;

    @Expose
    @Ignore
    @SerializedName("categories")
    private List<FaqCategory> categories;

    private String parentId;

    private String itemId;

    public String getCategory() { return category; }

    public String getCategorySlug() { return categorySlug; }

    public List<FaqCategory> getCategories() { return categories; }

    public String getParentId() { return parentId; }

    public void setParentId(String parentId) { this.parentId = parentId; }

    public String getItemId() { return itemId; }

    public void setItemId(String itemId) { this.itemId = itemId; }

    /**
     * Copies the parsed content (heading, slug, categories), leaving the row's own ids.
     */
    public void copyItems(QuestionAndAnswers questionAndAnswers) {
        category = questionAndAnswers.getCategory();
        categorySlug = questionAndAnswers.getCategorySlug();
        categories = questionAndAnswers.getCategories();
    }

    /**
     * Copies everything, the row's ids included.
     */
    public void copyItems2(QuestionAndAnswers questionAndAnswers) {
        copyItems(questionAndAnswers);
        setParentId(questionAndAnswers.getParentId());
        setItemId(questionAndAnswers.getItemId());
    }
}
