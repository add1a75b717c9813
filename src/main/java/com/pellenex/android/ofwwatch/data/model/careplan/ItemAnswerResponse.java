/*
 * An answer to a care-plan item. Gson reads it from JSON and the ORM maps it to the ItemAnswer
 * table. It records the user, the item, the answer text and answer id, and the server timestamps
 * as raw strings.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "ItemAnswer")
public class ItemAnswerResponse extends BaseResponse {


  /**
   * The JSON id is held in this field and mapped to the _id column; getId() returns it.
   */
  @Expose
  @SerializedName("id")
  @Column(name = "_id")
  private String _id;

  @Expose
  @SerializedName("user_id")
  private String userId;

  @Expose
  @SerializedName("item_id")
  private String itemId;

  @Expose
  @SerializedName("answer")
  private String answer;

  @Expose
  @SerializedName("answer_id")
  private String answerId;

  @Expose
  @SerializedName("updated_at")
  private String updatedAt;

  @Expose
  @SerializedName("created_at")
  private String createdAt;

  public String getId() {
    return _id;
  }

  public String getUserId() {
    return userId;
  }

  public String getItemId() {
    return itemId;
  }

  public String getAnswer() {
    return answer;
  }

  public String getAnswerId() {
    return answerId;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public String getCreatedAt() {
    return createdAt;
  }
}
