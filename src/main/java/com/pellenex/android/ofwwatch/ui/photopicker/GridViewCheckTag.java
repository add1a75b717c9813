/*
 * Groups a path that is empty by default, an error flag and a foreground icon view.
 */
package com.pellenex.android.ofwwatch.ui.photopicker;

import android.view.View;

public class GridViewCheckTag {
    String path = "";
    boolean error;
    View iconFore;

    GridViewCheckTag(View iconFore) {
        this.iconFore = iconFore;
    }
}
