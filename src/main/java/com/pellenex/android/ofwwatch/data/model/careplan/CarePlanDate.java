/*
 * Persists one date per care plan in the ORM's CarePlanDate table, together with a free-text state
 * string and the time activities were last fetched. Each new object gets a random UUID as its
 * unique id, so a row can be saved without assigning one.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "CarePlanDate")
public class CarePlanDate {
    public enum State {
        TO_BE_DELETED, ACTIVITIES_FETCHED;
    }

    @SerializedName("id")
    @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    public String getId() {
        return _id;
    }

    private String carePlanId;
    private String date;
    private String state;
    private long lastDateTimeActivitiesFetch;

    /**
     * Gson also uses this no-argument constructor, so an "id" in the JSON overwrites the UUID,
     * while a missing one keeps it.
     */
    public CarePlanDate() {
        _id = UUID.randomUUID().toString();
    }

    public String getCarePlanId() {
        return carePlanId;
    }

    public void setCarePlanId(String carePlanId) {
        this.carePlanId = carePlanId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getLastDateTimeActivitiesFetch() {
        return lastDateTimeActivitiesFetch;
    }

    public void setLastDateTimeActivitiesFetch(long lastDateTimeActivitiesFetch) {
        this.lastDateTimeActivitiesFetch = lastDateTimeActivitiesFetch;
    }
}
