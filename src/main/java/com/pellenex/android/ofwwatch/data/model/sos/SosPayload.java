/*
 * Wraps one SOS so Gson writes it as the value of a top-level payload key, giving a body of the
 * form {"payload": {...}}.
 */
package com.pellenex.android.ofwwatch.data.model.sos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SosPayload {

    @SerializedName("payload")
    @Expose
    SOS sos;

    public SosPayload(SOS sos) {
        this.sos = sos;
    }

    public SOS getSos() {
        return sos;
    }

    public void setSos(SOS sos) {
        this.sos = sos;
    }
}
