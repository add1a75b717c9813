package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The count of answers that one poll choice got; the result is the count as text.
 */
public class PollChoiceResult {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("result")
    private String result;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getResult() {
        return result;
    }
}
