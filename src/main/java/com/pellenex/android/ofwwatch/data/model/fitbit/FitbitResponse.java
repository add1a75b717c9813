/*
 * Adds no members; reuses Devices under a separate type name.
 */
package com.pellenex.android.ofwwatch.data.model.fitbit;

import com.pellenex.android.ofwwatch.data.model.Devices;

public class FitbitResponse extends Devices {
}
