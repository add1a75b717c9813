/*
 * Starts the player with PlaylistActivity.KEY as soon as the fragment is created, and loads the
 * video id from its arguments once initialization succeeds. If the host activity implements
 * GetDescriptionListener, onCreate also starts a GetYouTubeVideosTask with a GetVideoDescription
 * request for the same id. The first result's description is then passed to the host. The player
 * is released in onDestroy.
 */
package com.pellenex.android.ofwwatch.ui.youtube;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.pellenex.android.ofwwatch.data.model.videostream.GetVideoDescription;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * Plays one YouTube video and, when its host wants the video's description
 * (GetDescriptionListener), fetches it from the YouTube Data API and hands it over.
 */
public class YouTubePlayerFragment extends com.google.android.youtube.player.YouTubePlayerFragment
        implements YouTubePlayer.OnInitializedListener {

    private static final String ARG_VIDEO_ID = "video_id";

    public interface GetDescriptionListener {
        void onGetDescription(String description);
    }

    private YouTubePlayer player;

    /**
     * The id is carried in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static YouTubePlayerFragment newInstance(String videoId) {
        YouTubePlayerFragment fragment = new YouTubePlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(PlaylistActivity.KEY, this);

        final Activity host = getActivity();
        // The host is captured here and cast in the callback, which runs later on the main thread
        // after the background request ends.
        if (host instanceof GetDescriptionListener) {
            GetVideoDescription request = new GetVideoDescription();
            try {
                request.init(getVideoId());
                new GetYouTubeVideosTask(request, new GetYouTubeVideosTask.VideoResultListener() {
                    @Override
                    public void onResults(List<YouTubeVideo> videos) {
                        // Only a non-empty result whose first video has a description reaches the
                        // host; a failed request, which gives null, or an empty list is dropped.
                        if (videos != null && !videos.isEmpty() && videos.get(0).getDescription() != null) {
                            ((GetDescriptionListener) host).onGetDescription(videos.get(0).getDescription());
                        }
                    }
                }).execute();
            } catch (IOException e) {
                // If init fails no request is sent, and the player still runs without a
                // description.
                Timber.e(e, "Could not ask for the video description");
            }
        }
    }

    private String getVideoId() {
        return getArguments() != null ? getArguments().getString(ARG_VIDEO_ID) : null;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // When wasRestored is true the player has come back with its own state, so the id is
        // loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(getVideoId());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult result) {
        Timber.w("YouTube player failed: %s", result);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
