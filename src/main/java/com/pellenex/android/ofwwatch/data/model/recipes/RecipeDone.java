/*
 * Models a recipe entry that Gson reads from JSON and an ORM stores as a row of the RecipeDone
 * table. List and JSON fields the table cannot hold are marked @Ignore and mirrored as JSON
 * strings in the underscore fields. prepareToDatabase must run before saving to fill those
 * strings, and prepareFromDatabase after loading to rebuild the objects from them. The copy
 * methods fill an instance from a saved, recommended or care-plan item, and the nested enums turn
 * the raw data_type, type and display_mode strings into constants, falling back to UNSUPPORTED.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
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

@Table(name = "RecipeDone")
public class RecipeDone {

  public static final String DEFAULT_TRACKER_ACTIVITY_TITLE = "Record @firstname&apos; @activityname";
  public static final String FIELD_ID = "_id";
  public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";

  /**
   * The id is the unique, non-null key column, named _id in the table but read from id in JSON.
   */
  @Expose
  @Column(name = FIELD_ID, notNull = true, unique = true)
  @SerializedName("id")
  private String _id;

  @Expose
  private int day;

  @Expose
  @Ignore
  private List<String> timing;

  /**
   * Stored only through the _recurrence string.
   */
  @Expose
  @Ignore
  private List<String> recurrence;

  @Expose
  private String title;

  /**
   * Boxed, so a points value absent from the JSON stays null rather than becoming 0; highlight
   * behaves the same way.
   */
  @Expose
  private Integer points;

  @Expose
  @SerializedName("data_type")
  private String dataType;

  /**
   * Stored only through _coverPhoto; getFirstCoverPhotoUrl reads the first entry of this list.
   */
  @Expose
  @SerializedName("cover_photo")
  @Ignore
  private List<ItemPhoto> coverPhoto;

  /**
   * Kept as a raw JSON tree because its shape is not fixed here; stored only through _data.
   */
  @Expose
  @Ignore
  private JsonElement data;

  @Expose
  private boolean isDone;

  @Expose
  @SerializedName("activity_name")
  private String activityName;

  @SerializedName("description")
  private String description;

  @SerializedName("instruction")
  private String instruction;

  @Expose
  @SerializedName("highlight")
  private Integer highlight;

  @Expose
  @SerializedName("highlight_color")
  private String highlightColor;

  @Expose
  @SerializedName("is_saved")
  private boolean isSaved;

  @Expose
  @SerializedName("type")
  private String itemType;

  /**
   * Neither stored in the table nor mirrored as a string, so it is null after a load from the
   * database until set again.
   */
  @Expose
  @SerializedName("post_type")
  @Ignore
  private PostType postType;

  @Expose
  @SerializedName("parent_id")
  private String parentId;

  @SerializedName("careplan_id")
  private String carePlanId;

  @SerializedName("updated_at")
  private String updatedAt;

  @SerializedName("display_mode")
  private String displayMode;

  /**
   * These flags are ints, so Gson leaves them at 0 when the JSON lacks them.
   */
  @SerializedName("is_promo")
  private int isPromo;

  @SerializedName("preview_text")
  private String previewText;

  @SerializedName("show_dashboard")
  private int showDashboard;

  @SerializedName("show_alert")
  private int showAlert;

  /**
   * Stored under sort_order instead of order, which is an SQL keyword.
   */
  @Column(name = "sort_order")
  private int order;

  /**
   * JSON string mirrors of the ignored fields; they are the only form of those fields the table
   * holds, and they match the parsed fields only right after a prepare method runs.
   */
  private String _coverPhoto;
  private String _timing;
  private String _recurrence;
  private String _data;

  /**
   * Runtime-only flag: neither stored nor exposed, so a loaded or parsed instance always starts
   * with false.
   */
  @Ignore private boolean isCoverPhotoLoaded;

  public RecipeDone() {
  }

  /**
   * Sets only the title; every other field keeps its default.
   */
  public RecipeDone(String theTitle) {
    title = theTitle;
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
    return this.isSaved;
  }

  public void setIsDone(boolean isDone) {
    this.isDone = isDone;
  }

  public boolean getIsDone() {
    return isDone;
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
   * These JSON accessors read and write the string mirrors directly and never touch the parsed
   * lists or data.
   */
  public String getCoverJson() {
    return _coverPhoto;
  }

  public void setCoverJson(String theCoverJson) {
    _coverPhoto = theCoverJson;
  }

  public String getTimingJson() {
    return _timing;
  }

  public void setTimingJson(String theTimingJson) {
    _timing = theTimingJson;
  }

  public String getRecurrenceJson() {
    return _recurrence;
  }

  public void setRecurrenceJson(String theRecurrenceJson) {
    _recurrence = theRecurrenceJson;
  }

  public String getDataJson() {
    return _data;
  }

  public void setDataJson(String theDataJson) {
    _data = theDataJson;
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

  public void setDisplayMode(final String displayMode) {
    this.displayMode = displayMode;
  }

  public int getIsPromo() {
    return isPromo;
  }

  public void setIsPromo(final int isPromo) {
    this.isPromo = isPromo;
  }

  public String getPreviewText() {
    return previewText;
  }

  public void setPreviewText(final String previewText) {
    this.previewText = previewText;
  }

  public int getShowDashboard() {
    return showDashboard;
  }

  public void setShowDashboard(final int showDashboard) {
    this.showDashboard = showDashboard;
  }

  public int getShowAlert() {
    return showAlert;
  }

  public void setShowAlert(final int showAlert) {
    this.showAlert = showAlert;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  /**
   * Only the first cover photo is consulted; a null or empty list yields null, and a non-null
   * photoSize picks which size URL is returned, since switching on a null enum throws
   * NullPointerException.
   */
  public String getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize photoSize) {
    if (getCoverPhoto() == null || getCoverPhoto().isEmpty()) {
      return null;
    }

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

    // Reached only for a PhotoSize constant other than the four handled above.
    return null;
  }

  /**
   * Serializes the list and JSON fields into their string columns.
   */
  public void prepareToDatabase() {
    // Each field is serialized in its own try block, so one failure is logged and leaves that
    // mirror with its previous value while the others are still written.
    Gson gson = new Gson();
    try {
      // A list such as ["a","b"] becomes the string ["a","b"] in JSON form; a null list is written
      // as the text null.
      _timing = gson.toJson(timing);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing  _timing");
    }

    try {
      _recurrence = gson.toJson(recurrence);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing  _recurrence");
    }

    try {
      _data = gson.toJson(data);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _data");
    }

    try {
      _coverPhoto = gson.toJson(coverPhoto);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _coverPhoto");
    }
  }

  /**
   * Restores the list and JSON fields from their string columns and sets the parent id.
   */
  public void prepareFromDatabase() {
    Gson gson = new Gson();
    // TypeToken keeps the generic element types that erasure would lose, so cover photos come back
    // as ItemPhoto objects instead of generic maps.
    Type stringListType = new TypeToken<List<String>>() {}.getType();
    Type photoListType = new TypeToken<List<ItemPhoto>>() {}.getType();
    try {
      // A null mirror parses to null, and the text null written for a null list also reads back as
      // null, so absent lists survive the round trip.
      timing = gson.fromJson(_timing, stringListType);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing timing");
    }

    try {
      recurrence = gson.fromJson(_recurrence, stringListType);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing recurrence");
    }

    try {
      // Parsed as a generic JsonElement tree, matching how data is kept in memory.
      data = gson.fromJson(_data, JsonElement.class);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing data");
    }

    try {
      coverPhoto = gson.fromJson(_coverPhoto, photoListType);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing coverPhoto");
    }

    // Every load sets parentId to this row's own id, replacing whatever parent id was stored.
    parentId = getId();
  }

  /**
   * Copies identity, content and both the parsed and string forms of the ignored fields from a
   * saved recipe; isDone, updatedAt, the display and promo flags, order and the cover-loaded flag
   * keep their current values.
   */
  public void copyCarePlanItem(SavedRecipes theSavedPost) {

    setId(theSavedPost.getId());
    setIsSaved(theSavedPost.getIsSaved());
    setParentId(theSavedPost.getParentId());
    setActivityName(theSavedPost.getActivityName());
    setCarePlanId(theSavedPost.getCarePlanId());
    setCoverPhoto(theSavedPost.getCoverPhoto());
    setData(theSavedPost.getData());
    setDataType(theSavedPost.getDataType());
    setDay(theSavedPost.getDay());
    setHighlight(theSavedPost.getHighlight());
    setHighlightColor(theSavedPost.getHighlightColor());
    setInstruction(theSavedPost.getInstruction());
    setItemType(theSavedPost.getItemType());
    setPoints(theSavedPost.getPoints());
    setRecurrence(theSavedPost.getRecurrence());
    setTiming(theSavedPost.getTiming());
    setTitle(theSavedPost.getTitle());
    setPostType(theSavedPost.getPostType());
    setDescription(theSavedPost.getDescription());
    // Copying the mirrors as well means the string forms match the copied lists without running
    // prepareToDatabase first.
    setCoverJson(theSavedPost.getCoverJson());
    setDataJson(theSavedPost.getDataJson());
    setRecurrenceJson(theSavedPost.getRecurrenceJson());
    setTimingJson(theSavedPost.getTimingJson());
  }

  /**
   * Copies the same set of fields as copyCarePlanItem, from a recommended recipe instead, leaving
   * the same fields untouched.
   */
  public void copyRecommendedItem(RecommendedRecipes theRecommendedReminder) {
    setId(theRecommendedReminder.getId());
    setIsSaved(theRecommendedReminder.getIsSaved());
    setParentId(theRecommendedReminder.getParentId());
    setActivityName(theRecommendedReminder.getActivityName());
    setCarePlanId(theRecommendedReminder.getCarePlanId());
    setCoverPhoto(theRecommendedReminder.getCoverPhoto());
    setData(theRecommendedReminder.getData());
    setDataType(theRecommendedReminder.getDataType());
    setDay(theRecommendedReminder.getDay());
    setHighlight(theRecommendedReminder.getHighlight());
    setHighlightColor(theRecommendedReminder.getHighlightColor());
    setInstruction(theRecommendedReminder.getInstruction());
    setItemType(theRecommendedReminder.getItemType());
    setPoints(theRecommendedReminder.getPoints());
    setRecurrence(theRecommendedReminder.getRecurrence());
    setTiming(theRecommendedReminder.getTiming());
    setTitle(theRecommendedReminder.getTitle());
    setPostType(theRecommendedReminder.getPostType());
    setDescription(theRecommendedReminder.getDescription());
    setCoverJson(theRecommendedReminder.getCoverJson());
    setDataJson(theRecommendedReminder.getDataJson());
    setRecurrenceJson(theRecommendedReminder.getRecurrenceJson());
    setTimingJson(theRecommendedReminder.getTimingJson());
  }

  /**
   * Copies the same fields as the other copy methods and also isDone, which only a care-plan Item
   * supplies here.
   */
  public void copyItem(Item theItem) {
    setId(theItem.getId());
    setIsSaved(theItem.getIsSaved());
    setParentId(theItem.getParentId());
    setActivityName(theItem.getActivityName());
    setCarePlanId(theItem.getCarePlanId());
    setCoverPhoto(theItem.getCoverPhoto());
    setData(theItem.getData());
    setDataType(theItem.getDataType());
    setDay(theItem.getDay());
    setHighlight(theItem.getHighlight());
    setHighlightColor(theItem.getHighlightColor());
    setInstruction(theItem.getInstruction());
    setItemType(theItem.getItemType());
    setPoints(theItem.getPoints());
    setRecurrence(theItem.getRecurrence());
    setTiming(theItem.getTiming());
    setTitle(theItem.getTitle());
    setPostType(theItem.getPostType());
    setDescription(theItem.getDescription());
    setCoverJson(theItem.getCoverJson());
    setDataJson(theItem.getDataJson());
    setRecurrenceJson(theItem.getRecurrenceJson());
    setTimingJson(theItem.getTimingJson());
    setIsDone(theItem.getIsDone());
  }

  /**
   * Kinds of item named by data_type; UNSUPPORTED is the fallback for anything unrecognised.
   */
  public enum DataType {
    TRACKER, CONTENT, MEDICATION, REAL_AGE_TEST, PENDING_INVITE, PENDING_CARE_PLAN, UNSUPPORTED;

    /**
     * Matches the input exactly against each lower-cased constant name, so "tracker" gives TRACKER
     * and "real_age_test" gives REAL_AGE_TEST, while "Tracker" or a blank string gives
     * UNSUPPORTED.
     */
    public static DataType from(String dataType) {
      if (!Strings.isBlank(dataType)) {
        for (DataType type : values()) {
          if (type.name().toLowerCase().equals(dataType)) {
            return type;
          }
        }
      }
      return UNSUPPORTED;
    }

    /**
     * Also false for the input "unsupported", since that maps to the fallback constant.
     */
    public static boolean isSupported(String dataType) {
      return from(dataType) != UNSUPPORTED;
    }

  }

  public enum ContentType {
    STATEMENT, ATTACHMENT, REVEAL, TRIVIA, RECIPE, UNSUPPORTED;

    /**
     * Same exact lower-case matching as DataType.from, applied to the item's type string; "recipe"
     * gives RECIPE.
     */
    public static ContentType from(String itemType) {
      if (!Strings.isBlank(itemType)) {
        for (ContentType type : values()) {
          if (type.name().toLowerCase().equals(itemType)) {
            return type;
          }
        }
      }
      return UNSUPPORTED;
    }

    public static boolean isSupported(String itemType) {
      return from(itemType) != UNSUPPORTED;
    }
  }

  /**
   * Display modes named by display_mode; the lower-casing toString below is what from matches
   * against.
   */
  public enum DisplayMode {
    DONT_SHOW_FUTURE, SHOW_FUTURE, SHOW_FUTURE_WITH_PREVIEW, UNSUPPORTED;

    public static DisplayMode from(String dataType) {
      if (!Strings.isBlank(dataType)) {
        for (DisplayMode mode : values()) {
          // Compares through the overridden toString, so "show_future_with_preview" gives
          // SHOW_FUTURE_WITH_PREVIEW and any other casing gives UNSUPPORTED.
          if (mode.toString().equals(dataType)) {
            return mode;
          }
        }
      }
      return UNSUPPORTED;
    }

    /**
     * Lower-cases the constant name, so every printed DisplayMode uses the same spelling as the
     * JSON values from accepts.
     */
    @Override public String toString() {
      return super.toString().toLowerCase();
    }
  }
}
