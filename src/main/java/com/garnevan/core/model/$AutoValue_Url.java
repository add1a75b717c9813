/*
 * Holds one link made of a required url string, an optional ignoreParse flag, an optional UrlMeta
 * and an optional ParsedUrl. The constructor rejects a null url. equals and hashCode cover all
 * four fields and delegate to the nested objects' own equals and hashCode.
 */
package com.garnevan.core.model;

import javax.annotation.Nullable;

abstract class $AutoValue_Url extends Url {

  private final String url;

  private final Boolean ignoreParse;

  private final UrlMeta meta;

  private final ParsedUrl parsedUrl;

  /**
   * A null url throws NullPointerException with the message "Null url". meta and parsedUrl are
   * stored as the references passed in.
   */
  $AutoValue_Url(
      String url,
      @Nullable Boolean ignoreParse,
      @Nullable UrlMeta meta,
      @Nullable ParsedUrl parsedUrl) {
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
    this.ignoreParse = ignoreParse;
    this.meta = meta;
    this.parsedUrl = parsedUrl;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  @Nullable
  public Boolean ignoreParse() {
    return ignoreParse;
  }

  @Override
  @Nullable
  public UrlMeta meta() {
    return meta;
  }

  @Override
  @Nullable
  public ParsedUrl parsedUrl() {
    return parsedUrl;
  }

  @Override
  public String toString() {
    return "Url{"
        + "url=" + url + ", "
        + "ignoreParse=" + ignoreParse + ", "
        + "meta=" + meta + ", "
        + "parsedUrl=" + parsedUrl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Url) {
      Url that = (Url) o;
      return (this.url.equals(that.url()))
           && (this.ignoreParse == null ? that.ignoreParse() == null : this.ignoreParse.equals(that.ignoreParse()))
           && (this.meta == null ? that.meta() == null : this.meta.equals(that.meta()))
           && (this.parsedUrl == null ? that.parsedUrl() == null : this.parsedUrl.equals(that.parsedUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: if url's hash is 5, the first round gives 1000003 XOR 5 = 1000006. Each null among
    // ignoreParse, meta and parsedUrl then adds only a multiply by 1000003 and an XOR with 0.
    int h = 1;
    h *= 1000003;
    h ^= this.url.hashCode();
    h *= 1000003;
    h ^= (ignoreParse == null) ? 0 : this.ignoreParse.hashCode();
    h *= 1000003;
    h ^= (meta == null) ? 0 : this.meta.hashCode();
    h *= 1000003;
    h ^= (parsedUrl == null) ? 0 : this.parsedUrl.hashCode();
    return h;
  }

}
