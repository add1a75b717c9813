package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.os.Bundle;

import com.adobe.mobile.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports screens and actions to analytics: Adobe Mobile (states and actions) and Firebase
 * Analytics (events, with their parameters).
 */
@Singleton
public class TrackingHelper {

  private final FirebaseAnalytics firebaseAnalytics;

  @Inject
  public TrackingHelper(Application application) {
    this.firebaseAnalytics = FirebaseAnalytics.getInstance(application);
  }

  public void trackState(String state) {
    trackState(state, (Bundle) null);
  }

  /** A state with Adobe context data (the directory and recipe screens send it so). */
  public void trackState(String state, HashMap<String, Object> contextData) {
    Analytics.trackState(state, contextData);
    firebaseAnalytics.logEvent(state, null);
  }

  public void trackState(String state, Bundle params) {
    Analytics.trackState(state, toMap(params));
    firebaseAnalytics.logEvent(state, params);
  }

  /** A dashboard card tapped: its position on the dashboard and what it shows. */
  public void trackCardClick(int position, ScheduledActivity activity) {
    Bundle params = new Bundle();
    params.putInt("position", position);
    if (activity != null) {
      params.putString("activity_id", activity.getId());
      params.putString("care_plan_id", activity.getCarePlanId());
      params.putString("item_type", activity.getItemType());
    }
    Analytics.trackAction("ofw_card_click", toMap(params));
    firebaseAnalytics.logEvent("ofw_card_click", params);
  }

  public void trackNotificationOptIn() {
    Analytics.trackAction("ofw_notification_opt_in", null);
    firebaseAnalytics.logEvent("ofw_notification_opt_in", null);
  }

  public void trackNotificationOptOut() {
    Analytics.trackAction("ofw_notification_opt_out", null);
    firebaseAnalytics.logEvent("ofw_notification_opt_out", null);
  }

  /** The app sent the user to a web page in the browser. */
  public static void trackWebBrowserRedirectAction(String url) {
    Map<String, Object> data = new HashMap<>();
    data.put("url", url);
    Analytics.trackAction("ofw_web_browser_redirect", data);
  }

  private static Map<String, Object> toMap(Bundle params) {
    if (params == null) return null;
    Map<String, Object> map = new HashMap<>();
    for (String key : params.keySet()) map.put(key, params.get(key));
    return map;
  }
}
