package com.pellenex.android.ofwwatch.data.model.videostream;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoListResponse;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;

import java.io.IOException;

/**
 * A YouTube Data API videos.list request for the featured (most popular) videos; subclasses narrow it.
 * The API's host is reached through the setting "ofwwatch.external.endpoint" (the third-party
 * endpoint of the app's API settings), as the app's other third-party calls are.
 */
public class GetFeaturedVideos {
	public static final String EXTERNAL_ENDPOINT_PROPERTY = "ofwwatch.external.endpoint";
	private static final String DEFAULT_EXTERNAL_ENDPOINT = "http://127.0.0.1:8787/ext";

	protected YouTube.Videos.List videosList;

	public void init() throws IOException {
		YouTube youTube = new YouTube.Builder()
				.setRootUrl(System.getProperty(EXTERNAL_ENDPOINT_PROPERTY, DEFAULT_EXTERNAL_ENDPOINT) + "/www.googleapis.com/")
				.setApplicationName("OFW Watch")
				.build();
		videosList = youTube.videos().list("id,snippet");
		videosList.setKey(PlaylistActivity.KEY);
		videosList.setChart("mostPopular");
		videosList.setMaxResults(25L);
		videosList.setFields("items(id,snippet(title,description,thumbnails/high/url))");
	}

	/** Sends the request (blocking: call it off the main thread). */
	public VideoListResponse execute() throws IOException {
		return videosList.execute();
	}
}
