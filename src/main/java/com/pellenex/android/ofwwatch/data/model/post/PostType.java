/*
 * Definition of a post type, read from JSON and stored in the PostType table. The lists values,
 * postSubtitle and postFields are @Ignore for the table. prepareToDatabase writes each list as a
 * JSON string into _values, _postSubtitle and _postFields before saving, and prepareFromDatabase
 * parses those strings back after loading. Calling these two methods around each save and load
 * keeps the lists and strings in step. The type column is unique and not null, so the table holds
 * at most one row per type string.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

@Table(name = "PostType")
public class PostType {
    /**
     * Fixed-size list from Arrays.asList: set works, but add and remove throw
     * UnsupportedOperationException. It holds four type names.
     */
    public static final List<String> DEFAULTS = Arrays.asList(
            "blood_pressure",
            "exercise",
            "heart_rate",
            "weight");
    public static final String FIELD_TYPE = "TYPE";

    /**
     * Final and assigned a random UUID in the constructor. Gson maps it to the JSON key "id".
     */
    @Column(name = "_id", notNull = true, unique = true)
    @Expose
    @SerializedName("id")
    private final String _id;

    @Expose
    private String name;

    @Expose
    private String category;

    /**
     * Unique and not null, unlike _id, which is fresh on each instance. Two PostType objects with
     * the same type string therefore clash on insert.
     */
    @Column(name = FIELD_TYPE, notNull = true, unique = true)
    @Expose
    private String type;

    @Expose
    private String icon;

    /**
     * Starts as an empty list, but prepareFromDatabase replaces it with null when _values is null.
     */
    @Ignore
    @Expose
    private List<String> values = new ArrayList<>();
    @Expose
    @SerializedName("form_title")
    private String formTitle;

    @Expose
    private String instructions;

    @Expose
    @SerializedName("header_title")
    private String headerTitle;

    @Expose
    @SerializedName("header_format")
    private String headerFormat;

    @Ignore
    @Expose
    @SerializedName("subtitle")
    private List<PostSubtitle> postSubtitle = new ArrayList<>();

    @Expose
    @SerializedName("graph_type")
    private String graphType;

    @Expose
    private String css;

    @Expose
    @SerializedName("more_info")
    private String moreInfo;

    @Expose
    @SerializedName("automate_this")
    private String automateThis;

    @Ignore
    @Expose
    @SerializedName("fields")
    private List<PostField> postFields = new ArrayList<>();

    /**
     * A boxed Integer, so an absent is_primary leaves it null rather than 0. Unboxing it without a
     * null check throws.
     */
    @Expose
    @SerializedName("is_primary")
    private Integer isPrimary;

    /**
     * These three strings hold the JSON text of values, postSubtitle and postFields in that order.
     * They have no accessors, and only the two prepare methods read or write them.
     */
    private String _values;
    private String _postSubtitle;
    private String _postFields;

    /**
     * Generates the id in the constructor. Gson runs this no-arg constructor first when building
     * an instance, then overwrites _id if the JSON has an "id" key.
     */
    public PostType() {
        _id = UUID.randomUUID().toString();
    }

    /**
     * Uses three independent try blocks, so a failure in one list is logged and the other two are
     * still written. A null list is written as the text "null".
     */
    public void prepareToDatabase() {
        Gson gson = new Gson();

        try {
            _values = gson.toJson(values);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing _values");
        }

        try {
            _postSubtitle = gson.toJson(postSubtitle);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing _postSubtitle");
        }

        try {
            _postFields = gson.toJson(postFields);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing _postFields");
        }

    }

    /**
     * Each TypeToken keeps its element type, so Gson builds PostSubtitle and PostField objects
     * rather than generic maps. A null stored string yields a null list, replacing the empty
     * default.
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();
        Type stringListType = new TypeToken<List<String>>() {
        }.getType();

        Type subTitleListType = new TypeToken<List<PostSubtitle>>() {
        }.getType();

        Type fieldListType = new TypeToken<List<PostField>>() {
        }.getType();

        try {
            values = gson.fromJson(_values, stringListType);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing values");
        }

        try {
            postSubtitle = gson.fromJson(_postSubtitle, subTitleListType);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing postSubtitle");
        }

        try {
            postFields = gson.fromJson(_postFields, fieldListType);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing postFields");
        }

    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderFormat() {
        return headerFormat;
    }

    public void setHeaderFormat(String headerFormat) {
        this.headerFormat = headerFormat;
    }

    public List<PostSubtitle> getPostSubtitle() {
        return postSubtitle;
    }

    public void setPostSubtitle(List<PostSubtitle> postSubtitle) {
        this.postSubtitle = postSubtitle;
    }

    public String getGraphType() {
        return graphType;
    }

    public void setGraphType(String graphType) {
        this.graphType = graphType;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public String getAutomateThis() {
        return automateThis;
    }

    public void setAutomateThis(String automateThis) {
        this.automateThis = automateThis;
    }

    public List<PostField> getPostFields() {
        return postFields;
    }

    public void setPostFields(List<PostField> postFields) {
        this.postFields = postFields;
    }

    public Integer getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Integer isPrimary) {
        this.isPrimary = isPrimary;
    }
}
