/*
 * Holds one action from conversation JSON. Gson fills `type`, `page` and `screen` by field name
 * and the two profile fields from snake_case keys. The Type enum gives lowercase names such as
 * "go_to_page" for its constants. exitAction builds the one preset instance: an end action with no
 * page.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.SerializedName;

public class Action {
    /**
     * The lowercase name of SET_PROFILE_FIELD_VALUE_THEN_GO_TO_PAGE,
     * "set_profile_field_value_then_go_to_page", begins with this prefix.
     */
    public static String ACTION_WITH_PROFILE_FIELD_PREFIX = "set_profile_field_value_then_";

    private String type;
    private String page;
    private String screen;
    @SerializedName("profile_field")
    private String profileField;
    @SerializedName("profile_field_value")
    private String profileFieldValue;

    public Action() {
    }

    /**
     * Reached only through exitAction; Gson builds instances through the public no-argument
     * constructor instead.
     */
    private Action(String type, String page) {
        this.type = type;
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getProfileField() {
        return profileField;
    }

    public void setProfileField(String profileField) {
        this.profileField = profileField;
    }

    public String getProfileFieldValue() {
        return profileFieldValue;
    }

    public void setProfileFieldValue(String profileFieldValue) {
        this.profileFieldValue = profileFieldValue;
    }

    public static Action exitAction() {
        // Type.END.toString() yields "end", and the page is left null.
        return new Action(Type.END.toString(), null);
    }

    public enum Type {
        GO_TO_PAGE, PROCEED_TO_SCREEN, SET_PROFILE_FIELD_VALUE_THEN_GO_TO_PAGE, SET_WORK_LOCATION_THEN_GO_TO_END, CONTINUE, CANCEL, END;

        @Override
        public String toString() {
            // Lowercases the constant name, for example PROCEED_TO_SCREEN becomes
            // "proceed_to_screen".
            return super.toString().toLowerCase();
        }
    }

}
