/*
 * Names the two ways a timeline can be paged, previous and next.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

public enum TimelineNavigationDirection
{
	PREVIOUS,
	NEXT;
}
