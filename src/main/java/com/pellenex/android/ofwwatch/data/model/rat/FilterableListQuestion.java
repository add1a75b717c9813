/*
 * List-backed question that names a list resource, that resource's type and a fact id.
 * CustomGenericQuestionDeserializer builds it when the generic parse reports the FilterableList
 * type.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterableListQuestion extends CustomGenericQuestion {

    @Expose
    private String factId;

    @Expose
    @SerializedName("list_resource")
    private String listResource;

    @Expose
    @SerializedName("list_resource_type")
    private String listResourceType;

    public String getListResource() {
        return listResource;
    }

    public void setListResource(String listResource) {
        this.listResource = listResource;
    }

    public String getListResourceType() {
        return listResourceType;
    }

    public void setListResourceType(String listResourceType) {
        this.listResourceType = listResourceType;
    }

    public String getFactId() {
        return factId;
    }

    public void setFactId(String factId) {
        this.factId = factId;
    }
}
