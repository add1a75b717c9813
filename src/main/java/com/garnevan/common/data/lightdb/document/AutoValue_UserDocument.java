/*
 * Concrete final UserDocument type together with its Moshi JSON adapter. The adapter reads a JSON
 * object key by key into nine local values, then builds one instance from them. Writing goes in a
 * fixed order and leaves out null fields, so a written document read back yields an equal object.
 * Each field's value is handled by an adapter that is looked up once from the Moshi instance in
 * the constructor.
 */
package com.garnevan.common.data.lightdb.document;

import com.garnevan.common.data.model.BaseUser;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_UserDocument extends $AutoValue_UserDocument {

    /**
     * Passes every argument straight to the parent, which stores them unchanged.
     */
    AutoValue_UserDocument(
            String id,
            String username,
            List<String> roles,
            Boolean active,
            String name,
            BaseUser.Status status,
            BaseUser.Status statusConnection,
            BaseUser.Status statusDefault,
            Integer utcOffset) {
        super(id, username, roles, active, name, status, statusConnection, statusDefault, utcOffset);
    }

    /**
     * Converts between a JSON object and a UserDocument, using "_id" as the key for the id field.
     */
    public static final class MoshiJsonAdapter extends JsonAdapter<UserDocument> {

        /**
         * The position of each name is the case number in fromJson's switch, so "_id" is 0 and
         * "utcOffset" is 8. Reordering this array without renumbering the cases would put values
         * into the wrong fields.
         */
        private static final String[] NAMES =
                new String[]{"_id", "username", "roles", "active", "name",
                        "status", "statusConnection", "statusDefault", "utcOffset", };
        /**
         * Prepared once so that selectName can match keys against the fixed name list without
         * building strings on every read.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> idAdapter;
        private final JsonAdapter<String> usernameAdapter;
        private final JsonAdapter<List<String>> rolesAdapter;
        private final JsonAdapter<Boolean> activeAdapter;
        private final JsonAdapter<String> nameAdapter;
        private final JsonAdapter<BaseUser.Status> statusAdapter;
        private final JsonAdapter<BaseUser.Status> statusConnectionAdapter;
        private final JsonAdapter<BaseUser.Status> statusDefaultAdapter;
        private final JsonAdapter<Integer> utcOffsetAdapter;

        /**
         * The nullSafe wrappers make a JSON null read as a Java null and let null be written. The
         * three String fields each get their own wrapper around the same String adapter.
         */
        public MoshiJsonAdapter(Moshi moshi) {
            idAdapter =
                    adapter(moshi, String.class).nullSafe();
            usernameAdapter =
                    adapter(moshi, String.class).nullSafe();
            rolesAdapter =
                    adapter(moshi, Types.newParameterizedType(List.class, String.class))
                            .nullSafe();
            activeAdapter =
                    adapter(moshi, Boolean.class).nullSafe();
            nameAdapter =
                    adapter(moshi, String.class).nullSafe();
            statusAdapter =
                    adapter(moshi, BaseUser.Status.class).nullSafe();
            statusConnectionAdapter =
                    adapter(moshi, BaseUser.Status.class).nullSafe();
            statusDefaultAdapter =
                    adapter(moshi, BaseUser.Status.class).nullSafe();
            utcOffsetAdapter =
                    adapter(moshi, Integer.class).nullSafe();
        }

        /**
         * Keys that are missing leave their field null. If a key repeats, the last value wins,
         * because each case simply overwrites the local value.
         */
        @Override
        public UserDocument fromJson(JsonReader jsonReader) throws IOException {
            jsonReader.beginObject();
            String id = null;
            String username = null;
            List<String> roles = null;
            Boolean active = null;
            String name = null;
            BaseUser.Status status = null;
            BaseUser.Status statusConnection = null;
            BaseUser.Status statusDefault = null;
            Integer utcOffset = null;
            while (jsonReader.hasNext()) {
                // selectName returns the index of the matching name in NAMES, or -1 for a key that
                // is not in the list.
                switch (jsonReader.selectName(OPTIONS)) {
                    case 0:
                        id = idAdapter.fromJson(jsonReader);
                        break;

                    case 1:
                        username = usernameAdapter.fromJson(jsonReader);
                        break;

                    case 2:
                        roles = rolesAdapter.fromJson(jsonReader);
                        break;

                    case 3:
                        active = activeAdapter.fromJson(jsonReader);
                        break;

                    case 4:
                        name = nameAdapter.fromJson(jsonReader);
                        break;

                    case 5:
                        status = statusAdapter.fromJson(jsonReader);
                        break;

                    case 6:
                        statusConnection = statusConnectionAdapter.fromJson(jsonReader);
                        break;

                    case 7:
                        statusDefault = statusDefaultAdapter.fromJson(jsonReader);
                        break;

                    case 8:
                        utcOffset = utcOffsetAdapter.fromJson(jsonReader);
                        break;

                    // For an unknown key Moshi does not consume the name, so it is read here and
                    // its value is skipped, which keeps the reader on the next key. Without both
                    // calls the loop would fail on the unread name.
                    default:
                        jsonReader.nextName();
                        jsonReader.skipValue();
                }
            }
            // Consumes the closing brace so the reader is positioned after this object for
            // whatever reads next.
            jsonReader.endObject();
            return new AutoValue_UserDocument(
                    id, username, roles, active, name, status, statusConnection, statusDefault, utcOffset);
        }

        /**
         * Writes keys in NAMES order and skips every null field instead of writing a JSON null, so
         * a document with only a username becomes {"username":...}.
         */
        @Override
        public void toJson(JsonWriter jsonWriter, UserDocument object) throws IOException {
            jsonWriter.beginObject();
            String id = object.id();
            if (id != null) {
                jsonWriter.name("_id");
                idAdapter.toJson(jsonWriter, id);
            }

            String username = object.username();
            if (username != null) {
                jsonWriter.name("username");
                usernameAdapter.toJson(jsonWriter, username);
            }

            List<String> roles = object.roles();
            if (roles != null) {
                jsonWriter.name("roles");
                rolesAdapter.toJson(jsonWriter, roles);
            }

            Boolean active = object.active();
            if (active != null) {
                jsonWriter.name("active");
                activeAdapter.toJson(jsonWriter, active);
            }

            String name = object.name();
            if (name != null) {
                jsonWriter.name("name");
                nameAdapter.toJson(jsonWriter, name);
            }

            BaseUser.Status status = object.status();
            if (status != null) {
                jsonWriter.name("status");
                statusAdapter.toJson(jsonWriter, status);
            }

            BaseUser.Status statusConnection = object.statusConnection();
            if (statusConnection != null) {
                jsonWriter.name("statusConnection");
                statusConnectionAdapter.toJson(jsonWriter, statusConnection);
            }

            BaseUser.Status statusDefault = object.statusDefault();
            if (statusDefault != null) {
                jsonWriter.name("statusDefault");
                statusDefaultAdapter.toJson(jsonWriter, statusDefault);
            }

            Integer utcOffset = object.utcOffset();
            if (utcOffset != null) {
                jsonWriter.name("utcOffset");
                utcOffsetAdapter.toJson(jsonWriter, utcOffset);
            }

            jsonWriter.endObject();
        }

        /**
         * Returns a raw JsonAdapter, with the unchecked warning suppressed, so one helper can fill
         * fields of different generic types.
         */
        @SuppressWarnings("unchecked")
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }
    }
}
