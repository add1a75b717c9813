/*
 * Extends the report with an abuse type under the abuse_type key, written in the same JSON object
 * as every inherited report field.
 */
package com.pellenex.android.ofwwatch.data.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportAbuse extends Report {

    @SerializedName("abuse_type")
    @Expose
    private String abuseType;

    public String getAbuseType() {
        return abuseType;
    }

    public void setAbuseType(String abuseType) {
        this.abuseType = abuseType;
    }
}
