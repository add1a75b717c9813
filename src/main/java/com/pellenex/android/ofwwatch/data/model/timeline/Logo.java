/*
 * Holds four string variants of a logo, original, large, medium and small, which Gson fills from
 * JSON and only getters expose. The class is marked as the Logo table, and every field carries
 * @Ignore, so none of them is mapped to a column.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

@Table(name = "Logo")
public class Logo {

    @SerializedName("original")
    @Ignore
    @Expose
    String original;

    @SerializedName("large")
    @Ignore
    @Expose
    String large;

    @SerializedName("medium")
    @Ignore
    @Expose
    String medium;

    @SerializedName("small")
    @Ignore
    @Expose
    String small;


    public String getLarge() {
        return large;
    }

    public String getMedium() {
        return medium;
    }

    public String getOriginal() {
        return original;
    }

    public String getSmall() {
        return small;
    }

}
