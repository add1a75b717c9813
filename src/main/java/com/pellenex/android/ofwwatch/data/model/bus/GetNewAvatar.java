package com.pellenex.android.ofwwatch.data.model.bus;

/**
 * Carries the avatar (a URL or file path) the user has just set, for the views that show it.
 */
public class GetNewAvatar {
    private final String avatar;

    public GetNewAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
