/*
 * List response whose care plans Gson matches by the field name careplans; the setter replaces
 * that same list.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class CarePlanSamples extends ListResponse {

  private List<CarePlan> careplans;

  public List<CarePlan> getCareplans() {
    return careplans;
  }

  public void setCareplans(List<CarePlan> careplans) {
    this.careplans = careplans;
  }
}
