/*
 * Reuses the by-ID video details request, then trims the response to each item's snippet
 * description.
 */
package com.pellenex.android.ofwwatch.data.model.videostream;

import java.io.IOException;

public class GetVideoDescription extends GetVideosDetailsByIDs {

	@Override public void init(String id) throws IOException {
		super.init(id);

		videosList.setFields("items(snippet/description)");
	}
}
