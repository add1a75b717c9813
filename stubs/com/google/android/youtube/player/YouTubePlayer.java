/* Stand-in for the YouTube Android Player API: not served; a plain player stand-in (it plays nothing) with the members this app calls. */
package com.google.android.youtube.player;

/** A YouTube player. */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void cueVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    /** Hosts a player: a YouTubePlayerView or YouTubePlayerFragment. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
