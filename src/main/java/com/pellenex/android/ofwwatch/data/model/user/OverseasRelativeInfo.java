package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Where a family member's OFW relative works: one row per relative, kept on the device (table
 * OverseasRelativeInfo) and on the server under /user/{user_id}/relative.
 */
@Table(name = "OverseasRelativeInfo")
public class OverseasRelativeInfo {
    @Column(name = "_id", notNull = true, unique = true)
    @Expose @SerializedName("id") private String _id;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("country") private String country;
    @Expose @SerializedName("city") private String city;

    public String getId() { return _id; }
    public void setId(String id) { this._id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
