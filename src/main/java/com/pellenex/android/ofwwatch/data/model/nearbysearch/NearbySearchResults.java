package com.pellenex.android.ofwwatch.data.model.nearbysearch;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of a Places search: its geometry ({"location": {"lat", "lng"}}) and, from the app's
 * own proxy, custom_data ({"check-ins": n}) stay raw JSON that callers parse.
 */
public class NearbySearchResults {

    @Expose
    @SerializedName("place_id")
    private String _id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("geometry")
    private JsonElement geometry;

    @Expose
    @SerializedName("custom_data")
    private JsonElement customData;

    public String get_id() { return _id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getIcon() { return icon; }

    public void setIcon(String icon) { this.icon = icon; }

    public JsonElement getGeometry() { return geometry; }

    public JsonElement getCustomData() { return customData; }

    /**
     * Takes over another result's place: its id, name, icon, geometry and custom data.
     */
    public void copyItem(NearbySearchResults results) {
        _id = results.get_id();
        name = results.getName();
        icon = results.getIcon();
        geometry = results.getGeometry();
        customData = results.getCustomData();
    }
}
