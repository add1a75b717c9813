// Stand-in for SClick (hk.ids.gws.android.sclick): not served; a plain replacement of the one
// member this app calls, written from its callers.
package hk.ids.gws.android.sclick;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards against double taps: check(tag) answers true when no check of the same tag has passed
 * within the last {@link #INTERVAL_MS} milliseconds, and false otherwise.
 */
public final class SClick {

    public static final long INTERVAL_MS = 500;

    private static final Map<String, Long> lastPassed = new HashMap<>();

    private SClick() {
    }

    public static synchronized boolean check(String tag) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastPassed.get(tag);
        // A clock behind the last pass has restarted (a new boot): that pass no longer counts.
        if (last != null && now >= last && now - last < INTERVAL_MS) {
            return false;
        }
        lastPassed.put(tag, now);
        return true;
    }
}
