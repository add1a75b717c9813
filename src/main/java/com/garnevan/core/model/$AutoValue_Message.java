/*
 * Holds one chat message as immutable fields that are set once in the constructor and read back
 * through overrides of the Message accessors. The constructor rejects null for id, roomId,
 * message, timestamp and updatedAt, and accepts null for every other field. Moshi @Json
 * annotations on the accessors give JSON keys that differ from the accessor names, such as "rid"
 * for roomId and "msg" for message. equals and hashCode both walk all seventeen fields in the same
 * order, so two instances that are equal always produce the same hash.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.Timestamp;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

abstract class $AutoValue_Message extends Message {

  private final String id;

  private final String roomId;

  private final String message;

  private final Long timestamp;

  private final User sender;

  private final Long updatedAt;

  private final Long editedAt;

  private final User editedBy;

  private final String type;

  private final String senderAlias;

  private final Boolean groupable;

  /**
   * The list reference passed to the constructor is stored as is, so a later change to that list
   * shows up in urls(), equals and hashCode.
   */
  private final List<Url> urls;

  private final String avatar;

  private final List<User> mentions;

  private final Boolean parseUrls;

  private final Map<String, String> translations;

  private final List<User> starredBy;

  /**
   * Checks run in parameter order, so when several required values are null the exception names
   * the first one; for example, a null id and a null roomId give "Null id". Because the
   * constructor throws before returning, no instance ever exists with a required field set to
   * null, and later methods rely on that.
   */
  $AutoValue_Message(
      String id,
      String roomId,
      String message,
      Long timestamp,
      @Nullable User sender,
      Long updatedAt,
      @Nullable Long editedAt,
      @Nullable User editedBy,
      @Nullable String type,
      @Nullable String senderAlias,
      @Nullable Boolean groupable,
      @Nullable List<Url> urls,
      @Nullable String avatar,
      @Nullable List<User> mentions,
      @Nullable Boolean parseUrls,
      @Nullable Map<String, String> translations,
      @Nullable List<User> starredBy) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (roomId == null) {
      throw new NullPointerException("Null roomId");
    }
    this.roomId = roomId;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
    // sender sits between required fields but is nullable, so it is stored without a check.
    this.sender = sender;
    if (updatedAt == null) {
      throw new NullPointerException("Null updatedAt");
    }
    this.updatedAt = updatedAt;
    this.editedAt = editedAt;
    this.editedBy = editedBy;
    this.type = type;
    this.senderAlias = senderAlias;
    this.groupable = groupable;
    this.urls = urls;
    this.avatar = avatar;
    this.mentions = mentions;
    this.parseUrls = parseUrls;
    this.translations = translations;
    this.starredBy = starredBy;
  }

  @Override
  @Json(name = "_id")
  public String id() {
    return id;
  }

  @Override
  @Json(name = "rid")
  public String roomId() {
    return roomId;
  }

  @Override
  @Json(name = "msg")
  public String message() {
    return message;
  }

  @Override
  @Timestamp
  @Json(name = "ts")
  public Long timestamp() {
    return timestamp;
  }

  @Override
  @Json(name = "u")
  @Nullable
  public User sender() {
    return sender;
  }

  @Override
  @Timestamp
  @Json(name = "_updatedAt")
  public Long updatedAt() {
    return updatedAt;
  }

  @Override
  @Timestamp
  @Nullable
  public Long editedAt() {
    return editedAt;
  }

  @Override
  @Nullable
  public User editedBy() {
    return editedBy;
  }

  @Override
  @Json(name = "t")
  @Nullable
  public String type() {
    return type;
  }

  @Override
  @Json(name = "alias")
  @Nullable
  public String senderAlias() {
    return senderAlias;
  }

  @Override
  @Nullable
  public Boolean groupable() {
    return groupable;
  }

  @Override
  @Nullable
  public List<Url> urls() {
    return urls;
  }

  @Override
  @Nullable
  public String avatar() {
    return avatar;
  }

  @Override
  @Nullable
  public List<User> mentions() {
    return mentions;
  }

  @Override
  @Nullable
  public Boolean parseUrls() {
    return parseUrls;
  }

  @Override
  @Nullable
  public Map<String, String> translations() {
    return translations;
  }

  /**
   * The accessor is named starredBy, but the JSON key is "starred".
   */
  @Override
  @Json(name = "starred")
  @Nullable
  public List<User> starredBy() {
    return starredBy;
  }

  @Override
  public String toString() {
    // String concatenation prints null fields as the text "null", and lists and maps print through
    // their own toString.
    return "Message{"
        + "id=" + id + ", "
        + "roomId=" + roomId + ", "
        + "message=" + message + ", "
        + "timestamp=" + timestamp + ", "
        + "sender=" + sender + ", "
        + "updatedAt=" + updatedAt + ", "
        + "editedAt=" + editedAt + ", "
        + "editedBy=" + editedBy + ", "
        + "type=" + type + ", "
        + "senderAlias=" + senderAlias + ", "
        + "groupable=" + groupable + ", "
        + "urls=" + urls + ", "
        + "avatar=" + avatar + ", "
        + "mentions=" + mentions + ", "
        + "parseUrls=" + parseUrls + ", "
        + "translations=" + translations + ", "
        + "starredBy=" + starredBy
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Message is accepted, not only this class, and the other side is read through its
    // accessors. Another Message implementation that holds the same values is therefore equal.
    if (o instanceof Message) {
      Message that = (Message) o;
      // The five required fields are compared with equals directly because they cannot be null
      // here. An optional field matches when both sides are null or when equals returns true, and
      // the chain stops at the first mismatch.
      return (this.id.equals(that.id()))
           && (this.roomId.equals(that.roomId()))
           && (this.message.equals(that.message()))
           && (this.timestamp.equals(that.timestamp()))
           && (this.sender == null ? that.sender() == null : this.sender.equals(that.sender()))
           && (this.updatedAt.equals(that.updatedAt()))
           && (this.editedAt == null ? that.editedAt() == null : this.editedAt.equals(that.editedAt()))
           && (this.editedBy == null ? that.editedBy() == null : this.editedBy.equals(that.editedBy()))
           && (this.type == null ? that.type() == null : this.type.equals(that.type()))
           && (this.senderAlias == null ? that.senderAlias() == null : this.senderAlias.equals(that.senderAlias()))
           && (this.groupable == null ? that.groupable() == null : this.groupable.equals(that.groupable()))
           && (this.urls == null ? that.urls() == null : this.urls.equals(that.urls()))
           && (this.avatar == null ? that.avatar() == null : this.avatar.equals(that.avatar()))
           && (this.mentions == null ? that.mentions() == null : this.mentions.equals(that.mentions()))
           && (this.parseUrls == null ? that.parseUrls() == null : this.parseUrls.equals(that.parseUrls()))
           && (this.translations == null ? that.translations() == null : this.translations.equals(that.translations()))
           && (this.starredBy == null ? that.starredBy() == null : this.starredBy.equals(that.starredBy()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each round multiplies h by 1000003 and then XORs in one field's hash, with the field order
    // the same as in equals. int overflow wraps silently, and because each field enters after a
    // different number of multiplies, swapping values between two fields usually changes the
    // result.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.roomId.hashCode();
    h *= 1000003;
    h ^= this.message.hashCode();
    h *= 1000003;
    h ^= this.timestamp.hashCode();
    h *= 1000003;
    // A null sender contributes 0, which matches equals treating two null senders as equal.
    h ^= (sender == null) ? 0 : this.sender.hashCode();
    h *= 1000003;
    h ^= this.updatedAt.hashCode();
    h *= 1000003;
    h ^= (editedAt == null) ? 0 : this.editedAt.hashCode();
    h *= 1000003;
    h ^= (editedBy == null) ? 0 : this.editedBy.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (senderAlias == null) ? 0 : this.senderAlias.hashCode();
    h *= 1000003;
    h ^= (groupable == null) ? 0 : this.groupable.hashCode();
    h *= 1000003;
    h ^= (urls == null) ? 0 : this.urls.hashCode();
    h *= 1000003;
    h ^= (avatar == null) ? 0 : this.avatar.hashCode();
    h *= 1000003;
    h ^= (mentions == null) ? 0 : this.mentions.hashCode();
    h *= 1000003;
    h ^= (parseUrls == null) ? 0 : this.parseUrls.hashCode();
    h *= 1000003;
    h ^= (translations == null) ? 0 : this.translations.hashCode();
    h *= 1000003;
    h ^= (starredBy == null) ? 0 : this.starredBy.hashCode();
    return h;
  }

}
