package com.pellenex.android.ofwwatch.account;

import dagger.internal.ModuleAdapter;

/** Dagger module adapter for {@link Lookups} (annotation processing is off): it injects Lookups.TYPES. */
public final class Lookups$$ModuleAdapter extends ModuleAdapter<Lookups> {
  private static String[] injects() {
    String[] keys = new String[Lookups.TYPES.length];
    for (int i = 0; i < keys.length; i++) {
      keys[i] = "members/" + Lookups.TYPES[i].getName();
    }
    return keys;
  }

  public Lookups$$ModuleAdapter() {
    super(Lookups.class, injects(), new Class<?>[0], false, new Class<?>[0], false, true);
  }
}
