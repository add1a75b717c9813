/*
 * Holds nine optional text fields describing a linked page and converts them to and from JSON with
 * Moshi. Every JSON key is spelled exactly like its field, including the og-prefixed ones. The
 * constructor prepares one String delegate per field. fromJson fills whichever keys appear, in any
 * order, and builds the value once at the end; toJson writes the fields that are not null in the
 * NAMES order. Missing keys, JSON nulls and unknown keys all leave the matching field null or are
 * skipped, so a partial object still reads without error.
 */
package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_UrlMeta extends $AutoValue_UrlMeta {
  AutoValue_UrlMeta(
      String pageTitle,
      String fbAppId,
      String description,
      String ogImage,
      String ogSiteName,
      String ogType,
      String ogTitle,
      String ogUrl,
      String ogDescription) {
    // Arguments arrive in NAMES order, the same order fromJson collects them.
    super(pageTitle, fbAppId, description, ogImage, ogSiteName, ogType, ogTitle, ogUrl, ogDescription);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<UrlMeta> {
    private final JsonAdapter<String> pageTitleAdapter;
    private final JsonAdapter<String> fbAppIdAdapter;
    private final JsonAdapter<String> descriptionAdapter;
    private final JsonAdapter<String> ogImageAdapter;
    private final JsonAdapter<String> ogSiteNameAdapter;
    private final JsonAdapter<String> ogTypeAdapter;
    private final JsonAdapter<String> ogTitleAdapter;
    private final JsonAdapter<String> ogUrlAdapter;
    private final JsonAdapter<String> ogDescriptionAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // All nine delegates are the same String adapter from Moshi, each wrapped with nullSafe so a
      // JSON null reads as null instead of failing.
      this.pageTitleAdapter = adapter(moshi, String.class).nullSafe();
      this.fbAppIdAdapter = adapter(moshi, String.class).nullSafe();
      this.descriptionAdapter = adapter(moshi, String.class).nullSafe();
      this.ogImageAdapter = adapter(moshi, String.class).nullSafe();
      this.ogSiteNameAdapter = adapter(moshi, String.class).nullSafe();
      this.ogTypeAdapter = adapter(moshi, String.class).nullSafe();
      this.ogTitleAdapter = adapter(moshi, String.class).nullSafe();
      this.ogUrlAdapter = adapter(moshi, String.class).nullSafe();
      this.ogDescriptionAdapter = adapter(moshi, String.class).nullSafe();
    }

    @Override public UrlMeta fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String pageTitle = null;
      String fbAppId = null;
      String description = null;
      String ogImage = null;
      String ogSiteName = null;
      String ogType = null;
      String ogTitle = null;
      String ogUrl = null;
      String ogDescription = null;
      while (reader.hasNext()) {
        // selectName returns the index of the key in NAMES, or -1. Example:
        // {"ogTitle":"A","other":5} gives 6 for ogTitle "A", then -1 for "other", which is
        // skipped; the remaining eight fields stay null.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            pageTitle = pageTitleAdapter.fromJson(reader);
            break;
          case 1:
            fbAppId = fbAppIdAdapter.fromJson(reader);
            break;
          case 2:
            description = descriptionAdapter.fromJson(reader);
            break;
          case 3:
            ogImage = ogImageAdapter.fromJson(reader);
            break;
          case 4:
            ogSiteName = ogSiteNameAdapter.fromJson(reader);
            break;
          case 5:
            ogType = ogTypeAdapter.fromJson(reader);
            break;
          case 6:
            ogTitle = ogTitleAdapter.fromJson(reader);
            break;
          case 7:
            ogUrl = ogUrlAdapter.fromJson(reader);
            break;
          case 8:
            ogDescription = ogDescriptionAdapter.fromJson(reader);
            break;
          // On -1 no name has been consumed, so the name is read first and then its value skipped.
          default:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // If a key appears twice, the last value read is the one kept.
      return new AutoValue_UrlMeta(pageTitle, fbAppId, description, ogImage, ogSiteName, ogType, ogTitle, ogUrl, ogDescription);
    }

    @Override public void toJson(JsonWriter writer, UrlMeta value) throws IOException {
      writer.beginObject();
      String pageTitle = value.pageTitle();
      // Each field is written only when it is not null; an object with every field null is written
      // as {}.
      if (pageTitle != null) {
        writer.name("pageTitle");
        pageTitleAdapter.toJson(writer, pageTitle);
      }
      String fbAppId = value.fbAppId();
      if (fbAppId != null) {
        writer.name("fbAppId");
        fbAppIdAdapter.toJson(writer, fbAppId);
      }
      String description = value.description();
      if (description != null) {
        writer.name("description");
        descriptionAdapter.toJson(writer, description);
      }
      String ogImage = value.ogImage();
      if (ogImage != null) {
        writer.name("ogImage");
        ogImageAdapter.toJson(writer, ogImage);
      }
      String ogSiteName = value.ogSiteName();
      if (ogSiteName != null) {
        writer.name("ogSiteName");
        ogSiteNameAdapter.toJson(writer, ogSiteName);
      }
      String ogType = value.ogType();
      if (ogType != null) {
        writer.name("ogType");
        ogTypeAdapter.toJson(writer, ogType);
      }
      String ogTitle = value.ogTitle();
      if (ogTitle != null) {
        writer.name("ogTitle");
        ogTitleAdapter.toJson(writer, ogTitle);
      }
      String ogUrl = value.ogUrl();
      if (ogUrl != null) {
        writer.name("ogUrl");
        ogUrlAdapter.toJson(writer, ogUrl);
      }
      String ogDescription = value.ogDescription();
      if (ogDescription != null) {
        writer.name("ogDescription");
        ogDescriptionAdapter.toJson(writer, ogDescription);
      }
      writer.endObject();
    }

    /**
     * The raw return type lets the result be assigned to each typed field without a cast.
     */
    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    /**
     * Positions in this array are the case numbers in fromJson, so the two must change together.
     */
    private static final String[] NAMES = new String[] { "pageTitle", "fbAppId", "description", "ogImage", "ogSiteName", "ogType", "ogTitle", "ogUrl", "ogDescription" };
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
  }
}
