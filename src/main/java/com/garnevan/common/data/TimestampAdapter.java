/*
 * Moshi adapter pair for Long values marked @Timestamp. fromJson accepts null, a bare number, or
 * an object whose "$date" member holds the number. toJson always writes the object form, or null.
 */
package com.garnevan.common.data;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

/**
 * Reads and writes @Timestamp values: the server sends dates as {"$date": milliseconds}; a bare
 * number is read as milliseconds too.
 */
public class TimestampAdapter {

    @FromJson
    @Timestamp
    Long fromJson(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NULL:
                // nextNull consumes the null token and returns null.
                return reader.nextNull();
            case NUMBER:
                return reader.nextLong();
            case BEGIN_OBJECT:
                Long value = null;
                reader.beginObject();
                while (reader.hasNext()) {
                    // Other members are skipped, so {"$date": 1500, "x": 1} gives 1500, and an
                    // object without "$date" gives null.
                    if ("$date".equals(reader.nextName())) {
                        value = reader.nextLong();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                return value;
            default:
                // Strings, booleans and arrays are consumed and read as null, which keeps the
                // reader positioned for the next value.
                reader.skipValue();
                return null;
        }
    }

    @ToJson
    void toJson(JsonWriter writer, @Timestamp Long value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("$date").value(value);
        writer.endObject();
    }
}
