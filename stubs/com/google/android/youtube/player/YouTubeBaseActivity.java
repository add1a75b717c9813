/* Stand-in for the YouTube Android Player API: not served; a plain player stand-in (it plays nothing) with the members this app calls. */
package com.google.android.youtube.player;

import android.app.Activity;

/** The activity a YouTubePlayerView must live in. */
public class YouTubeBaseActivity extends Activity {
}
