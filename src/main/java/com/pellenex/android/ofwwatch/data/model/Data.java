/*
 * Wraps a single Target read from the JSON key "target", with a plain getter and setter.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("target")
    Target target;

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
