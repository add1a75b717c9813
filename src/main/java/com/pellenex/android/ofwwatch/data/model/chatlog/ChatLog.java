/*
 * Adapts one chat message from JSON to the chat UI's message and user interfaces. The UI reads id,
 * text, author and time through the interface methods, which map onto the JSON fields.
 */
package com.pellenex.android.ofwwatch.data.model.chatlog;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.Date;

public class ChatLog implements IMessage {

  @SerializedName("message_id")
  private String messageId;
  @SerializedName("user_id")
  private String userId;
  @SerializedName("user_name")
  private String userName;
  @SerializedName("bot")
  private Boolean bot;
  @SerializedName("rocket_user_id")
  private String rocketUserId;
  @SerializedName("alias")
  private String alias;
  /**
   * Filled by Gson's date handling of the "created_at" value. A date string in a format Gson does
   * not accept causes parsing to fail.
   */
  @SerializedName("created_at")
  private Date createdAt;
  @SerializedName("text")
  private String text;
  @SerializedName("tip")
  private String tip;
  @SerializedName("timestamp")
  private String timestamp;

  @SerializedName("channel_id")
  private String channelId;

  @SerializedName("token")
  private String token;

  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return userId;
  }

  public void setBot(Boolean bot) {
    this.bot = bot;
  }

  public Boolean getBot() {
    return bot;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  public void setRocketUserId(String rocketUserId) {
    this.rocketUserId = rocketUserId;
  }

  public String getRocketUserId() {
    return rocketUserId;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public String getAlias() {
    return alias;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public String getMessageId() {
    return messageId;
  }

  public void setText(String text) {
    this.text = text;
  }

  /**
   * The message id doubles as the id the chat list uses to tell messages apart.
   */
  @Override
  public String getId() {
    return messageId;
  }

  @Override
  public String getText() {
    // Falls back to the tip when Strings.isBlank reports the text blank. A message with text ""
    // and tip "Try again" shows "Try again".
    return Strings.isBlank(text) ? tip : text;
  }

  @Override
  public IUser getUser() {
    // A new IUser is built on every call and reads userId and userName live, so later setter calls
    // show through. Every author gets the same fixed avatar.
    return new IUser() {
      @Override
      public String getId() {
        return userId;
      }

      @Override
      public String getName() {
        return userName;
      }

      @Override
      public String getAvatar() {
        return ADMIN_AVATAR;
      }
    };
  }

  @Override
  public Date getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  private static final String ADMIN_AVATAR = "https://avatars.example/thumbnails/original/avatars/admin.png";

  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public String getChannelId() {
    return channelId;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
