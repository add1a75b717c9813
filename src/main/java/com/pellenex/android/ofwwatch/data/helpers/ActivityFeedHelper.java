/*
 * Singleton that opens the comments screen for a scheduled activity. It serializes the activity to
 * JSON with Gson and starts ContentActivity from the application context. The JSON and an
 * operation code go into the intent as extras.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.util.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton public class ActivityFeedHelper {
  private final RecipeService recipeService;
  private final AppSession appSession;
  private final CarePlanHelper carePlanHelper;
  private final Application application;

  @Inject public ActivityFeedHelper(RecipeService recipeService, AppSession appSession, CarePlanHelper carePlanHelper,
      Application application) {
    this.recipeService = recipeService;
    this.appSession = appSession;
    this.carePlanHelper = carePlanHelper;
    this.application = application;
  }

  /**
   * A null activity does nothing. A serialization failure is logged and also ends with no launch,
   * because the string stays null and fails the blank check.
   */
  public void launchActivityComments(ScheduledActivity schedActivity) {
    if (schedActivity != null) {
      String scheduleActivityString = null;
      Gson gson = new Gson();
      try {
        scheduleActivityString = gson.toJson(schedActivity);
      } catch (Exception e) {
        Timber.e(e, "Error in preparing scheduleActivityString");
      }
      if (!Strings.isBlank(scheduleActivityString)) {
        Intent usersIntent = new Intent(application, ContentActivity.class);
        // The receiving screen must rebuild the activity from this JSON string under the key
        // extra_schedule_activity.
        usersIntent.putExtra("extra_schedule_activity", scheduleActivityString);
        usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6009);
        // NEW_TASK is needed because the intent is started from the Application context rather
        // than an Activity; without it startActivity throws.
        usersIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(usersIntent);
      }
    }
  }
}
