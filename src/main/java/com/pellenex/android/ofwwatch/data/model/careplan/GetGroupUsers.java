/*
 * List response whose JSON members array Gson reads into User objects; getGroupMembers returns
 * that list itself, which is null if the key is absent.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;
import com.pellenex.android.ofwwatch.data.model.User;

import java.util.List;

public class GetGroupUsers extends ListResponse {

  @Expose
  @SerializedName("members")
  private List<User> groupMembers;

  public List<User> getGroupMembers() {
    return groupMembers;
  }
}
