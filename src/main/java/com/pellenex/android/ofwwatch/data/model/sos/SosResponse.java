/*
 * Reads a server reply that echoes the SOS under payload and adds who reported it, a status, an id
 * and timestamp strings. The fields are package-private with no accessors, so only code in this
 * package can read them after Gson fills them.
 */
package com.pellenex.android.ofwwatch.data.model.sos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SosResponse {

    @SerializedName("payload")
    @Expose
    SOS payload;

    @SerializedName("report_by")
    @Expose
    String reportBy;

    @SerializedName("status")
    @Expose
    String status;

    @SerializedName("created_at")
    @Expose
    String createdAt;

    @SerializedName("update_at")
    @Expose
    String updateAt;

    @SerializedName("deleted_at")
    @Expose
    String deletedAt;

    @SerializedName("archived_at")
    @Expose
    String archivedAt;

    @SerializedName("id")
    @Expose
    String id;
}
