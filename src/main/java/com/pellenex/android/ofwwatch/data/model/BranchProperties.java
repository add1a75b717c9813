/*
 * Table-backed record that links a branch id to a prescription id and a branding id, with a long
 * timestamp.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.orm.dsl.Table;

@Table(name = "BranchProperties")
public class BranchProperties {
    String branchId;
    String prescriptionId;
    String brandingId;
    long timeStamp;

    /**
     * getId and setId read and write branchId, so getId and getBranchId return the same value.
     * setId is the only way to set it.
     */
    public String getId() {
        return branchId;
    }

    public void setId(String id) {
        this.branchId = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBrandingId() {
        return brandingId;
    }

    public void setBrandingId(String brandingId) {
        this.brandingId = brandingId;
    }
}
