/*
 * Reads and writes ParsedUrl values as JSON objects with eight optional string keys, from host to
 * hostname, and supplies the concrete ParsedUrl subclass. The adapter gets a null-safe String
 * adapter from Moshi for each field. fromJson collects values in any key order and builds one
 * instance at the end, while toJson leaves out every null field. The key order in NAMES must match
 * the switch cases in fromJson.
 */
package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_ParsedUrl extends $AutoValue_ParsedUrl {
  AutoValue_ParsedUrl(
      String host,
      String hash,
      String pathname,
      String protocol,
      String port,
      String query,
      String search,
      String hostname) {
    // Passes all eight values to the superclass in this order; any may be null when its key was
    // absent or null in the JSON.
    super(host, hash, pathname, protocol, port, query, search, hostname);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<ParsedUrl> {
    private final JsonAdapter<String> hostAdapter;
    private final JsonAdapter<String> hashAdapter;
    private final JsonAdapter<String> pathnameAdapter;
    private final JsonAdapter<String> protocolAdapter;
    private final JsonAdapter<String> portAdapter;
    private final JsonAdapter<String> queryAdapter;
    private final JsonAdapter<String> searchAdapter;
    private final JsonAdapter<String> hostnameAdapter;

    /**
     * Every field uses a null-safe String adapter, so a JSON null reads back as a null field
     * without reaching the delegate.
     */
    public MoshiJsonAdapter(Moshi moshi) {
      this.hostAdapter = adapter(moshi, String.class).nullSafe();
      this.hashAdapter = adapter(moshi, String.class).nullSafe();
      this.pathnameAdapter = adapter(moshi, String.class).nullSafe();
      this.protocolAdapter = adapter(moshi, String.class).nullSafe();
      this.portAdapter = adapter(moshi, String.class).nullSafe();
      this.queryAdapter = adapter(moshi, String.class).nullSafe();
      this.searchAdapter = adapter(moshi, String.class).nullSafe();
      this.hostnameAdapter = adapter(moshi, String.class).nullSafe();
    }

    @Override public ParsedUrl fromJson(JsonReader reader) throws IOException {
      // Expects a JSON object; a key that never appears leaves its local null.
      reader.beginObject();
      String host = null;
      String hash = null;
      String pathname = null;
      String protocol = null;
      String port = null;
      String query = null;
      String search = null;
      String hostname = null;
      while (reader.hasNext()) {
        // The index from NAMES chooses the field, so "port" gives 4 and fills port; a repeated key
        // keeps the last value.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            host = hostAdapter.fromJson(reader);
            break;
          case 1:
            hash = hashAdapter.fromJson(reader);
            break;
          case 2:
            pathname = pathnameAdapter.fromJson(reader);
            break;
          case 3:
            protocol = protocolAdapter.fromJson(reader);
            break;
          case 4:
            port = portAdapter.fromJson(reader);
            break;
          case 5:
            query = queryAdapter.fromJson(reader);
            break;
          case 6:
            search = searchAdapter.fromJson(reader);
            break;
          case 7:
            hostname = hostnameAdapter.fromJson(reader);
            break;
          // An unmatched key is consumed and its value skipped, so extra fields in the input do
          // not stop parsing.
          default:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_ParsedUrl(
          host,
          hash,
          pathname,
          protocol,
          port,
          query,
          search,
          hostname);
    }

    @Override public void toJson(JsonWriter writer, ParsedUrl value) throws IOException {
      // Null fields are left out entirely, so a ParsedUrl with only host set writes just the host
      // key, and reading that back restores the same nulls.
      writer.beginObject();
      String host = value.host();
      if (host != null) {
        writer.name("host");
        hostAdapter.toJson(writer, host);
      }
      String hash = value.hash();
      if (hash != null) {
        writer.name("hash");
        hashAdapter.toJson(writer, hash);
      }
      String pathname = value.pathname();
      if (pathname != null) {
        writer.name("pathname");
        pathnameAdapter.toJson(writer, pathname);
      }
      String protocol = value.protocol();
      if (protocol != null) {
        writer.name("protocol");
        protocolAdapter.toJson(writer, protocol);
      }
      String port = value.port();
      if (port != null) {
        writer.name("port");
        portAdapter.toJson(writer, port);
      }
      String query = value.query();
      if (query != null) {
        writer.name("query");
        queryAdapter.toJson(writer, query);
      }
      String search = value.search();
      if (search != null) {
        writer.name("search");
        searchAdapter.toJson(writer, search);
      }
      String hostname = value.hostname();
      if (hostname != null) {
        writer.name("hostname");
        hostnameAdapter.toJson(writer, hostname);
      }
      writer.endObject();
    }

    /**
     * Returns a raw JsonAdapter so that this one helper can fill each typed adapter field.
     */
    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    /**
     * The key order defines the indexes that the switch in fromJson relies on.
     */
    private static final String[] NAMES = new String[] { "host", "hash", "pathname", "protocol", "port", "query", "search", "hostname",  };
    /**
     * Options encodes the names once for matching in selectName.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
  }
}
