/*
 * Holds the parts of a parsed URL as eight optional strings. The constructor stores all of them
 * without any null check. The accessors return the stored values unchanged, and toString, equals
 * and hashCode all use the eight fields in the same order.
 */
package com.garnevan.core.model;

import javax.annotation.Nullable;

abstract class $AutoValue_ParsedUrl extends ParsedUrl {

  private final String host;

  private final String hash;

  private final String pathname;

  private final String protocol;

  private final String port;

  private final String query;

  private final String search;

  private final String hostname;

  /**
   * All-null input is accepted. It yields an instance equal to any other ParsedUrl whose eight
   * accessors all return null.
   */
  $AutoValue_ParsedUrl(
      @Nullable String host,
      @Nullable String hash,
      @Nullable String pathname,
      @Nullable String protocol,
      @Nullable String port,
      @Nullable String query,
      @Nullable String search,
      @Nullable String hostname) {
    this.host = host;
    this.hash = hash;
    this.pathname = pathname;
    this.protocol = protocol;
    this.port = port;
    this.query = query;
    this.search = search;
    this.hostname = hostname;
  }

  @Override
  @Nullable
  public String host() {
    return host;
  }

  @Override
  @Nullable
  public String hash() {
    return hash;
  }

  @Override
  @Nullable
  public String pathname() {
    return pathname;
  }

  @Override
  @Nullable
  public String protocol() {
    return protocol;
  }

  @Override
  @Nullable
  public String port() {
    return port;
  }

  @Override
  @Nullable
  public String query() {
    return query;
  }

  @Override
  @Nullable
  public String search() {
    return search;
  }

  @Override
  @Nullable
  public String hostname() {
    return hostname;
  }

  @Override
  public String toString() {
    // A null part prints as "null", so in this output it cannot be told apart from a part whose
    // text is "null".
    return "ParsedUrl{"
        + "host=" + host + ", "
        + "hash=" + hash + ", "
        + "pathname=" + pathname + ", "
        + "protocol=" + protocol + ", "
        + "port=" + port + ", "
        + "query=" + query + ", "
        + "search=" + search + ", "
        + "hostname=" + hostname
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ParsedUrl is compared through its accessors, so a different implementation with the same
    // eight values counts as equal.
    if (o instanceof ParsedUrl) {
      ParsedUrl that = (ParsedUrl) o;
      // Each pair of values matches when both are null or when equals returns true. Evaluation
      // stops at the first pair that differs.
      return (this.host == null ? that.host() == null : this.host.equals(that.host()))
           && (this.hash == null ? that.hash() == null : this.hash.equals(that.hash()))
           && (this.pathname == null ? that.pathname() == null : this.pathname.equals(that.pathname()))
           && (this.protocol == null ? that.protocol() == null : this.protocol.equals(that.protocol()))
           && (this.port == null ? that.port() == null : this.port.equals(that.port()))
           && (this.query == null ? that.query() == null : this.query.equals(that.query()))
           && (this.search == null ? that.search() == null : this.search.equals(that.search()))
           && (this.hostname == null ? that.hostname() == null : this.hostname.equals(that.hostname()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // All-null example: each of the eight rounds multiplies h by 1000003 and XORs in 0. The result
    // is 1000003 to the eighth power, wrapped to int, and it is the same for every all-null
    // instance.
    int h = 1;
    h *= 1000003;
    h ^= (host == null) ? 0 : this.host.hashCode();
    h *= 1000003;
    h ^= (hash == null) ? 0 : this.hash.hashCode();
    h *= 1000003;
    h ^= (pathname == null) ? 0 : this.pathname.hashCode();
    h *= 1000003;
    h ^= (protocol == null) ? 0 : this.protocol.hashCode();
    h *= 1000003;
    h ^= (port == null) ? 0 : this.port.hashCode();
    h *= 1000003;
    h ^= (query == null) ? 0 : this.query.hashCode();
    h *= 1000003;
    h ^= (search == null) ? 0 : this.search.hashCode();
    h *= 1000003;
    h ^= (hostname == null) ? 0 : this.hostname.hashCode();
    return h;
  }

}
