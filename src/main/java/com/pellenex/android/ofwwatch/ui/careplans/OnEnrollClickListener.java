/*
 * Callback that receives the care plan chosen for enrollment.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public interface OnEnrollClickListener {
    void onEnrollClick(CarePlan carePlanToEnrollIn);
}
