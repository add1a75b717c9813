/*
 * Describes DirectoryEndScreen.Module to Dagger. It lists DirectoryEndView as the one type whose
 * members the module injects and declares no static injections or included modules; newModule
 * returns a fresh Module on each call.
 */
package com.pellenex.android.ofwwatch.ui.directory.end;

import dagger.internal.ModuleAdapter;

public final class DirectoryEndScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectoryEndScreen.Module> {
  private static final String[] INJECTS = { "members/com.pellenex.android.ofwwatch.ui.directory.end.DirectoryEndView", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public DirectoryEndScreen$Module$$ModuleAdapter() {
    super(DirectoryEndScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public DirectoryEndScreen.Module newModule() {
    return new DirectoryEndScreen.Module();
  }
}
