/*
 * Two kinds of user: health care professional or patient.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

public enum UserType {
    HEALTH_CARE_PROFESSIONAL,
    PATIENT
}
