package com.pellenex.android.ofwwatch.core.util;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;

import flow.Parcer;

/**
 * Turns the screens of a Flow backstack into Parcelables and back. Screens are Parcelable
 * (TransitionScreen) and are kept as they are; any other object is written as JSON with its class
 * name.
 */
public class GsonParcer<T> implements Parcer<T> {

  private static final String KEY_CLASS = "class";
  private static final String KEY_JSON = "json";

  private final Gson gson;

  public GsonParcer(Gson gson) {
    this.gson = gson;
  }

  @Override public Parcelable wrap(T instance) {
    if (instance instanceof Parcelable) return (Parcelable) instance;
    Bundle bundle = new Bundle();
    bundle.putString(KEY_CLASS, instance.getClass().getName());
    bundle.putString(KEY_JSON, gson.toJson(instance));
    return bundle;
  }

  @SuppressWarnings("unchecked")
  @Override public T unwrap(Parcelable parcelable) {
    if (parcelable instanceof Bundle && ((Bundle) parcelable).containsKey(KEY_JSON)) {
      Bundle bundle = (Bundle) parcelable;
      try {
        Class<?> type = Class.forName(bundle.getString(KEY_CLASS));
        return (T) gson.fromJson(bundle.getString(KEY_JSON), type);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException("Cannot restore " + bundle.getString(KEY_CLASS), e);
      }
    }
    return (T) parcelable;
  }
}
