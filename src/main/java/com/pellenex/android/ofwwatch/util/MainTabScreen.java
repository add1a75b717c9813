/*
 * Pairs a tab icon resource with the screen that the tab opens. The title is read from the screen
 * on each call rather than stored here.
 */
package com.pellenex.android.ofwwatch.util;

import com.pellenex.android.ofwwatch.core.TransitionScreen;

public class MainTabScreen {

  private int icon;
  private TransitionScreen screen;
  private CharSequence title;

  private MainTabScreen() {
  }

  public MainTabScreen(int _icon, TransitionScreen _screen) {
    icon = _icon;
    screen = _screen;
  }

  public int getIcon() {
    return icon;
  }

  public TransitionScreen getScreen() {
    return screen;
  }

  /**
   * Throws if the screen or its title is null.
   */
  public String getTitle() {
    return screen.getScreenTitle().toString();
  }
}
