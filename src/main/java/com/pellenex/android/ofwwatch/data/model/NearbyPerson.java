/*
 * Models a nearby user returned by the server and cached in a Sugar ORM table keyed by a unique
 * user id. The home, work and user objects are excluded from the table, so prepareToDatabase must
 * run before saving to turn home and work into JSON strings in _home and _work.
 * prepareFromDatabase must run after loading to rebuild them. The check-in timestamps are stored
 * as epoch milliseconds, with -1 meaning not yet known, and their getters fill them lazily from
 * the check-in strings.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.Date;

import timber.log.Timber;

@Table(name = "NearbyPerson")
public class NearbyPerson {

    public enum FilterType {
        ALL, DIALECT, OCCUPATION, REGION, BOOKMARKED
    }

    /**
     * The column is created with NOT NULL and UNIQUE constraints, so the database holds at most
     * one row per user id.
     */
    @Expose
    @SerializedName("user_id")
    @Column(name = "USER_ID", notNull = true, unique = true)
    private String userId;

    /**
     * The distances are boxed Doubles, so a key missing from the JSON leaves them null rather than
     * 0, and callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("distance_from_home_to_home")
    private Double distanceFromHomeToHome;

    @Expose
    @SerializedName("distance_from_home_to_work")
    private Double distanceFromHomeToWork;

    @Expose
    @SerializedName("distance_from_work_to_home")
    private Double distanceFromWorkToHome;

    @Expose
    @SerializedName("distance_from_work_to_work")
    private Double distanceFromWorkToWork;

    @Expose
    @SerializedName("home")
    @Ignore
    private UserDataLatLng home;

    @Expose
    @SerializedName("work")
    @Ignore
    private UserDataLatLng work;

    @Expose
    @SerializedName("user")
    @Ignore
    private User user;
    /**
     * -1 marks a timestamp not yet derived; these fields are not ignored, so they are stored with
     * the row.
     */
    private long homeCheckedInTs = -1;
    private long workCheckedInTs = -1;
    private String itemId;
    /**
     * Excluded from the table, so a row loaded back has isNew false until it is set again.
     */
    @Ignore
    private boolean isNew;
    /**
     * JSON copies of work and home, which are what the table actually stores; prepareToDatabase
     * writes them and prepareFromDatabase reads them.
     */
    private String _work;
    private String _home;

    public Double getDistanceFromHomeToHome() {
        return distanceFromHomeToHome;
    }

    public void setDistanceFromHomeToHome(Double distanceFromHomeToHome) {
        this.distanceFromHomeToHome = distanceFromHomeToHome;
    }

    public Double getDistanceFromHomeToWork() {
        return distanceFromHomeToWork;
    }

    public void setDistanceFromHomeToWork(Double distanceFromHomeToWork) {
        this.distanceFromHomeToWork = distanceFromHomeToWork;
    }

    public Double getDistanceFromWorkToHome() {
        return distanceFromWorkToHome;
    }

    public void setDistanceFromWorkToHome(Double distanceFromWorkToHome) {
        this.distanceFromWorkToHome = distanceFromWorkToHome;
    }

    public Double getDistanceFromWorkToWork() {
        return distanceFromWorkToWork;
    }

    public void setDistanceFromWorkToWork(Double distanceFromWorkToWork) {
        this.distanceFromWorkToWork = distanceFromWorkToWork;
    }

    public UserDataLatLng getHome() {
        return home;
    }

    public void setHome(UserDataLatLng home) {
        this.home = home;
    }

    public UserDataLatLng getWork() {
        return work;
    }

    public void setWork(UserDataLatLng work) {
        this.work = work;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Parses home's check-in string only while the cached value is -1. On success the epoch
     * milliseconds are kept for later calls. A parse failure is logged and leaves -1, so the next
     * call tries again. With no home the result is -1.
     */
    public long getHomeCheckedInTs() {
        if (homeCheckedInTs == -1 && home != null) {
            try {
                Date date = Dates.parseIsoDate(home.getCheckedIn());
                homeCheckedInTs = date.getTime();
            } catch (Exception e) {
                Timber.e(e, "Error in preparing home");
            }
        }
        return homeCheckedInTs;
    }

    /**
     * Same lazy rule as the home timestamp, applied to work.
     */
    public long getWorkCheckedInTs() {
        if (workCheckedInTs == -1 && work != null) {
            try {
                Date date = Dates.parseIsoDate(work.getCheckedIn());
                workCheckedInTs = date.getTime();
            } catch (Exception e) {
                Timber.e(e, "Error in preparing  work");
            }
        }
        return workCheckedInTs;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * The home and work blocks run independently. A missing home leaves _home as it was instead of
     * clearing it. If the JSON encoding succeeds but the date parse fails, _home is updated while
     * the earlier timestamp remains.
     */
    public void prepareToDatabase() {
        Gson gson = new Gson();
        if (home != null) {
            try {
                _home = gson.toJson(home);
                Date date = Dates.parseIsoDate(home.getCheckedIn());
                homeCheckedInTs = date.getTime();
            } catch (Exception e) {
                Timber.e(e, "Error in preparing  _home");
            }
        }
        if (work != null) {
            try {
                _work = gson.toJson(work);
                Date date = Dates.parseIsoDate(work.getCheckedIn());
                workCheckedInTs = date.getTime();
            } catch (Exception e) {
                Timber.e(e, "Error in preparing  _work");
            }
        }
    }

    /**
     * Only the JSON strings are read back here; the timestamps come from their own columns. A
     * blank or unparseable string leaves home or work at its current value, which is null on a row
     * just loaded by the ORM.
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();
        if (!Strings.isBlank(_home)) {
            try {
                home = gson.fromJson(_home, UserDataLatLng.class);
            } catch (Exception e) {
                Timber.e(e, "Error in preparing home");
            }
        }

        if (!Strings.isBlank(_work)) {
            try {
                work = gson.fromJson(_work, UserDataLatLng.class);
            } catch (Exception e) {
                Timber.e(e, "Error in preparing work");
            }
        }
    }
}
