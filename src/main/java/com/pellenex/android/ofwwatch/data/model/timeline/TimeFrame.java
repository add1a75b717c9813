/*
 * Base record for one point on the timeline, keyed by year, month and day of month. It holds lists
 * of post, care plan, future scheduled, scheduled and timeline activities, plus a latest post and
 * a cached count. The default constructor gives every list an empty instance. The copy constructor
 * builds a lighter frame that either copies the posts or carries the source's engagement count.
 * The count methods treat a null list as 0, and equality uses the date plus the birth-date flag.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlanActivities;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.rat.GenericList;

import java.util.ArrayList;
import java.util.List;

public class TimeFrame {

    private int year;
    private int month;
    private int dayOfMonth;
    /**
     * Set only through its setter; nothing in this class computes it from the lists.
     */
    private int totalActivitiesCount;
    private PostActivity latestActivity;
    /**
     * Cached sum of the future and care plan counts; 0 means it has not been computed yet.
     */
    private int numberOfEngagementActivities;

    // whether this timeframe is for a birth date
    private boolean forBirthDate;

    private List<PostActivity> postActivities;
    private GenericList<JournalCarePlanActivities> journalCarePlanActivitiesList;
    private List<ScheduledActivity> futureScheduledActivities;
    private List<ScheduledActivity> scheduledActivities;

    private List<TimelineActivity> timelineActivities;

    public TimeFrame() {
        this.postActivities = new ArrayList<>();
        this.journalCarePlanActivitiesList = new GenericList<>(JournalCarePlanActivities.class);
        this.futureScheduledActivities = new ArrayList<>();
        this.scheduledActivities = new ArrayList<>();
        this.timelineActivities = new ArrayList<>();
        this.numberOfEngagementActivities = 0;
    }

    /**
     * Does not chain to the default constructor, so month, dayOfMonth and forBirthDate keep their
     * defaults, and only the lists it sets here are non-null.
     */
    public TimeFrame(TimeFrame timeFrame, boolean populateLists) {
        setYear(timeFrame.getYear());
        setLatestActivity(timeFrame.getLatestActivity());

        if (populateLists) {
            // A new ArrayList, so adding to or removing from this frame's post list leaves the
            // source's list alone, though both share the PostActivity objects; a null source list
            // throws NullPointerException here.
            setPostActivities(new ArrayList<>(timeFrame.getPostActivities()));
        } else {
            // Keeps the source's engagement count, because this copy has no future or care plan
            // lists to count later.
            numberOfEngagementActivities = timeFrame.getNumberOfFutureActivities() +
                    timeFrame.getNumberOfCarePlanActivities();
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getTotalActivitiesCount() {
        return totalActivitiesCount;
    }

    public void setTotalActivitiesCount(int totalActivitiesCount) {
        this.totalActivitiesCount = totalActivitiesCount;
    }

    public PostActivity getLatestActivity() {
        return latestActivity;
    }

    public void setLatestActivity(PostActivity latestActivity) {
        this.latestActivity = latestActivity;
    }

    public int getNumberOfPostActivities() {
        return postActivities != null ? postActivities.size() : 0;
    }

    public int getNumberOfCarePlanActivities() {
        return journalCarePlanActivitiesList != null ? journalCarePlanActivitiesList.size() : 0;
    }

    public int getNumberOfFutureActivities() {
        return futureScheduledActivities != null ? futureScheduledActivities.size() : 0;
    }

    public int getNumberOfScheduledActivities() {
        return scheduledActivities != null ? scheduledActivities.size() : 0;
    }

    public int getNumberOfEngagementActivities() {
        // Zero also marks the count as not computed, so a frame with no such activities recounts
        // on every call. Once the count is non-zero it is kept: 2 future plus 3 care plan
        // activities caches 5, and later list changes do not show.
        if (numberOfEngagementActivities == 0) {
            numberOfEngagementActivities = getNumberOfFutureActivities()
                    + getNumberOfCarePlanActivities();
        }
        return numberOfEngagementActivities;
    }

    public int getNumberOfActivities() {
        return timelineActivities != null ? timelineActivities.size() : 0;
    }

    public List<PostActivity> getPostActivities() {
        return postActivities;
    }

    public void setPostActivities(List<PostActivity> postActivities) {
        this.postActivities = postActivities;
    }

    public List<JournalCarePlanActivities> getCarePlanActivities() {
        return journalCarePlanActivitiesList;
    }

    public void setCarePlanActivities(GenericList<JournalCarePlanActivities> journalCarePlanActivities) {
        this.journalCarePlanActivitiesList = journalCarePlanActivities;
    }

    public List<ScheduledActivity> getFutureActivities() {
        return futureScheduledActivities;
    }

    public void setFutureActivities(List<ScheduledActivity> futureCarePlanActivitiesList) {
        this.futureScheduledActivities = futureCarePlanActivitiesList;
    }

    public List<ScheduledActivity> getScheduledActivities() {
        return scheduledActivities;
    }

    public void setScheduledActivities(List<ScheduledActivity> scheduledActivities) {
        this.scheduledActivities = scheduledActivities;
    }

    public List<TimelineActivity> getActivities() {
        return timelineActivities;
    }

    public void setActivities(List<TimelineActivity> allTimelineActivities) {
        this.timelineActivities = allTimelineActivities;
    }

    public boolean isForBirthDate() {
        return forBirthDate;
    }

    public void setForBirthDate(boolean forBirthDate) {
        this.forBirthDate = forBirthDate;
    }

    @Override
    public boolean equals(Object o) {
        // hashCode covers only the date, so the birth-date flag is compared on its own; a
        // birth-date frame and a regular frame on the same day are not equal.
        return o instanceof TimeFrame
                ? this.hashCode() == o.hashCode() && this.isForBirthDate() == ((TimeFrame) o).isForBirthDate()
                : false;
    }

    @Override
    public int hashCode() {
        // Year 7, month 3, day 9 formats as 7-03-09 before hashing; frames that differ only in the
        // birth-date flag share this hash, which equals allows.
        return String.format("%s-%02d-%02d", year, month, dayOfMonth).hashCode();
    }

}
