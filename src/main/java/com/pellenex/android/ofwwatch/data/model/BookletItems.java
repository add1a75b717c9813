/*
 * Pairs a list of care-plan content screens with a list of scheduled activities, with a setter and
 * getter for each. Both lists start null and are held by the reference passed in.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen;

import java.util.ArrayList;
import java.util.List;

public class BookletItems {

    private ArrayList<CarePlanContentScreen> carePlanContentScreens;
    private List<ScheduledActivity> scheduledActivities;

    public void setScheduledActivities(List<ScheduledActivity> scheduledActivities) {
        this.scheduledActivities = scheduledActivities;
    }

    public void setCarePlanContentScreens(ArrayList<CarePlanContentScreen> carePlanContentScreens) {
        this.carePlanContentScreens = carePlanContentScreens;
    }

    public List<ScheduledActivity> getScheduledActivities() {
        return scheduledActivities;
    }

    public ArrayList<CarePlanContentScreen> getCarePlanContentScreens() {
        return carePlanContentScreens;
    }
}
