/*
 * Receives the care plan a user picked, together with its row position.
 */
package com.pellenex.android.ofwwatch.ui.checkin.association;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

public interface IAssociationCheckin {

    void onAssociationPick(CarePlan careplan, int position);

}
