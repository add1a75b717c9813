/*
 * Converts Message values to and from JSON objects whose keys are short names such as _id, rid,
 * msg and ts, and supplies the concrete Message subclass that fromJson builds. The adapter's
 * constructor gets one delegate adapter per field from Moshi. fromJson reads keys in any order
 * into locals and calls the constructor once at the end. toJson always writes five fields and
 * writes the rest only when they are non-null. NAMES, OPTIONS, the switch cases and the
 * constructor's argument order must stay aligned index by index.
 */
package com.garnevan.core.model;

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
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AutoValue_Message extends $AutoValue_Message {
  /**
   * Passes all seventeen values straight to the superclass in this order; any of them may be null,
   * since fromJson leaves a missing key's value null.
   */
  AutoValue_Message(
      String id,
      String roomId,
      String message,
      Long timestamp,
      User sender,
      Long updatedAt,
      Long editedAt,
      User editedBy,
      String type,
      String senderAlias,
      Boolean groupable,
      List<Url> urls,
      String avatar,
      List<User> mentions,
      Boolean parseUrls,
      Map<String,String> translations,
      List<User> starredBy) {
    super(
        id,
        roomId,
        message,
        timestamp,
        sender,
        updatedAt,
        editedAt,
        editedBy,
        type,
        senderAlias,
        groupable,
        urls,
        avatar,
        mentions,
        parseUrls,
        translations,
        starredBy);
  }

  /**
   * The delegate adapters are fixed at construction and reused for every read and write.
   */
  public static final class MoshiJsonAdapter extends JsonAdapter<Message> {
    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> roomIdAdapter;
    private final JsonAdapter<String> messageAdapter;
    private final JsonAdapter<Long> timestampAdapter;
    private final JsonAdapter<User> senderAdapter;
    private final JsonAdapter<Long> updatedAtAdapter;
    private final JsonAdapter<Long> editedAtAdapter;
    private final JsonAdapter<User> editedByAdapter;
    private final JsonAdapter<String> typeAdapter;
    private final JsonAdapter<String> senderAliasAdapter;
    private final JsonAdapter<Boolean> groupableAdapter;
    private final JsonAdapter<List<Url>> urlsAdapter;
    private final JsonAdapter<String> avatarAdapter;
    private final JsonAdapter<List<User>> mentionsAdapter;
    private final JsonAdapter<Boolean> parseUrlsAdapter;
    private final JsonAdapter<Map<String, String>> translationsAdapter;
    private final JsonAdapter<List<User>> starredByAdapter;

    /**
     * Resolves each field's adapter once here rather than on every call.
     */
    public MoshiJsonAdapter(Moshi moshi) {
      // id, roomId and message are not wrapped in nullSafe, unlike most of the later fields.
      this.idAdapter = adapter(moshi, String.class);
      this.roomIdAdapter = adapter(moshi, String.class);
      this.messageAdapter = adapter(moshi, String.class);
      // Resolves the adapter through the Message.timestamp method, so any JSON qualifier
      // annotation on that method chooses the adapter; null means the method's return type is used
      // as declared.
      this.timestampAdapter = adapterWithQualifier(moshi, "timestamp", null);
      // nullSafe turns a JSON null into a null value on read and writes a null value as JSON null,
      // without calling the delegate.
      this.senderAdapter = adapter(moshi, User.class).nullSafe();
      // updatedAt is resolved the same way as timestamp and is not wrapped in nullSafe, while
      // editedAt on the next line is.
      this.updatedAtAdapter = adapterWithQualifier(moshi, "updatedAt", null);
      this.editedAtAdapter = adapterWithQualifier(moshi, "editedAt", null).nullSafe();
      this.editedByAdapter = adapter(moshi, User.class).nullSafe();
      this.typeAdapter = adapter(moshi, String.class).nullSafe();
      this.senderAliasAdapter = adapter(moshi, String.class).nullSafe();
      this.groupableAdapter = adapter(moshi, Boolean.class).nullSafe();
      // Types.newParameterizedType builds List<Url>, so Moshi returns a list adapter that reads
      // each element with the Url adapter.
      this.urlsAdapter = adapter(moshi, Types.newParameterizedType(List.class, Url.class)).nullSafe();
      this.avatarAdapter = adapter(moshi, String.class).nullSafe();
      this.mentionsAdapter = adapter(moshi, Types.newParameterizedType(List.class, User.class)).nullSafe();
      this.parseUrlsAdapter = adapter(moshi, Boolean.class).nullSafe();
      this.translationsAdapter = adapter(moshi, Types.newParameterizedType(Map.class, String.class, String.class)).nullSafe();
      this.starredByAdapter = adapter(moshi, Types.newParameterizedType(List.class, User.class)).nullSafe();
    }

    @Override public Message fromJson(JsonReader reader) throws IOException {
      // Expects a JSON object. Each local stays null unless its key appears, so an absent key
      // becomes a null field.
      reader.beginObject();
      String id = null;
      String roomId = null;
      String message = null;
      Long timestamp = null;
      User sender = null;
      Long updatedAt = null;
      Long editedAt = null;
      User editedBy = null;
      String type = null;
      String senderAlias = null;
      Boolean groupable = null;
      List<Url> urls = null;
      String avatar = null;
      List<User> mentions = null;
      Boolean parseUrls = null;
      Map<String,String> translations = null;
      List<User> starredBy = null;
      while (reader.hasNext()) {
        // selectName returns the key's index in NAMES, so "rid" gives 1 and fills roomId. A
        // repeated key overwrites the earlier value.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = idAdapter.fromJson(reader);
            break;
          case 1:
            roomId = roomIdAdapter.fromJson(reader);
            break;
          case 2:
            message = messageAdapter.fromJson(reader);
            break;
          case 3:
            timestamp = timestampAdapter.fromJson(reader);
            break;
          case 4:
            sender = senderAdapter.fromJson(reader);
            break;
          case 5:
            updatedAt = updatedAtAdapter.fromJson(reader);
            break;
          case 6:
            editedAt = editedAtAdapter.fromJson(reader);
            break;
          case 7:
            editedBy = editedByAdapter.fromJson(reader);
            break;
          case 8:
            type = typeAdapter.fromJson(reader);
            break;
          case 9:
            senderAlias = senderAliasAdapter.fromJson(reader);
            break;
          case 10:
            groupable = groupableAdapter.fromJson(reader);
            break;
          case 11:
            urls = urlsAdapter.fromJson(reader);
            break;
          case 12:
            avatar = avatarAdapter.fromJson(reader);
            break;
          case 13:
            mentions = mentionsAdapter.fromJson(reader);
            break;
          case 14:
            parseUrls = parseUrlsAdapter.fromJson(reader);
            break;
          case 15:
            translations = translationsAdapter.fromJson(reader);
            break;
          case 16:
            starredBy = starredByAdapter.fromJson(reader);
            break;
          // An unknown key leaves selectName at -1 without consuming the name, so nextName
          // consumes it and skipValue discards its value, whatever its shape.
          default:
            reader.nextName();
            reader.skipValue();
        }
      }
      // Closes the object before building, so the reader is left after it for any enclosing
      // adapter.
      reader.endObject();
      return new AutoValue_Message(
          id,
          roomId,
          message,
          timestamp,
          sender,
          updatedAt,
          editedAt,
          editedBy,
          type,
          senderAlias,
          groupable,
          urls,
          avatar,
          mentions,
          parseUrls,
          translations,
          starredBy);
    }

    @Override public void toJson(JsonWriter writer, Message value) throws IOException {
      writer.beginObject();
      // _id, rid, msg, ts and _updatedAt are always written, and a null value goes straight to
      // their adapters. Every other field is written only when non-null, so an absent key and a
      // null field read back the same.
      writer.name("_id");
      idAdapter.toJson(writer, value.id());
      writer.name("rid");
      roomIdAdapter.toJson(writer, value.roomId());
      writer.name("msg");
      messageAdapter.toJson(writer, value.message());
      writer.name("ts");
      timestampAdapter.toJson(writer, value.timestamp());
      // Reads the value once into a local so that the null check and the write see the same value.
      User sender = value.sender();
      if (sender != null) {
        writer.name("u");
        senderAdapter.toJson(writer, sender);
      }
      writer.name("_updatedAt");
      updatedAtAdapter.toJson(writer, value.updatedAt());
      Long editedAt = value.editedAt();
      if (editedAt != null) {
        writer.name("editedAt");
        editedAtAdapter.toJson(writer, editedAt);
      }
      User editedBy = value.editedBy();
      if (editedBy != null) {
        writer.name("editedBy");
        editedByAdapter.toJson(writer, editedBy);
      }
      String type = value.type();
      if (type != null) {
        writer.name("t");
        typeAdapter.toJson(writer, type);
      }
      String senderAlias = value.senderAlias();
      if (senderAlias != null) {
        writer.name("alias");
        senderAliasAdapter.toJson(writer, senderAlias);
      }
      Boolean groupable = value.groupable();
      if (groupable != null) {
        writer.name("groupable");
        groupableAdapter.toJson(writer, groupable);
      }
      List<Url> urls = value.urls();
      if (urls != null) {
        writer.name("urls");
        urlsAdapter.toJson(writer, urls);
      }
      String avatar = value.avatar();
      if (avatar != null) {
        writer.name("avatar");
        avatarAdapter.toJson(writer, avatar);
      }
      List<User> mentions = value.mentions();
      if (mentions != null) {
        writer.name("mentions");
        mentionsAdapter.toJson(writer, mentions);
      }
      Boolean parseUrls = value.parseUrls();
      if (parseUrls != null) {
        writer.name("parseUrls");
        parseUrlsAdapter.toJson(writer, parseUrls);
      }
      Map<String,String> translations = value.translations();
      if (translations != null) {
        writer.name("translations");
        translationsAdapter.toJson(writer, translations);
      }
      List<User> starredBy = value.starredBy();
      if (starredBy != null) {
        // Written under the key starred, which is index 16 in NAMES, so the value reads back into
        // starredBy.
        writer.name("starred");
        starredByAdapter.toJson(writer, starredBy);
      }
      writer.endObject();
    }

    /**
     * Returns a raw JsonAdapter so that one helper can fill each differently typed adapter field,
     * at the cost of an unchecked assignment.
     */
    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName,
        Type declaredGenericType) {
      try {
        // getMethod finds only public methods, inherited ones included.
        Method method = Message.class.getMethod(methodName);
        Set<Annotation> annotations =
            new LinkedHashSet<Annotation>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            annotations.add(annotation);
          }
        }
        Type adapterType = method.getGenericReturnType();
        // When a declared type is given, a parameterized return type keeps its raw class and takes
        // the new argument, so List<T> with String becomes List<String>; a bare type variable is
        // replaced outright. Both calls here pass null, so the return type is used unchanged.
        if (declaredGenericType != null) {
          if (adapterType instanceof ParameterizedType) {
            adapterType = Types.newParameterizedType(((ParameterizedType) adapterType).getRawType(),
                declaredGenericType);
          } else if (adapterType instanceof TypeVariable) {
            adapterType = declaredGenericType;
          }
        }
        return moshi.adapter(adapterType, annotations);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + methodName, e);
      }
    }

    /**
     * JSON key names whose positions match the switch cases in fromJson; reordering one without
     * the other would read values into the wrong fields.
     */
    private static final String[] NAMES = new String[] { "_id", "rid", "msg", "ts", "u", "_updatedAt", "editedAt", "editedBy", "t", "alias", "groupable", "urls", "avatar", "mentions", "parseUrls", "translations", "starred",  };
    /**
     * Options encodes the names once so that selectName can match keys against them directly.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);
  }
}
