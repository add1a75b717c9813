/*
 * Reads and writes a User as a JSON object with the keys "_id", "username" and "roles". The
 * constructor looks up one delegate adapter per field through Moshi, wrapped so that JSON null
 * maps to Java null. fromJson matches each key to its position in NAMES, skips unknown keys and
 * builds an AutoValue_User from what it found. toJson writes only non-null fields. AutoValue_User
 * itself only forwards its values to the superclass constructor.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_User extends $AutoValue_User {

  AutoValue_User(
      String id,
      String username,
      List<String> roles) {
    super(id, username, roles);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<User> {

    /**
     * The order of NAMES fixes the indices that selectName returns: 0 is "_id", 1 is "username"
     * and 2 is "roles", which match the switch cases below.
     */
    private static final String[] NAMES = new String[] {"_id", "username", "roles"};

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> usernameAdapter;
    private final JsonAdapter<List<String>> rolesAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // nullSafe reads a JSON null as Java null and writes null back as JSON null, instead of
      // handing null to the String adapter.
      idAdapter = adapter(moshi, String.class).nullSafe();
      usernameAdapter = adapter(moshi, String.class).nullSafe();
      rolesAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class)).nullSafe();
    }

    @Override public User fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      String username = null;
      List<String> roles = null;
      // Keys that are missing leave their local variable null; if a key repeats, the last value
      // wins because each case overwrites.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = idAdapter.fromJson(reader); continue;
          case 1:
            username = usernameAdapter.fromJson(reader); continue;
          case 2:
            roles = rolesAdapter.fromJson(reader); continue;
          case -1:
            // selectName returns -1 without consuming the name, so nextName must run before
            // skipValue.
            reader.nextName();
            // Unknown name, skip it.
            reader.skipValue(); continue;
        }
      }
      reader.endObject();
      return new AutoValue_User(id, username, roles);
    }

    @Override public void toJson(JsonWriter writer, User object) throws IOException {  
      writer.beginObject();
      String id = object.id();
      // Null fields are omitted rather than written as JSON null, and reading treats absent keys
      // as null, so round trips agree.
      if (id != null) {
        writer.name("_id");
        idAdapter.toJson(writer, id);
      }
      String username = object.username();
      if (username != null) {
        writer.name("username");
        usernameAdapter.toJson(writer, username);
      }
      List<String> roles = object.roles();
      if (roles != null) {
        writer.name("roles");
        rolesAdapter.toJson(writer, roles);
      }
      writer.endObject();
    }

    /**
     * The raw return type lets this lookup by Type be assigned to the typed fields without a cast.
     */
    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);  
    }
  }
}
