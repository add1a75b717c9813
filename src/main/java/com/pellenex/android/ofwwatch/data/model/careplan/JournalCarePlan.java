/*
 * Links a care plan to a journal, with prescription and acceptance data. Gson fills it from JSON
 * and the ORM stores it in the JournalCarePlan table. Fields marked @Ignore (the accepted user,
 * the prescriber, the care plan and the first scheduled activity) live only in memory, while
 * action, isSynced and state have no Gson annotations and are set locally. journalCarePlanId is a
 * derived key that the setters for journalId and carePlanId rebuild. Gson sets fields directly
 * without calling setters, so it stays unset after parsing until one of them runs.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.User;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

@Table(name = "JournalCarePlan")
public class JournalCarePlan {

  /**
   * Column-name strings for building queries on this table; FIELD_ID names the column behind the
   * _id field.
   */
  public static final String FIELD_ID = "_ID";
  public static final String FIELD_JOURNAL_ID = "JOURNAL_ID";
  public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";
  public static final String FIELD_IS_ACCEPTED = "IS_ACCEPTED";

  /**
   * The server's id, kept in a non-null, unique _id column.
   */
  @Expose
  @SerializedName("id")
  @Column(name = "_id", notNull = true, unique = true)
  private String _id;

  @Expose
  @SerializedName("careplan_id")
  private String carePlanId;

  @Expose
  @SerializedName("journal_id")
  private String journalId;

  @Expose
  @SerializedName("prescribed_by")
  private String prescribedBy;

  /**
   * An int flag that defaults to 0 when the key is absent; its getter is named isAccepted() but
   * returns this int, not a boolean.
   */
  @Expose
  @SerializedName("is_accepted")
  private int isAccepted;

  @Expose
  @SerializedName("date_accepted")
  private String dateAccepted;

  @Expose
  @SerializedName("date_expired")
  private String dateExpired;

  @Expose
  @SerializedName("date_started")
  private String dateStarted;

  @Expose
  @SerializedName("updated_at")
  private String updatedAt;

  @Expose
  @SerializedName("accepted_by")
  private String acceptedBy;

  @Expose
  @SerializedName("accepted_user")
  @Ignore
  private User acceptedUser;

  @Expose
  @SerializedName("prescriber")
  @Ignore
  private User prescriber;

  /**
   * Derived key journalId_carePlanId, unique and non-null in the table; it is rebuilt by
   * setJournalId and setCarePlanId but never by Gson parsing.
   */
  @Column(name = "JOURNAL_CARE_PLAN_ID", notNull = true, unique = true)
  private String journalCarePlanId;

  /**
   * Unlike the ignored fields, action, isSynced and state are stored with the row; only the shown
   * setters write them.
   */
  private String action;
  private boolean isSynced;

  @Expose
  @SerializedName("item_id")
  private String itemId;

  /**
   * Neither stored nor annotated for Gson; it only holds whatever a caller sets in memory.
   */
  @Ignore
  private ScheduledActivity firstScheduledActivity;

  @Ignore
  @Expose
  @SerializedName("careplan")
  private CarePlan careplan;

  /**
   * Stored with the row and set only through setState.
   */
  private String state;

  /**
   * Joins the two ids with an underscore, e.g. journal j1 and care plan c9 give j1_c9; if one id
   * is still null, Java concatenation yields text such as null_c9.
   */
  public String generateId() {
    return journalId + "_" + carePlanId;
  }

  public String getId() {
    return _id;
  }

  public void setId(String id) {
    this._id = id;
  }

  public String getJournalCarePlanId() {
    return journalCarePlanId;
  }

  public void setJournalCarePlanId(String journalCarePlanId) {
    this.journalCarePlanId = journalCarePlanId;
  }

  public String getCarePlanId() {
    return carePlanId;
  }

  /**
   * Recomputes the derived key so it follows the new care plan id; it has to come after the
   * assignment so generateId sees the new value.
   */
  public void setCarePlanId(String carePlanId) {
    this.carePlanId = carePlanId;
    setJournalCarePlanId(generateId());
  }

  public String getJournalId() {
    return journalId;
  }

  /**
   * Same as setCarePlanId: the assignment must come first so the rebuilt key uses the new journal
   * id.
   */
  public void setJournalId(String journalId) {
    this.journalId = journalId;
    setJournalCarePlanId(generateId());
  }

  public String getPrescribedBy() {
    return prescribedBy;
  }

  public void setPrescribedBy(String prescribedBy) {
    this.prescribedBy = prescribedBy;
  }

  /**
   * Returns the raw int flag, not a boolean.
   */
  public int isAccepted() {
    return isAccepted;
  }

  public void setIsAccepted(int isAccepted) {
    this.isAccepted = isAccepted;
  }

  public String getDateAccepted() {
    return dateAccepted;
  }

  public void setDateAccepted(String dateAccepted) {
    this.dateAccepted = dateAccepted;
  }

  public String getDateExpired() {
    return dateExpired;
  }

  public void setDateExpired(String dateExpired) {
    this.dateExpired = dateExpired;
  }

  public String getDateStarted() {
    return dateStarted;
  }

  public void setDateStarted(String dateStarted) {
    this.dateStarted = dateStarted;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getAcceptedBy() {
    return acceptedBy;
  }

  public void setAcceptedBy(String acceptedBy) {
    this.acceptedBy = acceptedBy;
  }

  public User getAcceptedUser() {
    return acceptedUser;
  }

  public void setAcceptedUser(User acceptedUser) {
    this.acceptedUser = acceptedUser;
  }

  public User getPrescriber() {
    return prescriber;
  }

  public void setPrescriber(User prescriber) {
    this.prescriber = prescriber;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public boolean isSynced() {
    return isSynced;
  }

  public void setIsSynced(boolean synced) {
    isSynced = synced;
  }

  public ScheduledActivity getFirstScheduledActivity() {
    return firstScheduledActivity;
  }

  public void setFirstScheduledActivity(ScheduledActivity firstScheduledActivity) {
    this.firstScheduledActivity = firstScheduledActivity;
  }

  public CarePlan getCareplan() {
    return careplan;
  }

  public void setCareplan(CarePlan careplan) {
    this.careplan = careplan;
  }

  public String getItemId() {
    return itemId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }
}
