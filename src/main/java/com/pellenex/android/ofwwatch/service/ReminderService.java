/*
 * Turns a reminder alarm into status-bar notifications. onHandleIntent first refreshes the shared
 * AppSession from the stored access token on an I/O thread. For OPERATION_NOTIFY it then rebuilds
 * today's reminder instant from the timing extra, finds the journals with ScheduledActivity rows
 * at exactly that instant, filters those rows and posts one notification per journal. The items it
 * loaded are then handed to CarePlanHelper on the main thread. Both dependencies are injected in
 * onCreate, which runs before onHandleIntent.
 */
package com.pellenex.android.ofwwatch.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Handles alarm intents that fire at a reminder time and posts one notification per journal that
 * has due scheduled activities. The notification work runs on the service's worker thread before
 * onHandleIntent returns.
 */
public class ReminderService extends IntentService
{
	/**
	 * Intent extra key for the operation code; any value other than OPERATION_NOTIFY (including a
	 * missing extra, read as -1) makes onHandleIntent do nothing beyond the session check.
	 */
	public static final String EXTRA_OPERATION = "com.pellenex.android.ofwwatch.extra.REMINDER_OPERATION";
	public static final int OPERATION_NOTIFY = 1001;

	/**
	 * Incoming extra keys; EXTRA_TIMING drives the reminder lookup and EXTRA_ALARM_ID becomes both
	 * the PendingIntent request code and the notification id, while the two millis keys are only
	 * logged on input and reused as keys on the content intent.
	 */
	public static final String EXTRA_TIMING = "com.pellenex.android.ofwwatch.extra.REMINDER_TIMING";
	public static final String EXTRA_ALARM_ID = "com.pellenex.android.ofwwatch.extra.ALARM_ID";
	public static final String EXTRA_SCHEDULED_MILLIS = "com.pellenex.android.ofwwatch.extra.SCHEDULED_MILLIS";
	public static final String EXTRA_REMINDER_MILLIS = "com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS";
	public static final String EXTRA_REMINDER_INDEX = "com.pellenex.android.ofwwatch.extra.REMINDER_INDEX";
	public static final String EXTRA_JOURNAL_ID = "com.pellenex.android.ofwwatch.extra.JOURNAL_ID";

	/**
	 * Keys used only on the outgoing ContentActivity intent, describing the first kept scheduled
	 * activity.
	 */
	public static final String EXTRA_SCHEDULED_ACTIVITY_ID = "com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID";
	public static final String EXTRA_SCHEDULED_ITEM_ID = "com.pellenex.android.ofwwatch.extra.SCHEDULED_ITEM_ID";
	public static final String EXTRA_SCHEDULED_DATA_TYPE = "com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE";

	/**
	 * Filled by Mortar.inject in onCreate; appSession is only touched by checkSession and
	 * carePlanHelper only in the main-thread onNext callback.
	 */
	@Inject AppSession appSession;
	@Inject CarePlanHelper carePlanHelper;

	/**
	 * No-argument constructor so the platform can instantiate the service; the name labels
	 * IntentService's worker thread.
	 */
	public ReminderService()
	{
		super("Reminder Service");
	}

	public ReminderService( String name )
	{
		super(name);
	}

	@Override public void onCreate()
	{
		super.onCreate();
		// Injection must happen here, before any onHandleIntent call, because both injected fields
		// are dereferenced while handling intents.
		Mortar.inject(getApplication(), this);
	}

	@Override protected void onHandleIntent( Intent intent )
	{
		if (intent != null) {
			// Defaults to -1 when the extra is absent, which falls through to the default branch
			// below.
			final int operation = intent.getIntExtra(EXTRA_OPERATION, -1);

			Timber.d("ReminderService called at " + Dates.getCurrentISODate());
			Timber.d("Operation: " + operation);
			Timber.d("Timing: " + intent.getStringExtra(EXTRA_TIMING));
			Timber.d("Scheduled millis: " + intent.getLongExtra(EXTRA_SCHEDULED_MILLIS, -1));
			Timber.d("Reminder millis: " + intent.getLongExtra(EXTRA_REMINDER_MILLIS, -1));

			// Runs for every intent, including unknown operations; it is asynchronous, and
			// handleNotifications looks up the token and user itself rather than reading
			// AppSession.
			checkSession();

			switch (operation) {
				case OPERATION_NOTIFY:
					handleNotifications(intent);
					break;
				default:
					break;
			}
		}
	}

	private void checkSession()
	{
		// The lookup runs on Schedulers.io(), so this method returns before AppSession is updated;
		// failures are only logged.
		Observable
			.create(new Observable.OnSubscribe<Void >() {
			@Override public void call( Subscriber<? super Void> subscriber )
			{
				// Picks the first stored token whose access_token column is not null; null when
				// none matches.
				AccessToken accessToken = Select.from(AccessToken.class)
					.where("access_token IS NOT NULL")
					.first();

				// Set unconditionally, so null is passed when no token row exists.
				appSession.setAccessToken(accessToken);

				// Loads the token's user only if the session has none yet, leaving an already-set
				// user untouched.
				if (appSession.getUser() == null && accessToken != null) {
					User user = Select.from(User.class)
						.where(Condition.prop("_id").eq(accessToken.getUserId()))
						.first();

					if (user != null) {
						appSession.setUser(user);
					}
				}

				subscriber.onCompleted();
			}
		})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Void >() {
				@Override public void onCompleted()
				{

				}

				@Override public void onError( Throwable e )
				{
					Timber.w(e, "Failed checking session.");
				}

				@Override public void onNext( Void aVoid )
				{
				}
			});
	}

	private void handleNotifications( final Intent intent )
	{
		// When notifications are disabled in settings nothing is queried or posted and
		// CarePlanHelper is not called.
		AppNotificationSettings appNotificationSettings = new AppNotificationSettings(getApplicationContext());

		if ( appNotificationSettings.isEnabled() ) {

			// Schedulers.immediate() makes call() run on the IntentService worker thread, so all
			// database reads and notify() calls finish before onHandleIntent returns; only onNext
			// is posted to the main thread.
			Observable.create(new Observable.OnSubscribe<List<Item>>() {
				@Override public void call( Subscriber<? super List<Item>> subscriber )
				{
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					String timing = intent.getStringExtra(EXTRA_TIMING);
					int alarmId = intent.getIntExtra(EXTRA_ALARM_ID, 0);
					Gson gson = new Gson();

					// A blank timing ends call() without onNext or onCompleted, so no notification
					// is posted and no items are passed on.
					if (Strings.isBlank(timing)) {
						Timber.d("timing is null or empty. Aborting. . .");
					} else {

						Date timingDate;

						try {
							timingDate = SettingsHelper.TIME_FORMAT.parse(timing);
						}catch (Exception e) {
							Timber.w(e, "Aborting. . . Error in parsing timing: " + timing);
							// Same early exit as a blank timing; the subscriber receives nothing.
							return;
						}

						// Only the hour and minute of the parsed timing are kept; they are applied
						// to the current date, with seconds and milliseconds zeroed. For a timing
						// that parses to 7:30 the key becomes today's 07:30:00.000 in the default
						// time zone, and it must equal the stored REMINDER_MILLIS exactly to
						// match.
						Calendar timingCal = GregorianCalendar.getInstance();
						timingCal.setTime(timingDate);
						timingCal.set(Calendar.SECOND, 0);

						Calendar reminderCal = GregorianCalendar.getInstance();
						reminderCal.set(Calendar.HOUR_OF_DAY, timingCal.get(Calendar.HOUR_OF_DAY));
						reminderCal.set(Calendar.MINUTE, timingCal.get(Calendar.MINUTE));
						reminderCal.set(Calendar.SECOND, timingCal.get(Calendar.SECOND));
						reminderCal.set(Calendar.MILLISECOND, 0);

						User currentUser = null;

						AccessToken accessToken = Select
							.from(AccessToken.class)
							.where("access_token IS NOT NULL")
							.first();

						Timber.d("accessToken: " + (accessToken != null ? "present" : "null"));
						// The user is needed only to choose between the "You have" and first-name
						// wording in the count notification.
						if (accessToken != null) {
							currentUser = Select
								.from(User.class)
								.where(Condition.prop("_id").eq(accessToken.getUserId()))
								.first();
						}

						// Journals that own at least one ScheduledActivity at this exact reminder
						// instant; the long value is concatenated into the SQL as a numeric
						// literal.
						List<Journal> journals = Select
							.from(Journal.class)
							.where("_ID IN (SELECT DISTINCT JOURNAL_ID FROM ScheduledActivity WHERE REMINDER_MILLIS = " +
								reminderCal.getTimeInMillis() + ")")
							.list();

						// Collects the item of every activity that has one, including activities
						// later skipped by the filter below.
						List<Item> items = new ArrayList<>();

						for (Journal journal : journals) {

							Timber.d("reminder for journal: " + journal.getFullName());

							// Ordering by scheduled time, then creation date, puts same-time
							// duplicates next to each other so the previous-activity comparison
							// below can detect them.
							List<ScheduledActivity> schedActivitiesDbList = Select.from(ScheduledActivity.class)
								.where(Condition.prop("REMINDER_MILLIS").eq(reminderCal.getTimeInMillis()), Condition.prop("JOURNAL_ID").eq(journal.getId()))
								.orderBy("SCHEDULED_MILLIS, DATE_CREATED ")
								.list();

							final List<ScheduledActivity> scheduledActivities = new ArrayList<>();
							ScheduledActivity previousActivity = null;
							for (ScheduledActivity schedActivity : schedActivitiesDbList) {

								if (!Strings.isBlank(schedActivity.getCarePlanId())) {
									CarePlan carePlan = Select.from(CarePlan.class)
										.where(Condition.prop("_ID").eq(schedActivity.getCarePlanId()))
										.first();

									carePlan.prepareFromDatabase();
									schedActivity.setCarePlan(carePlan);
								}

								if (!Strings.isBlank(schedActivity.getItemId())) {

									Item item = Select.from(Item.class)
										.where(Condition.prop("_id").eq(schedActivity.getItemId()))
										.first();

									item.prepareFromDatabase();
									schedActivity.setItem(item);
									items.add(item);

								}

								// Skip duplicate tracker entries for the same time and tracker entries already posted
								boolean add = true;
								// previousActivity is the last kept activity, not the last row
								// read. Example: two TRACKER rows with the same item type, both at
								// 09:00, keep only the first; a TRACKER row with a post activity
								// id is always dropped.
								Item.DataType activityDataType = Item.DataType.from(schedActivity.getDataType());
								if(previousActivity != null && activityDataType == Item.DataType.TRACKER &&
									previousActivity.getItemType().equals(schedActivity.getItemType()) &&
									previousActivity.getScheduledMillis() == schedActivity.getScheduledMillis()) {
									add = false;
								}

								if(activityDataType == Item.DataType.TRACKER && !Strings.isBlank(schedActivity.getPostActivityId())) {
									add = false;
								}

								if(add) {
									scheduledActivities.add(schedActivity);
									previousActivity = schedActivity;
								}
							}

							// A journal whose rows were all filtered out gets no notification.
							if (scheduledActivities.isEmpty()) {

								Timber.d("no scheduled activities for journal: " + journal.getFullName());
								continue;
							}

							// The first kept activity, in scheduled-time order, supplies every
							// extra of the content intent.
							ScheduledActivity scheduledActivity = scheduledActivities.get(0);

							Intent contentIntent = new Intent(getApplication(), ContentActivity.class);
							contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001);
							contentIntent.putExtra(EXTRA_JOURNAL_ID, scheduledActivity.getJournalId());
							contentIntent.putExtra(EXTRA_SCHEDULED_MILLIS, scheduledActivity.getScheduledMillis());
							contentIntent.putExtra(EXTRA_REMINDER_MILLIS, scheduledActivity.getReminderMillis());
							contentIntent.putExtra(EXTRA_SCHEDULED_ACTIVITY_ID, scheduledActivity.getId());
							contentIntent.putExtra(EXTRA_SCHEDULED_ITEM_ID, scheduledActivity.getItemId());
							contentIntent.putExtra(EXTRA_SCHEDULED_DATA_TYPE, scheduledActivity.getDataType());
							contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// A per-journal action makes each journal's intent distinct under
							// Intent.filterEquals, so with the same alarmId request code and
							// FLAG_UPDATE_CURRENT one journal's PendingIntent does not overwrite
							// another's extras.
							contentIntent.setAction(EXTRA_JOURNAL_ID + ":" + journal.getId());

							PendingIntent pendingIntent = PendingIntent.getActivity(getApplication(), alarmId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

							// The tag is the journal id and the id is the alarm id, so each
							// journal gets its own notification and a later alarm with the same id
							// replaces the earlier one for that journal.
							int notificationId = alarmId;
							String notificationTag = String.valueOf(journal.getId());
							// A single activity with a loaded item shows its care plan title and
							// templated item text, while other cases show only a count.
							if (scheduledActivities.size() == 1 && scheduledActivities.get(0).getItem() != null) {

								ScheduledActivity schedActivity = scheduledActivities.get(0);
								Timber.d("item: " + schedActivity.getItem().getTitle());
								// The item title is run through Templates with the journal and
								// item, and the result becomes the notification text.
								String contentText = Templates.evaluateActivityString(schedActivity.getItem().getTitle(), journal, schedActivity.getItem());

								contentIntent.putExtra(EXTRA_SCHEDULED_ACTIVITY_ID, schedActivity.getId());

								NotificationCompat.Builder builder = new NotificationCompat.Builder(ReminderService.this)
									.setAutoCancel(true)
									.setSmallIcon(R.drawable.ic_notification)
									.setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
									.setContentTitle(schedActivity.getCarePlan() != null ? schedActivity.getCarePlan().getTitle() : getString(R.string.application_name))
									.setContentText(contentText)
									.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
									.setContentIntent(pendingIntent);

								notificationManager.notify(notificationTag, notificationId, builder.build());
							} else {

								String title = getString(R.string.application_name);
								String contentText;
								// For three kept activities this gives the You_have string, then
								// 3, then space_activities; for someone else's journal it uses the
								// journal's first name with has_space instead.
								if ( currentUser != null && currentUser.getId().equals(journal.getOwnerId()) ) {
									contentText = getApplicationContext().getResources().getString(R.string.You_have)
										+ scheduledActivities.size() + getApplicationContext().getResources().getString(R.string.space_activities);
								}
								else {
									contentText = journal.getFirstName() + getApplicationContext().getResources().getString(R.string.has_space)
										+ scheduledActivities.size() + getApplicationContext().getResources().getString(R.string.space_activities);
								}

								NotificationCompat.Builder builder = new NotificationCompat.Builder(ReminderService.this)
									.setAutoCancel(true)
									.setSmallIcon(R.drawable.ic_notification)
									.setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
									.setContentTitle(title)
									.setContentText(contentText)
									.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
									.setContentIntent(pendingIntent);

								notificationManager.notify(notificationTag, notificationId, builder.build());
							}
						}

						// Emitted only after every journal has been processed; observeOn delivers
						// it to onNext on the main thread.
						subscriber.onNext(items);
						subscriber.onCompleted();
					}
				}
			}).subscribeOn(Schedulers.immediate())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<Item>>() {
					@Override public void onCompleted()
					{
					}

					@Override public void onError( Throwable e )
					{
						// An exception thrown inside call() is passed to the subscriber and logged
						// here rather than crashing the service.
						Timber.e(e, "Error on Reminder Service");
					}

					@Override public void onNext( List<Item> items )
					{
						// Receives every item loaded above, including items of activities that
						// were filtered out.
						carePlanHelper.preDownloadCarePlanItemsPlaceholderImages(items, true);
					}
				});

			}
	}
}
