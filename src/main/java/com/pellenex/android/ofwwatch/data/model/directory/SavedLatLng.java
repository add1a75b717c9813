/*
 * Holds one record that is mapped from JSON through Gson field names and stored in the SavedLatLng
 * table, plus three enums that turn lowercase type strings into constants. The list and JSON-tree
 * fields are marked @Ignore for the table, so each one has a String twin that holds its JSON text.
 * prepareToDatabase fills the twins from the live fields before a save, and prepareFromDatabase
 * parses them back after a load. copyItem fills both the live fields and their twins from a
 * care-plan Item.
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

@SuppressWarnings("unused")
@Table(name = "SavedLatLng")
public class SavedLatLng {
    public enum ContentType {
        STATEMENT, ATTACHMENT, REVEAL, TRIVIA, UNSUPPORTED;

        /**
         * Matches by comparing each constant's lowercased name with the input exactly, so the
         * input must already be lowercase: "attachment" gives ATTACHMENT but "Attachment" gives
         * UNSUPPORTED. Blank input, or any string with no match, also yields UNSUPPORTED.
         */
        public static ContentType from(String type) {
            if (!Strings.isBlank(type)) {
                for (ContentType data : values()) {
                    if (data.name().toLowerCase().equals(type)) {
                        return data;
                    }
                }
            }
            return UNSUPPORTED;
        }

        /**
         * Returns false for blank or unmatched input, and also for the literal "unsupported",
         * which maps to the fallback constant itself.
         */
        public static boolean isSupported(String type) {
            return from(type) != UNSUPPORTED;
        }
    }

    public enum RecipeType {
        SAVED, RECOMMENDED, UNSUPPORTED;

        /**
         * Uses the same exact lowercase match as ContentType.from: "saved" gives SAVED, while
         * "Saved" or a blank string gives UNSUPPORTED.
         */
        public static RecipeType from(String type) {
            if (!Strings.isBlank(type)) {
                for (RecipeType data : values()) {
                    if (data.name().toLowerCase().equals(type)) {
                        return data;
                    }
                }
            }
            return UNSUPPORTED;
        }

        public static boolean isSupported(String type) {
            return from(type) != UNSUPPORTED;
        }
    }

    public enum DataType {
        TRACKER, CONTENT, MEDICATION, REAL_AGE_TEST, PENDING_INVITE, PENDING_CARE_PLAN, UNSUPPORTED;

        /**
         * Underscores stay in the names, so the input must be "real_age_test" or
         * "pending_care_plan"; "real-age-test" falls through to UNSUPPORTED.
         */
        public static DataType from(String type) {
            if (!Strings.isBlank(type)) {
                for (DataType data : values()) {
                    if (data.name().toLowerCase().equals(type)) {
                        return data;
                    }
                }
            }
            return UNSUPPORTED;
        }

        public static boolean isSupported(String type) {
            return from(type) != UNSUPPORTED;
        }
    }

    public final static String DEFAULT_TRACKER_ACTIVITY_TITLE = "Record @firstname&apos; @activityname";
    /**
     * Primary key of the row. Its column is named by FIELD_ID and declared unique and not null, so
     * a record needs an id before it is saved.
     */
    @Expose
    @SerializedName("id")
    @Column(name = FIELD_ID, unique = true, notNull = true)
    private String _id;
    /**
     * Local counter with no JSON name and no column annotation. It is set only through the
     * two-argument constructor or setCount_id, and copyItem leaves it alone.
     */
    private int count_id;

    @SerializedName("careplan_id")
    private String carePlanId;
    @Expose
    @SerializedName("parent_id")
    private String parentId;
    @Expose
    @SerializedName("highlight")
    private Integer highlight;
    @Expose
    @SerializedName("highlight_color")
    private String highlightColor;
    @Expose
    private int day;
    @Expose
    private Integer points;
    @Expose
    private String title;
    @Expose
    @SerializedName("data_type")
    private String dataType;
    @Expose
    @SerializedName("type")
    private String itemType;
    @Ignore
    @Expose
    @SerializedName("cover_photo")
    private List<ItemPhoto> coverPhoto;
    @Expose
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("instruction")
    private String instruction;

    /**
     * Raw JSON tree left unparsed, since its shape is not fixed here; it is stored through _data.
     */
    @Expose
    @Ignore
    private JsonElement data;

    @Expose
    @SerializedName("is_saved")
    private boolean isSaved;

    /**
     * Has no SerializedName, so its JSON key is the field name isDone itself, unlike isSaved,
     * which maps to is_saved.
     */
    @Expose
    private boolean isDone;

    @Ignore
    @Expose
    @SerializedName("post_type")
    private PostType postType;
    /**
     * Timing and recurrence are string lists that the table cannot hold directly; their JSON text
     * lives in _timing and _recurrence.
     */
    @Expose
    @Ignore
    private List<String> timing;
    @Expose
    @Ignore
    private List<String> recurrence;

    @SerializedName("description")
    private String description;

    public SavedLatLng() {
    }

    /**
     * Sets only count_id and title, so every other field keeps its default, including a null _id
     * on a column declared not null.
     */
    public SavedLatLng(int count_id, String title) {
        this.count_id = count_id;
        this.title = title;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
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
        return isSaved;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public boolean getisDone() {
        return isDone;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    // Begin Field Substitution
    public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";
    public static final String FIELD_ID = "_id";

    private String _timing;
    private String _coverPhoto;
    private String _data;
    private String _recurrence;

    public String getCoverJson() {return this._coverPhoto;}
    public void setCoverJson(String cover) {this._coverPhoto = cover; }
    public String getTimingJson() {return this._timing;}
    public void setTimingJson(String timing) {this._timing = timing; }
    public String getRecurrenceJson() {return this._recurrence;}
    public void setRecurrenceJson(String recurrence) {this._recurrence = recurrence; }
    public String getDataJson() {return this._data;}
    public void setDataJson(String data) {this._data = data; }
    // End Field Substitution

    /**
     * Elements are converted into JSON strings for database storage, but kept into
     * the original state for the item model/domain object.
     *
     * Should be called before the item needs to be saved
     */
    public void prepareToDatabase() {

        // A default Gson ignores @Expose, so every non-transient field of each list element is
        // written, not only the exposed ones.
        Gson gson = new Gson();

        // Each field is converted in its own try block, so a failure is logged and skipped while
        // the rest are still converted, and the failed twin keeps its earlier text. A null list is
        // written as the text "null", not as a null String.
        try {
            _timing = gson.toJson(timing);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing  _timing");
        }
        try {
            _recurrence = gson.toJson(recurrence);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing  _recurrence");
        }
        try {
            _data = gson.toJson(data);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing _data");
        }
        try {
            _coverPhoto = gson.toJson(coverPhoto);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing _coverPhoto");
        }
    }


    /**
     * The data storage is marked as @Ignore so that it will not be saved as a column
     * in the database. The actual values from the JSON are copied in a string so
     * that it can be parsed when needed.
     *
     * Should be called after the item is retrieved from the database
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();


        // TypeToken keeps the generic element type that List.class would lose, so cover photo
        // entries come back as ItemPhoto objects rather than generic maps.
        Type strListType = new TypeToken<List<String>>(){}.getType();
        Type coverPhotoListType = new TypeToken<List<ItemPhoto>>(){}.getType();

        try {
            // A null twin parses to null, and so does the stored text "null", so a list saved as
            // null comes back as null. Malformed text is logged and leaves the live field
            // unchanged.
            timing = gson.fromJson(_timing, strListType);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing timing");
        }
        try {
            recurrence = gson.fromJson(_recurrence, strListType);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing recurrence");
        }
        try {
            data = gson.fromJson(_data, JsonElement.class);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing data");
        }
        try {
            coverPhoto = gson.fromJson(_coverPhoto, coverPhotoListType);
        }
        catch (Exception e) {
            Timber.e(e, "Error in preparing coverPhoto");
        }


        // Replaces whatever parentId was loaded with the record's own id, so after this call
        // parentId equals _id.
        parentId = getId();
    }
    public int getCount_id() { return count_id; }

    public void setCount_id(int count_id) { this.count_id = count_id; }


    /**
     * Copies every field of the Item except count_id, including the four JSON twins, taking them
     * as the Item holds them; nothing is re-serialized here. A parentId copied here is replaced by
     * _id if prepareFromDatabase runs later.
     */
    public void copyItem(Item item) {
        this.setId(item.getId());
        this.setIsSaved(item.getIsSaved());
        this.setParentId(item.getParentId());
        this.setActivityName(item.getActivityName());
        this.setCarePlanId(item.getCarePlanId());
        this.setCoverPhoto(item.getCoverPhoto());
        this.setData(item.getData());
        this.setDataType(item.getDataType());
        this.setDay(item.getDay());
        this.setHighlight(item.getHighlight());
        this.setHighlightColor(item.getHighlightColor());
        this.setInstruction(item.getInstruction());
        this.setItemType(item.getItemType());
        this.setPoints(item.getPoints());
        this.setRecurrence(item.getRecurrence());
        this.setTiming(item.getTiming());
        this.setTitle(item.getTitle());
        this.setPostType(item.getPostType());
        this.setDescription(item.getDescription());
        this.setCoverJson(item.getCoverJson());
        this.setDataJson(item.getDataJson());
        this.setRecurrenceJson(item.getRecurrenceJson());
        this.setTimingJson(item.getTimingJson());
        this.setIsDone(item.getIsDone());
    }

}
