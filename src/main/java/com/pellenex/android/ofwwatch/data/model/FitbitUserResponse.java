/*
 * Fitbit API response whose exposed user field holds the Fitbit user, reached through accessors
 * named FitbitUser.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.fitbit.FitbitApiResponse;

public class FitbitUserResponse extends FitbitApiResponse {
  @Expose
  private FitbitUser user;

  public FitbitUser getFitbitUser() {
    return user;
  }

  public void setFitbitUser(FitbitUser fitbitUser) {
    this.user = fitbitUser;
  }
}
