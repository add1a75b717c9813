package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cover photos a care plan offers for its items of one data type and item type.
 */
public class GenericActivityCoverPhoto {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("data_type")
    private String dataType;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("photos")
    private List<CarePlanPhoto> photos;

    public String getId() {
        return id;
    }

    public String getDataType() {
        return dataType;
    }

    public String getType() {
        return type;
    }

    public List<CarePlanPhoto> getPhotos() {
        return photos;
    }
}
