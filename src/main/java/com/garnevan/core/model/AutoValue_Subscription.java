/*
 * Holds a subscription's thirteen fields and converts them to and from JSON with Moshi, using
 * fixed keys that differ from several field names: "t", "u", "rid", "ts", "ls" and "_updatedAt".
 * The constructor gets one delegate adapter per field from the given Moshi. The timestamp,
 * lastSeen and updatedAt adapters are resolved together with the JSON qualifier annotations on
 * Subscription's matching accessors. fromJson reads keys in any order into locals and builds the
 * value once at the end, and toJson writes each field that is not null under its key, in the NAMES
 * order.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

final class AutoValue_Subscription extends $AutoValue_Subscription {
  AutoValue_Subscription(
      BaseRoom.RoomType type,
      User user,
      String name,
      String roomId,
      Long timestamp,
      Long lastSeen,
      Boolean open,
      Boolean alert,
      Integer unread,
      Long updatedAt,
      String desktopNotifications,
      String mobilePushNotifications,
      String emailNotifications) {
    // Arguments are passed on in the same order the adapter reads them, from type to
    // emailNotifications.
    super(type, user, name, roomId, timestamp, lastSeen, open, alert, unread, updatedAt, desktopNotifications, mobilePushNotifications, emailNotifications);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Subscription> {
    private final JsonAdapter<BaseRoom.RoomType> typeAdapter;
    private final JsonAdapter<User> userAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<String> roomIdAdapter;
    private final JsonAdapter<Long> timestampAdapter;
    private final JsonAdapter<Long> lastSeenAdapter;
    private final JsonAdapter<Boolean> openAdapter;
    private final JsonAdapter<Boolean> alertAdapter;
    private final JsonAdapter<Integer> unreadAdapter;
    private final JsonAdapter<Long> updatedAtAdapter;
    private final JsonAdapter<String> desktopNotificationsAdapter;
    private final JsonAdapter<String> mobilePushNotificationsAdapter;
    private final JsonAdapter<String> emailNotificationsAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // Each delegate is wrapped with nullSafe, so a JSON null reads as null and a null value is
      // written as JSON null.
      this.typeAdapter = adapter(moshi, BaseRoom.RoomType.class).nullSafe();
      this.userAdapter = adapter(moshi, User.class).nullSafe();
      this.nameAdapter = adapter(moshi, String.class).nullSafe();
      this.roomIdAdapter = adapter(moshi, String.class).nullSafe();
      // These three Long fields take the adapter Moshi returns for their accessor's qualifiers, so
      // a qualified adapter can read a form other than a plain number. A missing accessor makes
      // construction throw RuntimeException.
      this.timestampAdapter = adapterWithQualifier(moshi, "timestamp").nullSafe();
      this.lastSeenAdapter = adapterWithQualifier(moshi, "lastSeen").nullSafe();
      this.openAdapter = adapter(moshi, Boolean.class).nullSafe();
      this.alertAdapter = adapter(moshi, Boolean.class).nullSafe();
      this.unreadAdapter = adapter(moshi, Integer.class).nullSafe();
      this.updatedAtAdapter = adapterWithQualifier(moshi, "updatedAt").nullSafe();
      this.desktopNotificationsAdapter = adapter(moshi, String.class).nullSafe();
      this.mobilePushNotificationsAdapter = adapter(moshi, String.class).nullSafe();
      this.emailNotificationsAdapter = adapter(moshi, String.class).nullSafe();
    }

    @Override public Subscription fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      BaseRoom.RoomType type = null;
      User user = null;
      String name = null;
      String roomId = null;
      Long timestamp = null;
      Long lastSeen = null;
      Boolean open = null;
      Boolean alert = null;
      Integer unread = null;
      Long updatedAt = null;
      String desktopNotifications = null;
      String mobilePushNotifications = null;
      String emailNotifications = null;
      while (reader.hasNext()) {
        // selectName returns the index of the key in NAMES, or -1 for an unknown key. Example:
        // {"rid":"abc","unread":3,"x":1} gives index 3 for roomId "abc", then 8 for unread 3, then
        // -1, so "x" and its value are skipped; every other field stays null.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            type = typeAdapter.fromJson(reader);
            break;
          case 1:
            user = userAdapter.fromJson(reader);
            break;
          case 2:
            name = nameAdapter.fromJson(reader);
            break;
          case 3:
            roomId = roomIdAdapter.fromJson(reader);
            break;
          case 4:
            timestamp = timestampAdapter.fromJson(reader);
            break;
          case 5:
            lastSeen = lastSeenAdapter.fromJson(reader);
            break;
          case 6:
            open = openAdapter.fromJson(reader);
            break;
          case 7:
            alert = alertAdapter.fromJson(reader);
            break;
          case 8:
            unread = unreadAdapter.fromJson(reader);
            break;
          case 9:
            updatedAt = updatedAtAdapter.fromJson(reader);
            break;
          case 10:
            desktopNotifications = desktopNotificationsAdapter.fromJson(reader);
            break;
          case 11:
            mobilePushNotifications = mobilePushNotificationsAdapter.fromJson(reader);
            break;
          case 12:
            emailNotifications = emailNotificationsAdapter.fromJson(reader);
            break;
          // selectName consumes no name on -1, so the name must be read before its value is
          // skipped.
          default:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // A key given twice keeps the last value, and a key that never appears leaves its field
      // null.
      return new AutoValue_Subscription(type, user, name, roomId, timestamp, lastSeen, open, alert, unread, updatedAt, desktopNotifications, mobilePushNotifications, emailNotifications);
    }

    @Override public void toJson(JsonWriter writer, Subscription value) throws IOException {
      writer.beginObject();
      BaseRoom.RoomType type = value.type();
      // Each field is written only when it is not null, so an absent field reads back as null on
      // the next fromJson.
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
      String roomId = value.roomId();
      if (roomId != null) {
        // The room id goes out under "rid" here, while the room adapter uses "_id" for its own id.
        writer.name("rid");
        roomIdAdapter.toJson(writer, roomId);
      }
      Long timestamp = value.timestamp();
      if (timestamp != null) {
        writer.name("ts");
        timestampAdapter.toJson(writer, timestamp);
      }
      Long lastSeen = value.lastSeen();
      if (lastSeen != null) {
        writer.name("ls");
        lastSeenAdapter.toJson(writer, lastSeen);
      }
      Boolean open = value.open();
      if (open != null) {
        writer.name("open");
        openAdapter.toJson(writer, open);
      }
      Boolean alert = value.alert();
      if (alert != null) {
        writer.name("alert");
        alertAdapter.toJson(writer, alert);
      }
      Integer unread = value.unread();
      if (unread != null) {
        writer.name("unread");
        unreadAdapter.toJson(writer, unread);
      }
      Long updatedAt = value.updatedAt();
      if (updatedAt != null) {
        // The key keeps its leading underscore, matching NAMES index 9, which fromJson reads back
        // into updatedAt.
        writer.name("_updatedAt");
        updatedAtAdapter.toJson(writer, updatedAt);
      }
      String desktopNotifications = value.desktopNotifications();
      if (desktopNotifications != null) {
        writer.name("desktopNotifications");
        desktopNotificationsAdapter.toJson(writer, desktopNotifications);
      }
      String mobilePushNotifications = value.mobilePushNotifications();
      if (mobilePushNotifications != null) {
        writer.name("mobilePushNotifications");
        mobilePushNotificationsAdapter.toJson(writer, mobilePushNotifications);
      }
      String emailNotifications = value.emailNotifications();
      if (emailNotifications != null) {
        writer.name("emailNotifications");
        emailNotificationsAdapter.toJson(writer, emailNotifications);
      }
      writer.endObject();
    }

    /**
     * Returns a raw adapter so one helper can be assigned to every typed field.
     */
    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    /**
     * Keeps only the annotations whose own type is marked with JsonQualifier and requests an
     * adapter for the accessor's generic return type with exactly that set.
     */
    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName) {
      try {
        Method method = Subscription.class.getMethod(methodName);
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
     * Array positions are the case numbers in fromJson; inserting or reordering a key without
     * changing the switch would fill the wrong fields.
     */
    private static final String[] NAMES = new String[] { "t", "u", "name", "rid", "ts", "ls", "open", "alert", "unread", "_updatedAt", "desktopNotifications", "mobilePushNotifications", "emailNotifications" };
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
  }
}
