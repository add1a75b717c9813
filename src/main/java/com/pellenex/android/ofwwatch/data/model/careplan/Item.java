/*
 * Item is one care-plan entry that Gson fills from server JSON and that is stored as a row of the
 * CarePlanItems table through the com.orm annotations. The list and JsonElement fields are marked
 * @Ignore, so they are mirrored into plain string columns. prepareToDatabase turns them into JSON
 * text before a save, and prepareFromDatabase parses that text back after a load. Three nested
 * enums turn the server's lowercase type and mode strings into constants, falling back to
 * UNSUPPORTED. The copy methods fill an Item from saved or recommended recipe and directory
 * records, or from another Item.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedDirectories;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedRecruitingDirectory;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedRegionalDirectory;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedWorldDirectory;
import com.pellenex.android.ofwwatch.data.model.directory.SavedLatLng;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.recipes.RecommendedRecipes;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

@Table(name = "CarePlanItems")
public class Item {

    public static final String DEFAULT_TRACKER_ACTIVITY_TITLE = "Record @firstname&apos; @activityname";
    public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_DAY = "DAY";
    public static final String FIELD_IS_SYNC = "IS_SYNCED";

    /**
     * Read from the JSON key id but stored in the _id column, which is declared not null and
     * unique, so every persisted item needs its own id.
     */
    @Expose
    @SerializedName("id")
    @Column(name = FIELD_ID, notNull = true, unique = true)
    private String _id;

    @Expose
    private String title;

    @Expose
    @SerializedName("data_type")
    private String dataType;

    @Expose
    @SerializedName("type")
    private String itemType;

    @SerializedName("careplan_id")
    private String carePlanId;

    @SerializedName("android_app_min_version")
    private String appMinVersion;

    private String state;

    /**
     * Primitive, so an item whose JSON has no day key gets 0.
     */
    @Expose
    private int day;

    /**
     * Not a column; it reaches the database only as the JSON text in _timing, written by
     * prepareToDatabase.
     */
    @Expose
    @Ignore
    private List<String> timing;

    @Expose
    @Ignore
    private List<String> recurrence;

    /**
     * Boxed, so a missing points key stays null rather than becoming 0; callers unboxing it must
     * check for null.
     */
    @Expose
    private Integer points;

    /**
     * Not a column; stored as the JSON text in _coverPhoto and read by getFirstCoverPhotoUrl.
     */
    @Expose
    @SerializedName("cover_photo")
    @Ignore
    private List<ItemPhoto> coverPhoto;

    /**
     * String columns that hold the JSON form of coverPhoto, timing, recurrence and data; they only
     * match those fields right after prepareToDatabase or prepareFromDatabase has run.
     */
    private String _coverPhoto;
    private String _timing;
    private String _recurrence;
    private int persist;
    private String _data;

    /**
     * Free-form JSON payload whose shape varies by item; persisted as text in _data and parsed
     * back into a JsonElement on load.
     */
    @Expose
    @Ignore
    private JsonElement data;

    @Expose
    @SerializedName("activity_id")
    private String activityId;

    @Expose
    @SerializedName("activity_name")
    private String activityName;

    @Expose
    @SerializedName("activity_count")
    private int activityCount;

    /**
     * Gson creates the object through the no-arg constructor, so this initializer runs first and
     * an item whose JSON lacks is_synced counts as synced.
     */
    @Expose
    @SerializedName("is_synced")
    private boolean isSynced = true;

    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("source_link")
    private String sourceLink;

    @SerializedName("instruction")
    private String instruction;

    @Expose
    @SerializedName("highlight")
    private Integer highlight;

    @Expose
    @SerializedName("highlight_color")
    private String highlightColor;

    @Expose
    @SerializedName("parent_id")
    private String parentId;

    @Expose
    @SerializedName("post_type")
    @Ignore
    private PostType postType;

    @Expose
    @SerializedName("is_saved")
    private boolean isSaved;

    @Expose
    @SerializedName("enable_user_action")
    private int enableUserAction;

    @Expose
    private boolean isDone;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("posted_by")
    private String postedBy;

    @SerializedName("display_mode")
    private String displayMode;

    @SerializedName("preview_text")
    private String previewText;

    @SerializedName("show_dashboard")
    private int showDashboard;

    @SerializedName("show_alert")
    private int showAlert;

    /**
     * Stored as sort_order, because a column named order would clash with the SQL keyword ORDER.
     */
    @Column(name = "sort_order")
    private int order;

    /**
     * Integer flag read by isPrintable, where any nonzero value means true.
     */
    @SerializedName("is_printable")
    private int isPrintable;

    @Expose
    @SerializedName("is_liked")
    private boolean isLiked;

    @Expose
    @SerializedName("like_count")
    private int likeCount;

    @SerializedName("is_shareable")
    private int isShareable;

    @SerializedName("is_promo")
    private int isPromo;

    @Ignore
    private boolean isDerived;

    @Ignore
    private boolean isCoverPhotoLoaded;

    @Ignore
    private long position;

    /**
     * Kept as 1 or 0 behind boolean accessors; only the value 1 reads as bookmarked.
     */
    @Ignore
    private int bookmarked;

    /**
     * In-memory link to the owning plan; the stored row keeps only carePlanId.
     */
    @Ignore
    private CarePlan carePlan;

    /**
     * Maps the itemType string to a content kind; the order of the constants is the search order
     * used by from.
     */
    public enum ContentType {
        STATEMENT,
        ATTACHMENT,
        REVEAL,
        TRIVIA,
        RECIPE,
        DIRECTORY,
        MISSING_REPORT,
        ABUSE_REPORT,
        FAQ,
        PERSON,
        UNSUPPORTED, USER_POST,
        CONTRACT_EXPIRATION,
        PASSPORT_EXPIRATION,
        CHAT_LOG;

        /**
         * Compares the lowercased constant name with exact equality, so input must already be
         * lowercase: "user_post" gives USER_POST, "Recipe" gives UNSUPPORTED. Blank input, as
         * judged by Strings.isBlank, and unknown names also give UNSUPPORTED.
         */
        public static ContentType from(String itemType) {
            if (!Strings.isBlank(itemType)) {
                for (ContentType each : values()) {
                    if (each.name().toLowerCase().equals(itemType)) {
                        return each;
                    }
                }
            }

            return UNSUPPORTED;
        }

        /**
         * True only when from finds a real constant; the literal string "unsupported" also returns
         * false, because it maps to UNSUPPORTED.
         */
        public static boolean isSupported(String itemType) {
            return from(itemType) != UNSUPPORTED;
        }
    }

    /**
     * Maps the dataType string in the same way; for example "real_age_test" gives REAL_AGE_TEST,
     * and "REAL_AGE_TEST" gives UNSUPPORTED.
     */
    public enum DataType {
        TRACKER,
        CONTENT,
        MEDICATION,
        REAL_AGE_TEST,
        PENDING_INVITE,
        PENDING_CARE_PLAN,
        CARE_PLAN_EXPIRATION,
        PERSON,
        UNSUPPORTED;

        /**
         * Same lookup rule as ContentType.from: lowercase exact match, otherwise UNSUPPORTED.
         */
        public static DataType from(String each) {
            if (!Strings.isBlank(each)) {
                for (DataType eachType : values()) {
                    if (eachType.name().toLowerCase().equals(each)) {
                        return eachType;
                    }
                }
            }

            return UNSUPPORTED;
        }

        public static boolean isSupported(String each) {
            return from(each) != UNSUPPORTED;
        }
    }

    /**
     * Needed by Gson and the ORM, which both create instances without arguments before filling the
     * fields.
     */
    public Item() {
    }

    /**
     * Sets only the title; every other field keeps its default, including isSynced, which stays
     * true.
     */
    public Item(String title) {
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

    /**
     * Null after a database load until prepareFromDatabase has parsed _timing.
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

    /**
     * May be JsonNull rather than null after a round trip, because prepareToDatabase writes a null
     * data field as the text null.
     */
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setIsDone(boolean done) {
        this.isDone = done;
    }

    public boolean getIsDone() {
        return isDone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * Returns the raw JSON text, not the parsed list; it reflects coverPhoto only as of the last
     * prepareToDatabase call, or as loaded from the row.
     */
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

    public boolean isCoverPhotoLoaded() {
        return isCoverPhotoLoaded;
    }

    public void setCoverPhotoLoaded(boolean coverPhotoLoaded) {
        isCoverPhotoLoaded = coverPhotoLoaded;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public int getIsPromo() {
        return isPromo;
    }

    public void setIsPromo(int isPromo) {
        this.isPromo = isPromo;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public int getShowDashboard() {
        return showDashboard;
    }

    public void setShowDashboard(int showDashboard) {
        this.showDashboard = showDashboard;
    }

    public int getShowAlert() {
        return showAlert;
    }

    public void setShowAlert(int showAlert) {
        this.showAlert = showAlert;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAppMinVersion() {
        return appMinVersion;
    }

    public int getEnableUserAction() {
        return enableUserAction;
    }

    public void setEnableUserAction(int enableUserAction) {
        this.enableUserAction = enableUserAction;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public void setSourceLink(String linkUrl) {
        this.sourceLink = linkUrl;
    }

    public void setAppMinVersion(String appMinVersion) {
        this.appMinVersion = appMinVersion;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Any stored value other than 1 reads as false.
     */
    public boolean isBookmarked() {
        return bookmarked == 1;
    }

    /**
     * Turns the boolean into the 1 or 0 form used by isBookmarked.
     */
    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked ? 1 : 0;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }

    public void setCarePlan(CarePlan carePlan) {
        this.carePlan = carePlan;
    }

    public boolean isDerived() {
        return isDerived;
    }

    public void setDerived(boolean derived) {
        isDerived = derived;
    }

    public int getPersist() {
        return persist;
    }

    public void setPersist(int persist) {
        this.persist = persist;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    /**
     * Looks only at the first photo in the list and returns that photo's URL for the requested
     * size, or null when there are no photos.
     */
    public String getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize photoSize) {

        // A null or empty cover list returns null before the switch, so callers must handle a
        // missing URL.
        if (getCoverPhoto() == null || getCoverPhoto().isEmpty()) {
            return null;
        }

        // photoSize must not be null, because a switch on a null enum throws NullPointerException.
        switch (photoSize) {
            case Original:
                return getCoverPhoto().get(0).getOriginal();
            case Small:
                return getCoverPhoto().get(0).getSmall();
            case Medium:
                return getCoverPhoto().get(0).getMedium();
            case Large:
                return getCoverPhoto().get(0).getLarge();
        }

        // Reached for any PhotoSize constant not handled by the cases above.
        return null;
    }

    /**
     * Any nonzero value counts, so 1 and 2 both give true and only 0 gives false.
     */
    public boolean isShareable() {
        return isShareable != 0;
    }

    public boolean isPrintable() {
        return isPrintable != 0;
    }

    public void prepareToDatabase() {
        Gson converter = new Gson();

        try {
            // A list such as ["a","b"] becomes the text ["a","b"]; a null list becomes the
            // four-letter text null, which prepareFromDatabase turns back into null.
            _timing = converter.toJson(timing);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing  _timing");
        }

        try {
            _recurrence = converter.toJson(recurrence);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing  _recurrence");
        }

        try {
            // A JsonElement is written out as its own JSON text, so any payload shape round-trips.
            _data = converter.toJson(data);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing _data");
        }

        try {
            // ItemPhoto objects are written by reflection on their fields, so renaming an
            // ItemPhoto field changes the stored text and breaks reading older rows.
            _coverPhoto = converter.toJson(coverPhoto);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing _coverPhoto");
        }
    }

    /**
     * Reverses prepareToDatabase after a row is loaded. It overwrites the in-memory fields from
     * the string columns, so calling it on an object fresh from the server, whose strings are
     * still null, sets timing, recurrence, data and coverPhoto to null. A parse failure is logged
     * and leaves that field unchanged.
     */
    public void prepareFromDatabase() {

        Gson converter = new Gson();
        // The TypeToken keeps the generic element type, which erasure would otherwise lose, so
        // Gson knows the target is a List of String.
        Type stringArrayList = new TypeToken<List<String>>() {
        }.getType();
        // Without this token Gson would fill the list with generic maps instead of ItemPhoto
        // objects, and getFirstCoverPhotoUrl would fail on the cast.
        Type itemPhotoArrayList = new TypeToken<List<ItemPhoto>>() {
        }.getType();

        try {
            // Gson returns null for a null input string, so an item saved without timing loads
            // with timing set to null.
            timing = converter.fromJson(_timing, stringArrayList);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing timing");
        }

        try {
            recurrence = converter.fromJson(_recurrence, stringArrayList);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing recurrence");
        }

        try {
            // Parsed as a JsonElement, so any JSON shape is accepted; the text null gives a
            // JsonNull.
            data = converter.fromJson(_data, JsonElement.class);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing data");
        }

        try {
            coverPhoto = converter.fromJson(_coverPhoto, itemPhotoArrayList);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing coverPhoto");
        }

    }

    /**
     * Copies the shared item fields from a saved recipe, carrying both the parsed fields and their
     * JSON strings so the result can be shown or stored. Fields not set here, such as createdAt,
     * updatedAt, displayMode and order, keep this object's current values.
     */
    public void copyCarePlanItem(SavedRecipes item) {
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
        this.setIsDone(item.getisDone());
    }

    /**
     * Same field-by-field copy as the saved-recipe version; only the source type differs.
     */
    public void copyRecommendedItem(RecommendedRecipes item) {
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
        this.setIsDone(item.getisDone());
    }

    /**
     * Same copy for a recommended directory; any field the source lacks is left as it is on this
     * object.
     */
    public void copyRecommendedItem(RecommendedDirectories item) {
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
        this.setIsDone(item.getisDone());
    }

    /**
     * Same copy for a world directory record.
     */
    public void copyRecommendedItem(RecommendedWorldDirectory item) {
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
        this.setIsDone(item.getisDone());
    }

    /**
     * Same copy for a recruiting directory record.
     */
    public void copyRecommendedItem(RecommendedRecruitingDirectory item) {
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
        this.setIsDone(item.getisDone());
    }

    /**
     * Same copy for a regional directory record.
     */
    public void copyRecommendedItem(RecommendedRegionalDirectory item) {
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
        this.setIsDone(item.getisDone());
    }

    /**
     * Same copy for a saved location record; isDone is read through the source's getisDone
     * accessor.
     */
    public void copySavedItem(SavedLatLng item) {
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
        this.setIsDone(item.getisDone());
    }

    /**
     * Copies another Item into this one, for example to refresh an existing row from newer data.
     * With includeId false this object's id is kept, so the copy can update a different row. Only
     * dataJson is copied among the JSON strings; the timing, recurrence and cover strings stay
     * stale until prepareToDatabase runs. Fields not listed, such as activityId, isSynced,
     * isLiked, likeCount, sourceLink and enableUserAction, keep this object's values.
     */
    public void copyCarePlanItem(Item item, boolean includeId) {

        if (includeId) {
            this.setId(item.getId());
        }
        this.setParentId(item.getParentId());
        this.setDay(item.getDay());
        this.setTiming(item.getTiming());
        this.setRecurrence(item.getRecurrence());
        this.setPoints(item.getPoints());
        this.setTitle(item.getTitle());
        this.setDataType(item.getDataType());
        this.setItemType(item.getItemType());
        this.setCoverPhoto(item.getCoverPhoto());
        this.setData(item.getData());
        this.setDataJson(item.getDataJson());
        this.setActivityName(item.getActivityName());
        this.setDescription(item.getDescription());
        this.setInstruction(item.getInstruction());
        this.setHighlight(item.getHighlight());
        this.setHighlightColor(item.getHighlightColor());
        this.setCarePlanId(item.getCarePlanId());
        this.setPostType(item.getPostType());
        this.setIsSaved(item.getIsSaved());
        this.setIsDone(item.getIsDone());
        this.setUpdatedAt(item.getUpdatedAt());
        this.setCreatedAt(item.getCreatedAt());
        this.setDisplayMode(item.getDisplayMode());
        this.setIsPromo(item.getIsPromo());
        this.setPreviewText(item.getPreviewText());
        this.setShowDashboard(item.getShowDashboard());
        this.setShowAlert(item.getShowAlert());
        this.setOrder(item.getOrder());
        this.setActivityCount(item.getActivityCount());
        this.setDerived(item.isDerived());
        this.setPersist(item.getPersist());
        this.setPostedBy(item.getPostedBy());
    }

    /**
     * Display modes for an item; unlike the other two enums, lookup here ignores case.
     */
    public enum DisplayMode {
        DONT_SHOW_FUTURE,
        SHOW_FUTURE,
        SHOW_FUTURE_WITH_PREVIEW,
        SHOW_FUTURE_RETAIN_NOTIFICATION,
        UNSUPPORTED;

        /**
         * Matches with equalsIgnoreCase against the lowercased toString, so "show_future" and
         * "SHOW_FUTURE" both give SHOW_FUTURE; blank or unknown input gives UNSUPPORTED.
         */
        public static DisplayMode from(String mode) {
            if (!Strings.isBlank(mode)) {
                for (DisplayMode each : values()) {
                    if (each.toString().equalsIgnoreCase(mode)) {
                        return each;
                    }
                }
            }

            return UNSUPPORTED;
        }

        /**
         * Lowercases the text form, for example SHOW_FUTURE_WITH_PREVIEW prints as
         * show_future_with_preview, which matches the server strings; name() still returns the
         * uppercase form.
         */
        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }
}
