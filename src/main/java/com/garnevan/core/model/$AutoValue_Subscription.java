/*
 * Holds a user's subscription to a room. roomId is the only required field; type, user, name,
 * three timestamps, the open and alert flags, the unread count and three notification-setting
 * strings may all be null. Accessors give Moshi JSON keys that differ from their names, such as
 * "rid", "ts", "ls" and "_updatedAt". equals and hashCode walk all thirteen fields in declaration
 * order, with roomId as the only field compared without a null guard.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.Timestamp;
import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

abstract class $AutoValue_Subscription extends Subscription {

  private final BaseRoom.RoomType type;

  private final User user;

  private final String name;

  private final String roomId;

  private final Long timestamp;

  private final Long lastSeen;

  /**
   * open and alert are boxed Booleans, so each has three states: true, false and null. equals
   * distinguishes null from false.
   */
  private final Boolean open;

  private final Boolean alert;

  /**
   * unread is a boxed Integer, so null means no count was stored, and equals treats null and 0 as
   * different values.
   */
  private final Integer unread;

  private final Long updatedAt;

  private final String desktopNotifications;

  private final String mobilePushNotifications;

  private final String emailNotifications;

  /**
   * Unlike Message, timestamp and updatedAt are optional here and are stored without any check.
   */
  $AutoValue_Subscription(
      @Nullable BaseRoom.RoomType type,
      @Nullable User user,
      @Nullable String name,
      String roomId,
      @Nullable Long timestamp,
      @Nullable Long lastSeen,
      @Nullable Boolean open,
      @Nullable Boolean alert,
      @Nullable Integer unread,
      @Nullable Long updatedAt,
      @Nullable String desktopNotifications,
      @Nullable String mobilePushNotifications,
      @Nullable String emailNotifications) {
    this.type = type;
    this.user = user;
    this.name = name;
    // This check comes after type, user and name have already been assigned. The throw means that
    // partly filled object is never returned to the caller.
    if (roomId == null) {
      throw new NullPointerException("Null roomId");
    }
    this.roomId = roomId;
    this.timestamp = timestamp;
    this.lastSeen = lastSeen;
    this.open = open;
    this.alert = alert;
    this.unread = unread;
    this.updatedAt = updatedAt;
    this.desktopNotifications = desktopNotifications;
    this.mobilePushNotifications = mobilePushNotifications;
    this.emailNotifications = emailNotifications;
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
  @Json(name = "rid")
  public String roomId() {
    return roomId;
  }

  @Override
  @Timestamp
  @Json(name = "ts")
  @Nullable
  public Long timestamp() {
    return timestamp;
  }

  @Override
  @Timestamp
  @Json(name = "ls")
  @Nullable
  public Long lastSeen() {
    return lastSeen;
  }

  @Override
  @Nullable
  public Boolean open() {
    return open;
  }

  @Override
  @Nullable
  public Boolean alert() {
    return alert;
  }

  @Override
  @Nullable
  public Integer unread() {
    return unread;
  }

  @Override
  @Timestamp
  @Json(name = "_updatedAt")
  @Nullable
  public Long updatedAt() {
    return updatedAt;
  }

  @Override
  @Nullable
  public String desktopNotifications() {
    return desktopNotifications;
  }

  @Override
  @Nullable
  public String mobilePushNotifications() {
    return mobilePushNotifications;
  }

  @Override
  @Nullable
  public String emailNotifications() {
    return emailNotifications;
  }

  @Override
  public String toString() {
    return "Subscription{"
        + "type=" + type + ", "
        + "user=" + user + ", "
        + "name=" + name + ", "
        + "roomId=" + roomId + ", "
        + "timestamp=" + timestamp + ", "
        + "lastSeen=" + lastSeen + ", "
        + "open=" + open + ", "
        + "alert=" + alert + ", "
        + "unread=" + unread + ", "
        + "updatedAt=" + updatedAt + ", "
        + "desktopNotifications=" + desktopNotifications + ", "
        + "mobilePushNotifications=" + mobilePushNotifications + ", "
        + "emailNotifications=" + emailNotifications
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Subscription is accepted and read through its accessors, so an equal value held by a
    // different implementation still matches.
    if (o instanceof Subscription) {
      Subscription that = (Subscription) o;
      // Fields are compared in declaration order, so type is checked first and the chain stops at
      // the first mismatch. Only roomId skips the null branch.
      return (this.type == null ? that.type() == null : this.type.equals(that.type()))
           && (this.user == null ? that.user() == null : this.user.equals(that.user()))
           && (this.name == null ? that.name() == null : this.name.equals(that.name()))
           && (this.roomId.equals(that.roomId()))
           && (this.timestamp == null ? that.timestamp() == null : this.timestamp.equals(that.timestamp()))
           && (this.lastSeen == null ? that.lastSeen() == null : this.lastSeen.equals(that.lastSeen()))
           && (this.open == null ? that.open() == null : this.open.equals(that.open()))
           && (this.alert == null ? that.alert() == null : this.alert.equals(that.alert()))
           && (this.unread == null ? that.unread() == null : this.unread.equals(that.unread()))
           && (this.updatedAt == null ? that.updatedAt() == null : this.updatedAt.equals(that.updatedAt()))
           && (this.desktopNotifications == null ? that.desktopNotifications() == null : this.desktopNotifications.equals(that.desktopNotifications()))
           && (this.mobilePushNotifications == null ? that.mobilePushNotifications() == null : this.mobilePushNotifications.equals(that.mobilePushNotifications()))
           && (this.emailNotifications == null ? that.emailNotifications() == null : this.emailNotifications.equals(that.emailNotifications()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // roomId is the fourth field mixed in. If type, user and name are all null, h equals 1000003
    // to the fourth power, wrapped to int, just before roomId's hash is XORed in.
    int h = 1;
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (user == null) ? 0 : this.user.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= this.roomId.hashCode();
    h *= 1000003;
    h ^= (timestamp == null) ? 0 : this.timestamp.hashCode();
    h *= 1000003;
    h ^= (lastSeen == null) ? 0 : this.lastSeen.hashCode();
    h *= 1000003;
    h ^= (open == null) ? 0 : this.open.hashCode();
    h *= 1000003;
    h ^= (alert == null) ? 0 : this.alert.hashCode();
    h *= 1000003;
    h ^= (unread == null) ? 0 : this.unread.hashCode();
    h *= 1000003;
    h ^= (updatedAt == null) ? 0 : this.updatedAt.hashCode();
    h *= 1000003;
    h ^= (desktopNotifications == null) ? 0 : this.desktopNotifications.hashCode();
    h *= 1000003;
    h ^= (mobilePushNotifications == null) ? 0 : this.mobilePushNotifications.hashCode();
    h *= 1000003;
    h ^= (emailNotifications == null) ? 0 : this.emailNotifications.hashCode();
    return h;
  }

}
