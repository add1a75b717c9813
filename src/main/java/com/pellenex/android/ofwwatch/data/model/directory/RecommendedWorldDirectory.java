/*
 * Holds one recommended directory entry in two shapes: parsed values that Gson reads from or
 * writes to JSON, and JSON text columns kept in the "RecommendedWorldDirectory" table through the
 * com.orm.dsl annotations. The list and JsonElement fields are marked @Ignore, so only their
 * String twins reach the table. Before a save, prepareToDatabase turns the parsed values into that
 * text; after a load, prepareFromDatabase turns the text back into values and fills a missing
 * parent id. copyItem copies a care plan Item field by field, and the nested enums map lowercase
 * type strings to constants, falling back to UNSUPPORTED.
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

/**
 * Recommended item
 */


@Table(name = "RecommendedWorldDirectory")
public class RecommendedWorldDirectory {
    public static final String DEFAULT_TRACKER_ACTIVITY_TITLE = "Record @firstname&apos; @activityname";
    public  static final String FIELD_ID = "_id";
    public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";

    @Expose
    @Ignore
    private List<String> timing;
    /**
     * Persisted JSON text of timing; only prepareToDatabase writes it from the list, and setTiming
     * leaves it alone.
     */
    private String _timing;

    @Expose
    @Ignore
    private List<String> recurrence;
    /**
     * Persisted JSON text of recurrence; the two prepare methods are the only place it is synced
     * with the list.
     */
    private String _recurrence;

    /**
     * A free-form JSON tree; the table keeps it only as the text in _data.
     */
    @Expose
    @Ignore
    private JsonElement data;
    private String _data;

    /**
     * Taken from the "cover_photo" key; the whole list is persisted as JSON text in _coverPhoto.
     */
    @Ignore
    @SerializedName("cover_photo")
    @Expose
    private List<ItemPhoto> coverPhoto;
    private String _coverPhoto;

    @Ignore
    @SerializedName("post_type")
    @Expose
    private PostType postType;

    /**
     * Numeric id kept apart from the string _id; it is set only by the two-argument constructor
     * and read only through getId2.
     */
    private Long id;

    /**
     * Primitive int, so a JSON object without "day" leaves it at 0.
     */
    @Expose
    private int day;

    @Expose
    private String title;

    @Expose
    @SerializedName("highlight")
    private Integer highlight;

    @Expose
    @SerializedName("highlight_color")
    private String highlightColor;

    @SerializedName("careplan_id")
    private String carePlanId;

    @SerializedName("instruction")
    private String instruction;

    @Expose
    private Integer points;

    @Expose
    @SerializedName("type")
    private String itemType;

    @Expose
    @SerializedName("activity_name")
    private String activityName;

    @Expose
    @SerializedName("data_type")
    private String dataType;

    /**
     * Filled from the JSON "id" key; its column is declared not-null and unique, so every row must
     * carry a distinct id.
     */
    @Expose
    @SerializedName("id")
    @Column(name = FIELD_ID, notNull = true, unique = true)
    private String _id;

    @Expose
    @SerializedName("is_saved")
    private boolean isSaved;

    @Expose
    private boolean isDone;

    @SerializedName("description")
    private String description;


    // parent
    @Expose
    @SerializedName("parent_id")
    private String parentId;

    /**
     * Gives the numeric id, as opposed to the server string from getId.
     */
    public Long getId2() {
        return id;
    }


    public RecommendedWorldDirectory() {
    }

    /**
     * Only the numeric id and title are set; _id stays null and the rest keep their defaults.
     */
    public RecommendedWorldDirectory(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Gives the server id read from the JSON "id" key, the value stored in the "_id" column.
     */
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

    /**
     * For a row just loaded from the table this has no stored value until prepareFromDatabase
     * parses _timing.
     */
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


    public void setIsSaved(boolean isSaved){
        this.isSaved = isSaved;
    }

    public boolean getIsSaved() {
        return isSaved;
    }

    public void setIsDone(boolean isDone){
        this.isDone = isDone;
    }

    public boolean getisDone(){
        return isDone;
    }

    public void setParentId(String parentId){
        this.parentId = parentId;
    }

    public String getParentId(){
        return parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The stored JSON text; it reflects coverPhoto only after prepareToDatabase or a load, not
     * after setCoverPhoto alone.
     */
    public String getCoverJson() {
        return _coverPhoto;
    }

    public void setCoverJson(String _coverPhoto) {
        this._coverPhoto = _coverPhoto;
    }

    public String getTimingJson() {
        return _timing;
    }

    public void setTimingJson(String _timing) {
        this._timing = _timing;
    }

    public String getRecurrenceJson() {
        return _recurrence;
    }

    public void setRecurrenceJson(String _recurrence) {
        this._recurrence = _recurrence;
    }

    public String getDataJson() {
        return _data;
    }

    public void setDataJson(String _data) {
        this._data = _data;
    }

    /**
     * Convert timing, recurrence, data and cover photo to json strings for storage.
     */
    public void prepareToDatabase() {
        // Default Gson settings, so @Expose is not consulted and a null field becomes the text
        // "null" instead of staying null.
        Gson gson = new Gson();
        // Every conversion is wrapped separately, so one failure is logged, keeps that field's old
        // JSON text and does not stop the others.
        try{
            this._timing = gson.toJson(timing);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing  _timing");
        }
        try{
            this._recurrence = gson.toJson(recurrence);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing  _recurrence");
        }
        try{
            this._data = gson.toJson(data);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing _data");
        }
        // An empty list is written as "[]" and a null list as "null".
        try{
            this._coverPhoto = gson.toJson(coverPhoto);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing _coverPhoto");
        }

    }


    /**
     * Call only after the ORM has set the String fields; before that, the parsed fields still hold
     * their earlier values.
     */
    public void prepareFromDatabase(){
        Gson gson = new Gson();

        // The anonymous TypeToken subclasses preserve the element types, so Gson produces
        // List<String> and List<ItemPhoto> instead of raw lists of maps.
        Type type_strings = new TypeToken<List<String>>() {}.getType();
        Type type_photos = new TypeToken<List<ItemPhoto>>(){}.getType();
        try{
            // Both a null _timing and the text "null" give a null list, so a stored null
            // round-trips unchanged.
            this.timing =  gson.fromJson(_timing, type_strings);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing timing");
        }

        // A failed parse is logged and leaves recurrence as it was; the steps for data and
        // coverPhoto still run.
        try{
            this.recurrence = gson.fromJson(_recurrence, type_strings);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing recurrence");
        }

        try{
            // Read as a generic tree, so objects, arrays and single values are all accepted.
            this.data = gson.fromJson(_data, JsonElement.class);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing data");
        }

        try{
            this.coverPhoto = gson.fromJson(_coverPhoto, type_photos);
        }
        catch(Exception e){
            Timber.e(e,"Error in preparing coverPhoto");
        }
        // After every load a missing parentId falls back to this item's own server id.
        if (this.parentId == null) {
            // For example, _id "w7" with no stored parent yields parentId "w7", while a stored
            // parent "p2" is kept as "p2".
            this.parentId = this.getId();
        }
    }

    /**
     * copy an Item to this RecommendedWorldDirectory item.
     * @param item Item from where the data will be copied
     */
    public void copyItem(Item item){
        // Both the parsed values and their JSON text come from the Item, so no prepare call is
        // needed afterwards; the numeric id stays as it was.
        this.setId(item.getId());
        this.setIsSaved(item.getIsSaved());
        // A null parent from the Item stays null here; only prepareFromDatabase substitutes the
        // entry's own id.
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


    /**
     * Content kinds, with UNSUPPORTED returned for any string that names no other constant.
     */
    public enum ContentType {
        STATEMENT,
        ATTACHMENT,
        REVEAL,
        TRIVIA,
        UNSUPPORTED;

        /**
         * Matches the lowercased constant name against the input exactly, so "reveal" gives REVEAL
         * but "Reveal", "reveal " or a blank string give UNSUPPORTED.
         */
        public static ContentType from(String type) {
            ContentType contentType = UNSUPPORTED;
            if (!Strings.isBlank(type)) {
                for (ContentType c : values()) {
                    if (c.name().toLowerCase().equals(type)) {
                        contentType = c;
                        break;
                    }
                }
            }
            return contentType;
        }

        /**
         * False whenever from falls back to UNSUPPORTED, including for the literal input
         * "unsupported".
         */
        public static boolean isSupported(String type) {
            return from(type) != UNSUPPORTED;
        }
    }

    /**
     * Data kinds an entry can carry, with UNSUPPORTED as the fallback.
     */
    public enum DataType {
        TRACKER,
        CONTENT,
        MEDICATION,
        REAL_AGE_TEST,
        PENDING_INVITE,
        PENDING_CARE_PLAN,
        UNSUPPORTED;

        /**
         * Underscores must appear in the input, so "pending_care_plan" maps to PENDING_CARE_PLAN
         * and "medication" to MEDICATION, while "pending care plan" gives UNSUPPORTED.
         */
        public static DataType from(String type) {
            DataType dataType = UNSUPPORTED;
            if (!Strings.isBlank(type)) {
                for (DataType d : values()) {
                    if (d.name().toLowerCase().equals(type)) {
                        dataType = d;
                        break;
                    }
                }
            }
            return dataType;
        }

        public static boolean isSupported(String type) {
            return from(type) != UNSUPPORTED;
        }
    }

    /**
     * Saved or recommended status, with UNSUPPORTED as the fallback.
     */
    public enum RecipeType {
        SAVED,
        RECOMMENDED,
        UNSUPPORTED;

        /**
         * Uses the same exact lowercase match: "recommended" gives RECOMMENDED, while
         * "Recommended" or a blank string gives UNSUPPORTED.
         */
        public static RecipeType from(String type) {
            RecipeType contentType = UNSUPPORTED;
            if (!Strings.isBlank(type)) {
                for (RecipeType c : values()) {
                    if (c.name().toLowerCase().equals(type)) {
                        contentType = c;
                        break;
                    }
                }
            }
            return contentType;
        }

        /**
         * True only for "saved" or "recommended" exactly as written in lowercase.
         */
        public static boolean isSupported(String type) {
            return from(type) != UNSUPPORTED;
        }
    }


}
