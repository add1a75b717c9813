/*
 * Maps a post-type fields reply into its post type and a list of posts. Each post carries its
 * health fields, its GUID, and its activity and user ids.
 */
package com.pellenex.android.ofwwatch.data.model.charts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

/**
 * Response of Health Post Type fields / categories.
 */
public class HealthPostTypeFieldsResponse extends ListResponse {

  /**
   * Identifies which post type every post in the list belongs to.
   */
  @Expose
  @SerializedName("post_type")
  private String postType;
  /**
   * Read from the "posts" key. Stays null if the key is absent.
   */
  @Expose
  @SerializedName("posts")
  private List<Post> list;

  public String getPostType() {
    return postType;
  }

  public List<Post> getPosts() {
    return list;
  }

  /**
   * A non-static inner class, so each Post is tied to an enclosing response instance.
   */
  public class Post {
    @Expose
    private List<HealthPostTypeField> fields;
    @Expose
    @SerializedName("post_guid")
    private String postGUID;
    @Expose
    @SerializedName("activity_id")
    private String activityId;
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @SerializedName("date_created")
    private String dateCreated;
    @SerializedName("date_modified")
    private String dateModified;

    public List<HealthPostTypeField> getFields() {
      return fields;
    }

    public String getPostGUID() {
      return postGUID;
    }

    public String getActivityId() {
      return activityId;
    }

    public String getUpdatedAt() {
      return updatedAt;
    }

    public String getUserId() {
      return userId;
    }

    public String getDateCreated() {
      return dateCreated;
    }

    public String getDateModified() {
      return dateModified;
    }
  }
}
