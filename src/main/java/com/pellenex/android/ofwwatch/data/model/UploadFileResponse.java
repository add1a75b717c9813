package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /uploadphoto: the URLs of the stored photos, in the order sent.
 */
public class UploadFileResponse extends BaseResponse {
    @Expose @SerializedName("uploaded") private java.util.List<String> uploaded;

    //<editor-fold desc="Getters and Setters">
    public java.util.List<String> getUploaded() {
        return uploaded;
    }

    public void setUploaded(java.util.List<String> uploaded) {
        this.uploaded = uploaded;
    }
    //</editor-fold>
}
