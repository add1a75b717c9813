/*
 * Wraps the "text" key of a payload around a careplan Text object; the getter returns null when
 * the key is missing, so callers need a null check.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A text post payload.
 */
public class TextData {
    @Expose @SerializedName("text") private com.pellenex.android.ofwwatch.data.model.careplan.Text text;

    //<editor-fold desc="Getters and Setters">
    public com.pellenex.android.ofwwatch.data.model.careplan.Text getText() {
        return text;
    }

    public void setText(com.pellenex.android.ofwwatch.data.model.careplan.Text text) {
        this.text = text;
    }
    //</editor-fold>
}
