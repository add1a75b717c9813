/*
 * Holds a chat room record in which roomId is required and the seven other fields are optional.
 * After the roomId check, the constructor stores every value as given. Accessors use Moshi @Json
 * names where the JSON key differs, such as "_id" for roomId, "muted" for mutedUsers and "ro" for
 * readOnly. equals and hashCode use all eight fields in one fixed order, so rooms that are equal
 * hash alike.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.Timestamp;
import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.Json;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_Room extends Room {

  private final String roomId;

  private final BaseRoom.RoomType type;

  private final User user;

  private final String name;

  private final String topic;

  /**
   * The list is kept as the same reference passed in, so changes made to it later appear in
   * mutedUsers(), equals and hashCode.
   */
  private final List<String> mutedUsers;

  private final Long jitsiTimeout;

  private final Boolean readOnly;

  /**
   * A null roomId throws NullPointerException with the message "Null roomId". Every other
   * argument, including type, may be null and is stored unchecked.
   */
  $AutoValue_Room(
      String roomId,
      @Nullable BaseRoom.RoomType type,
      @Nullable User user,
      @Nullable String name,
      @Nullable String topic,
      @Nullable List<String> mutedUsers,
      @Nullable Long jitsiTimeout,
      @Nullable Boolean readOnly) {
    if (roomId == null) {
      throw new NullPointerException("Null roomId");
    }
    this.roomId = roomId;
    this.type = type;
    this.user = user;
    this.name = name;
    this.topic = topic;
    this.mutedUsers = mutedUsers;
    this.jitsiTimeout = jitsiTimeout;
    // readOnly is a boxed Boolean, so it can hold true, false or null, and equals treats null and
    // false as different.
    this.readOnly = readOnly;
  }

  @Override
  @Json(name = "_id")
  public String roomId() {
    return roomId;
  }

  @Override
  @Json(name = "t")
  @Nullable
  public BaseRoom.RoomType type() {
    return type;
  }

  @Override
  @Json(name = "u")
  @Nullable
  public User user() {
    return user;
  }

  @Override
  @Nullable
  public String name() {
    return name;
  }

  @Override
  @Nullable
  public String topic() {
    return topic;
  }

  @Override
  @Json(name = "muted")
  @Nullable
  public List<String> mutedUsers() {
    return mutedUsers;
  }

  @Override
  @Timestamp
  @Nullable
  public Long jitsiTimeout() {
    return jitsiTimeout;
  }

  @Override
  @Json(name = "ro")
  @Nullable
  public Boolean readOnly() {
    return readOnly;
  }

  @Override
  public String toString() {
    return "Room{"
        + "roomId=" + roomId + ", "
        + "type=" + type + ", "
        + "user=" + user + ", "
        + "name=" + name + ", "
        + "topic=" + topic + ", "
        + "mutedUsers=" + mutedUsers + ", "
        + "jitsiTimeout=" + jitsiTimeout + ", "
        + "readOnly=" + readOnly
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Room is compared through its accessors. roomId is compared directly because it is never
    // null, while two nulls in any other field count as equal.
    if (o instanceof Room) {
      Room that = (Room) o;
      return (this.roomId.equals(that.roomId()))
           && (this.type == null ? that.type() == null : this.type.equals(that.type()))
           && (this.user == null ? that.user() == null : this.user.equals(that.user()))
           && (this.name == null ? that.name() == null : this.name.equals(that.name()))
           && (this.topic == null ? that.topic() == null : this.topic.equals(that.topic()))
           && (this.mutedUsers == null ? that.mutedUsers() == null : this.mutedUsers.equals(that.mutedUsers()))
           && (this.jitsiTimeout == null ? that.jitsiTimeout() == null : this.jitsiTimeout.equals(that.jitsiTimeout()))
           && (this.readOnly == null ? that.readOnly() == null : this.readOnly.equals(that.readOnly()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // roomId's hash enters first, and each later field is mixed in after another multiply by
    // 1000003. A null optional field contributes 0, matching equals.
    int h = 1;
    h *= 1000003;
    h ^= this.roomId.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (user == null) ? 0 : this.user.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (topic == null) ? 0 : this.topic.hashCode();
    h *= 1000003;
    h ^= (mutedUsers == null) ? 0 : this.mutedUsers.hashCode();
    h *= 1000003;
    h ^= (jitsiTimeout == null) ? 0 : this.jitsiTimeout.hashCode();
    h *= 1000003;
    h ^= (readOnly == null) ? 0 : this.readOnly.hashCode();
    return h;
  }

}
