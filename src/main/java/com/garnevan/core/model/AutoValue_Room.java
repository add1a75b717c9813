/*
 * Holds a room's eight fields and converts rooms to and from JSON with Moshi, mapping each field
 * to a fixed key such as "_id", "t", "u", "muted" or "ro". The adapter gets one delegate adapter
 * per field from the given Moshi when it is built. Reading fills locals by key and ends with a
 * single constructor call; writing emits only the fields that are not null. The jitsiTimeout field
 * alone is resolved together with the JSON qualifier annotations on Room's accessor, so whatever
 * adapter Moshi has for that qualifier reads and writes it.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class AutoValue_Room extends $AutoValue_Room {
  AutoValue_Room(
      String roomId,
      BaseRoom.RoomType type,
      User user,
      String name,
      String topic,
      List<String> mutedUsers,
      Long jitsiTimeout,
      Boolean readOnly) {
    super(roomId, type, user, name, topic, mutedUsers, jitsiTimeout, readOnly);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Room> {
    private final JsonAdapter<String> roomIdAdapter;
    private final JsonAdapter<BaseRoom.RoomType> typeAdapter;
    private final JsonAdapter<User> userAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<String> topicAdapter;
    private final JsonAdapter<List<String>> mutedUsersAdapter;
    private final JsonAdapter<Long> jitsiTimeoutAdapter;
    private final JsonAdapter<Boolean> readOnlyAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // With nullSafe, each delegate reads a JSON null as null and writes a null value as JSON
      // null instead of passing it on.
      this.roomIdAdapter = adapter(moshi, String.class).nullSafe();
      this.typeAdapter = adapter(moshi, BaseRoom.RoomType.class).nullSafe();
      this.userAdapter = adapter(moshi, User.class).nullSafe();
      this.nameAdapter = adapter(moshi, String.class).nullSafe();
      this.topicAdapter = adapter(moshi, String.class).nullSafe();
      this.mutedUsersAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class)).nullSafe();
      // Throws RuntimeException here, at adapter construction, if Room has no public jitsiTimeout
      // method.
      this.jitsiTimeoutAdapter = adapterWithQualifier(moshi, "jitsiTimeout").nullSafe();
      this.readOnlyAdapter = adapter(moshi, Boolean.class).nullSafe();
    }

    @Override public Room fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String roomId = null;
      BaseRoom.RoomType type = null;
      User user = null;
      String name = null;
      String topic = null;
      List<String> mutedUsers = null;
      Long jitsiTimeout = null;
      Boolean readOnly = null;
      while (reader.hasNext()) {
        // selectName returns the key's index in NAMES, so each case number must match that array's
        // order. For example, "muted" is index 5 and fills mutedUsers.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            roomId = roomIdAdapter.fromJson(reader);
            break;
          case 1:
            type = typeAdapter.fromJson(reader);
            break;
          case 2:
            user = userAdapter.fromJson(reader);
            break;
          case 3:
            name = nameAdapter.fromJson(reader);
            break;
          case 4:
            topic = topicAdapter.fromJson(reader);
            break;
          case 5:
            mutedUsers = mutedUsersAdapter.fromJson(reader);
            break;
          case 6:
            jitsiTimeout = jitsiTimeoutAdapter.fromJson(reader);
            break;
          case 7:
            readOnly = readOnlyAdapter.fromJson(reader);
            break;
          // For an unknown key, selectName returns -1 without consuming the name, so the name is
          // read here and its value skipped.
          default:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // A key missing from the object leaves its field null, and a key given twice keeps the last
      // value read.
      return new AutoValue_Room(roomId, type, user, name, topic, mutedUsers, jitsiTimeout, readOnly);
    }

    @Override public void toJson(JsonWriter writer, Room value) throws IOException {
      writer.beginObject();
      String roomId = value.roomId();
      // Null fields are left out entirely rather than written as JSON null, so reading the output
      // back gives null for them again.
      if (roomId != null) {
        writer.name("_id");
        roomIdAdapter.toJson(writer, roomId);
      }
      BaseRoom.RoomType type = value.type();
      if (type != null) {
        writer.name("t");
        typeAdapter.toJson(writer, type);
      }
      User user = value.user();
      if (user != null) {
        writer.name("u");
        userAdapter.toJson(writer, user);
      }
      String name = value.name();
      if (name != null) {
        writer.name("name");
        nameAdapter.toJson(writer, name);
      }
      String topic = value.topic();
      if (topic != null) {
        writer.name("topic");
        topicAdapter.toJson(writer, topic);
      }
      List<String> mutedUsers = value.mutedUsers();
      if (mutedUsers != null) {
        writer.name("muted");
        mutedUsersAdapter.toJson(writer, mutedUsers);
      }
      Long jitsiTimeout = value.jitsiTimeout();
      if (jitsiTimeout != null) {
        writer.name("jitsiTimeout");
        jitsiTimeoutAdapter.toJson(writer, jitsiTimeout);
      }
      Boolean readOnly = value.readOnly();
      if (readOnly != null) {
        writer.name("ro");
        readOnlyAdapter.toJson(writer, readOnly);
      }
      writer.endObject();
    }

    /**
     * The raw return type lets one helper fill every typed field through an unchecked conversion.
     */
    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    /**
     * Looks up Room's public no-argument method with this name and keeps only the annotations
     * whose own type carries JsonQualifier, in the order returned. It then asks Moshi for an
     * adapter of the method's generic return type with that qualifier set.
     */
    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName) {
      try {
        Method method = Room.class.getMethod(methodName);
        Set<Annotation> annotations = new LinkedHashSet<Annotation>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            annotations.add(annotation);
          }
        }
        return moshi.adapter(method.getGenericReturnType(), annotations);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + methodName, e);
      }
    }

    /**
     * This key order defines the case numbers in fromJson, so reordering or inserting a key
     * requires the switch to change to match.
     */
    private static final String[] NAMES = new String[] { "_id", "t", "u", "name", "topic", "muted", "jitsiTimeout", "ro" };
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
  }
}
