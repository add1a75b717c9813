/*
 * Gson model for one suggested search word, read from the "name" key; the setter also lets code
 * build entries directly.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One suggested search word (assets/recipe.json).
 */
public class Suggested {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
