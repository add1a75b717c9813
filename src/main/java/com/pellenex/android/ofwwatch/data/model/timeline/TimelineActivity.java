/*
 * Turns either a post activity or a scheduled care-plan activity into one row shape for the
 * timeline, with shared avatar, title, description, date string and type fields. The source object
 * is kept in attachedActivity. Equality compares the parsed dates plus that object, and hashing
 * uses the object alone. The nested comparator sorts rows by date, except that a scheduled
 * activity that is not done goes after every done scheduled activity and after every other kind of
 * row.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.Comparator;
import java.util.Date;

public class TimelineActivity
{
	private String activityItemId;
	private String avatar;
	private String title;
	private String description;
	private String dateTime;
	private String type;
	/**
	 * Holds the source PostActivity or ScheduledActivity; the comparator casts it back to
	 * ScheduledActivity whenever type equals "scheduled_activity".
	 */
	private Object attachedActivity;
	private PostActivity postActivity;

	/**
	 * A null activity leaves every field null. The avatar is copied only when the post has a user,
	 * and attachedActivity and postActivity both point at the same post.
	 */
	public TimelineActivity(PostActivity activity)
	{
		if (activity != null)
		{
			this.setActivityItemId(activity.getId());
			if (activity.getUser() != null)
			{
				this.setAvatar(activity.getUser().getAvatar());
			}
			this.setDateTime(activity.getDateRecorded());
			this.setDescription(activity.getContent());
			this.setType(activity.getType());
			this.setAttachedActivity(activity);
			this.setPostActivity(activity);
		}
	}

	public TimelineActivity(ScheduledActivity scheduledActivity)
	{
		// Title, description and avatar are filled only when an item is present; without a care
		// plan the avatar stays null.
		if (scheduledActivity != null && scheduledActivity.getItem() != null)
		{
			this.setTitle(scheduledActivity.getItem().getActivityName());
			this.setDescription(scheduledActivity.getItem().getTitle());
			CarePlan plan = scheduledActivity.getCarePlan();
			if (plan != null)
			{
				// A non-blank plan icon wins; otherwise the URL of the first small thumbnail photo
				// is used.
				if (!Strings.isBlank(plan.getIcon()))
				{
					this.setAvatar(plan.getIcon());
				}
				else
				{
					this.setAvatar(plan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small));
				}
			}
		}

		this.setActivityItemId(scheduledActivity.getId());
		// Scheduled millis are stored as an ISO date string, so both kinds of row share the format
		// that equals and the comparator parse.
		this.setDateTime(Dates.toISODate(new Date(scheduledActivity.getScheduledMillis())));
		// The comparator tests this exact literal to treat the row as a scheduled activity.
		this.setType("scheduled_activity");
		this.setAttachedActivity(scheduledActivity);
	}

	public String getActivityItemId()
	{
		return activityItemId;
	}

	public void setActivityItemId(String activityItemId)
	{
		this.activityItemId = activityItemId;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDateTime()
	{
		return dateTime;
	}

	public void setDateTime(String dateTime)
	{
		this.dateTime = dateTime;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public Object getAttachedActivity()
	{
		return attachedActivity;
	}

	public PostActivity getPostActivity()
	{
		return postActivity;
	}

	public void setPostActivity(PostActivity postActivity)
	{
		this.postActivity = postActivity;
	}

	public void setAttachedActivity(Object attachedActivity)
	{
		this.attachedActivity = attachedActivity;
	}

	@Override
	public boolean equals(Object o)
	{
		boolean equal = false;

		if (null != o && o instanceof TimelineActivity)
		{
			TimelineActivity other = ((TimelineActivity) o);
			// True when both parsed dates match and the attached objects are either both null or
			// equal; the two middle clauses reject the case where exactly one side is null.
			equal = Dates.parseIsoDate(other.getDateTime()).equals(Dates.parseIsoDate(this.getDateTime())) &&
					(other.getAttachedActivity() != null || this.getAttachedActivity() == null) &&
					(other.getAttachedActivity() == null || this.getAttachedActivity() != null) &&
					(other.getAttachedActivity() == null || other.getAttachedActivity().equals(this.getAttachedActivity()));
		}

		return equal;
	}

	@Override
	public int hashCode()
	{
		// Uses only the attached object, which equals also requires to match, so equal rows get
		// the same hash.
		return attachedActivity != null ? attachedActivity.hashCode() : 0;
	}

	public static class TimelineActivityComparatorByDate implements Comparator<TimelineActivity>
	{
		@Override
		public int compare(TimelineActivity left, TimelineActivity right)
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
			else if (!Strings.isBlank(left.getDateTime()) && Strings.isBlank(right.getDateTime()))
			{
				result = 1;
			}
			else if (Strings.isBlank(left.getDateTime()) && !Strings.isBlank(right.getDateTime()))
			{
				result = -1;
			}
			else
			{
				Date leftDate = Dates.parseIsoDateNoDefault(left.getDateTime());
				Date rightDate = Dates.parseIsoDateNoDefault(right.getDateTime());

				// A date string that fails ISO parsing is parsed again as a short date.
				if (leftDate == null)
				{
					leftDate = Dates.parseShortDate(left.getDateTime());
				}
				if (rightDate == null)
				{
					rightDate = Dates.parseShortDate(right.getDateTime());
				}

				if (Strings.areEqual(left.getType(), "scheduled_activity") &&
						Strings.areEqual(right.getType(), "scheduled_activity"))
				{
					// Between two scheduled activities, one that is not done sorts after one that
					// is done; when both are in the same state they are ordered by date.
					if (!isActivityDone(((ScheduledActivity) left.getAttachedActivity())) && isActivityDone(((ScheduledActivity) right.getAttachedActivity())))
					{
						result = 1;
					}
					else if (isActivityDone(((ScheduledActivity) left.getAttachedActivity())) && !isActivityDone(((ScheduledActivity) right.getAttachedActivity())))
					{
						result = -1;
					}
					else
					{
						result = leftDate.compareTo(rightDate);
					}
				}
				else if (Strings.areEqual(left.getType(), "scheduled_activity") && !Strings.areEqual(right.getType(), "scheduled_activity"))
				{
					// A scheduled activity that is not done sorts after any other kind of row
					// whatever the dates, so one dated earlier than a post still yields 1.
					if (!isActivityDone(((ScheduledActivity) left.getAttachedActivity())))
					{
						result = 1;
					}
					else
					{
						result = leftDate.compareTo(rightDate);
					}
				}
				else if (!Strings.areEqual(left.getType(), "scheduled_activity") && Strings.areEqual(right.getType(), "scheduled_activity"))
				{
					if (!isActivityDone(((ScheduledActivity) right.getAttachedActivity())))
					{
						result = -1;
					}
					else
					{
						result = leftDate.compareTo(rightDate);
					}
				}
				else
				{
					result = leftDate.compareTo(rightDate);
				}
			}

			return result;
		}

		/**
		 * Counts as done when the action is DONE, SUBMIT or VIEW and the item data type is not
		 * REAL_AGE_TEST; a null activity or a real-age test always counts as not done.
		 */
		private boolean isActivityDone(ScheduledActivity activity)
		{
			return activity != null && Item.DataType.from(activity.getDataType()) != Item.DataType.REAL_AGE_TEST &&
						 (Strings.areEqual(activity.getAction(), ScheduledActivity.ActivityAction.DONE.name()) ||
									 Strings.areEqual(activity.getAction(), ScheduledActivity.ActivityAction.SUBMIT.name()) ||
									 Strings.areEqual(activity.getAction(), ScheduledActivity.ActivityAction.VIEW.name()));
		}
	}
}
