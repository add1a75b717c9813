/* Stand-in for the YouTube Android Player API: not served; a plain player stand-in (it plays nothing) with the members this app calls. */
package com.google.android.youtube.player;

/** The stand-in player: it keeps the video it was given and whether it plays. */
final class StandInPlayer implements YouTubePlayer {
    private String videoId;
    private boolean playing;
    private boolean released;

    @Override
    public void loadVideo(String videoId) {
        check();
        this.videoId = videoId;
        playing = videoId != null;
    }

    @Override
    public void cueVideo(String videoId) {
        check();
        this.videoId = videoId;
        playing = false;
    }

    @Override
    public void play() {
        check();
        playing = videoId != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
    }

    String getVideoId() {
        return videoId;
    }

    private void check() {
        if (released) throw new IllegalStateException("This YouTubePlayer has been released");
    }
}
