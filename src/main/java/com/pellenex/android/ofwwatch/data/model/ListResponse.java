/*
 * Paging envelope for list responses: Gson fills the page number, per_page, total and the links to
 * the previous and next pages; only total has a setter.
 */
package com.pellenex.android.ofwwatch.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ListResponse extends BaseResponse {
  private int page;

  @SerializedName("per_page")
  private int perPage;

  private int total;

  @SerializedName("prev_link")
  private String prevLink;

  @SerializedName("next_link")
  private String nextLink;

  public int getPage() {
    return page;
  }

  public int getPerPage() {
    return perPage;
  }

  public int getTotal() {
    return total;
  }

  public String getPrevLink() {
    return prevLink;
  }

  public String getNextLink() {
    return nextLink;
  }

  /**
   * A neighboring page exists only when its link is non-null and non-empty, since
   * TextUtils.isEmpty treats the two alike.
   */
  public boolean hasPrevious() {
    return !TextUtils.isEmpty(prevLink);
  }

  public boolean hasNext() {
    return !TextUtils.isEmpty(nextLink);
  }

  public void setTotal(int total) {
    this.total = total;
  }
}
