/*
 * Holds one year-and-month bucket of a timeline with its time frames, paging flags and latest post
 * activity, all filled through setters. Identity rests only on year and month: equals, hashCode
 * and the nested comparator read just those two fields, so two instances with different frames or
 * flags still count as the same entry.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

import java.util.Comparator;
import java.util.List;

public class Timeline
{
	private int year;
	private int month;
	private List<TimeFrame> timeFrames;
	private boolean hasNext;
	private boolean hasPrevious;
	private PostActivity latestActivity;

	public int getYear()
	{
		return year;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	public int getMonth()
	{
		return month;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public List<TimeFrame> getTimeFrames()
	{
		return timeFrames;
	}

	public void setTimeFrames(List<TimeFrame> timeFrames)
	{
		this.timeFrames = timeFrames;
	}

	public boolean hasNext()
	{
		return hasNext;
	}

	public void setHasNext(boolean hasNext)
	{
		this.hasNext = hasNext;
	}

	public boolean hasPrevious()
	{
		return hasPrevious;
	}

	public void setHasPrevious(boolean hasPrevious)
	{
		this.hasPrevious = hasPrevious;
	}

	public PostActivity getLatestActivity()
	{
		return latestActivity;
	}

	public void setLatestActivity(PostActivity latestActivity)
	{
		this.latestActivity = latestActivity;
	}

	@Override
	public boolean equals(Object o)
	{
		boolean equal = false;

		if (null != o && o instanceof Timeline)
		{
			Timeline t = (Timeline) o;
			equal = t.getYear() == this.getYear() && t.getMonth() == this.getMonth();
		}

		return equal;
	}

	@Override
	public int hashCode()
	{
		// Formats the same two fields that equals compares, so equal instances hash alike; year 7
		// and month 3 give the string "7-03".
		return String.format("%s-%02d", this.year, this.month).hashCode();
	}

	/**
	 * Orders ascending by year, then by month, and puts a null instance before any non-null one;
	 * two nulls compare as 0.
	 */
	public static class TimelineComparatorByDate implements Comparator<Timeline>
	{
		@Override
		public int compare(Timeline left, Timeline right)
		{
			int result = 0;

			if (left == null && right == null)
			{
				result = 0;
			}
			else if (left == null && right != null)
			{
				result = -1;
			}
			else if (left != null && right == null)
			{
				result = 1;
			}
			else
			{
				if (left.getYear() > right.getYear())
				{
					result = 1;
				}
				else if (left.getYear() < right.getYear())
				{
					result = -1;
				}
				else
				{
					// Reached only when the years match; for example months 3 and 5 in the same
					// year give -1.
					if (left.getMonth() == right.getMonth())
					{
						result = 0;
					}
					else
					{
						result = left.getMonth() > right.getMonth() ? 1 : -1;
					}
				}
			}

			return result;
		}
	}
}
