/*
 * Stores a branding record with an id, a prescription id, a Doctor or Partner type, an active
 * flag, a user id and a sync flag, as an ORM table. The value payload is kept only in memory.
 * BrandDeserializer fills it through setValue, and getDoctor converts it back into a Doctor.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import timber.log.Timber;

@Table(name = "Brand")
public class Brand {
    public static final String FIELD_ID = "_ID";
    public static final String FIELD_IS_ACTIVE = "IS_ACTIVE";
    public static final String DEFAULT = "DEFAULT";

    public enum Type {Doctor, Partner}

    /**
     * Read from the JSON key "id" but stored in the unique, non-null "_id" column.
     */
    @SerializedName("id")
    @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    private String prescriptionId;

    @Column(name = "_type")
    private Type type;

    /**
     * Excluded from the table, so a Brand loaded from storage has a null value and getDoctor
     * returns null for it.
     */
    @Ignore
    private Object value;

    private Boolean isActive;

    @Expose
    private String userId;

    @Expose
    private Boolean isSync;

    /**
     * A brand built with no arguments is typed Doctor until setType changes it.
     */
    public Brand() {
        this.type = Type.Doctor;
    }

    public Brand(String _id, String prescriptionId, Type type, Boolean isActive) {
        this._id = _id;
        this.prescriptionId = prescriptionId;
        this.type = type;
        this.isActive = isActive;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Boolean isActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setValue(Object obj) {
        this.value = obj;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads an unset sync flag as false.
     */
    public Boolean getIsSync() {
        return isSync != null ? isSync : false;
    }

    public void setIsSync(Boolean isSync) {
        this.isSync = isSync;
    }

    /**
     * Round-trips the value through JSON, so any shape Gson can write, such as a map parsed from a
     * generic Object, becomes a Doctor. It returns null when the value is missing, when the type
     * is not Doctor, or when the conversion throws JsonSyntaxException.
     */
    public Doctor getDoctor() {
        Gson gson = new Gson();

        Doctor doctor;
        try {
            if(value != null && type == Type.Doctor) {
                doctor = gson.fromJson(gson.toJson(value), Doctor.class);
            } else {
                doctor = null;
            }
        } catch(JsonSyntaxException e) {
            Timber.d(e, "Failed to convert data to object doctor");
            doctor = null;
        }

        return doctor;
    }
}
