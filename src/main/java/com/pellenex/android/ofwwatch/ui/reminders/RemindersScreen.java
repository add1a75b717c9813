/*
 * Shows a modal list of care-plan reminders for one point in time. RemindersScreen holds a time, a
 * time mode, an optional journal id, an optional scheduled-activity id and an index, and
 * getDaggerModule wraps these in Module so Presenter receives them by injection. Once a view is
 * attached, Presenter fetches reminders from CarePlanHelper: the single given activity when an id
 * is set, or tracker reminders matching the time and mode otherwise. It hands the view one
 * ModalReminderScreen per activity plus the position to open at. From onLoad to dropView it
 * listens on the event bus, removing dismissed cards and closing when a card is removed. Empty
 * results show a toast and stop the modal service.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderCardDismissEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ScheduledActivityCardRemovedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_reminders)
@Transition(value = { R.animator.scale_fade_in, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator
        .scale_fade_out })
public class RemindersScreen extends TransitionScreen
{
	private final long                           timeMillis;
	private final ScheduledActivity.TimeMode     timeMode;
	private final String                         journalId;
	private final String                         scheduledActivityId;
	private final int                            reminderIndex;

	// Uses ReminderTime mode, no journal or activity id, and index 0.
	public RemindersScreen(long timeMillis)
	{
		this(timeMillis, ScheduledActivity.TimeMode.ReminderTime, null, null, 0);
	}

	public RemindersScreen(long timeMillis, ScheduledActivity.TimeMode timeMode, String journalId, String
			scheduledActivityId, int reminderIndex)
	{
		this.timeMillis = timeMillis;
		this.timeMode = timeMode;
		this.journalId = journalId;
		this.scheduledActivityId = scheduledActivityId;
		this.reminderIndex = reminderIndex;
	}


	@Override
	public String getMortarScopeName()
	{
		// Adding timeMillis gives screens for different times separate Mortar scopes. For example,
		// a time of 1000 yields the class name followed by "_1000". Two screens with the same time
		// produce the same scope name.
		return getClass().getName() + "_" + timeMillis;
	}

	@Override
	public Object getDaggerModule()
	{
		// A new Module is built on each call from this screen's fields, so the presenter's
		// injected values always reflect the screen that created it.
		return new Module(timeMillis, timeMode, journalId, scheduledActivityId, reminderIndex);
	}


	// One Presenter is created per graph built from this screen's module.
	@Singleton
	public static class Presenter extends ViewPresenter<RemindersView>
	{
		private final long                       timeMillis;
		private final ScheduledActivity.TimeMode timeMode;
		private final String                     journalId;
		private final String                     scheduledActivityId;
		private       TrackingHelper             trackingHelper;
		private final Application                application;
		private final int                        reminderIndex;
		private final Flow                       flow;

		private final NotificationsHelper notificationsHelper;
		private final CarePlanHelper      carePlanHelper;

		@Inject
		public Presenter(long timeMillis, ScheduledActivity.TimeMode timeMode, @Named("remindersJournalId") String
				journalId, @Named("remindersScheduledActivityId") String scheduledActivityId, int reminderIndex, Flow
				flow, NotificationsHelper notificationsHelper, CarePlanHelper carePlanHelper,
		                 Application appContext, TrackingHelper trackingHelper, Application application)
		{
			this.timeMillis = timeMillis;
			this.timeMode = timeMode;
			this.journalId = journalId;
			this.scheduledActivityId = scheduledActivityId;
			this.trackingHelper = trackingHelper;
			this.application = application;
			// Negative indexes are clamped to 0, so an input of -3 is stored as 0.
			this.reminderIndex = reminderIndex < 0 ? 0 : reminderIndex;

			this.flow = flow;
			this.notificationsHelper = notificationsHelper;
			this.carePlanHelper = carePlanHelper;
		}


		@Override
		protected void onLoad(Bundle savedInstanceState)
		{
			super.onLoad(savedInstanceState);
			// Loading and bus registration happen only while a view is attached. Without a view,
			// the presenter neither loads nor subscribes.
			if (getView() != null)
			{
				trackingHelper.trackState("Reminders_Screen");
				loadScheduledActivities();
				// Registration happens after the load starts and is undone in dropView.
				BusProvider.getInstance().register(this);
			}
		}

		@Override
		public void dropView(RemindersView view)
		{
			// Otto's Bus.unregister throws if this object was never registered, which happens when
			// onLoad ran without a view. The exception is logged so that super.dropView still
			// runs.
			try
			{
				BusProvider.getInstance().unregister(this);
			}
			catch (Exception e)
			{
				Timber.w(e, "Error");
			}
			super.dropView(view);
		}

		@Subscribe
		public void onReminderCardDismiss(ReminderCardDismissEvent event)
		{
			if (getView() != null)
			{
				getView().removeReminder(event.getScheduledActivity());
			}
		}

		@Subscribe
		public void onCardRemove(final ScheduledActivityCardRemovedEvent event)
		{
			// When no view is attached there is nothing to dismiss, so the modal service is
			// stopped directly instead.
			if (getView() != null)
			{
				getView().dismiss();
			}
			else
			{
				closeModalReminders();
			}
		}

		public void loadScheduledActivities()
		{
			// Without a scheduled-activity id, reminders are looked up by tracker type, time, mode
			// and journal. With an id, only that activity is requested.
			if(Strings.isBlank(scheduledActivityId))
			{
				carePlanHelper.getScheduledReminders(Item.DataType.TRACKER, timeMillis, timeMode, false, journalId,
						new Observer<List<ScheduledActivity>>()
						{
							@Override
							public void onCompleted()
							{

							}

							@Override
							public void onError(Throwable e)
							{
								// Errors are only logged, and the view is left without reminders.
								Timber.w(e, "Error");
							}

							@Override
							public void onNext(List<ScheduledActivity> schedActivities)
							{
								// Each list the observer receives is processed on its own, so a
								// later list repopulates the view.
								processReminders(schedActivities);
							}
						});
			}
			else
			{
				carePlanHelper.getSpecificReminder(scheduledActivityId, new Observer<List<ScheduledActivity>>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						Timber.w(e, "Error");
					}

					@Override
					public void onNext(List<ScheduledActivity> schedActivities)
					{
						// Both lookups end in the same processing, where the selected position is
						// worked out.
						processReminders(schedActivities);
					}
				});
			}

		}

		private void processReminders(List<ScheduledActivity> schedActivities)
		{
			// Results can arrive after the view has been dropped, and in that case they are
			// ignored.
			if (getView() != null)
			{
				if (schedActivities == null || schedActivities.isEmpty())
				{
					Timber.d("No available reminders scheduled on " + Dates.toPrettyDateTime(new Date(timeMillis)));

					getView().showToast(application.getResources()
							.getString(R.string.You_did_this_already));
					// With nothing to show, the modal service is stopped after the toast.
					notificationsHelper.stopModalService();
				}
				else
				{
					List<TransitionScreen> screens = new ArrayList<>();
                    int i = 0;
					// The value -1 means nothing matched, and it is passed on unchanged to
					// populateReminders.
					int selectedIndex = -1;
					boolean hasScheduledActivityId = (!Strings.isBlank(scheduledActivityId));
					for (ScheduledActivity schedActivity : schedActivities)
					{
						// Each screen gets its position in the list, which is the same index used
						// for selectedIndex.
						screens.add(new ModalReminderScreen(schedActivity,i));

                        // The first match wins. An id match is tried first, then a match on the
                        // time for the current mode. If an id is set but does not match a given
                        // activity, the time checks still apply to it. For example, with id "b"
                        // and activities a, b, c, the result is 1. With ScheduledTime mode, a time
                        // of 1000 and scheduled times 500, 1000, 1000, the result is also 1.
                        if(selectedIndex == -1)
                        {
                            if(hasScheduledActivityId && schedActivity.getId().equals(scheduledActivityId))
                            {
                                selectedIndex = i;
                            }
                            else if(timeMode == ScheduledActivity.TimeMode.ScheduledTime &&
                                    schedActivity.getScheduledMillis() == timeMillis)
                            {
                                selectedIndex = i;
                            }
                            else if(timeMode == ScheduledActivity.TimeMode.ReminderTime &&
                                    schedActivity.getReminderMillis() == timeMillis)
                            {
                                selectedIndex = i;
                            }
                        }

                        i ++;
					}

					// The array is sized to the activity count, which equals the number of screens
					// because one screen is added per activity.
					getView().populateReminders(selectedIndex, screens.toArray(new TransitionScreen[schedActivities.size()]));
				}
			}
		}

		public void closeModalReminders()
		{
			// Stopping the modal service is also what onCardRemove falls back to when no view is
			// attached.
			notificationsHelper.stopModalService();
		}
	}

	// addsTo places this module on top of the ModalPresenter.Module graph. Dependencies not
	// provided here, such as Flow and the helpers, must therefore come from that graph.
	@dagger.Module(addsTo = ModalPresenter.Module.class, injects = { RemindersView.class }, library = true)
	public static class Module
	{
		private final long                       timeMillis;
		private final ScheduledActivity.TimeMode timeMode;
		private final String                     journalId;
		private final String                     scheduledActivityId;
		private final int reminderIndex;

		public Module(long timeMillis, ScheduledActivity.TimeMode timeMode, String journalId, String
				scheduledActivityId, int reminderIndex)
		{
			this.timeMillis = timeMillis;
			this.timeMode = timeMode;
			this.journalId = journalId;
			this.scheduledActivityId = scheduledActivityId;
			this.reminderIndex = reminderIndex;
		}

		// Every provides method returns a field fixed at construction, so each value stays the
		// same for the module's lifetime.
		@Provides
		long providesTimeMillis()
		{
			return timeMillis;
		}

		@Provides
		ScheduledActivity.TimeMode providesTimeMode()
		{
			return timeMode;
		}

		@Provides
		@Named("remindersJournalId")
		String providesJournalId()
		{
			// The value may be null, as when the screen's short constructor is used.
			return journalId;
		}

		@Provides
		@Named("remindersScheduledActivityId")
		String providesScheduledActivityId()
		{
			return scheduledActivityId;
		}

		@Provides
		int providesReminderIndex()
		{
			// Returned without clamping. The presenter turns negative values into 0.
			return reminderIndex;
		}
	}

}
