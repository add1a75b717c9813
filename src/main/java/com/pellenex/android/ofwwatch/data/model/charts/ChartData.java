/*
 * Holds one chart's series for the Gson layer and the local table, plus view state kept only in
 * memory. The max, min and avg maps are marked @Ignore, so they never reach the table directly.
 * Instead, prepareToDatabase copies them into the _max, _min and _avg JSON strings before a save.
 * After a load, prepareFromDatabase parses those strings back into maps. A map changed after
 * prepareToDatabase is not stored unless that method runs again.
 */
package com.pellenex.android.ofwwatch.data.model.charts;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.orm.dsl.Ignore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Chart data model.
 */
public class ChartData extends BaseResponse {

  /**
   * Each map is one chart point keyed by field name. It starts as an empty list, so a response
   * without values still gives an empty list, not null, unless setValues passes null.
   */
  @Expose
  private List<HashMap<String, Object>> values = new ArrayList<>();
  /**
   * Kept as text rather than a number. It stays "1000" until the response or setMaxValue replaces
   * it.
   */
  @Expose
  @SerializedName("max_value")
  private String maxValue = "1000";
  @Expose
  @Ignore
  private HashMap<String, Object> max = new HashMap<String, Object>();
  @Expose
  @Ignore
  private HashMap<String, Object> min = new HashMap<String, Object>();
  @Expose
  @Ignore
  private HashMap<String, Object> avg = new HashMap<String, Object>();

  private String subtitle = "";
  private PostType postType;
  private Journal journal;

  /////////////////////////////////////////////////////////////////////////
  // Others
  /////////////////////////////////////////////////////////////////////////

  private String _max;
  /**
   * Together with _max, these hold the JSON text of min and avg. They are written only by
   * prepareToDatabase and read only by prepareFromDatabase, and they stay null until the first
   * prepareToDatabase call.
   */
  private String _min;
  private String _avg;

  /**
   * Separate flags let a caller track a local load and a network load for the same chart at the
   * same time.
   */
  private boolean isLoadingDb = false;
  private boolean isLoadingApi = false;

  @Ignore
  private HashMap<String, Object> highlightedValue;

  public List<HashMap<String, Object>> getValues() {
    return values;
  }

  public void setValues(List<HashMap<String, Object>> values) {
    this.values = values;
  }

  public String getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(String maxValue) {
    this.maxValue = maxValue;
  }

  public HashMap<String, Object> getMax() {
    return max;
  }

  public void setMax(HashMap<String, Object> max) {
    this.max = max;
  }

  public HashMap<String, Object> getMin() {
    return min;
  }

  public void setMin(HashMap<String, Object> min) {
    this.min = min;
  }

  public HashMap<String, Object> getAvg() {
    return avg;
  }

  public void setAvg(HashMap<String, Object> avg) {
    this.avg = avg;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public PostType getPostType() {
    return postType;
  }

  public void setPostType(PostType postType) {
    this.postType = postType;
  }

  public Journal getJournal() {
    return journal;
  }

  public void setJournal(Journal journal) {
    this.journal = journal;
  }

  public boolean isLoadingDb() {
    return isLoadingDb;
  }

  public void setIsLoadingDb(boolean isLoadingDb) {
    this.isLoadingDb = isLoadingDb;
  }

  public boolean isLoadingApi() {
    return isLoadingApi;
  }

  public void setIsLoadingApi(boolean isLoadingApi) {
    this.isLoadingApi = isLoadingApi;
  }

  public HashMap<String, Object> getHighlightedValue() {
    return highlightedValue;
  }

  public void setHighlightedValue(HashMap<String, Object> highlightedValue) {
    this.highlightedValue = highlightedValue;
  }

  /////////////////////////////////////////////////////////////////////////
  // Others implementation
  /////////////////////////////////////////////////////////////////////////

  public void prepareToDatabase() {
    // Serializes each map with a plain Gson instance, so the @Expose rules of the response parser
    // play no part here. Any exception is logged, not thrown.
    Gson gson = new Gson();

    try {
      // If a later toJson throws, the strings already written keep their new JSON and the rest
      // keep their old values.
      _max = gson.toJson(this.max);
      _min = gson.toJson(this.min);
      _avg = gson.toJson(this.avg);

    } catch (Exception e) {
      Timber.w(e, "Failed to prepare chart data to database.");
    }
  }

  /**
   * Rebuilds the three maps from their stored JSON. Call this after loading from the table,
   * because the maps themselves were not persisted.
   */
  public void prepareFromDatabase() {
    Gson gson = new Gson();
    try {
      // The TypeToken keeps the generic map type at runtime, so Gson builds a HashMap<String,
      // Object> rather than guessing the target type.
      Type hashmapToken = new TypeToken<HashMap<String, Object>>() {
      }.getType();
      // Only JsonSyntaxException is caught. If _min holds bad JSON, max is already replaced while
      // min and avg keep their earlier values.
      max = gson.fromJson(_max, hashmapToken);
      min = gson.fromJson(_min, hashmapToken);
      avg = gson.fromJson(_avg, hashmapToken);
    } catch (JsonSyntaxException e) {
      Timber.w(e, "Failed to prepare chart data from database");
    }
  }

}
