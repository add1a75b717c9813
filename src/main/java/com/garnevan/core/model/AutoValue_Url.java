/*
 * Holds a link's address, an ignoreParse flag and two nested objects, and converts them to and
 * from JSON with Moshi. Each key equals its field name. The nested meta and parsedUrl objects are
 * read and written by the adapters that the same Moshi instance provides for their types. Reading
 * skips unknown keys and leaves missing ones null; writing omits null fields.
 */
package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_Url extends $AutoValue_Url {
  AutoValue_Url(
      String url,
      Boolean ignoreParse,
      UrlMeta meta,
      ParsedUrl parsedUrl) {
    super(url, ignoreParse, meta, parsedUrl);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Url> {
    private final JsonAdapter<String> urlAdapter;
    private final JsonAdapter<Boolean> ignoreParseAdapter;
    private final JsonAdapter<UrlMeta> metaAdapter;
    private final JsonAdapter<ParsedUrl> parsedUrlAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.urlAdapter = adapter(moshi, String.class).nullSafe();
      this.ignoreParseAdapter = adapter(moshi, Boolean.class).nullSafe();
      // Resolved through Moshi, so these nested objects are handled by whatever adapter Moshi has
      // registered for UrlMeta and ParsedUrl.
      this.metaAdapter = adapter(moshi, UrlMeta.class).nullSafe();
      this.parsedUrlAdapter = adapter(moshi, ParsedUrl.class).nullSafe();
    }

    @Override public Url fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String url = null;
      Boolean ignoreParse = null;
      UrlMeta meta = null;
      ParsedUrl parsedUrl = null;
      while (reader.hasNext()) {
        // The case number is the key's index in NAMES; for example, "meta" is 2.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            url = urlAdapter.fromJson(reader);
            break;
          case 1:
            ignoreParse = ignoreParseAdapter.fromJson(reader);
            break;
          case 2:
            meta = metaAdapter.fromJson(reader);
            break;
          case 3:
            parsedUrl = parsedUrlAdapter.fromJson(reader);
            break;
          // An unknown key is not consumed by selectName, so its name is read and its value
          // skipped.
          default:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_Url(url, ignoreParse, meta, parsedUrl);
    }

    @Override public void toJson(JsonWriter writer, Url value) throws IOException {
      writer.beginObject();
      String url = value.url();
      // Only fields that are not null are written, so a missing meta leaves no "meta" key in the
      // output.
      if (url != null) {
        writer.name("url");
        urlAdapter.toJson(writer, url);
      }
      Boolean ignoreParse = value.ignoreParse();
      if (ignoreParse != null) {
        writer.name("ignoreParse");
        ignoreParseAdapter.toJson(writer, ignoreParse);
      }
      UrlMeta meta = value.meta();
      if (meta != null) {
        writer.name("meta");
        metaAdapter.toJson(writer, meta);
      }
      ParsedUrl parsedUrl = value.parsedUrl();
      if (parsedUrl != null) {
        writer.name("parsedUrl");
        parsedUrlAdapter.toJson(writer, parsedUrl);
      }
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    /**
     * This order must stay in step with the case numbers in fromJson.
     */
    private static final String[] NAMES = new String[] { "url", "ignoreParse", "meta", "parsedUrl" };
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
  }
}
