/*
 * Maps each of six model classes to the JSON adapter that class provides. It returns null for any
 * other type, or whenever qualifier annotations are present, so Moshi moves on to its next
 * factory.
 */
package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_JsonAdapterFactory extends JsonAdapterFactory {

  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // A request that carries a qualifier annotation is not handled here; returning null lets Moshi
    // fall through.
    if (!annotations.isEmpty()) {
      return null;
    }
    JsonAdapter<?> adapter = null;
    // Matches exact classes only, so a parameterized or other type leaves adapter null.
    if (type.equals(UrlMeta.class)) {
      adapter = UrlMeta.jsonAdapter(moshi);
    } else if (type.equals(Room.class)) {
      adapter = Room.jsonAdapter(moshi);
    } else if (type.equals(Subscription.class)) {
      adapter = Subscription.jsonAdapter(moshi);
    } else if (type.equals(Url.class)) {
      adapter = Url.jsonAdapter(moshi);
    } else if (type.equals(ParsedUrl.class)) {
      adapter = ParsedUrl.jsonAdapter(moshi);
    } else if (type.equals(Message.class)) {
      adapter = Message.jsonAdapter(moshi);
    }
    return adapter;
  }
}
