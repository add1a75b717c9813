package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile details of a user who works for an NGO, under the user's "ngo_info" key.
 */
public class NGOInfo {
    @Expose @SerializedName("ngo_name") private String ngoName;
    @Expose @SerializedName("about_ngo") private String aboutNGO;

    public String getNgoName() { return ngoName; }
    public void setNgoName(String ngoName) { this.ngoName = ngoName; }
    public String getAboutNGO() { return aboutNGO; }
    public void setAboutNGO(String aboutNGO) { this.aboutNGO = aboutNGO; }
}
