package com.pellenex.android.ofwwatch.preferencehelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's own switch for the app's notifications, kept in the app's shared preferences.
 * Notifications are on until the user turns them off.
 */
public class AppNotificationSettings {
    private static final String PREFS_NAME = "com.pellenex.android.ofwwatch.notification_settings";
    private static final String KEY_ENABLED = "notifications_enabled";

    private final SharedPreferences preferences;

    public AppNotificationSettings(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
