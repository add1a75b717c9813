/*
 * Turns the featured-videos request into a lookup of the given video IDs by setting them and
 * clearing the chart parameter.
 */
package com.pellenex.android.ofwwatch.data.model.videostream;

import java.io.IOException;

public class GetVideosDetailsByIDs extends GetFeaturedVideos {

	public void init(String ids) throws IOException {
		super.init();
		videosList.setId(ids);
		videosList.setChart(null);
	}
}
