/*
 * One medication entry of a journal, exchanged as JSON and stored in the Medication table through
 * the ORM. A new object gets a random UUID as its id, and tempId starts as that same value, so the
 * local id survives when a server id later replaces _id. The two copyValue overloads refresh an
 * entry from another local entry or from a server response. equals and hashCode both rest on the
 * id.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "Medication")
public class Medication {
  /**
   * Names for queries, matching the JSON keys of medication and journalId.
   */
  public static String FIELD_MEDICATION = "medication";
  public static String FIELD_JOURNAL_ID = "journal_id";

  @Expose @SerializedName("journal_id") private String journalId;

  /**
   * Field initializers run in order, so tempId below copies this fresh UUID when the object is
   * built.
   */
  @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true) private String _id = UUID.randomUUID().toString();

  /**
   * Keeps the client-made id after setGuid or copyValue swaps in a server id; its column is unique
   * but may be null.
   */
  @Column(name = "temp_id", notNull = false, unique = true)
  private String tempId = _id;

  /**
   * Marked Ignore, so it is not stored, and a loaded medication starts with synced false.
   */
  @Ignore
  private boolean synced = false;

  private boolean forDeletion = false;

  @Expose @SerializedName("medication") private String medication;
  @Expose @SerializedName("generic_name") private String genericName;
  @Expose @SerializedName("is_current") private int isCurrent;
  @Expose @SerializedName("dosage") private int dosage;
  @Expose @SerializedName("frequency") private String frequency;
  @Expose @SerializedName("source") private String source;
  @Expose @SerializedName("updated_at") private String updatedAt;
  @Expose private int year;
  @Expose private int month;
  @Expose private int day;

  public String getJournalId() {
    return journalId;
  }

  public void setJournalId(String journalId) {
    this.journalId = journalId;
  }

  public String getGuid() {
    return _id;
  }

  public void setGuid(String value) {
    _id = value;
  }

  public String getTempId() {
    return tempId;
  }

  public void setTempId(String tempId) {
    this.tempId = tempId;
  }

  public boolean getSynced() {
    return synced;
  }

  public void setSynced(boolean synced) {
    this.synced = synced;
  }

  public boolean getForDeletion() {
    return forDeletion;
  }

  public void setForDeletion(boolean forDeletion) {
    this.forDeletion = forDeletion;
  }

  public String getMedication() {
    return medication;
  }

  public void setMedication(String medication) {
    this.medication = medication;
  }

  public int getDosage() {
    return dosage;
  }

  public void setDosage(int dosage) {
    this.dosage = dosage;
  }

  public String getFrequency() {
    return frequency;
  }

  public void setFrequency(String frequency) {
    this.frequency = frequency;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public int getIsCurrent() {
    return isCurrent;
  }

  public void setIsCurrent(int isCurrent) {
    this.isCurrent = isCurrent;
  }

  public String getGenericName() {
    return genericName;
  }

  public void setGenericName(String genericName) {
    this.genericName = genericName;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public int getYear() {
    return year;
  }

  public void setYear(int year) {
    this.year = year;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  /**
   * Copies the journal, name, dosage, frequency, current flag and source, plus the synced and
   * forDeletion flags. genericName, updatedAt, the date parts and tempId stay unchanged. The id is
   * taken only when copyGuid is true and the source id is not blank, so a blank id never
   * overwrites this one.
   */
  public void copyValue(Medication copyValues, boolean copyGuid) {
    setJournalId(copyValues.getJournalId());
    setMedication(copyValues.getMedication());
    setDosage(copyValues.getDosage());
    setFrequency(copyValues.getFrequency());
    setIsCurrent(copyValues.getIsCurrent());
    setSource(copyValues.getSource());
    setSynced(copyValues.getSynced());
    setForDeletion(copyValues.getForDeletion());

    if (copyGuid && !Strings.isBlank(copyValues.getGuid())) {
      setGuid(copyValues.getGuid());
    }
  }

  /**
   * Applies the server's view of the entry. The id is always overwritten with data.getId() while
   * tempId keeps the local id, and synced and forDeletion are left alone. A null argument changes
   * nothing.
   */
  public void copyValue(MedicationResponse data) {
    if (data != null) {
      setGuid(data.getId());
      setJournalId(data.getJournalId());
      setMedication(data.getMedication());
      setGenericName(data.getGenericName());
      setIsCurrent(data.getIsCurrent());
      setDosage(data.getDosage());
      setFrequency(data.getFrequency());
      setSource(data.getSource());

      setUpdatedAt(data.getUpdatedAt());
      setYear(data.getYear());
      setMonth(data.getMonth());
      setDay(data.getDay());
    }
  }

  /**
   * Two medications are equal when their id hash codes match. The id must be non-null, or hashCode
   * fails.
   */
  @Override
  public boolean equals(Object object) {
    return object != null && object instanceof Medication && object.hashCode() == hashCode();
  }

  @Override
  public int hashCode() {
    return this.getGuid().hashCode();
  }
}
