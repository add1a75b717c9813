package com.pellenex.android.ofwwatch.data.model.charts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One field value of a health post as the charts endpoint returns it.
 */
public class HealthPostTypeField {
  @Expose
  @SerializedName("field_key")
  private String fieldKey;
  @Expose
  @SerializedName("field_name")
  private String fieldName;
  @Expose
  @SerializedName("field_value")
  private String fieldValue;

  public String getFieldKey() {
    return fieldKey;
  }

  public String getFieldName() {
    return fieldName;
  }

  public String getFieldValue() {
    return fieldValue;
  }
}
