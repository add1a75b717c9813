/*
 * Wraps the "tip" key of a payload around a careplan Tip object, which is null when the key is
 * missing.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tip payload.
 */
public class TipData {
    @Expose @SerializedName("tip") private com.pellenex.android.ofwwatch.data.model.careplan.Tip tip;

    //<editor-fold desc="Getters and Setters">
    public com.pellenex.android.ofwwatch.data.model.careplan.Tip getTip() {
        return tip;
    }

    public void setTip(com.pellenex.android.ofwwatch.data.model.careplan.Tip tip) {
        this.tip = tip;
    }
    //</editor-fold>
}
