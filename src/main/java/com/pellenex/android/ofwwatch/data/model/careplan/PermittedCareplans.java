/*
 * List response whose JSON data array Gson reads into PermittedCareplansData entries. setItems
 * replaces that same field, so getData returns whatever was last set or parsed.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class PermittedCareplans extends ListResponse{


    @SerializedName("data")
    List<PermittedCareplansData> data;


    public void setItems(List<PermittedCareplansData> data ){
        this.data = data;
    }

    public List<PermittedCareplansData> getData() {
        return data;
    }
}
