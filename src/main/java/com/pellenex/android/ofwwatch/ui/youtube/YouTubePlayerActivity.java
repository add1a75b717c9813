/*
 * Shows the title and description of the video passed in the intent, then hosts the player
 * fragment, which calls onGetDescription if it fetches a description itself. A missing video
 * closes the activity before anything else is set up.
 */
package com.pellenex.android.ofwwatch.ui.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Strings;

/**
 * Plays a YouTube video (extra "YouTubePlayerActivity.yt_video_obj", a YouTubeVideo) with its
 * title and description; a video given without a description gets it from the player fragment.
 */
public class YouTubePlayerActivity extends Activity implements YouTubePlayerFragment.GetDescriptionListener {

    public static final String EXTRA_VIDEO = "YouTubePlayerActivity.yt_video_obj";

    private TextView titleView;
    private TextView descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);

        YouTubeVideo video = (YouTubeVideo) getIntent().getSerializableExtra(EXTRA_VIDEO);
        if (video == null) {
            finish();
            return;
        }
        titleView.setText(video.getTitle());
        descriptionView.setText(video.getDescription());

        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the one it had, and adding again would stack a second player.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.youtube_player_container, YouTubePlayerFragment.newInstance(video.getId()))
                    .commit();
        }
    }

    @Override
    public void onGetDescription(String description) {
        // A description already shown from the intent is kept; a fetched one fills the view only
        // while the view's text is blank.
        if (Strings.isBlank(descriptionView.getText())) {
            descriptionView.setText(description);
        }
    }
}
