/*
 * Describes one item read from JSON: its id, the care plan it belongs to, its type and data type,
 * a title, cover photos, timing strings, an activity name and a free-form data payload. Gson fills
 * the fields by reflection. Neither id nor carePlanId has a setter, so once constructed, only that
 * reflective filling changes them.
 */
package com.pellenex.android.ofwwatch.data.model.report;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.orm.dsl.Ignore;

import java.util.List;

public class ReportItem {

    @SerializedName("id")
    @Expose
    private String _id;

    @SerializedName("careplan_id")
    @Expose
    private String carePlanId;

    @SerializedName("type")
    @Expose
    private String itemType;

    @SerializedName("data_type")
    @Expose
    private String dataType;

    @Expose
    private String title;

    @SerializedName("cover_photo")
    @Expose
    private List<ItemPhoto> coverPhoto;

    @Expose
    private List<String> timing;

    @SerializedName("activity_name")
    @Expose
    private String activityName;

    @Expose
    @Ignore
    private JsonElement data;

    public ReportItem() {

    }

    public ReportItem(String carePlanId) {
        this._id = _id;
        this.carePlanId = carePlanId;
    }

    public String getId() {
        return _id;
    }

    public String getCarePlanId() {
        return carePlanId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemPhoto> getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(List<ItemPhoto> coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public List<String> getTiming() {
        return timing;
    }

    public void setTiming(List<String> timing) {
        this.timing = timing;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
