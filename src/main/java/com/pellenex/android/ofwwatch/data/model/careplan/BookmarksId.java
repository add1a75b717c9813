/*
 * Carries one item id, mapped by Gson to the JSON key item_id, alongside anything inherited from
 * BaseResponse.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

public class BookmarksId extends BaseResponse {

  @SerializedName("item_id")
  private String itemId;

  public BookmarksId(String itemId) {
    this.itemId = itemId;
  }

  public String getItemId() {
    return itemId;
  }
}
