/*
 * Pairs a care plan with whether the user is subscribed to it, for search results; two results
 * count as equal when their plans share an id.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

public class CarePlanSearchResult {

  private CarePlan carePlan;
  private boolean subscribed;

  public CarePlanSearchResult(CarePlan carePlan,
                              boolean subscribed) {
    this.carePlan = carePlan;
    this.subscribed = subscribed;
  }

  public CarePlan getCarePlan() {
    return carePlan;
  }

  public boolean isSubscribed() {
    return subscribed;
  }

  /**
   * If both sides hold a care plan, the ids decide and the subscribed flag is ignored; otherwise
   * it falls back to identity via Object.equals.
   */
  @Override
  public boolean equals(Object o) {
    return o != null && o instanceof CarePlanSearchResult && carePlan != null
        && ((CarePlanSearchResult) o).getCarePlan() != null ? carePlan.getId().equals(
        ((CarePlanSearchResult) o).getCarePlan().getId()) : super.equals(o);
  }

  /**
   * Hashes the plan id to match equals, so results for the same plan collide in hash sets; without
   * a plan it uses the identity hash.
   */
  @Override
  public int hashCode() {
    return carePlan != null ? carePlan.getId().hashCode() : super.hashCode();
  }
}
