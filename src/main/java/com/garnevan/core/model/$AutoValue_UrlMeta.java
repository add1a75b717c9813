/*
 * Holds the nine optional page-metadata strings of a UrlMeta in final fields that the constructor
 * sets once, and gives UrlMeta its accessors, text form, equality and hash. Any field may be null.
 * equals treats two nulls as a match and hashCode counts a null as 0, so two UrlMeta values with
 * the same nine strings compare equal and hash alike. The class is abstract, so instances exist
 * only through a subclass constructor.
 */
package com.garnevan.core.model;

import javax.annotation.Nullable;

/**
 * The url meta data.
 */
abstract class $AutoValue_UrlMeta extends UrlMeta {

  /**
   * Stores each argument as given with no checks, so any field may be null; String is immutable,
   * so sharing the references is enough.
   */
  $AutoValue_UrlMeta(
      @Nullable String pageTitle,
      @Nullable String fbAppId,
      @Nullable String description,
      @Nullable String ogImage,
      @Nullable String ogSiteName,
      @Nullable String ogType,
      @Nullable String ogTitle,
      @Nullable String ogUrl,
      @Nullable String ogDescription) {
    this.pageTitle = pageTitle;
    this.fbAppId = fbAppId;
    this.description = description;
    this.ogImage = ogImage;
    this.ogSiteName = ogSiteName;
    this.ogType = ogType;
    this.ogTitle = ogTitle;
    this.ogUrl = ogUrl;
    this.ogDescription = ogDescription;
  }

  @Nullable
  @Override
  public String pageTitle() {
    return pageTitle;
  }

  @Nullable
  @Override
  public String fbAppId() {
    return fbAppId;
  }

  @Nullable
  @Override
  public String description() {
    return description;
  }

  @Nullable
  @Override
  public String ogImage() {
    return ogImage;
  }

  @Nullable
  @Override
  public String ogSiteName() {
    return ogSiteName;
  }

  @Nullable
  @Override
  public String ogType() {
    return ogType;
  }

  @Nullable
  @Override
  public String ogTitle() {
    return ogTitle;
  }

  @Nullable
  @Override
  public String ogUrl() {
    return ogUrl;
  }

  @Nullable
  @Override
  public String ogDescription() {
    return ogDescription;
  }

  @Override
  public String toString() {
    // Prints every field in declaration order and shows a null field as the text null, for example
    // UrlMeta{pageTitle=null, fbAppId=null, ...}.
    return "UrlMeta{"
        + "pageTitle=" + pageTitle + ", "
        + "fbAppId=" + fbAppId + ", "
        + "description=" + description + ", "
        + "ogImage=" + ogImage + ", "
        + "ogSiteName=" + ogSiteName + ", "
        + "ogType=" + ogType + ", "
        + "ogTitle=" + ogTitle + ", "
        + "ogUrl=" + ogUrl + ", "
        + "ogDescription=" + ogDescription
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any UrlMeta, not only this class, and reads the other side through its accessors, so
    // a different UrlMeta subclass holding the same values is also equal.
    if (o instanceof UrlMeta) {
      UrlMeta that = (UrlMeta) o;
      // Compares each field null-safely: two nulls match, one null against a value is a mismatch,
      // and otherwise String.equals decides.
      return ((this.pageTitle == null) ? (that.pageTitle() == null) : this.pageTitle.equals(that.pageTitle()))
           && ((this.fbAppId == null) ? (that.fbAppId() == null) : this.fbAppId.equals(that.fbAppId()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && ((this.ogImage == null) ? (that.ogImage() == null) : this.ogImage.equals(that.ogImage()))
           && ((this.ogSiteName == null) ? (that.ogSiteName() == null) : this.ogSiteName.equals(that.ogSiteName()))
           && ((this.ogType == null) ? (that.ogType() == null) : this.ogType.equals(that.ogType()))
           && ((this.ogTitle == null) ? (that.ogTitle() == null) : this.ogTitle.equals(that.ogTitle()))
           && ((this.ogUrl == null) ? (that.ogUrl() == null) : this.ogUrl.equals(that.ogUrl()))
           && ((this.ogDescription == null) ? (that.ogDescription() == null) : this.ogDescription.equals(that.ogDescription()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order that equals checks them: multiply by 1000003, then XOR in
    // the field's hash, or 0 for null. With only pageTitle set, h is 1000003 XOR its hash,
    // multiplied again for each later field; int overflow just wraps.
    int h = 1;
    h *= 1000003;
    h ^= (pageTitle == null) ? 0 : pageTitle.hashCode();
    h *= 1000003;
    h ^= (fbAppId == null) ? 0 : fbAppId.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : description.hashCode();
    h *= 1000003;
    h ^= (ogImage == null) ? 0 : ogImage.hashCode();
    h *= 1000003;
    h ^= (ogSiteName == null) ? 0 : ogSiteName.hashCode();
    h *= 1000003;
    h ^= (ogType == null) ? 0 : ogType.hashCode();
    h *= 1000003;
    h ^= (ogTitle == null) ? 0 : ogTitle.hashCode();
    h *= 1000003;
    h ^= (ogUrl == null) ? 0 : ogUrl.hashCode();
    h *= 1000003;
    h ^= (ogDescription == null) ? 0 : ogDescription.hashCode();
    return h;
  }

  /**
   * The fields are final and set only in the constructor, so equals and hashCode give the same
   * answers for the whole life of the object.
   */
  private final String pageTitle;
  private final String fbAppId;
  private final String description;
  private final String ogImage;
  private final String ogSiteName;
  private final String ogType;
  private final String ogTitle;
  private final String ogUrl;
  private final String ogDescription;

}
