/*
 * Holds a tip whose text may arrive under either the tip or the text JSON key; getTip prefers tip
 * and falls back to text.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;

public class Tip {

    @Expose
    private String tip;

    @Expose
    private String text;

    public String getTip() {
        return tip != null ? tip : text;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
