/*
 * Gson target for the avatar JSON asset, whose `library` field fills the list of avatar entries.
 */
package com.pellenex.android.ofwwatch.ui.useravatarlibrary;

import java.util.List;

public class UserAvatarAssets {

    private List<UserAvatarItem> library;

    public List<UserAvatarItem> getLibrary() {
        return library;
    }

    public void setLibrary(List<UserAvatarItem> library) {
        this.library = library;
    }
}
