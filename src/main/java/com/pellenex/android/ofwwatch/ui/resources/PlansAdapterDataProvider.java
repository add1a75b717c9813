/*
 * Holds the care plan list behind a list adapter. It offers lookups by position or id and in-place
 * edits that return the affected position, or -1 when nothing changed. setCarePlans can leave the
 * list null. The position-based methods go through getItemCount, which then reports 0.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class PlansAdapterDataProvider {

    private List<CarePlan> plans = new ArrayList<>();


    public int getItemCount() {
        return plans != null ? plans.size() : 0;
    }

    /**
     * Returns null for any position outside 0 to count minus 1, including -1 and any position on
     * an empty list.
     */
    public CarePlan getItem(int position) {
        if (position > -1 && position < getItemCount()) {
            return plans.get(position);
        }

        return null;
    }

    /**
     * Linear search that returns the first plan whose id matches, or null when none does.
     */
    public CarePlan getItem(String carePlanId) {
        if (!Lists.isEmpty(plans)) {
            for (CarePlan carePlan : plans) {
                if (Strings.areEqual(carePlan.getId(), carePlanId)) {
                    return carePlan;
                }
            }
        }

        return null;
    }

    public int getIndexOf(CarePlan plan) {
        if (plan != null) {
            for (int i = 0; i < getItemCount(); i++) {
                CarePlan carePlan = getItem(i);
                if (carePlan != null && Strings.areEqual(carePlan.getId(), plan.getId())) {

                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Stores the given list itself, not a copy, so later edits made here also change the caller's
     * list.
     */
    public void setCarePlans(List<CarePlan> carePlans) {
        plans = carePlans;
    }

    public boolean addItems(int position, List<CarePlan> items) {
        // Returns false for empty items or a null list; otherwise inserts at position, which must
        // lie between 0 and the current size.
        return !Lists.isEmpty(items) && plans != null ? plans.addAll(position, items) : false;
    }

    public int updateItem(CarePlan plan) {
        int updatedPosition = -1;

        if (plan != null) {
            for (int i = 0; i < getItemCount(); i++) {
                // Replaces the first plan with the same id. With [A, B, C] and a new B', adding at
                // 1 gives [A, B', B, C], and removing index 2 leaves [A, B', C], so it returns 1.
                if (Strings.areEqual(getItem(i).getId(), plan.getId())) {
                    plans.add(i, plan);
                    plans.remove(i + 1);
                    updatedPosition = i;
                    break;
                }
            }
        }

        return updatedPosition;
    }

    public int removeItem(CarePlan carePlan) {
        int index = getIndexOf(carePlan);

        if (index > -1 && index < getItemCount()) {
            return plans.remove(index) != null ? index : -1;
        }

        return -1;
    }
}
