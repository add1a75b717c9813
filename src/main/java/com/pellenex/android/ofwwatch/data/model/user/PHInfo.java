/*
 * Holds a user's Philippine location and language details, namely dialect, local city, province
 * and region, each a string under its own snake_case JSON key. All four fields have @Expose, so a
 * Gson set to handle only exposed fields still reads and writes them.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PHInfo {
    @Expose
    @SerializedName("dialect")
    private String dialect;

    @Expose
    @SerializedName("local_city")
    private String localCity;

    @Expose
    @SerializedName("local_province")
    private String localProvince;

    @Expose
    @SerializedName("region")
    private String region;

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    public String getLocalCity() {
        return localCity;
    }

    public void setLocalCity(String localCity) {
        this.localCity = localCity;
    }

    public String getLocalProvince() {
        return localProvince;
    }

    public void setLocalProvince(String localProvince) {
        this.localProvince = localProvince;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
