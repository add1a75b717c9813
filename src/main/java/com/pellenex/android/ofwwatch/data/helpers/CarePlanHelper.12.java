package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.ListResponse;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.ActivitiesFeed;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanActivityDate;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanDate;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanSubscriptions;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.util.Date;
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

  private final Application application;
  private final AppSession appSession;
  private final CarePlanService carePlanService;

  /**
   * Database work runs on the io scheduler, and the observer is called back on the main thread.
   */
  public void saveCarePlanItemDates(final List<CarePlanActivityDate> activitiesDates, final String carePlanId,
                                    final Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        if (!Lists.isEmpty(activitiesDates)) {
          for (CarePlanActivityDate activityDate : activitiesDates) {
            // Blank or unparsable dates are skipped without failing the batch.
            if (Strings.isBlank(activityDate.getDate())) continue;

            Date parsedActivityDate = Dates.parseISODOTUtcDate(activityDate.getDate());
            if (parsedActivityDate == null) continue;

            String formattedDate = Dates.toShortDate(parsedActivityDate);
            // Today's and future dates are always rewritten. A past date is written only when
            // hasActivitiesOnDate reports none for it.
            if (Dates.isFuture(parsedActivityDate, true) ||
                Dates.isCurrentDate(parsedActivityDate) ||
                !hasActivitiesOnDate(carePlanId, formattedDate)) {
              CarePlanDate carePlanDateFromDb = Select.from(CarePlanDate.class).where(
                  Condition.prop("date").eq(formattedDate),
                  Condition.prop("care_plan_id").eq(carePlanId)).first();

              CarePlanDate carePlanDate = new CarePlanDate();
              carePlanDate.setCarePlanId(carePlanId);
              carePlanDate.setDate(formattedDate);
              carePlanDate.setState(null);

              // Keeps the last fetch time from the old row. The old row is deleted before saving,
              // so each date and care plan keeps a single row, and its state is reset to null.
              if (carePlanDateFromDb != null) {
                carePlanDate.setLastDateTimeActivitiesFetch(carePlanDateFromDb.getLastDateTimeActivitiesFetch());
                SugarRecord.deleteAll(CarePlanDate.class, "_id = ?", carePlanDateFromDb.getId());
              }

              SugarRecord.save(carePlanDate);
            }
          }
        }

        // The observer receives only onCompleted, never onNext, even for an empty or null list.
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Fire and forget. Failures are only logged, and nothing reaches the caller.
   */
  public void deleteCarePlanDate(final String date, final String carePlanId) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(CarePlanDate.class, "date = ? AND care_plan_id = ?", date, carePlanId);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, String.format("Failed to delete date %s for care plan %s.", date, carePlanId));
          }

          @Override
          public void onNext(Void aVoid) {
          }
        });
  }

  /**
   * Removes every stored date for the care plan, with failures only logged.
   */
  public void deleteAllCarePlanDate(final String carePlanId) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(CarePlanDate.class, "care_plan_id = ?", carePlanId);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, "Failed to delete all care plan dates.");
          }

          @Override
          public void onNext(Void aVoid) {
          }
        });
  }

  public void getCarePlanJournalActivities(final String journalId, final OrderBy orderBy, final int page, final int perPage,
                                           Observer<List<ScheduledActivity>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
      @Override
      public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
        // Pages are 1-based. Page 3 with perPage 20 skips 40 rows; page 0 would give a negative
        // offset.
        int offset = (page - 1) * perPage;
        List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
            .where("journal_id = ? AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND DATA_TYPE != ? AND DATA_TYPE != ? AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = ?)",
                new String[]{journalId, Item.DataType.REAL_AGE_TEST.toString(), Item.DataType.PERSON.name().toLowerCase(),
                    CarePlan.CarePlanType.JOURNAL.name().toLowerCase()})
            .orderBy(String.format("%s %s LIMIT %d OFFSET %d", "SCHEDULED_MILLIS", orderBy.name(), perPage, offset)).list();

        if (!Lists.isEmpty(activities)) {
          for (ScheduledActivity activity : activities) {
            loadScheduledActivityRelationalObjects(activity);
            if (activity.getItem() != null)
              activity.getItem().setBookmarked(isBookmarked(activity.getItem()));
          }
        }

        // Emits the list even when it is empty.
        subscriber.onNext(activities);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  /**
   * Same as the paged query above, but limited to the signed-in user's care plan from appSession.
   */
  public void getPersonalCarePlanJournalActivities(final String journalId, final OrderBy orderBy, final int page, final int perPage,
                                                   Observer<List<ScheduledActivity>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
      @Override
      public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
        int offset = (page - 1) * perPage;
        List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
            .where("journal_id = ? AND CARE_PLAN_ID = ? AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND DATA_TYPE != ? AND DATA_TYPE != ? ",
                new String[]{journalId, appSession.getUser().getCareplanId(), Item.DataType.REAL_AGE_TEST.toString(), Item.DataType.PERSON.name().toLowerCase()})
            .orderBy(String.format("%s %s LIMIT %d OFFSET %d", "SCHEDULED_MILLIS", orderBy.name(), perPage, offset)).list();

        if (!Lists.isEmpty(activities)) {
          for (ScheduledActivity activity : activities) {
            loadScheduledActivityRelationalObjects(activity);
            if (activity.getItem() != null)
              activity.getItem().setBookmarked(isBookmarked(activity.getItem()));
          }
        }

        subscriber.onNext(activities);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  public Subscription getCarePlanJournalActivities(final String journalId, final Direction direction,
                                                   final OrderBy orderBy, final boolean withExcess, final String fromItemId,
                                                   final int perPage, final boolean firstLoad,
                                                   Observer<ActivitiesFeed> observer) {

    // Builds a page around the item fromItemId. total counts rows with the same time and care plan
    // filters, but without the journal filter.
    return Observable.create(new Observable.OnSubscribe<ActivitiesFeed>() {
      @Override
      public void call(Subscriber<? super ActivitiesFeed> subscriber) {
        // Sets the comparison for the rank count. For DESC, rows with a larger scheduled_millis
        // come first; otherwise rows with a smaller one do. Ties on scheduled_millis are ranked by
        // id in the second subquery.
        String rowNumDirection;
        if (orderBy == OrderBy.DESC)
          rowNumDirection = ">";
        else
          rowNumDirection = "<";

        Dates.toShortDate(new Date());


        // Stays 0 when fromItemId is not among the visible rows, so paging then runs from the
        // start of the list.
        long offset = 0;
        int perPageToFetch = perPage;

        // Finds the position of the item with fromItemId among the visible journal activities
        String rowNumQuery = "SELECT row_num FROM (SELECT (SELECT COUNT(_ID) FROM ScheduledActivity AS tbl2 " +
            "WHERE tbl2.scheduled_millis " + rowNumDirection + " tbl1.scheduled_millis AND tbl2.data_type != 'real_age_test' AND tbl2.data_type != 'person' " +
            "AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = 'journal') AND datetime(tbl2.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')) + " +
            "(SELECT COUNT(_ID) FROM ScheduledActivity AS tbl3 WHERE tbl3.scheduled_millis = tbl1.scheduled_millis AND datetime(tbl3.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND " +
            "tbl3.id < tbl1.id AND tbl3.data_type != 'real_age_test' AND tbl3.data_type != 'person' AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = 'journal')) AS row_num, " +
            "tbl1.item_id FROM scheduledActivity tbl1 WHERE tbl1.data_type != 'real_age_test' AND tbl1.data_type != 'person' AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = 'journal') " +
            "AND datetime(tbl1.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') ORDER BY row_num ASC) WHERE item_id = ?";

        // The item id is bound as an argument; only the ">" or "<" direction is concatenated into
        // the SQL.
        Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(rowNumQuery, new String[]{fromItemId});

        if (cursor != null) {
          try {
            if (cursor.moveToFirst()) {
              offset = Cursors.getLongFromCursor(cursor, "row_num");

            }
          } finally {
            // Closed in finally so the cursor is released even if reading row_num throws.
            cursor.close();
          }
        }

        // row_num is the anchor's 0-based position. Going DOWN starts one page before it, and
        // going UP starts just after it. With row_num 30 and perPage 20, DOWN gives 10 and UP
        // gives 31. DOWN from an anchor near the top makes the offset negative.
        if (direction == Direction.DOWN)
          offset = (offset - perPage);
        else
          offset += 1;

        // Rounds the page size up to a whole number of pages past the anchor, so one fetch reaches
        // the anchor item. With perPage 20 and offset 45, integer division gives (45 / 20 + 1) *
        // 20 = 60 rows.
        if (offset > perPage) {
          perPageToFetch = (int) ((offset) / perPage + 1) * perPage;
        }

        // Runs after perPageToFetch is computed, so a first load reads from the top but still
        // fetches enough rows to include the anchor item.
        if (firstLoad)
          offset = 0;

        List<ScheduledActivity> activities = getCarePlanJournalActivities(journalId, orderBy, offset, perPageToFetch);

        long total = Select.from(ScheduledActivity.class)
            .where("data_type != ? AND care_plan_id NOT IN (SELECT _ID FROM CarePlan WHERE type = ?) AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')",
                new String[]{Item.DataType.REAL_AGE_TEST.name().toLowerCase(), CarePlan.CarePlanType.JOURNAL.name().toLowerCase()})
            .count();

        // Clamps only the position numbering. The query above already ran with the unclamped
        // offset, and SQLite treats a negative OFFSET as zero.
        if (offset < 0) offset = 0;
        for (int i = 0; i < activities.size(); i++) {
          if (activities.get(i).getItem() != null) {
            // Positions are 1-based and continue from the offset. With offset 40, the first row
            // gets position 41.
            activities.get(i).getItem().setPosition(i + offset + 1);
            activities.get(i).getItem().setBookmarked(isBookmarked(activities.get(i).getItem()));
          }
        }

        ActivitiesFeed activitiesFeed = new ActivitiesFeed();
        activitiesFeed.setActivities(activities);
        activitiesFeed.setTotal(total);

        subscriber.onNext(activitiesFeed);

        subscriber.onCompleted();

      }
    }).subscribeOn(
        Schedulers.io()).
        observeOn(

            AndroidSchedulers.

                mainThread()

        ).

        subscribe(observer

        );

  }

  /**
   * Loads relations only. Callers set bookmark flags and positions themselves.
   */
  private List<ScheduledActivity> getCarePlanJournalActivities(final String journalId, final OrderBy orderBy, final long offset, final int perPage) {
    List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
        .where("journal_id = ? AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND DATA_TYPE != ? AND DATA_TYPE != ? AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = ?)",
            new String[]{journalId, Item.DataType.REAL_AGE_TEST.toString(), Item.DataType.PERSON.name().toLowerCase(),
                CarePlan.CarePlanType.JOURNAL.name().toLowerCase()})
        .orderBy(String.format("%s %s LIMIT %d OFFSET %d", "SCHEDULED_MILLIS", orderBy.name(), perPage, offset)).list();

    if (!Lists.isEmpty(activities)) {
      for (ScheduledActivity activity : activities) {
        loadScheduledActivityRelationalObjects(activity);
      }
    }

    return activities;
  }

  public void setUnsave(final Item item, Observer<Item> observer) {
    Observable.create(new Observable.OnSubscribe<Item>() {
      @Override
      public void call(Subscriber<? super Item> subscriber) {

        // With no parent, or a parent equal to the item itself, the item takes the id of a saved
        // row whose parent_id is the item's id. The first delete below then uses that id.
        if (item.getParentId() == null || item.getParentId().equals(item.getId())) {
          Timber.w("parent is null");
          SavedRecipes savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("parent_id").eq(item.getId())).first();
          if (savedRecipes != null)
            item.setId(savedRecipes.getId());
        }


        SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getId(), item.getId(), "true");
        SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getParentId(), item.getParentId(), "true");
        subscriber.onNext(item);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void setIsSave(final Item item, Observer<Item> observer) {
    Observable.create(new Observable.OnSubscribe<Item>() {
      @Override
      public void call(Subscriber<? super Item> subscriber) {
        // Each call saves a new row from the item. Nothing here checks for an existing saved copy.
        SavedRecipes savedRecipes = new SavedRecipes();
        savedRecipes.copyItem(item);
        savedRecipes.setIsSaved(true);

        savedRecipes.prepareToDatabase();
        SugarRecord.save(savedRecipes);
        subscriber.onNext(item);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Runs queries on the calling thread. The helpers above call it only inside io work.
   */
  public boolean isBookmarked(Item item) {
    boolean isBookMarked = false;

    if (item != null) {
      // Blank ids become "" so the argument arrays never hold null.
      String itemId = "", parentId = "";

      if (!Strings.isBlank(item.getId())) itemId = item.getId();
      if (!Strings.isBlank(item.getParentId())) parentId = item.getParentId();


      // An item counts as bookmarked when its own id or its parent id matches either ITEM_ID or
      // BOOKMARK_ID.
      if (SugarRecord.count(Bookmark.class, "ITEM_ID = ? OR ITEM_ID = ?", new String[]{itemId, parentId}) > 0 ||
          SugarRecord.count(Bookmark.class, "BOOKMARK_ID = ? OR BOOKMARK_ID = ?", new String[]{itemId, parentId}) > 0) {
        isBookMarked = true;
      }
    }

    return isBookMarked;
  }

  public void updateItemLikeStatusInDb(final PostActivity postActivity, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        // Only the first item with this activity id is updated. When none matches, nothing is
        // saved and the observer still completes.
        Item carePlanItem = Select.from(Item.class).where(Condition.prop("activity_id").eq(postActivity.getId())).first();
        if (carePlanItem != null) {
          carePlanItem.setIsLiked(postActivity.getIsLiked());
          carePlanItem.setLikeCount(postActivity.getLikes().getTotal());
          SugarRecord.save(carePlanItem);
        }
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Each known section picks its own label for the confirmation text, and any other section gets
   * the default label.
   */
  public String getDefaultCarePlanOnboardingConfirmationMessage(CarePlan carePlan, Context context) {
    String confirmationMessage;
    if (Strings.areEqual(carePlan.getSection(), CarePlan.CarePlanSection.GROUP.toString()))
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.group_section));
    else if (Strings.areEqual(carePlan.getSection(), CarePlan.CarePlanSection.MODULE.toString()))
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.module_section));
    else if (Strings.areEqual(carePlan.getSection(), CarePlan.CarePlanSection.HYBRID.toString()))
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.applets_section));
    else
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.default_section));

    return confirmationMessage;
  }

  /**
   * Type is compared in lower case, matching how types are stored in the other queries here.
   */
  private CarePlan getCarePlanBy(final String title, final CarePlan.CarePlanType type) {
    CarePlan carePlan = Select.from(CarePlan.class)
        .where(Condition.prop("TITLE").eq(title), Condition.prop("TYPE").eq(type.name().toLowerCase()))
        .first();
    return carePlan;
  }

  public Subscription getCarePlanBy(final String title, final CarePlan.CarePlanType type, Observer<CarePlan> observer) {
    return Observable.create(new Observable.OnSubscribe<CarePlan>() {
      @Override
      public void call(Subscriber<? super CarePlan> subscriber) {
        CarePlan carePlan = getCarePlanBy(title, type);
        subscriber.onNext(carePlan);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  public void updateItemCommentsCount(final String carePlanId, final String carePlanItemId) {
    getCarePlanItemFromApi(carePlanId, carePlanItemId, new Observer<Item>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        Timber.w(e, "Failed to get care plan item from the API.");
      }

      @Override
      public void onNext(Item item) {
        // The update event is posted only after the save observer completes. A failed save is
        // logged and posts nothing.
        saveCarePlanItem(item, new Observer<Void>() {
          @Override
          public void onCompleted() {
            BusProvider.getInstance().post(new CarePlanItemUpdatedEvent(carePlanItemId, carePlanId));
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to save the fetched care plan item to the db.");
          }

          @Override
          public void onNext(Void aVoid) {
          }
        });
      }
    });
  }

  public Subscription updateCarePlanSubscribersCount(final String carePlanId, final Observer<CarePlanSubscriptions> observer) {
    // The subject is subscribed before the service call starts, so a response cannot arrive before
    // the observer is attached.
    PublishSubject<ListResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(new Observer<ListResponse>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        }
      }

      @Override
      public void onNext(ListResponse listResponse) {
        // An empty or failed response never reaches the observer, neither onNext nor onError. Only
        // a thrown error is forwarded.
        if (listResponse != null && !listResponse.hasError()) {
          CarePlanSubscriptions careplanSubs = Select.from(CarePlanSubscriptions.class)
              .where(Condition.prop("care_plan_id").eq(carePlanId)).first();

          if (careplanSubs == null) {
            careplanSubs = new CarePlanSubscriptions();
            careplanSubs.setCarePlanId(carePlanId);
            careplanSubs.setSubscribersCount(listResponse.getTotal());
            SugarRecord.save(careplanSubs);
          } else if (careplanSubs != null && careplanSubs.getSubscribersCount() != listResponse.getTotal()) {
            careplanSubs.setSubscribersCount(listResponse.getTotal());
            SugarRecord.save(careplanSubs);
          }

          // Called on the io scheduler, not the main thread.
          if (observer != null) {
            observer.onNext(careplanSubs);
            observer.onCompleted();
          }
        }
      }
    });
    carePlanService.getSubscribers(carePlanId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(request);
    // Unsubscribing detaches the observer from the subject only. The service request keeps
    // running.
    return subscription;
  }

  public Subscription postItem(String carePlanId, Item item, Observer<Item> observer) {
    PublishSubject<Item> request = PublishSubject.create();
    // The observer is called on the io scheduler. Callers must switch threads before touching
    // views.
    Subscription subscription = request.subscribe(observer);
    carePlanService.postItem(carePlanId, item)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(request);
    return subscription;
  }
}
