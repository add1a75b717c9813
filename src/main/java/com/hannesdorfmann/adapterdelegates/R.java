package com.hannesdorfmann.adapterdelegates;

public final class R {

  public static final class attr {
    public static final int layoutManager = 0x7f010362;
    public static final int reverseLayout = 0x7f010364;
    public static final int spanCount = 0x7f010363;
    public static final int stackFromEnd = 0x7f010365;
  }

  public static final class dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0b0114;
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 0x7f110031;
  }

  public static final class styleable {
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
    public static final int[] RecyclerView = new int[] {
      0x010100c4,
      0x010100f1,
      0x7f010362,
      0x7f010363,
      0x7f010364,
      0x7f010365,
      0x7f010366,
      0x7f010367,
      0x7f010368,
      0x7f010369,
      0x7f01036a
    };
  }
}
