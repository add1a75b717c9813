/*
 * Wraps one User reference in a private field with no accessors.
 */
package com.pellenex.android.ofwwatch.data.model.checkins;

import com.pellenex.android.ofwwatch.data.model.User;

public class CheckinsData {

  private User user;
}
