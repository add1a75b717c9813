/*
 * Represents one scheduled occurrence of a care plan item for a journal, persisted in an ORM table
 * keyed by a string _id that the constructor fills with a random UUID. Plain fields hold stored
 * timing, viewing and action state, along with copies of item properties. The @Ignore fields
 * (journal, carePlan, item, order, prescriber) live in memory only. setItem copies the item's
 * highlight, data type, item type and promo flag into stored fields, and the highlight getters
 * prefer the attached item over those copies. Identity rests on _id alone: hashCode hashes it and
 * equals compares those hashes.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.Date;
import java.util.UUID;

@Table(name = "ScheduledActivity")
public class ScheduledActivity {

    public static final String FIELD_ID = "_id";
    public static final String FIELD_IS_PROMO = "IS_PROMO";
    public static final String FIELD_DATA_TYPE = "DATA_TYPE";
    public static final String FIELD_JOURNAL_ID = "JOURNAL_ID";
    public static final String FIELD_CARE_PLAN_ID = "CARE_PLAN_ID";
    public static final String FIELD_ITEM_ID = "ITEM_ID";
    public static final String FIELD_ITEM_TYPE = "ITEM_TYPE";
    public static final String FIELD_SCHEDULED_MILLIS = "SCHEDULED_MILLIS";
    public static final String FIELD_REMINDER_MILLIS = "REMINDER_MILLIS";
    public static final String FIELD_TIMING = "TIMING";
    public static final String FIELD_TIMING_VALUE = "TIMING_VALUE";
    public static final String FIELD_ACTION = "ACTION";


    public enum ActivityAction {
        SKIP,
        LATER,
        VIEW,
        DONE,
        SUBMIT,
        UNSPECIFIED;

        /**
         * Matches case-insensitively by lowering both sides, so "Done" and "DONE" both give DONE.
         * Blank or unknown text gives UNSPECIFIED instead of throwing the way valueOf would.
         */
        public static ActivityAction from(String action) {
            if (!Strings.isBlank(action)) {
                String lc = action.toLowerCase();
                for (ActivityAction a : values()) {
                    if (a.name().toLowerCase().equals(lc)) {
                        return a;
                    }
                }
            }

            return UNSPECIFIED;
        }
    }

    public enum TimeMode {
        ScheduledTime,
        ReminderTime
    }

    public static String START_A_CARE_PLAN_ID = "start_a_care_plan";
    public static String NO_TODAYS_ACTIVITY_ID = "no_todays_activity";
    public static String CARE_PLAN_SUCCESS_PREFIX_ID = "care_plan_success";
    public static String CARE_TEAM_PENDING_INVITE_PREFIX_ID = "care_team_pending_invite";
    public static String CARE_PLAN_PENDING_PREFIX_ID = "care_plan_pending";

    public enum CardOrder {
        CarePlanPrescription,
        CareTeamInvitation,
        ScheduledItem,
        CompletedScheduledItem,
        CarePlanSuccess,
        StartCarePlan,
        PostSomething
    }

    /**
     * Unique, non-null key column. equals and hashCode depend on it, so calling setId after the
     * object is placed in a HashSet or HashMap strands that entry.
     */
    @Column(name = FIELD_ID, unique = true, notNull = true)
    private String _id;

    private String journalId;

    private String carePlanId;

    private String itemId;

    private String assignedUser;

    private String dateScheduled;

    private String dateViewed;

    private String dateActioned;

    private String action;

    private String data;

    private String postActivityId;

    private String dateCreated;

    private String timing;

    private String timingValue;

    /**
     * Same unit as Date.getTime(), because getTimeSlot returns either this value or a parsed
     * date's getTime().
     */
    private long scheduledMillis;

    private String reminderTiming;

    private long reminderMillis;

    /**
     * This stored copy is read only while item is null. Once an item is attached, isHighlighted
     * and getHighlightColor read the item instead.
     */
    private boolean highlighted;

    private String highlightColor;

    private String dataType;

    private String itemType;

    private int position;

    @Ignore
    private Journal journal;

    @Ignore
    private CarePlan carePlan;

    @Ignore
    private Item item;

    /**
     * Defaults to Integer.MAX_VALUE, so in an ascending sort by order an activity whose order was
     * never set goes last.
     */
    @Ignore
    private int order = Integer.MAX_VALUE;


    @Ignore
    private User prescriber;


    /**
     * Stored int flag, overwritten from the item by setItem.
     */
    private int isPromo;


    private String airDate;


    /**
     * Each new instance gets a fresh random UUID, so two separately built activities are unequal
     * unless setId gives them the same id.
     */
    public ScheduledActivity() {
        _id = UUID.randomUUID().toString();
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getCarePlanId() {
        return carePlanId;
    }

    public void setCarePlanId(String carePlanId) {
        this.carePlanId = carePlanId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String objectId) {
        this.itemId = objectId;
    }

    public String getAssignedUser() {
        return assignedUser;
    }

    public void setAssignedUser(String assignedUser) {
        this.assignedUser = assignedUser;
    }

    public String getDateScheduled() {
        return dateScheduled;
    }

    public void setDateScheduled(String dateScheduled) {
        this.dateScheduled = dateScheduled;
    }

    public String getDateViewed() {
        return dateViewed;
    }

    public void setDateViewed(String dateViewed) {
        this.dateViewed = dateViewed;
    }

    public String getDateActioned() {
        return dateActioned;
    }

    public void setDateActioned(String dateActioned) {
        this.dateActioned = dateActioned;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPostActivityId() {
        return postActivityId;
    }

    public void setPostActivityId(String postActivityId) {
        this.postActivityId = postActivityId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getTimingValue() {
        return timingValue;
    }

    public void setTimingValue(String timingValue) {
        this.timingValue = timingValue;
    }

    public long getScheduledMillis() {
        return scheduledMillis;
    }

    public void setScheduledMillis(long scheduledMillis) {
        this.scheduledMillis = scheduledMillis;
    }

    public String getReminderTiming() {
        return reminderTiming;
    }

    public void setReminderTiming(String reminderTiming) {
        this.reminderTiming = reminderTiming;
    }

    public long getReminderMillis() {
        return reminderMillis;
    }

    public void setReminderMillis(long reminderMillis) {
        this.reminderMillis = reminderMillis;
    }

    public boolean isHighlighted() {
        // With an item attached, returns true only when the item's highlight is exactly 1; null or
        // any other value gives false. Without an item, returns the flag from setHighlighted or
        // from the last setItem.
        return item != null ? item.getHighlight() != null && item.getHighlight() == 1 : highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getHighlightColor() {
        // With an item attached, returns the item's color even when that color is null. Only
        // without an item does it return the stored copy.
        return item != null ? item.getHighlightColor() : highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Journal getJournal() {
        return journal;
    }

    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }

    public void setCarePlan(CarePlan carePlan) {
        this.carePlan = carePlan;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        // Copies item-derived values into stored fields so they persist even though item itself is
        // @Ignore. A null item clears the reference but leaves the earlier copies, so the getters
        // fall back to them.
        this.item = item;
        if (item != null) {
            highlighted = item.getHighlight() != null && item.getHighlight() == 1;
            highlightColor = item.getHighlightColor();
            dataType = item.getDataType();
            itemType = item.getItemType();
            isPromo = item.getIsPromo();
        }
    }

    public boolean isViewed() {
        // Viewed means dateViewed holds non-blank text; the date itself is not parsed.
        return !Strings.isBlank(dateViewed);
    }

    public User getPrescriber() {
        return prescriber;
    }

    public void setPrescriber(User prescriber) {
        this.prescriber = prescriber;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIsPromo() {
        return isPromo;
    }

    public void setIsPromo(int isPromo) {
        this.isPromo = isPromo;
    }

    public String getAirDate() {
        return airDate;
    }

    public void setAirDate(String airDate) {
        this.airDate = airDate;
    }

    /**
     * Prefers airDate when Dates.parseISODOTUtcDate returns a date for it, so a usable airDate
     * wins even if scheduledMillis is set. A blank airDate, or one that parses to null, falls back
     * to scheduledMillis, which is 0 if never set.
     */
    public long getTimeSlot() {
        if (!Strings.isBlank(airDate)) {
            Date d = Dates.parseISODOTUtcDate(airDate);
            if (d != null) {
                return d.getTime();
            }
        }

        return scheduledMillis;
    }

    @Override
    public int hashCode() {
        // Precondition: _id must be non-null, which the constructor ensures. After setId(null),
        // this throws NullPointerException.
        return _id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Two activities count as equal when their _id hash codes match, so the journal, item and
        // timing fields play no part.
        return o != null && o instanceof ScheduledActivity && o.hashCode() == hashCode();
    }
}
