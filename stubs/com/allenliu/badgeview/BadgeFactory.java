// Stand-in for com.allenliu.badgeview (BadgeView): not served; a plain replacement of the members
// this app calls.
package com.allenliu.badgeview;

import android.content.Context;

/**
 * Makes badges.
 */
public class BadgeFactory {

    public static BadgeView create(Context context) {
        return new BadgeView(context);
    }
}
