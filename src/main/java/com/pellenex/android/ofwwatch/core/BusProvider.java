package com.pellenex.android.ofwwatch.core;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one Otto event bus. Any thread may post or register.
 */
public final class BusProvider {

  private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

  private BusProvider() {
  }

  public static Bus getInstance() {
    return BUS;
  }
}
