/*
 * Response listing the invitees reached by mobile, by email and as members, mapped from snake_case
 * JSON keys; the class has no accessors.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JournalInviteResponse extends BaseResponse {
  @SerializedName("mobile_invited")
  private List<Invitee> mobileInvited;

  @SerializedName("emails_invited")
  private List<Invitee> emailsInvited;

  @SerializedName("members_invited")
  private List<Invitee> membersInvited;
}
