/*
 * Stores per-brand display settings, a doctor id and a start-screen transparency as a float, in an
 * ORM table.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "BrandProperty")
public class BrandProperty {

    /**
     * Each new instance gets a random UUID as its id. Gson replaces it only when the JSON has an
     * "id" key, and setId can also replace it.
     */
    @SerializedName("id")
    @Column(name = "_id", notNull = true, unique = true)
    private String _id = UUID.randomUUID().toString();

    private String doctorId;

    @SerializedName("start_screen_transparency")
    private float startScreenTransparency;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public float getStartScreenTransparency() {
        return startScreenTransparency;
    }

    public void setStartScreenTransparency(float startScreenTransparency) {
        this.startScreenTransparency = startScreenTransparency;
    }
}
