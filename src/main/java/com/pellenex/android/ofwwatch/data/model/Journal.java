/*
 * Represents one journal both as the JSON the server sends and as a row of the Sugar table. Plain
 * fields map straight to columns. Every field marked @Ignore stays out of the table, so saving or
 * loading a row never touches it. Favourite post types are the only @Ignore field with a text
 * twin: call prepareToDatabase before a save and prepareFromDatabase after a load, or the list and
 * its column drift apart. getFullName builds a display name from the first and last names.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Allergy;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Behavioral;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHistoryCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.HealthCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestyleCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Procedure;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * A journal: the health record a user owns (every user has a primary one) and shares with a care team.
 * Kept in the Sugar table "Journal". Role and permissions go to their own tables (JournalHelper); the medical
 * history lists are filled from their tables. The favourite post types are kept as a JSON text column:
 * prepareToDatabase() writes it, prepareFromDatabase() reads it back.
 */
@Table(name = "Journal")
public class Journal extends BaseResponse {

    /**
     * The server id doubles as the unique, not-null "_id" column, so there is one row per journal
     * id; no constructor sets a default, so it must be set before saving.
     */
    @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    @Expose @SerializedName("owner_id") private String ownerId;
    @Expose @SerializedName("creator_id") private String creatorId;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("first_name") private String firstName;
    @Expose @SerializedName("last_name") private String lastName;
    @Expose @SerializedName("avatar") private String avatar;
    /**
     * A boxed Integer, so it is null when the key is missing; isPrimary == 1 unboxes and throws
     * NullPointerException in that case, so check for null or use equals.
     */
    @Expose @SerializedName("is_primary") private Integer isPrimary;
    @Expose @SerializedName("created_at") private String createdAt;
    @Expose @SerializedName("updated_at") private String updatedAt;

    /**
     * Parsed from JSON but not stored as columns; a journal read back from the table has these
     * null until they are set again.
     */
    @Expose @SerializedName("role") @Ignore private Role role;
    @Expose @SerializedName("permissions") @Ignore private List<Permission> permissions;
    /**
     * Declared as an ArrayList to match the TypeToken that prepareFromDatabase uses to read the
     * column.
     */
    @Expose @SerializedName("favorite_post_types") @Ignore private ArrayList<String> favoritePostTypes;
    @Expose @SerializedName("journal_medications") @Ignore private JournalMedications journalMedications;

    @Ignore private List<Allergy> allergies;
    @Ignore private List<HealthCondition> healthConditions;
    @Ignore private List<Behavioral> behavioralHealthHistory;
    @Ignore private List<FamilyHistoryCondition> familyHistoryConditions;
    @Ignore private List<LifestyleCondition> lifestyleConditions;
    @Ignore private List<Procedure> surgeriesAndProcedures;

    /** JSON text column of favoritePostTypes. */
    private String _favoritePostTypes;

    /**
     * Copies favoritePostTypes into its text column as a JSON array, so a list of "note" and
     * "photo" becomes ["note","photo"]; a null list gives a null column. Call this right before
     * each save, since setFavoritePostTypes alone never updates the column.
     */
    public void prepareToDatabase() {
        _favoritePostTypes = favoritePostTypes != null ? new Gson().toJson(favoritePostTypes) : null;
    }

    /**
     * Rebuilds favoritePostTypes from the column after a load. A null column leaves the list as it
     * was.
     */
    public void prepareFromDatabase() {
        if (_favoritePostTypes != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, which
                // a plain class literal would lose to erasure.
                favoritePostTypes = new Gson().fromJson(_favoritePostTypes, new TypeToken<ArrayList<String>>() { }.getType());
            } catch (Exception e) {
                // The exception is logged and swallowed so one bad column does not stop the load;
                // the list keeps its earlier value, which may be null.
                Timber.e(e, "Error in preparing favoritePostTypes");
            }
        }
    }

    /** First and last name; the journal name when neither is set. */
    public String getFullName() {
        // Each name is trimmed and blank ones are skipped: first name " Ann " with a null last
        // name gives "Ann", and "Ann" with "Lee" gives "Ann Lee".
        StringBuilder full = new StringBuilder();
        if (firstName != null && !firstName.trim().isEmpty()) {
            full.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            // A space goes in only between two parts, so a lone last name has no leading space.
            if (full.length() > 0) {
                full.append(' ');
            }
            full.append(lastName.trim());
        }
        // Falls back to name, which may itself be null, when both parts were null or blank.
        return full.length() > 0 ? full.toString() : name;
    }

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Integer isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * createdAt has a getter but no setter, so it changes only through Gson or the table.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    /**
     * Returns the live list, so changes made through it reach the column only on the next
     * prepareToDatabase.
     */
    public ArrayList<String> getFavoritePostTypes() {
        return favoritePostTypes;
    }

    public void setFavoritePostTypes(ArrayList<String> favoritePostTypes) {
        this.favoritePostTypes = favoritePostTypes;
    }

    public JournalMedications getJournalMedications() {
        return journalMedications;
    }

    public void setJournalMedications(JournalMedications journalMedications) {
        this.journalMedications = journalMedications;
    }

    public List<Allergy> getAllergies() {
        return allergies;
    }

    public void setAllergies(List<Allergy> allergies) {
        this.allergies = allergies;
    }

    public List<HealthCondition> getHealthConditions() {
        return healthConditions;
    }

    public void setHealthConditions(List<HealthCondition> healthConditions) {
        this.healthConditions = healthConditions;
    }

    public List<Behavioral> getBehavioralHealthHistory() {
        return behavioralHealthHistory;
    }

    public void setBehavioralHealthHistory(List<Behavioral> behavioralHealthHistory) {
        this.behavioralHealthHistory = behavioralHealthHistory;
    }

    public List<FamilyHistoryCondition> getFamilyHistoryConditions() {
        return familyHistoryConditions;
    }

    public void setFamilyHistoryConditions(List<FamilyHistoryCondition> familyHistoryConditions) {
        this.familyHistoryConditions = familyHistoryConditions;
    }

    public List<LifestyleCondition> getLifestyleConditions() {
        return lifestyleConditions;
    }

    public void setLifestyleConditions(List<LifestyleCondition> lifestyleConditions) {
        this.lifestyleConditions = lifestyleConditions;
    }

    public List<Procedure> getSurgeriesAndProcedures() {
        return surgeriesAndProcedures;
    }

    public void setSurgeriesAndProcedures(List<Procedure> surgeriesAndProcedures) {
        this.surgeriesAndProcedures = surgeriesAndProcedures;
    }
    //</editor-fold>
}
