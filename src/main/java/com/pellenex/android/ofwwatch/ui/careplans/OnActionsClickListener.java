/*
 * Callback that receives the care plan whose actions were requested.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public interface OnActionsClickListener {
    void onActionsClick(CarePlan carePlanToTakeAction);
}
