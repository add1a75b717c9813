/*
 * Names the two timeline groupings, DAILY and MONTHLY.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

public enum TimelineFilter
{
	DAILY,
	MONTHLY;
}
