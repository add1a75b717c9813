// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): not served; a plain
// replacement of the members this app calls. Events are written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.d("FirebaseAnalytics", "event " + name + (params == null ? "" : " " + params));
  }
}
