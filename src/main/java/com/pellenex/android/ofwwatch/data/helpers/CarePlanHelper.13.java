package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplansData;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Uris;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class CarePlanHelper {

	private final CarePlanService carePlanService;

	private final Application application;

	public Subscription getCareplanAdmin(List<PermittedCareplansData> permittedCareplansDatas, Observer<List<CarePlan>> observer) {

		// The observer is attached to the subject before the io work starts, so no emission is
		// missed. The returned subscription detaches only the observer; it does not stop the
		// database work.
		final PublishSubject<List<CarePlan>> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
					@Override public void call(Subscriber<? super List<CarePlan>> subscriber) {

						// Build list of care plans, excluding nearby care plans
						List<CarePlan> carePlans = new ArrayList<CarePlan>();
						// TYPE is stored as the lowercase enum name, so the comparison value is
						// lowercased too.
						List<CarePlan> carePlansFromDb = Select.from(CarePlan.class)
								.where(Condition.prop("TYPE")
										.notEq(CarePlan.CarePlanType.NEARBY.name().toLowerCase()))
								.list();

						// Keep only the care plans that are permitted
						for (PermittedCareplansData permittedCareplansData : permittedCareplansDatas) {
							for (CarePlan carePlanDb : carePlansFromDb) {

								// Runs once per permitted entry for every stored plan, not once
								// per plan.
								carePlanDb.prepareFromDatabase();
								if (permittedCareplansData
										.getId()
										.equals(carePlanDb.getId())) {
									carePlans
											.add(carePlanDb);
								}
							}
						}

						subscriber.onNext(carePlans);
						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(request);

		return subscription;
	}

	/**
	 * Emits a fixed list of pseudo plans in this order: world, recruitment agencies, regional
	 * offices, links (only if any plan of type "links" is stored), then FAQ.
	 */
	public Subscription getOtherCarePlans(final String userId, Observer<List<CarePlan>> observer) {

		return Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
					@Override public void call(Subscriber<? super List<CarePlan>> subscriber) {

						List<CarePlan> otherCarePlans = new ArrayList<>();

						CarePlan carePlanPseudoWorld = createPseudoCarePlan("world_directory",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.world_directory),
								AssetsUtil.getDrawableResourcePath("ic_world_directory"));
						otherCarePlans.add(carePlanPseudoWorld);

						CarePlan carePlanPseudoRecruitmentAgency = createPseudoCarePlan(
								"recruiting_agencies_directory",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.recruitment_agencies),
								AssetsUtil.getDrawableResourcePath("ic_recruitment_agencies"));
						otherCarePlans.add(carePlanPseudoRecruitmentAgency);

						CarePlan carePlanPseudoRegionalOffice = createPseudoCarePlan(
								"regional_offices_directory",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.regional_offices),
								AssetsUtil.getDrawableResourcePath("ic_regional_offices"));
						otherCarePlans.add(carePlanPseudoRegionalOffice);

						if (Select.from(CarePlan.class)
								.where(Condition.prop("type")
										.eq("links"))
								.count() > 0) {
							CarePlan carePlanPseudoResources = createPseudoCarePlan("useful_links",
									CarePlan.CarePlanType.SYSTEM.name()
											.toLowerCase(),
									application
											.getResources()
											.getString(com.pellenex.android.ofwwatch.R.string.resources_links),
									AssetsUtil.getDrawableResourcePath("ic_quick_links"));
							otherCarePlans.add(carePlanPseudoResources);
						}

						// This id must match the FAQ id used in searchFaq.
						CarePlan carePlanPseudoFaq = createPseudoCarePlan("CD2C6895-3DD8-BA00-832D-DA771CEE6402",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.resources_faq),
								AssetsUtil.getDrawableResourcePath("ic_faqs"));
						otherCarePlans.add(carePlanPseudoFaq);

						subscriber.onNext(otherCarePlans);
						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * Builds an unsaved placeholder plan. The icon path is used for all four sizes. A blank icon
	 * leaves the icons unset.
	 */
	public CarePlan createPseudoCarePlan(String id, String type, String title, String icon) {

		CarePlan psuedoCarePlan = new CarePlan();
		psuedoCarePlan.setId(id);
		psuedoCarePlan.setType(type);
		psuedoCarePlan.setTitle(title);
		psuedoCarePlan.setDevelopedBy("1");

		if (!Strings.isBlank(icon)) {
			CarePlanPhoto pseudoCarePlanIcons = new CarePlanPhoto();
			pseudoCarePlanIcons.setOriginal(icon);
			pseudoCarePlanIcons.setLarge(icon);
			pseudoCarePlanIcons.setMedium(icon);
			pseudoCarePlanIcons.setSmall(icon);
			psuedoCarePlan.setIcons(Arrays.asList(new CarePlanPhoto[] { pseudoCarePlanIcons }));
		}

		return psuedoCarePlan;
	}

	public Subscription searchFaq(Observer<CarePlanItems> observer) {
		final PublishSubject<CarePlanItems> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		final String faqCarePlanId = "CD2C6895-3DD8-BA00-832D-DA771CEE6402";
		// Errors are turned into an onNext carrying the error body parsed as CarePlanItems, so the
		// observer sees failures as normal items rather than onError. The cast assumes every error
		// is a RetrofitError.
		carePlanService.getCarePlanItems(faqCarePlanId).onErrorReturn(new Func1<Throwable, CarePlanItems>() {
			@Override public CarePlanItems call(Throwable throwable) {
				RetrofitError error = (RetrofitError) throwable;
				CarePlanItems errorResponse = (CarePlanItems) error.getBodyAs(CarePlanItems.class);
				return errorResponse;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);

		return subscription;
	}

	public Subscription getCareplanItemsAPI(String careplanId, Observer<CarePlanItems> observer) {
		final PublishSubject<CarePlanItems> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		// Same error handling as searchFaq.
		carePlanService.getCarePlanItems(careplanId).onErrorReturn(new Func1<Throwable, CarePlanItems>() {
			@Override public CarePlanItems call(Throwable throwable) {
				RetrofitError error = (RetrofitError) throwable;
				CarePlanItems errorResponse = (CarePlanItems) error.getBodyAs(CarePlanItems.class);
				return errorResponse;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);

		return subscription;
	}

	public Subscription getCarePlanActivitiesWithTotalCount(final String journalId, final String carePlanId,
			final Direction direction, final OrderBy orderBy, final boolean loadTwoTimesMoreIfDown, final String lastItemLoaded, final int limit,
			Observer<ModScheduledActivity> observer) {

		return Observable.create(new Observable.OnSubscribe<ModScheduledActivity>() {
					@Override public void call(Subscriber<? super ModScheduledActivity> subscriber) {

						List<ScheduledActivity> scheduledActivity = null;
						long offset = 0;
						Long lastItemLoadedScheduledMillis = null;

						if (!Strings.isBlank(lastItemLoaded)) {
							// Row position of the last loaded item, used as the paging offset
							String directionSymbol = (orderBy == OrderBy.DESC) ? ">" : "<";
							String query = "SELECT row_num FROM "
									+ "(SELECT (SELECT COUNT(_ID) FROM ScheduledActivity AS tbl2 "
									+ "WHERE tbl2.care_plan_id = ? AND tbl2.scheduled_millis "
									+ directionSymbol
									+ " tbl1.scheduled_millis "
									+ "AND tbl2.data_type != 'real_age_test' AND tbl2.data_type != 'person' "
									+ "AND datetime(tbl2.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')) + "
									+ "(SELECT COUNT(_ID) FROM ScheduledActivity AS tbl3 WHERE "
									+ "tbl3.care_plan_id = ? AND tbl3.scheduled_millis = tbl1.scheduled_millis "
									+ "AND datetime(tbl3.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "AND tbl3.id < tbl1.id AND tbl3.data_type != 'real_age_test' AND tbl3.data_type != 'person') AS row_num, "
									+ "tbl1.item_id FROM scheduledActivity tbl1 WHERE tbl1.care_plan_id = ? AND tbl1.data_type != 'real_age_test' "
									+ "AND tbl1.data_type != 'person' AND datetime(tbl1.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "ORDER BY row_num ASC) WHERE item_id = ?";

							// Finds the zero-based position of the last loaded item in the same
							// ordering as the page query. It counts the rows strictly before it by
							// scheduled_millis, plus rows with the same millis and a smaller id.
							// Rows of type real_age_test or person and future-dated rows are not
							// counted. The four placeholders are bound in order: care plan id
							// three times, then the item id.
							Cursor c = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(query, new String[]{ carePlanId, carePlanId, carePlanId, lastItemLoaded});
							try {
								if (c != null && c.moveToFirst()) {
									offset = Cursors.getLongFromCursor(c, "row_num");
								}
							} finally {
								if (c != null) {
									c.close();
								}
							}

							ScheduledActivity lastItem = Select.from(ScheduledActivity.class).where(Condition.prop(
									"ITEM_ID")
									.eq(lastItemLoaded)).first();
							// lastItemLoaded must match an ITEM_ID of a stored ScheduledActivity,
							// because the result of first() is dereferenced directly.
							lastItemLoadedScheduledMillis = lastItem.getScheduledMillis();

							// Turns the row position into the page offset. For example, with
							// row_num 30 and limit 10, UP gives 20. DOWN gives 31, starting just
							// after the last item, or 28 with loadTwoTimesMoreIfDown.
							if (direction == Direction.UP) {
								offset -= limit;
							} else {
								if (loadTwoTimesMoreIfDown) {
									offset -= 2;
								} else {
									offset += 1;
								}
							}
						}

						// A row qualifies if its item is not DONT_SHOW_FUTURE, or if it is
						// scheduled at or before the current local time. DONT_SHOW_FUTURE items
						// therefore appear only once their time has passed.
						String whereStatement = "JOURNAL_ID = ? AND CARE_PLAN_ID = ? " +
												"AND (ITEM_ID IN (SELECT _ID FROM CarePlanItems " +
												"WHERE display_mode != ? AND CARE_PLAN_ID = ?) " +
												"OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime'))";

						// When scrolling UP, rows are also bounded by the last item's scheduled
						// time. This keeps the page on the near side of that item even when the
						// offset falls below zero.
						if (lastItemLoadedScheduledMillis != null) {
							if (direction == Direction.UP) {
								String symbol = orderBy == OrderBy.DESC ? " >= " : " <= ";
								whereStatement = whereStatement + " AND SCHEDULED_MILLIS" + symbol + lastItemLoadedScheduledMillis;
							}
						}

						scheduledActivity = Select.from(ScheduledActivity.class)
								.where(whereStatement, new String[]{ journalId, carePlanId, Item.DisplayMode.DONT_SHOW_FUTURE.name(), carePlanId})
								.orderBy(String.format("%s %s LIMIT %s OFFSET %s", "SCHEDULED_MILLIS", orderBy.name(), limit, offset))
								.list();

						// The total uses the same filter, including the UP bound, but without
						// LIMIT and OFFSET.
						long totalCount = Select.from(ScheduledActivity.class)
								.where(whereStatement, new String[]{ journalId, carePlanId, Item.DisplayMode.DONT_SHOW_FUTURE.name(), carePlanId })
								.count();

						// The clamp runs only after the query, so it affects only the positions
						// assigned below. A negative OFFSET reaches SQLite unchanged. For example,
						// row_num 3 and limit 10 give an offset of -7, and positions then start at
						// 1.
						if (offset < 0) {
							offset = 0;
						}

						for (int i = 0 ; i < scheduledActivity.size(); i++) {
							loadScheduledActivityRelationalObjects(scheduledActivity.get(i));
							if (scheduledActivity.get(i).getItem() != null) {
								// Positions are one-based. With offset 20, the first row on the
								// page becomes position 21.
								scheduledActivity.get(i).getItem().setPosition(offset + i + 1);
								scheduledActivity.get(i).getItem().setBookmarked(isBookmarked(scheduledActivity.get(i).getItem()));
							}
						}

						ModScheduledActivity modScheduledActivity = new ModScheduledActivity(scheduledActivity, totalCount);
						subscriber.onNext(modScheduledActivity);
						subscriber.onCompleted();
					}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(observer);
	}

	public Subscription getCarePlanActivities(final String journalId, final String carePlanId,
			final Direction direction, final OrderBy orderBy, final boolean loadTwoTimesMoreIfDown, final String lastItemLoaded, final int limit,
			Observer<List<ScheduledActivity>> observer) {

		return Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
					@Override public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {

						List<ScheduledActivity> scheduledActivity = null;
						long offset = 0;
						Long lastItemLoadedScheduledMillis = null;

						if (!Strings.isBlank(lastItemLoaded)) {
							// Row position of the last loaded item, used as the paging offset
							String directionSymbol = (orderBy == OrderBy.DESC) ? ">" : "<";
							String query = "SELECT row_num FROM "
									+ "(SELECT (SELECT COUNT(_ID) FROM ScheduledActivity AS tbl2 "
									+ "WHERE tbl2.care_plan_id = ? AND tbl2.scheduled_millis "
									+ directionSymbol
									+ " tbl1.scheduled_millis "
									+ "AND tbl2.data_type != 'real_age_test' AND tbl2.data_type != 'person' "
									+ "AND datetime(tbl2.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')) + "
									+ "(SELECT COUNT(_ID) FROM ScheduledActivity AS tbl3 WHERE "
									+ "tbl3.care_plan_id = ? AND tbl3.scheduled_millis = tbl1.scheduled_millis "
									+ "AND datetime(tbl3.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "AND tbl3.id < tbl1.id AND tbl3.data_type != 'real_age_test' AND tbl3.data_type != 'person') AS row_num, "
									+ "tbl1.item_id FROM scheduledActivity tbl1 WHERE tbl1.care_plan_id = ? AND tbl1.data_type != 'real_age_test' "
									+ "AND tbl1.data_type != 'person' AND datetime(tbl1.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "ORDER BY row_num ASC) WHERE item_id = ?";

							Cursor c = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(query, new String[]{ carePlanId, carePlanId, carePlanId, lastItemLoaded});
							try {
								if (c != null && c.moveToFirst()) {
									offset = Cursors.getLongFromCursor(c, "row_num");
								}
							} finally {
								if (c != null) {
									c.close();
								}
							}

							ScheduledActivity lastItem = Select.from(ScheduledActivity.class).where(Condition.prop(
									"ITEM_ID")
									.eq(lastItemLoaded)).first();
							lastItemLoadedScheduledMillis = lastItem.getScheduledMillis();

							if (direction == Direction.UP) {
								offset -= limit;
							} else {
								if (loadTwoTimesMoreIfDown) {
									offset -= 2;
								} else {
									offset += 1;
								}
							}
						}

						String whereStatement = "JOURNAL_ID = ? AND CARE_PLAN_ID = ? " +
									"AND (ITEM_ID IN (SELECT _ID FROM CarePlanItems " +
									"WHERE display_mode != ? AND CARE_PLAN_ID = ?) " +
									"OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime'))";

						if (lastItemLoadedScheduledMillis != null) {
							if (direction == Direction.UP) {
								String symbol = orderBy == OrderBy.DESC ? " >= " : " <= ";
								whereStatement = whereStatement + " AND SCHEDULED_MILLIS" + symbol + lastItemLoadedScheduledMillis;
							}
						}

						// Same paging rules as getCarePlanActivitiesWithTotalCount, without the
						// total count.
						scheduledActivity = Select.from(ScheduledActivity.class)
								.where(whereStatement, new String[]{ journalId, carePlanId, Item.DisplayMode.DONT_SHOW_FUTURE.name(), carePlanId})
								.orderBy(String.format("%s %s LIMIT %s OFFSET %s", "SCHEDULED_MILLIS", orderBy.name(), limit, offset))
								.list();

						if (offset < 0) {
							offset = 0;
						}

						for (int i = 0 ; i < scheduledActivity.size(); i++) {
							loadScheduledActivityRelationalObjects(scheduledActivity.get(i));
							if (scheduledActivity.get(i).getItem() != null) {
								scheduledActivity.get(i).getItem().setPosition(offset + i + 1);
								scheduledActivity.get(i).getItem().setBookmarked(isBookmarked(scheduledActivity.get(i).getItem()));
							}
						}

						subscriber.onNext(scheduledActivity);
						subscriber.onCompleted();
					}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(observer);
	}

	/**
	 * Returns null when the URL is blank or unparsable, when page is 1 or less, or when start_date
	 * is missing. In those cases no request is made, so callers must allow a null subscription.
	 */
	public Subscription loadOtherCarePlanPostsByNextPageUrl(String carePlanId, String nextPageUrl, Direction direction, Observer<CarePlanItems> observer) {

		Subscription subscription = null;

		if (!Strings.isBlank(nextPageUrl)) {
			Uri uri = Uris.tryParse(nextPageUrl);
			if (uri != null) {
				int page = Numbers.parseInt(uri.getQueryParameter("page"));
				String startDate = uri.getQueryParameter("start_date");
				int asc = Numbers.parseInt(uri.getQueryParameter("asc"));

				if (page > 1 && !Strings.isBlank(startDate)) {
					subscription = getRangedCarePlanActivities(carePlanId, page, startDate, null, "0", "rrule_parsed_date",
							asc, direction, observer);
				}
			}
		}

		return  subscription;
	}

	public void loadOtherCarePlanPostsByLastItemSchedule(final String carePlanId, final Direction direction, final Observer<CarePlanItems> observer) {
		final OrderBy order;
		final int sort;

		// DOWN reads the earliest scheduled post ascending with sort 0. UP reads the latest post
		// descending with sort 1.
		if (direction == Direction.DOWN) {
			order = OrderBy.ASC;
			sort = 0;
		} else {
			order = OrderBy.DESC;
			sort = 1;
		}

		getLastPostItemSchedule(carePlanId, order, new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Timber.e(e, "Failed to get the latest item date.");
				if (observer != null) {
					observer.onError(e);
				}
			}

			@Override
			public void onNext(String lastItemSchedule) {
				// A blank schedule is reported to the caller as an error instead of loading page
				// 1.
				if (Strings.isBlank(lastItemSchedule)) {
					if (observer != null) {
						observer.onError(new Throwable("last item schedule is null!"));
					}
				} else {
					getRangedCarePlanActivities(carePlanId, 1, lastItemSchedule, null, "0", "rrule_parsed_date",
							sort, direction, observer);
				}
			}
		});
	}

	/**
	 * Emits at most one value: the DTSTART of the first recurrence rule of the day-0 item that is
	 * first in the given order. If no item, recurrence or DTSTART match exists, it only completes.
	 */
	private void getLastPostItemSchedule(final String carePlanId, final OrderBy order, Observer<String> observer) {

		Observable.create(new Observable.OnSubscribe<String>() {
					@Override public void call(Subscriber<? super String> subscriber) {

						List<Item> lastItemScheduled = SugarRecord.findWithQuery(Item.class,
								"SELECT i.* FROM CarePlanItems i JOIN ScheduledActivity s ON i._ID = s.item_id WHERE i.care_plan_id = ? AND s.care_plan_id = ? AND day = 0 ORDER BY s.scheduled_millis " +
								 order.name() + " LIMIT 1", carePlanId, carePlanId);

						if (!Lists.isEmpty(lastItemScheduled)) {
							lastItemScheduled.get(0).prepareFromDatabase();
							List<String> recurrence = lastItemScheduled.get(0).getRecurrence();
							if (!Lists.isEmpty(recurrence)) {
								// The pattern needs a ';' after the DTSTART value, so a DTSTART at
								// the very end of a rule is not matched.
								Pattern dtStart = Pattern.compile("DTSTART=([^;]+);", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
								Matcher rruleMatcher = dtStart.matcher(recurrence.get(0));
								if (rruleMatcher.find()) {
									String recurrenceStr = rruleMatcher.group(1).replace("DTSTART=", "");
									String parsedRecurrence = Dates.toShortUTCDate(Dates.fromRRuleToDate(recurrenceStr));
									subscriber.onNext(parsedRecurrence);
								}
							}
						}

						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	public void saveFetchedCarePlanPosts(final CarePlan carePlan, final List<Item> posts, final Journal journal,
			final Observer<Void> observer) {

		// Items are saved first; scheduling runs only in onCompleted, so it works on rows already
		// stored. A failed save skips scheduling. The error goes to the observer, or is only
		// logged when the observer is null.
		saveCarePlanItems(carePlan.getId(), posts ,new Observer<Void>() {
			@Override public void onCompleted() {
				// Call schedules here
				scheduleSavedCarePlanItems(carePlan, posts, journal, observer);
			}

			@Override public void onError(Throwable e) {
				if (observer != null) {
					observer.onError(e);
				} else {
					Timber.e(e, "Failed to save the fetched care plan items for the booklet.");
				}
			}

			@Override public void onNext(Void aVoid) {

			}
		});
	}
}
