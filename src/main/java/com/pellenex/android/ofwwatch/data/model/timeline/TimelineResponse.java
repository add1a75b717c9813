/*
 * Extends the shared list response with the years list of Timeline buckets; the class has no
 * setter.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class TimelineResponse extends ListResponse
{
	private List<Timeline> years;

	public List<Timeline> getYears()
	{
		return years;
	}
}
