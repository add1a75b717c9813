package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.GetJournalCarePlans;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplans;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplansData;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.chat.ChatActivity;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Encryption;
import com.pellenex.android.ofwwatch.util.Lists;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class CarePlanHelper {

	private final CarePlanService carePlanService;
	private final Application application;
	private final AppSession appSession;
	Gson gson = new Gson();

	private void scheduleSavedCarePlanItems(CarePlan carePlan, final List<Item> items, Journal journal, final Observer<Void> observer) {
		getJournalCarePlan(carePlan, journal, new Observer<JournalCarePlan>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable throwable) {
				// A null observer is allowed. In that case the failure is only logged.
				if (observer != null) {
					observer.onError(throwable);
				} else {
					Timber.e(throwable, "Failed to schedule saved care plan items for the booklet.");
				}
			}

			@Override
			public void onNext(final JournalCarePlan journalCarePlan) {
				// Scheduling runs once for each journal care plan that is emitted. Completion
				// alone schedules nothing.
				scheduleNewJournalCarePlanItems(items, journalCarePlan, observer);
			}
		});
	}

	/**
	 * Returns the index of the first activity whose item is on day 0. Returns -1 for a null or
	 * empty list, or when no such item exists. An activity with a null item throws here.
	 */
	public static int findFirstItemPostIndex(List<ScheduledActivity> scheduledActivities) {
		if (Lists.isEmpty(scheduledActivities)) {
			return -1;
		}
		for (int i = 0; i < scheduledActivities.size(); i++) {
			Item item = scheduledActivities.get(i).getItem();
			if (item.getDay() == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The query runs on the io scheduler, and the result is delivered on the main thread.
	 */
	public Subscription getLatestCarePlanUpdatedAtDate(final CarePlan.CarePlanSection section, final CarePlan.CarePlanType type,
													   Observer<String> observer) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				String updatedString = null;
				// MAX over updated_at compares the stored strings as text, and empty strings are
				// filtered out so they never count as the latest value. Section and type names are
				// lowercased to match how they are stored in the table.
				Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery("SELECT MAX(updated_at) as " +
								"latest_updated_at FROM CarePlan WHERE section = ? AND type = ? AND " +
								"updated_at IS NOT NULL AND updated_at != ''",
						new String[]{section.name().toLowerCase(), type.name().toLowerCase()});
				if (cursor != null) {
					try {
						// MAX always yields one row. When nothing matches, that row holds NULL, so
						// the emitted value is null rather than no emission.
						if (cursor.moveToFirst()) {
							updatedString = Cursors.getStringFromCursor(cursor, "latest_updated_at", null);
						}
					} finally {
						cursor.close();
					}
				}
				subscriber.onNext(updatedString);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	public void saveFaqsToDatabase(final List<Item> carePlanItems, Observer<List<Item>> observer) {
		PublishSubject<List<Item>> request = PublishSubject.create();
		request.subscribe(observer);
		Observable.create(new Observable.OnSubscribe<List<Item>>() {
			@Override
			public void call(Subscriber<? super List<Item>> subscriber) {
				// Old FAQ rows are deleted first, so a repeated save replaces them instead of
				// adding duplicates.
				clearFaqsInDatabase();
				Gson gson = new Gson();
				// An exception stops the loop part way through. Items before it stay saved, and
				// the whole list is still emitted.
				try {
					if (carePlanItems != null) {
						for (int x = 0; x < carePlanItems.size(); x++) {
							// The data is serialized into dataJson before prepareToDatabase runs,
							// and createdAt holds epoch milliseconds as a string.
							carePlanItems.get(x).setDataJson(gson.toJson(carePlanItems.get(x).getData()));
							carePlanItems.get(x).prepareToDatabase();
							carePlanItems.get(x).setCreatedAt(String.valueOf(System.currentTimeMillis()));
							SugarRecord.save(carePlanItems.get(x));
						}
					}
				} catch (Exception e) {
					Timber.d(e, "Error in saving faqs to database");
				}
				subscriber.onNext(carePlanItems);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}


	public void getFaqsFromDatabase(Observer<List<Item>> observer) {
		PublishSubject<List<Item>> request = PublishSubject.create();
		request.subscribe(observer);
		Observable.create(new Observable.OnSubscribe<List<Item>>() {
			@Override
			public void call(Subscriber<? super List<Item>> subscriber) {

				// This id must match the one used in clearFaqsInDatabase, or saves and reads would
				// touch different rows.
				List<Item> carePlanItems = Select.from(Item.class).where("CARE_PLAN_ID = ?", new String[]{"CD2C6895-3DD8-BA00-832D-DA771CEE6402"}).list();
				if (carePlanItems != null) {
					for (int x = 0; x < carePlanItems.size(); x++) {
						carePlanItems.get(x).prepareFromDatabase();
					}

				}

				subscriber.onNext(carePlanItems);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

	}

	private void clearFaqsInDatabase() {
		SugarRecord.deleteAll(Item.class, "CARE_PLAN_ID = ?", "CD2C6895-3DD8-BA00-832D-DA771CEE6402");
	}

	public void getPermittedCareplanFromApi(final Observer<PermittedCareplans> observer) {
		PublishSubject<PermittedCareplans> request = PublishSubject.create();
		request.subscribe(observer);
		carePlanService.getCarePlanPermitted().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);
	}

	public void getPermittedCareplanFromApi(int page, int perPage, final Observer<PermittedCareplans> observer) {
		PublishSubject<PermittedCareplans> request = PublishSubject.create();
		request.subscribe(observer);
		carePlanService.getCarePlanPermitted(page, perPage).subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(request);
	}


	public Subscription getPermittedCareplanFromDB(final Observer<PermittedCareplans> observer) {
		PublishSubject<PermittedCareplans> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);
		Observable.create(new Observable.OnSubscribe<PermittedCareplans>() {
			@Override
			public void call(Subscriber<? super PermittedCareplans> subscriber) {
				PermittedCareplans permittedCareplans = new PermittedCareplans();
				List<PermittedCareplansData> permittedCareplansDataList = Select.from(PermittedCareplansData.class).list();
				List<PermittedCareplansData> items = new ArrayList<PermittedCareplansData>();
				// Each row is copied into a new instance, so the emitted objects are not the ones
				// the query returned. An empty table gives an empty item list.
				for (PermittedCareplansData permittedCareplansData : permittedCareplansDataList) {
					PermittedCareplansData item = new PermittedCareplansData();
					item.copyItems(permittedCareplansData);
					items.add(item);
				}

				permittedCareplans.setItems(items);
				subscriber.onNext(permittedCareplans);
				subscriber.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
		return subscription;

	}

	public Subscription getMyGroupCareplans(String journalId, int page, int perPage, String section, Observer<GetJournalCarePlans> observer) {
		PublishSubject<GetJournalCarePlans> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);
		carePlanService.getMyGroupCareplans(journalId, page, perPage, section).subscribeOn(Schedulers.io())
				.observeOn(
						AndroidSchedulers.mainThread()).subscribe(request);
		return subscription;
	}

	public void getActivitiesFromFileCache(final String carePlanId, final String type, Observer<ModScheduledActivity>
			observer) {
		Observable.create(new Observable.OnSubscribe<ModScheduledActivity>() {
			@Override
			public void call(Subscriber<? super ModScheduledActivity> subscriber) {

				try {
					String res = "";
					File fileDir = application.getFilesDir();
					if (!fileDir.exists() && !fileDir.mkdir()) {
						Timber.i("Can't create app file directory");
						return;
					}
					// The cache file name is built from lowercased parts. For example, carePlanId
					// "AB12" and type "Daily" give "ab12_daily_activity.json".
					File activityResponse = new File(fileDir, carePlanId.toLowerCase() + "_" + type.toLowerCase() + "_activity.json");
					// When there is no cache file, the observer gets only onCompleted and no
					// onNext.
					if (activityResponse.exists()) {
						res = Files.toString(activityResponse, Charset.forName("UTF-8"));
						// The file holds encrypted text, which must be decrypted before it can be
						// parsed as JSON.
						res = new Encryption().decrypt("YOUR_ENCRYPTION_KEY", res);
						ModScheduledActivity modScheduledActivity = gson.fromJson(res, ModScheduledActivity.class);
						subscriber.onNext(modScheduledActivity);
					}
				} catch (Exception e) {
					Timber.e(e, "Error in Fetching ModScheduledActivity from CarePlanPropScreen");
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}


	public Subscription getChatLogCarePlanItemFromApi(String careplanId, Observer<CarePlanItems> observer) {
		PublishSubject<CarePlanItems> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		carePlanService.getChatLogCarePlanItem(careplanId, "chat_log", "content", 0, "updated_at", 0).subscribeOn(Schedulers.io())
				.observeOn(
						AndroidSchedulers.mainThread()).subscribe(request);
		return subscription;
	}


	public void openSupport(CoreLayout parentView, boolean showDialog) {
		final Intent intent = new Intent(parentView.getContext(), ChatActivity.class);
		// Session values are attached as JSON only when present, so ChatActivity may start without
		// either extra.
		if (appSession.getGarneVanInfo() != null) {
			intent.putExtra("rocket_chat_info", gson.toJson(appSession.getGarneVanInfo
					()));
		}
		if (appSession.getUser() != null) {
			intent.putExtra("ofwwatch_user", gson.toJson(appSession.getUser()));
		}
		intent.putExtra("KEY_SHOW_DIALOG", showDialog);
		parentView.getContext().startActivity(intent);
	}


}
