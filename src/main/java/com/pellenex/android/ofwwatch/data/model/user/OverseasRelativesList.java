/*
 * Extends the shared list response with the page's OverseasRelativeInfo entries, read from the
 * exposed data key.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class OverseasRelativesList extends ListResponse
{
	@Expose
	private List<OverseasRelativeInfo> data;

	public List<OverseasRelativeInfo> getData()
	{
		return data;
	}
}
