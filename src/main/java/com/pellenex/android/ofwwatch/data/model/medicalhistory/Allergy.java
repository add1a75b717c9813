/*
 * Allergy record that is mapped both to a local table through the com.orm annotations and to JSON
 * through Gson. Each new instance gets a random UUID as guid, which is sent as the JSON "id", and
 * tempGuid starts with the same value. The synced and forDeletion flags have no @Expose. copyValue
 * moves the content of one instance onto another and can also carry over the guid.
 */
package com.pellenex.android.ofwwatch.data.model.medicalhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "Allergy")
public class Allergy extends BaseResponse {

    /**
     * Public column names, so other code can refer to the guid and temp_guid columns by constant
     * instead of by literal.
     */
    public static final String FIELD_GUID = "guid";
    public static final String FIELD_TEMP_GUID = "temp_guid";

    /**
     * A new random UUID is generated for each instance. Gson runs the implicit no-arg constructor
     * first, so the JSON "id" overwrites this value when the key is present and the random value
     * stays when it is absent. The column must be non-null and unique.
     */
    @Expose
    @SerializedName("id")
    @Column(name = FIELD_GUID, notNull = true, unique = true)
    private
    String guid = UUID.randomUUID().toString();

    /**
     * The initializer copies guid when the object is constructed, before any setter or JSON parse.
     * After parsing JSON that has an "id", guid therefore holds that id while tempGuid still holds
     * the locally generated UUID.
     */
    @Column(name = FIELD_TEMP_GUID, notNull = false, unique = true)
    private String tempGuid = guid;

    @Expose
    @SerializedName("journal_id")
    private String journalId;

    private boolean synced;

    private boolean forDeletion;

    /**
     * The date is kept as three separate ints. A part that was never set stays 0, and nothing here
     * checks ranges or whether the three values form a real date.
     */
    @Expose
    private int year;

    @Expose
    private int month;

    @Expose
    private int day;

    @Expose
    private String source;

    @Expose
    private String severity;

    @Expose
    private String allergy;

    @Expose
    private String reaction;

    @Expose
    private String note;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTempGuid() {
        return tempGuid;
    }

    public void setTempGuid(String tempGuid) {
        this.tempGuid = tempGuid;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Does nothing when allergy is null. Otherwise it copies the content fields and the synced and
     * forDeletion flags. tempGuid and updatedAt are not copied. The guid is replaced only when
     * copyGuid is true and Strings.isBlank rejects the source guid, so calling copyValue(other,
     * true) where other's guid is blank keeps this instance's guid.
     */
    public void copyValue(Allergy allergy, boolean copyGuid) {
        if (allergy != null) {
            setJournalId(allergy.getJournalId());
            setAllergy(allergy.getAllergy());
            setReaction(allergy.getReaction());
            setSeverity(allergy.getSeverity());
            setYear(allergy.getYear());
            setMonth(allergy.getMonth());
            setDay(allergy.getDay());
            setSource(allergy.getSource());
            setSynced(allergy.getSynced());
            setNote(allergy.getNote());
            setForDeletion(allergy.getForDeletion());

            if (copyGuid && !Strings.isBlank(allergy.getGuid())) {
                setGuid(allergy.getGuid());
            }
        }
    }
}
