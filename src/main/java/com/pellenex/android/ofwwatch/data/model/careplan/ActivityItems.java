/*
 * Holds one page of post items with its total and next-page link, filled by Gson from the JSON
 * keys named in the annotations. The table ignores postItems, so the list is persisted as JSON
 * text in _postItems: call prepareToDatabase before saving and prepareFromDatabase after loading.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

@Table(name = "ActivityItems")
public class ActivityItems {

  @Expose
  @SerializedName("next_link")
  private String nextLink;

  @Expose
  @SerializedName("total")
  private int total;

  @Expose
  @SerializedName("post_items")
  @Ignore
  private List<PostItems> postItems;

  private String _postItems;

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public List<PostItems> getPostItems() {
    return this.postItems;
  }

  public void setPostItems(List<PostItems> post_items) {
    this.postItems = post_items;
  }

  public String getNextlink() {
    return this.nextLink;
  }

  public void setNextlink(String nextLink) {
    this.nextLink = nextLink;
  }

  public void prepareFromDatabase() {
    Gson gson = new Gson();
    // The TypeToken captures the generic type List<PostItems>, so Gson builds PostItems elements.
    Type stringListItems = new TypeToken<List<PostItems>>() {
    }.getType();
    // If parsing fails, the error is logged and postItems keeps its previous value.
    try {
      postItems = gson.fromJson(_postItems, stringListItems);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing postItems");
    }
  }

  public void prepareToDatabase() {
    Gson gson = new Gson();
    // If serializing fails, the error is logged and _postItems keeps its previous value.
    try {
      _postItems = gson.toJson(postItems);
    } catch (Exception e) {
      Timber.e(e, "Error in preparing _postItems");
    }
  }

}
