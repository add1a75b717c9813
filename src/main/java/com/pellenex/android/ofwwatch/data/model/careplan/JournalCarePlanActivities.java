/*
 * Holds one journal's view of a care plan for display: plan details, compliance points, the
 * scheduled activities and the date of the last scheduled activity. Callers fill it through
 * setters or add/addAll, then read derived values. getUserCompliance turns the points into a
 * percentage, and getDaysRemaining counts whole days until the last activity. The copy constructor
 * can duplicate everything except the activities. Equality rests only on the care plan id and
 * journal id, so two objects for the same plan and journal match in sets and maps.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.pellenex.android.ofwwatch.util.Dates;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class JournalCarePlanActivities {

  private String carePlanId;
  private String journalId;
  private String carePlanTitle;
  private String carePlanExpirationMessage;
  private int carePlanDuration;
  private String carePlanDurationUnit;
  private CarePlanPhoto carePlanCoverPhoto;
  private String prescribedBy;
  private String acceptedBy;
  private String dateAccepted;
  private String dateStarted;
  private int totalCompliancePoints;
  private int compliancePointsEarned;
  /**
   * Created empty by the no-argument constructor, but left null by the copy constructor when
   * activities are excluded, so every list helper below checks for null.
   */
  private List<ScheduledActivity> activities;
  /**
   * An ISO date string that getDaysRemaining parses.
   */
  private String lastActivitySchedule;

  public JournalCarePlanActivities() {
    activities = new ArrayList<>();
  }

  //exclude activities list

  public JournalCarePlanActivities(JournalCarePlanActivities original, boolean excludeActivitiesList) {
    // Copies each field across. Objects such as the cover photo are shared by reference, not
    // duplicated.
    setCarePlanId(original.getCarePlanId());
    setCarePlanTitle(original.getCarePlanTitle());
    setCarePlanExpirationMessage(original.getCarePlanExpirationMessage());
    setCarePlanDuration(original.getCarePlanDuration());
    setCarePlanDurationUnit(original.getCarePlanDurationUnit());
    setCarePlanCoverPhoto(original.getCarePlanCoverPhoto());

    setTotalCompliancePoints(original.getTotalCompliancePoints());
    setCompliancePointsEarned(original.getCompliancePointsEarned());
    setLastActivitySchedule(original.getLastActivitySchedule());
    setJournalId(original.getJournalId());
    setPrescribedBy(original.getPrescribedBy());
    setAcceptedBy(original.getAcceptedBy());
    setDateAccepted(original.getDateAccepted());
    setDateStarted(original.getDateStarted());

    // When excludeActivitiesList is true, activities stays null rather than empty. Otherwise the
    // list is new, but the ScheduledActivity elements are shared with the original.
    if(!excludeActivitiesList){
      setActivities(new ArrayList<>(original.getActivities()));
    }

  }

  public String getCarePlanId() {
    return carePlanId;
  }

  public void setCarePlanId(String carePlanId) {
    this.carePlanId = carePlanId;
  }

  public String getJournalId() {
    return journalId;
  }

  public void setJournalId(String journalId) {
    this.journalId = journalId;
  }

  public String getCarePlanTitle() {
    return carePlanTitle;
  }

  public void setCarePlanTitle(String title) {
    this.carePlanTitle = title;
  }

  public String getCarePlanExpirationMessage() {
    return carePlanExpirationMessage;
  }

  public void setCarePlanExpirationMessage(String carePlanExpirationMessage) {
    this.carePlanExpirationMessage = carePlanExpirationMessage;
  }

  public int getCarePlanDuration() {
    return carePlanDuration;
  }

  public void setCarePlanDuration(int duration) {
    this.carePlanDuration = duration;
  }

  public String getCarePlanDurationUnit() {
    return carePlanDurationUnit;
  }

  public void setCarePlanDurationUnit(String carePlanDurationUnit) {
    this.carePlanDurationUnit = carePlanDurationUnit;
  }

  public CarePlanPhoto getCarePlanCoverPhoto() {
    return carePlanCoverPhoto;
  }

  public void setCarePlanCoverPhoto(CarePlanPhoto carePlanCoverPhoto) {
    this.carePlanCoverPhoto = carePlanCoverPhoto;
  }

  public String getPrescribedBy() {
    return prescribedBy;
  }

  public void setPrescribedBy(String prescribedBy) {
    this.prescribedBy = prescribedBy;
  }

  public String getAcceptedBy() {
    return acceptedBy;
  }

  public void setAcceptedBy(String acceptedBy) {
    this.acceptedBy = acceptedBy;
  }

  public String getDateAccepted() {
    return dateAccepted;
  }

  public void setDateAccepted(String dateAccepted) {
    this.dateAccepted = dateAccepted;
  }

  public String getDateStarted() {
    return dateStarted;
  }

  public void setDateStarted(String dateStarted) {
    this.dateStarted = dateStarted;
  }

  public int getTotalCompliancePoints() {
    return totalCompliancePoints;
  }

  public void setTotalCompliancePoints(int totalCompliancePoints) {
    this.totalCompliancePoints = totalCompliancePoints;
  }

  public int getCompliancePointsEarned() {
    return compliancePointsEarned;
  }

  public void setCompliancePointsEarned(int compliancePointsEarned) {
    this.compliancePointsEarned = compliancePointsEarned;
  }

  public List<ScheduledActivity> getActivities() {
    return activities;
  }

  public void setActivities(List<ScheduledActivity> activities) {
    this.activities = activities;
  }

  /**
   * Treats a null list as size 0.
   */
  public int getListSize() {
    return activities != null ? activities.size() : 0;
  }

  /**
   * The float cast comes before the division, so it is not integer division. For example, 15
   * earned of 60 total gives 15/60*100 = 25.0. A total of 0 yields NaN or Infinity instead of an
   * exception.
   */
  public float getUserCompliance() {
    return (float) getCompliancePointsEarned() / getTotalCompliancePoints() * 100;
  }

  public String getLastActivitySchedule() {
    return lastActivitySchedule;
  }

  public void setLastActivitySchedule(String endDate) {
    this.lastActivitySchedule = endDate;
  }

  /**
   * Parses the last activity date and shifts it earlier by the device's raw zone offset, which
   * leaves out daylight saving. At UTC+2 that is 7,200,000 ms. It then converts the gap to now
   * into days. TimeUnit truncates toward zero, so 2 days 23 hours gives 2, and 10 hours in the
   * past gives 0.
   */
  public int getDaysRemaining() {
    GregorianCalendar calendar = new GregorianCalendar();
    TimeZone timeZone = calendar.getTimeZone();
    long gmtOffset = timeZone.getRawOffset();
    long now = new Date().getTime();
    Date endDate = Dates.parseIsoDate(getLastActivitySchedule());
    long endDateInMillis = endDate.getTime() - gmtOffset;
    return (int) TimeUnit.DAYS.convert(endDateInMillis - now, TimeUnit.MILLISECONDS);
  }

  /**
   * Returns null for a null or empty list. On a non-empty list the index goes straight to
   * List.get, so an out-of-range index still throws.
   */
  public ScheduledActivity get(int i) {
    return activities != null && !activities.isEmpty() ? activities.get(i) : null;
  }

  /**
   * Creates the list on demand, which covers objects built by the copy constructor without
   * activities.
   */
  public void add(ScheduledActivity scheduledActivity) {
    if (activities == null) {
      activities = new ArrayList<>();
    }
    activities.add(scheduledActivity);
  }

  /**
   * A null argument counts as an empty list, so the call still ensures activities exists without
   * adding anything.
   */
  public void addAll(List<ScheduledActivity> carePlanActivities) {
    if (carePlanActivities == null) {
      carePlanActivities = new ArrayList<>();
    }
    if (activities == null) {
      activities = new ArrayList<>();
    }

    activities.addAll(carePlanActivities);
  }

  /**
   * Only carePlanId and journalId decide equality; all other fields, including the activities, are
   * ignored.
   */
  @Override
  public boolean equals(Object o) {
    return o != null && o instanceof JournalCarePlanActivities
        ? this.getCarePlanId().equals(((JournalCarePlanActivities) o).getCarePlanId())
        && this.getJournalId().equals(((JournalCarePlanActivities) o).getJournalId()) : false;
  }

  /**
   * Hashes the two ids joined, e.g. c1 and j1 give the hash of c1j1, so objects that are equal
   * always get the same hash.
   */
  @Override
  public int hashCode() {
    return (getCarePlanId() + getJournalId()).hashCode();
  }
}
