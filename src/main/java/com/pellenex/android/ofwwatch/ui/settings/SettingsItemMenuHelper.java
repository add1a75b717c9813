/*
 * Holds one settings row: an int icon, a title and the action that SettingsAdapter maps to a
 * listener callback. The fields have no setters, so their values are fixed at construction.
 */
package com.pellenex.android.ofwwatch.ui.settings;

public class SettingsItemMenuHelper {


    public enum More {
        ACTION_MY_ACCOUNT,
        ACTION_TIME_PREFERENCES,
        ACTION_PENDING_INVITES,
        ACTION_TERMS_AND_CONDITIONS,
        ACTION_PRIVACY_POLICY,
        ACTION_HELP,
        ACTION_LOG_OUT

    }

    private int icon;
    private String title;
    private More moreAction;


    /**
     * Private, so outside code must supply all three values.
     */
    private SettingsItemMenuHelper() {

    }

    public SettingsItemMenuHelper(int icon, String title, More more) {
        this.icon = icon;
        this.title = title;
        this.moreAction = more;
    }


    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public More getAction() {
        return this.moreAction;
    }

}
