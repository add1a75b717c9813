/*
 * Holds one page of recipe items as Gson reads it from a response: the items, the link to the next
 * page, the total count and the page label; only the items can be replaced.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import java.util.List;

public class Recipes {

  @SerializedName("items")
  List<Item> items;

  @SerializedName("next_link")
  String nextLink;

  @SerializedName("total")
  int total;

  @SerializedName("page")
  String page;

  public void setItems(List<Item> items) {
    this.items = items;
  }

  public List<Item> getItems() {
    return items;
  }

  public String getNextLink() {
    return nextLink;
  }

  public int getTotal() {
    return total;
  }

  public String getPage() {
    return page;
  }
}
