/*
 * Immutable holder for the nine nullable fields of a user document, with value-based toString,
 * equals and hashCode. Instances come from the nested Builder: set any fields, then call build,
 * which creates the concrete AutoValue_UserDocument subclass. toBuilder goes the other way and
 * copies an existing document into a fresh Builder so that a changed copy can be made. The
 * accessors are the only way the JSON adapter and other code read the values.
 */
package com.garnevan.common.data.lightdb.document;

import com.garnevan.common.data.model.BaseUser;
import com.squareup.moshi.Json;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Package-private, so code outside this package reaches documents only through the UserDocument
 * type and its Builder.
 */
abstract class $AutoValue_UserDocument extends UserDocument {

  private final String id;
  private final String username;
  private final List<String> roles;
  private final Boolean active;
  private final String name;
  private final BaseUser.Status status;
  private final BaseUser.Status statusConnection;
  private final BaseUser.Status statusDefault;
  private final Integer utcOffset;

  /**
   * Every argument may be null and is stored as given, so the roles field holds the caller's list
   * reference rather than a copy.
   */
  $AutoValue_UserDocument(
      @Nullable String id,
      @Nullable String username,
      @Nullable List<String> roles,
      @Nullable Boolean active,
      @Nullable String name,
      @Nullable BaseUser.Status status,
      @Nullable BaseUser.Status statusConnection,
      @Nullable BaseUser.Status statusDefault,
      @Nullable Integer utcOffset) {
    this.id = id;
    this.username = username;
    this.roles = roles;
    this.active = active;
    this.name = name;
    this.status = status;
    this.statusConnection = statusConnection;
    this.statusDefault = statusDefault;
    this.utcOffset = utcOffset;
  }

  /**
   * The Json annotation maps this accessor to the "_id" key when Moshi handles the type by
   * reflection.
   */
  @Json(name = "_id")
  @Nullable
  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public String username() {
    return username;
  }

  @Nullable
  @Override
  public List<String> roles() {
    return roles;
  }

  @Nullable
  @Override
  public Boolean active() {
    return active;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public BaseUser.Status status() {
    return status;
  }

  @Nullable
  @Override
  public BaseUser.Status statusConnection() {
    return statusConnection;
  }

  @Nullable
  @Override
  public BaseUser.Status statusDefault() {
    return statusDefault;
  }

  @Nullable
  @Override
  public Integer utcOffset() {
    return utcOffset;
  }

  /**
   * Prints every field, including nulls, in declaration order, for example "UserDocument{id=null,
   * username=bob, ...}".
   */
  @Override
  public String toString() {
    return "UserDocument{"
        + "id=" + id + ", "
        + "username=" + username + ", "
        + "roles=" + roles + ", "
        + "active=" + active + ", "
        + "name=" + name + ", "
        + "status=" + status + ", "
        + "statusConnection=" + statusConnection + ", "
        + "statusDefault=" + statusDefault + ", "
        + "utcOffset=" + utcOffset
        + "}";
  }

  /**
   * Accepts any UserDocument, not only this class, by reading the other side through its
   * accessors. A null field matches only a null field, and the roles lists are compared with
   * List.equals, so order and contents both matter.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserDocument) {
      UserDocument that = (UserDocument) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
          && ((this.roles == null) ? (that.roles() == null) : this.roles.equals(that.roles()))
          && ((this.active == null) ? (that.active() == null) : this.active.equals(that.active()))
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()))
          && ((this.statusConnection == null) ? (that.statusConnection() == null) : this.statusConnection.equals(that.statusConnection()))
          && ((this.statusDefault == null) ? (that.statusDefault() == null) : this.statusDefault.equals(that.statusDefault()))
          && ((this.utcOffset == null) ? (that.utcOffset() == null) : this.utcOffset.equals(that.utcOffset()));
    }
    return false;
  }

  /**
   * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
   * that field's hash. A null field contributes 0, and int overflow simply wraps. Reordering the
   * steps would change the hash values but not their agreement with equals, because both use the
   * same nine fields.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (username == null) ? 0 : username.hashCode();
    h *= 1000003;
    h ^= (roles == null) ? 0 : roles.hashCode();
    h *= 1000003;
    h ^= (active == null) ? 0 : active.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (status == null) ? 0 : status.hashCode();
    h *= 1000003;
    h ^= (statusConnection == null) ? 0 : statusConnection.hashCode();
    h *= 1000003;
    h ^= (statusDefault == null) ? 0 : statusDefault.hashCode();
    h *= 1000003;
    h ^= (utcOffset == null) ? 0 : utcOffset.hashCode();
    return h;
  }

  /**
   * The returned builder starts with this document's values, and changing it never alters this
   * instance.
   */
  @Override
  public UserDocument.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable builder in which unset fields stay null, because build performs no validation and
   * accepts any combination.
   */
  static final class Builder extends UserDocument.Builder {
    private String id;
    private String username;
    private List<String> roles;
    private Boolean active;
    private String name;
    private BaseUser.Status status;
    private BaseUser.Status statusConnection;
    private BaseUser.Status statusDefault;
    private Integer utcOffset;
    Builder() {
    }
    /**
     * Reads through the accessors, so any UserDocument implementation can be copied, not only this
     * class.
     */
    private Builder(UserDocument source) {
      this.id = source.id();
      this.username = source.username();
      this.roles = source.roles();
      this.active = source.active();
      this.name = source.name();
      this.status = source.status();
      this.statusConnection = source.statusConnection();
      this.statusDefault = source.statusDefault();
      this.utcOffset = source.utcOffset();
    }
    @Override
    public UserDocument.Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }
    @Override
    public UserDocument.Builder username(@Nullable String username) {
      this.username = username;
      return this;
    }
    @Override
    public UserDocument.Builder roles(@Nullable List<String> roles) {
      this.roles = roles;
      return this;
    }
    @Override
    public UserDocument.Builder active(@Nullable Boolean active) {
      this.active = active;
      return this;
    }
    @Override
    public UserDocument.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public UserDocument.Builder status(@Nullable BaseUser.Status status) {
      this.status = status;
      return this;
    }
    @Override
    public UserDocument.Builder statusConnection(@Nullable BaseUser.Status statusConnection) {
      this.statusConnection = statusConnection;
      return this;
    }
    @Override
    public UserDocument.Builder statusDefault(@Nullable BaseUser.Status statusDefault) {
      this.statusDefault = statusDefault;
      return this;
    }
    @Override
    public UserDocument.Builder utcOffset(@Nullable Integer utcOffset) {
      this.utcOffset = utcOffset;
      return this;
    }
    /**
     * Each call returns a new instance built from the current values, so one builder can produce
     * several documents.
     */
    @Override
    public UserDocument build() {
      return new AutoValue_UserDocument(
          this.id,
          this.username,
          this.roles,
          this.active,
          this.name,
          this.status,
          this.statusConnection,
          this.statusDefault,
          this.utcOffset);
    }
  }

}
