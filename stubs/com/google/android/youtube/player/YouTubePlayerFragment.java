/* Stand-in for the YouTube Android Player API: not served; a plain player stand-in (it plays nothing) with the members this app calls. */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment hosting a player view. */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayerView playerView;
    private String pendingKey;
    private YouTubePlayer.OnInitializedListener pendingListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new YouTubePlayerView(getActivity());
        if (pendingListener != null) {
            playerView.initialize(pendingKey, pendingListener);
            pendingListener = null;
        }
        return playerView;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (playerView != null) {
            playerView.initialize(developerKey, listener);
        } else {
            pendingKey = developerKey;
            pendingListener = listener;
        }
    }

    /** The view the player shows in (null before the fragment made its view). */
    public YouTubePlayerView getPlayerView() {
        return playerView;
    }
}
