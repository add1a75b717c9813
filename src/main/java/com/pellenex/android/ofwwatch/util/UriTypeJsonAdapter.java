/*
 * Gson adapter that converts an Android Uri to and from a JSON string and logs a debug line on
 * each call.
 */
package com.pellenex.android.ofwwatch.util;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import timber.log.Timber;

public class UriTypeJsonAdapter implements JsonDeserializer<Uri>, JsonSerializer<Uri> {
  @Override
  public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    Timber.d("Uri deserializing");

    // A missing or non-primitive element, such as an object or array, becomes null instead of
    // raising an error.
    return json != null && json.isJsonPrimitive() ? Uri.parse(json.getAsString()) : null;
  }

  @Override
  public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
    Timber.d("Uri serializing");

    // Both a null Uri and a Uri whose text is blank are written as JSON null.
    return src != null && !Strings.isBlank(src.toString())
        ? new JsonPrimitive(src.toString())
        : JsonNull.INSTANCE;
  }
}
