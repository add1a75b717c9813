/*
 * Holds one recruiting directory entry that Gson fills from JSON and the ORM keeps in the
 * RecommendedRecruitingDirectory table, keyed by the unique, non-null String _id. The table skips
 * timing, recurrence, data and coverPhoto, so each is mirrored as JSON text in a String twin.
 * prepareToDatabase writes the twins before saving, and prepareFromDatabase rebuilds the objects
 * after loading and then sets parentId to _id. copyItem fills an instance from a care plan Item.
 * The nested enums turn lower-case type strings into constants and fall back to UNSUPPORTED.
 */
package com.pellenex.android.ofwwatch.data.model.directory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

@Table(name = "RecommendedRecruitingDirectory")
public class RecommendedRecruitingDirectory {

    /**
     * Returns the Long id, set in this class only by the two-argument constructor; the String key
     * is read with getId instead.
     */
    public Long getId2() {
        return id;
    }

    /**
     * Column-name strings; FIELD_ID equals the name declared on the _id column.
     */
    public static final String FIELD_ID = "_id";
    public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";

    /**
     * The @ tokens and the &apos; entity stay literal text in this class.
     */
    public static final String DEFAULT_TRACKER_ACTIVITY_TITLE = "Record @firstname&apos; @activityname";
    @Expose()
    @SerializedName("parent_id")
    private String parentId;

    @SerializedName("description")
    private String description;

    /**
     * The Long id is separate from the String _id; copyItem and the prepare methods leave it
     * alone.
     */
    private Long id;

    /**
     * The unique, non-null key column, so _id must be set before a row is saved.
     */
    @Expose
    @Column(unique = true, notNull = true, name = "_id")
    @SerializedName("id")
    private String _id;

    /**
     * A primitive, so a JSON object without "day" leaves it at 0, while the Integer fields points
     * and highlight stay null.
     */
    @Expose
    private int day;

    @Expose
    private Integer points;

    @Expose
    private String title;

    @Expose
    @SerializedName("is_saved")
    private boolean isSaved;

    @Expose
    private boolean isDone;

    private String _coverPhoto;

    private String _timing;

    private String _recurrence;

    private String _data;


    @Expose
    @SerializedName("data_type")
    private String dataType;

    @Expose
    @SerializedName("type")
    private String itemType;

    @Expose
    @Ignore
    @SerializedName("cover_photo")
    private List<ItemPhoto> coverPhoto;

    @Expose
    @SerializedName("post_type")
    @Ignore
    private PostType postType;

    @Expose
    @Ignore
    private JsonElement data;

    @Expose
    @SerializedName("activity_name")
    private String activityName;

    @Expose
    @SerializedName("highlight")
    private Integer highlight;

    @Expose
    @SerializedName("highlight_color")
    private String highlightColor;

    @SerializedName("instruction")
    private String instruction;

    @SerializedName("careplan_id")
    private String carePlanId;

    @Expose
    @Ignore
    private List<String> timing;

    @Expose
    @Ignore
    private List<String> recurrence;


    public RecommendedRecruitingDirectory() {
    }

    /**
     * Only the Long id and title are set; all other fields keep their defaults.
     */
    public RecommendedRecruitingDirectory(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<String> getTiming() {
        return timing;
    }

    public void setTiming(List<String> timing) {
        this.timing = timing;
    }

    public List<String> getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(List<String> recurrence) {
        this.recurrence = recurrence;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public List<ItemPhoto> getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(List<ItemPhoto> coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Integer getHighlight() {
        return highlight;
    }

    public void setHighlight(Integer highlight) {
        this.highlight = highlight;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public String getCarePlanId() {
        return carePlanId;
    }

    public void setCarePlanId(String carePlanId) {
        this.carePlanId = carePlanId;
    }

    public PostType getPostType() {
        return postType;
    }

    public void setPostType(PostType postType) {
        this.postType = postType;
    }

    public void setIsSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    public boolean getIsSaved() {
        return this.isSaved;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public boolean getisDone() {
        return this.isDone;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getCoverJson() {
        return _coverPhoto;
    }

    public void setCoverJson(String coverJson) {
        this._coverPhoto = coverJson;
    }

    public String getTimingJson() {
        return _timing;
    }

    public void setTimingJson(String timingJson) {
        this._timing = timingJson;
    }

    public String getRecurrenceJson() {
        return _recurrence;
    }

    public void setRecurrenceJson(String recurrenceJson) {
        this._recurrence = recurrenceJson;
    }

    public String getDataJson() {
        return _data;
    }

    public void setDataJson(String dataJson) {
        this._data = dataJson;
    }

    /**
     * Call before saving: each ignored value is serialized into its twin inside its own try, so
     * one failure is logged without stopping the rest.
     */
    public void prepareToDatabase() {
        Gson gson = new Gson();

        try {
            // Gson writes a null list as the text "null", so after this call _timing is never null
            // unless serialization throws.
            _timing = gson.toJson(timing);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing  _timing");
        }
        try {
            _recurrence = gson.toJson(recurrence);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing  _recurrence");
        }

        try {
            _data = gson.toJson(data);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing _data");
        }

        try {
            // If this throws, _coverPhoto keeps its earlier text and a following save stores that.
            _coverPhoto = gson.toJson(coverPhoto);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing _coverPhoto");
        }


    }


    /**
     * Call after loading a row to rebuild the ignored values. A null twin yields null, and
     * unparsable text is logged while the value keeps its prior state.
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();

        // Gson needs these tokens to know the element types; a raw List would come back holding
        // maps rather than ItemPhoto objects.
        Type stringType = new TypeToken<List<String>>() {
        }.getType();
        Type photoType = new TypeToken<List<ItemPhoto>>() {
        }.getType();

        try {
            timing = gson.fromJson(_timing, stringType);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing timing");
        }
        try {
            recurrence = gson.fromJson(_recurrence, stringType);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing recurrence");
        }
        try {
            data = gson.fromJson(_data, JsonElement.class);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing data");
        }

        try {
            coverPhoto = gson.fromJson(_coverPhoto, photoType);
        } catch (Exception exception) {
            Timber.e(exception, "Error in preparing coverPhoto");
        }
        // parentId is replaced by _id on every load, so any parent_id value set earlier is lost;
        // with _id "7", parentId becomes "7".
        parentId = getId();

    }

    /**
     * Takes each value from the Item, copying both the parsed fields and their JSON twins, so the
     * pairs stay as consistent as they were in the Item. Lists, data and postType are assigned as
     * the getters return them. The Long id is not copied.
     */
    public void copyItem(Item item) {

        setId(item.getId());
        setIsSaved(item.getIsSaved());
        setParentId(item.getParentId());
        setActivityName(item.getActivityName());
        setCarePlanId(item.getCarePlanId());
        setCoverPhoto(item.getCoverPhoto());
        setData(item.getData());
        setDataType(item.getDataType());
        setDay(item.getDay());
        setHighlight(item.getHighlight());
        setHighlightColor(item.getHighlightColor());
        setInstruction(item.getInstruction());
        setItemType(item.getItemType());
        setPoints(item.getPoints());
        setRecurrence(item.getRecurrence());
        setTiming(item.getTiming());
        setTitle(item.getTitle());
        setPostType(item.getPostType());
        setDescription(item.getDescription());
        setCoverJson(item.getCoverJson());
        setDataJson(item.getDataJson());
        setRecurrenceJson(item.getRecurrenceJson());
        setTimingJson(item.getTimingJson());
        setIsDone(item.getIsDone());

    }

    public enum DataType {
        TRACKER,
        CONTENT,
        MEDICATION,
        REAL_AGE_TEST,
        PENDING_INVITE,
        PENDING_CARE_PLAN,
        UNSUPPORTED;

        /**
         * Lower-cases each constant's name and compares it to type with exact equals. For example,
         * "pending_invite" gives PENDING_INVITE, while "PENDING_INVITE" gives UNSUPPORTED. Blank
         * input by Strings.isBlank and unknown names also give UNSUPPORTED.
         */
        public static DataType from(final String type) {
            if (Strings.isBlank(type)) {
                return DataType.UNSUPPORTED;
            }

            for (DataType action : values()) {
                if (action.name().toLowerCase().equals(type)) {
                    return action;
                }
            }

            return UNSUPPORTED;
        }

        /**
         * True only when from finds a constant other than UNSUPPORTED; the input "unsupported"
         * therefore also returns false.
         */
        public static boolean isSupported(final String type) {
            return from(type) != DataType.UNSUPPORTED;
        }
    }

    public enum ContentType {
        STATEMENT,
        ATTACHMENT,
        REVEAL,
        TRIVIA,
        UNSUPPORTED;

        /**
         * Same exact lower-case match: "attachment" gives ATTACHMENT, while "Attachment" or a
         * blank string gives UNSUPPORTED.
         */
        public static ContentType from(final String type) {
            if (Strings.isBlank(type)) {
                return ContentType.UNSUPPORTED;
            }

            for (ContentType action : values()) {
                if (action.name().toLowerCase().equals(type)) {
                    return action;
                }
            }

            return UNSUPPORTED;
        }

        public static boolean isSupported(final String type) {
            return from(type) != ContentType.UNSUPPORTED;
        }
    }

    public enum RecipeType {
        SAVED,
        RECOMMENDED,
        UNSUPPORTED;

        /**
         * Only the exact strings "saved" and "recommended" map to a real constant; anything else,
         * blank included, returns UNSUPPORTED.
         */
        public static RecipeType from(final String type) {
            if (Strings.isBlank(type)) {
                return RecipeType.UNSUPPORTED;
            }

            for (RecipeType action : values()) {
                if (action.name().toLowerCase().equals(type)) {
                    return action;
                }
            }

            return UNSUPPORTED;
        }

        public static boolean isSupported(final String type) {
            return from(type) != RecipeType.UNSUPPORTED;
        }
    }


}
