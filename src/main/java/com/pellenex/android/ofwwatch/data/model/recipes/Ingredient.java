package com.pellenex.android.ofwwatch.data.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ingredient of a recipe: quantity, unit ("none" for none) and name.
 */
public class Ingredient {

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("unit")
    private String unit;

    @Expose
    @SerializedName("name")
    private String name;

    public String getQuantity() { return quantity; }

    public String getUnit() { return unit; }

    public String getName() { return name; }
}
