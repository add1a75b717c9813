/*
 * Plain record mapped by the ORM's @Table to the CarePlanSubscriptions table. It pairs a care plan
 * id with its subscriber count; the count defaults to 0 and neither field is validated.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.orm.dsl.Table;

@Table(name = "CarePlanSubscriptions")
public class CarePlanSubscriptions {

  private String carePlanId;
  private int subscribersCount;

  public String getCarePlanId() {
    return carePlanId;
  }

  public void setCarePlanId(String carePlanId) {
    this.carePlanId = carePlanId;
  }

  public int getSubscribersCount() {
    return subscribersCount;
  }

  public void setSubscribersCount(int subscribersCount) {
    this.subscribersCount = subscribersCount;
  }
}
