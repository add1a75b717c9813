/*
 * One answer option read by Gson; with no setters or constructor, its values come from
 * deserialization.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a trivia, quiz or poll item.
 */
public class Choice {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * Read from "is_correct"; it stays false when the key is absent.
     */
    @Expose
    @SerializedName("is_correct")
    private boolean correct;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
