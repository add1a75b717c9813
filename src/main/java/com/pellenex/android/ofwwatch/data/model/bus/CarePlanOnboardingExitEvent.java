/*
 * Has no fields, so an instance carries nothing beyond its own type.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class CarePlanOnboardingExitEvent {

    public CarePlanOnboardingExitEvent() {
    }
}
