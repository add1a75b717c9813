/*
 * Holds the three nullable User values (id, username and roles) and gives value equality, hashing
 * and a text form over them. Equality works against any User through its accessors, not only this
 * class. The nested Builder collects the same three values through chained setters, and build
 * passes them to AutoValue_User.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.Json;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_User extends User {

  private final String id;
  private final String username;
  private final List<String> roles;

  $AutoValue_User(
      @Nullable String id,
      @Nullable String username,
      @Nullable List<String> roles) {
    this.id = id;
    this.username = username;
    this.roles = roles;
  }

  /**
   * The Json annotation makes Moshi use the key "_id" for this value.
   */
  @Json(name = "_id")
  @Nullable
  @Override public String id() {
    return id;
  }

  @Nullable
  @Override public String username() {
    return username;
  }

  @Nullable
  @Override public List<String> roles() {
    return roles;
  }

  @Override
  public String toString() {
    return "User{"
        + "id=" + id + ", "
        + "username=" + username + ", "
        + "roles=" + roles
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      // Each field is compared null-aware against the other object's accessor, so two Users match
      // only when every pair is equal or both null; roles uses List.equals, which compares
      // elements in order.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
           && ((this.roles == null) ? (that.roles() == null) : this.roles.equals(that.roles()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs one field's hash, with null counting as 0; int
    // overflow simply wraps, which is allowed for a hash.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (username == null) ? 0 : username.hashCode();
    h *= 1000003;
    h ^= (roles == null) ? 0 : roles.hashCode();
    return h;
  }

  static final class Builder extends User.Builder {
    /**
     * Unset fields stay null and build passes them through, so an empty builder yields a User with
     * all three values null; roles is stored as the given reference.
     */
    private String id;
    private String username;
    private List<String> roles;
    @Override
    public User.Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }
    @Override
    public User.Builder username(@Nullable String username) {
      this.username = username;
      return this;
    }
    @Override
    public User.Builder roles(@Nullable List<String> roles) {
      this.roles = roles;
      return this;
    }
    @Override
    public User build() {
      return new AutoValue_User(
          id,
          username,
          roles);
    }
  }

}
