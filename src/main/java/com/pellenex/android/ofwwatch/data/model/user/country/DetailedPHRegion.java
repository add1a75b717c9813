package com.pellenex.android.ofwwatch.data.model.user.country;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Philippine region of the asset refregion_detailed.json (read with Gson), with its provinces
 * and their cities.
 */
public class DetailedPHRegion {
    @SerializedName("regDesc") private String regDesc;
    @SerializedName("provinces") private List<Province> provinces;

    public String getRegDesc() { return regDesc; }
    public List<Province> getProvinces() { return provinces; }
}
