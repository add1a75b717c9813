/*
 * Holds a list of scheduled activities together with a separate count. maxCount is stored as given
 * and never derived from the list, so it can differ from the list's size.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import java.util.ArrayList;
import java.util.List;

public class ModScheduledActivity {
  List<ScheduledActivity> scheduledActivities;
  long maxCount;

  /**
   * Keeps the caller's list reference, so later addScheduledActivities calls write into that same
   * list.
   */
  public ModScheduledActivity(List<ScheduledActivity> scheduledActivities, long maxCount) {
    this.scheduledActivities = scheduledActivities;
    this.maxCount = maxCount;
  }

  /**
   * Starts with an empty list and a count of 0, ready for addScheduledActivities.
   */
  public ModScheduledActivity() {
    this.scheduledActivities = new ArrayList<>();
    this.maxCount = 0;
  }

  public List<ScheduledActivity> getScheduledActivities() {
    return scheduledActivities;
  }

  public void setScheduledActivities(List<ScheduledActivity> scheduledActivities) {
    this.scheduledActivities = scheduledActivities;
  }

  /**
   * Appends to the current list; it does not touch maxCount.
   */
  public void addScheduledActivities(ScheduledActivity s) {
    scheduledActivities.add(s);
  }

  public long getMaxCount() {
    return maxCount;
  }

  public void setMaxCount(long maxCount) {
    this.maxCount = maxCount;
  }
}
