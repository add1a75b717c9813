/*
 * Runs the request on AsyncTask's background thread and turns each returned Video into a
 * YouTubeVideo. The list is delivered to the listener in onPostExecute. Any exception is logged
 * and becomes null, while an empty or missing response gives an empty list, so a listener can tell
 * a failure apart from no results.
 */
package com.pellenex.android.ofwwatch.ui.youtube;

import android.os.AsyncTask;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoSnippet;
import com.pellenex.android.ofwwatch.data.model.videostream.GetFeaturedVideos;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Sends a prepared YouTube videos request off the main thread and hands the videos found to the
 * listener on it; a failed request hands over null.
 */
public class GetYouTubeVideosTask extends AsyncTask<Void, Void, List<YouTubeVideo>> {

    public interface VideoResultListener {
        void onResults(List<YouTubeVideo> videos);
    }

    private final GetFeaturedVideos request;
    private final VideoResultListener listener;

    public GetYouTubeVideosTask(GetFeaturedVideos request, VideoResultListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected List<YouTubeVideo> doInBackground(Void... params) {
        try {
            VideoListResponse response = request.execute();
            List<YouTubeVideo> videos = new ArrayList<>();
            if (response != null && response.getItems() != null) {
                for (Video video : response.getItems()) {
                    VideoSnippet snippet = video.getSnippet();
                    // The snippet, its thumbnails and the high thumbnail may each be missing; any
                    // gap gives a null URL instead of an exception.
                    String thumbnail = snippet != null && snippet.getThumbnails() != null
                            && snippet.getThumbnails().getHigh() != null
                            ? snippet.getThumbnails().getHigh().getUrl() : null;
                    // A video without a snippet is still added with its id, and its title and
                    // description are then null.
                    videos.add(new YouTubeVideo(video.getId(),
                            snippet != null ? snippet.getTitle() : null,
                            snippet != null ? snippet.getDescription() : null,
                            thumbnail));
                }
            }
            return videos;
        } catch (Exception e) {
            Timber.e(e, "Could not get the YouTube videos");
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<YouTubeVideo> videos) {
        // Runs on the main thread; the listener gets null after a failure and has to check for it.
        listener.onResults(videos);
    }
}
