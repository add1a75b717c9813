/*
 * Pairs a menu title with the action it triggers; both are set once in the constructor and read
 * through getters.
 */
package com.pellenex.android.ofwwatch.ui.more;

public class ProfileMenu {

  public enum ProfileMenuAction {
    PHR_TIMELINE,
    PHR_SUMMARY,
    PHR_CARE_TEAM,
    PHR_MEDICAL_HISTORY,
    PHR_PROVIDERS,
    PHR_MEDICATION,
    PHR_DEVICES,
    PHR_MINDSET,
    PHR_ACCOUNT_SETTINGS,
  }

  private String title;
  private ProfileMenuAction action;

  public ProfileMenu(String title, ProfileMenuAction action) {
    this.title = title;
    this.action = action;
  }

  public String getTitle() {
    return title;
  }

  public ProfileMenuAction getAction() {
    return action;
  }
}
