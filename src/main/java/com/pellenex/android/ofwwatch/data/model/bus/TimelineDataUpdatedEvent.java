/*
 * Holds a date string and an optional trigger string, both set only through the constructors and
 * read back through getters.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

/**
 * Posted when the timeline data is updated
 */
public class TimelineDataUpdatedEvent
{
    private String date;
    private String trigger;

    /**
     * Leaves trigger null, so getTrigger then returns null.
     */
    public TimelineDataUpdatedEvent(String date)
    {
        this.date = date;
    }

    public TimelineDataUpdatedEvent(String date, String trigger)
    {
        this.date = date;
        this.trigger = trigger;
    }

    public String getDate()
    {
        return date;
    }

    public String getTrigger()
    {
        return trigger;
    }

}
