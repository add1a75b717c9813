/*
 * Holds one saved recipe entry, both as a Gson-mapped object and as a row in its own table. The
 * lists and the free-form data element are kept out of the columns by @Ignore and stored as JSON
 * text in the underscore fields instead. Callers run prepareToDatabase before a save, to write
 * that text, and prepareFromDatabase after a load, to rebuild the fields. copyItem loads every
 * field from a care plan Item. Three nested enums map lower-case type strings to constants,
 * falling back to UNSUPPORTED.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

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

/**
 * Contains the Saved Recipes details
 */
@SuppressWarnings("unused")
@Table(name = "SavedRecipes")
public class SavedRecipes {

    public static final String DEFAULT_TRACKER_ACTIVITY_TITLE = "Record @firstname&apos; @activityname";
    public static final String FIELD_ID = "_id";
    /**
     * Column name string for the parent id, not read within this class; parentId is stored as an
     * ordinary field and reset to the id by prepareFromDatabase.
     */
    public static final String FIELD_PARENT_ID = "PARENT_ID";
    public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";

    @Expose
    @SerializedName("id") @Column(name = FIELD_ID, notNull = true, unique = true)
    private String _id;
    /**
     * int, so a payload lacking day gives 0, not null.
     */
    @Expose
    private int day;
    @Expose
    @SerializedName("is_saved")
    private boolean isSaved;
    @Expose
    private boolean isDone;
    @Expose
    @SerializedName("highlight_color")
    private String highlightColor;
    @SerializedName("description")
    private String description;
    @SerializedName("instruction")
    private String instruction;
    @Expose
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("careplan_id")
    private String carePlanId;


    @Expose private String title;
    /**
     * Integer rather than int, so points and highlight can be null when the JSON omits them.
     */
    @Expose private Integer points;
    @Expose private Integer highlight;
    @Expose @Ignore private List<String> timing;
    @Expose @Ignore private List<String> recurrence;
    @Expose @SerializedName("cover_photo") @Ignore private List<ItemPhoto> coverPhoto;
    @Expose @SerializedName("post_type") @Ignore private PostType postType;
    @Expose @Ignore private JsonElement data;
    @Expose @SerializedName("data_type") private String dataType;
    @Expose @SerializedName("type") private String itemType;
    @Expose @SerializedName("activity_name") private String activityName;

    private String _timing;
    private String _recurrence;
    private String _coverPhoto;
    private String _data;


    /**
     * No-argument constructor; every field starts at its default until setters or reflective
     * loading fill it.
     */
    public SavedRecipes() {
    }

    public SavedRecipes(String title) {
        this.title = title;
    }

    public String getId() {
        return _id;
    }


    public void setId(String _id) {
        this._id = _id;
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

    /**
     * Returns the stored text, not the list; it reflects coverPhoto only once a prepare method has
     * synchronised the two.
     */
    public String getCoverJson() {
        return _coverPhoto;
    }

    public void setCoverJson(String coverPhoto) {
        this._coverPhoto = coverPhoto;
    }


    public String getTimingJson() {
        return _timing;
    }

    public void setTimingJson(String timing) {
        this._timing = timing;
    }


    public String getRecurrenceJson() {
        return _recurrence;
    }

    public void setRecurrenceJson(String recurrence) {
        this._recurrence = recurrence;
    }


    public String getDataJson() {
        return _data;
    }

    public void setDataJson(String data) {
        this._data = data;
    }


    public void prepareToDatabase() {
        Gson gson = new Gson();

        try {
            _timing = gson.toJson(timing);
        } catch(Exception e) {
            Timber.e(e, "Error in preparing  _timing");
        }

        try {
            _recurrence = gson.toJson(recurrence);
        } catch(Exception e) {
            Timber.e(e, "Error in preparing  _recurrence");
        }

        try {
            // data is a JsonElement already, so this just prints its tree as JSON text.
            _data = gson.toJson(data);
        } catch(Exception e) {
            Timber.e(e, "Error in preparing _data");
        }

        try {
            _coverPhoto = gson.toJson(coverPhoto);
        } catch(Exception e) {
            Timber.e(e, "Error in preparing _coverPhoto");
        }
    }

    /**
     * Runs after a load to parse each stored string back into its field. A null string leaves the
     * field null, and a parse error is logged while the field keeps whatever it held. The
     * anonymous TypeToken subclasses capture List<String> and List<ItemPhoto>, which a plain class
     * literal cannot express.
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();
        Type timingModelType = new TypeToken<List<String>>() {
        }.getType();
        Type coverPhotoModelType = new TypeToken<List<ItemPhoto>>() {
        }.getType();

        try {
            timing = gson.fromJson(_timing, timingModelType);
        } catch(Exception e) {
            Timber.e(e, "Error in preparing timing");
        }

        try {
            // Same element type as timing, hence the shared token.
            recurrence = gson.fromJson(_recurrence, timingModelType);
        } catch(Exception e) {
            Timber.e(e, "Error in preparing recurrence");
        }

        try {
            // Read as an untyped JsonElement tree, so no fixed structure is required.
            data = gson.fromJson(_data, JsonElement.class);

        } catch(Exception e) {
            Timber.e(e, "Error in preparing data");
        }

        try {
            coverPhoto = gson.fromJson(_coverPhoto, coverPhotoModelType);
        } catch(Exception e) {
            Timber.e(e, "Error in preparing coverPhoto");
        }

        // parentId ends up equal to this row's id after each load, overriding the stored value;
        // _id "s7" yields parentId "s7".
        parentId = getId();
    }

    /**
     * Copies every field of a care plan Item into this object through the setters. Lists and the
     * data element are taken by reference from the Item getters; this method makes no copies.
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
        // The JSON strings come from the Item too, so until prepareToDatabase runs again they
        // mirror the Item's stored text rather than the lists just set.
        setCoverJson(item.getCoverJson());
        setDataJson(item.getDataJson());
        setRecurrenceJson(item.getRecurrenceJson());
        setTimingJson(item.getTimingJson());
        setIsDone(item.getIsDone());
    }

    /**
     * The same lookup pattern serves ContentType, DataType and RecipeType.
     */
    public enum ContentType {
        STATEMENT,
        ATTACHMENT,
        REVEAL,
        TRIVIA,
        UNSUPPORTED;

        /**
         * Matches raw against each lower-cased constant name with exact, case-sensitive equality:
         * "reveal" gives REVEAL, "Reveal" gives UNSUPPORTED. Input that Strings.isBlank reports as
         * blank goes straight to UNSUPPORTED.
         */
        public static ContentType from(String raw) {
            if (!Strings.isBlank(raw)) {
                for (ContentType type : ContentType.values()) {
                    if (type.name().toLowerCase().equals(raw)) {
                        return type;
                    }
                }
            }
            return UNSUPPORTED;
        }

        /**
         * Also false for the literal "unsupported", which resolves to UNSUPPORTED.
         */
        public static boolean isSupported(String raw) {
            return from(raw) != UNSUPPORTED;
        }
    }

    /**
     * Names keep their underscores when lower-cased, so "pending_invite" finds PENDING_INVITE and
     * "pendinginvite" does not.
     */
    public enum DataType {
        TRACKER,
        CONTENT,
        MEDICATION,
        REAL_AGE_TEST,
        PENDING_INVITE,
        PENDING_CARE_PLAN,
        UNSUPPORTED;

        public static DataType from(String raw) {
            if (!Strings.isBlank(raw)) {
                for (DataType type : DataType.values()) {
                    if (type.name().toLowerCase().equals(raw)) {
                        return type;
                    }
                }
            }
            return UNSUPPORTED;
        }

        public static boolean isSupported(String raw) {
            return from(raw) != UNSUPPORTED;
        }
    }

    /**
     * Resolves "saved" and "recommended" to their constants; every other string becomes
     * UNSUPPORTED.
     */
    public enum RecipeType {
        SAVED,
        RECOMMENDED,
        UNSUPPORTED;

        public static RecipeType from(String raw) {
            if (!Strings.isBlank(raw)) {
                for (RecipeType type : RecipeType.values()) {
                    if (type.name().toLowerCase().equals(raw)) {
                        return type;
                    }
                }
            }
            return UNSUPPORTED;
        }

        public static boolean isSupported(String raw) {
            return from(raw) != UNSUPPORTED;
        }
    }
}
