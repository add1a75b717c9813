package com.pellenex.android.ofwwatch.ui.baseavatarlibrary;

/**
 * One avatar choice of a library grid: its drawable and an optional title, given as text or as a
 * string resource (0 when none).
 */
public class BaseAvatarLibraryItem {
  private final int imageRes;
  private final int titleRes;
  private final String title;

  public BaseAvatarLibraryItem(int imageRes, String title) {
    this(imageRes, 0, title);
  }

  public BaseAvatarLibraryItem(int imageRes, int titleRes, String title) {
    this.imageRes = imageRes;
    this.titleRes = titleRes;
    this.title = title;
  }

  public int getImageRes() {
    return imageRes;
  }

  public int getTitleRes() {
    return titleRes;
  }

  public String getTitle() {
    return title;
  }
}
