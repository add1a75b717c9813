/* Stand-in for HListView (it.sephiroth.android.library.widget): not served; a plain horizontal row for the
 * layouts that declare it (the app calls none of its members). */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HListView extends LinearLayout {

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
