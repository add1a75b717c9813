package com.pellenex.android.ofwwatch.data.helpers;
import android.database.Cursor;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanRestartResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswer;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.RemoveCarePlanPrescriptionResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class CarePlanHelper {

  private final CarePlanService carePlanService;
  private final NotificationsHelper notificationsHelper;


  /**
   * A method that extracts the scheduled activity ids of scheduledActivities.
   *
   * @param scheduledActivities: The scheduled activities
   * @return: List of the scheduled activity ids.
   * Returns null if the input is empty.
   */
  public List<String> extractScheduledActivityIds(List<ScheduledActivity> scheduledActivities) {
    List<String> ids = null;
    if (!Lists.isEmpty(scheduledActivities)) {
      ids = new ArrayList<>();
      for (ScheduledActivity scheduledActivity: scheduledActivities) {
        ids.add(scheduledActivity.getId());
      }
    }

    return ids;
  }

  /**
   * The observer is attached to the subject before the request starts, so the response cannot be
   * missed. The returned subscription only detaches the observer; the network call and the local
   * save still run.
   */
  public Subscription postItemAnswer(
          String itemId,
          String choiceId,
          String answerText,
          Observer<ItemAnswerResponse> observer) {
    PublishSubject<ItemAnswerResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);

    ItemAnswer itemAnswer = new ItemAnswer(choiceId, answerText);

    // doOnNext runs on the main thread after observeOn, but saveItemAnswers moves the database
    // write onto the io scheduler.
    carePlanService.postItemAnswer(itemId, itemAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<ItemAnswerResponse>() {
              @Override
              public void call(ItemAnswerResponse itemAnswerResponse) {
                saveItemAnswers(Arrays.asList(itemAnswerResponse));
              }
            })
            .subscribe(request);

    return subscription;
  }

  public Subscription updateItemAnswer(
          String itemId,
          String answerId,
          ItemAnswer itemAnswer,
          Observer<ItemAnswerResponse> observer) {
    PublishSubject<ItemAnswerResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);

    carePlanService.updateItemAnswer(itemId, answerId, itemAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<ItemAnswerResponse>() {
              @Override
              public void call(ItemAnswerResponse itemAnswerResponse) {
                saveItemAnswers(Arrays.asList(itemAnswerResponse));
              }
            })
            .subscribe(request);

    return subscription;
  }

  /**
   * Fire-and-forget: the caller gets no result. Null entries and responses that carry an error are
   * skipped, and a failed save is only logged.
   */
  public void saveItemAnswers(final List<ItemAnswerResponse> itemAnswerResponses) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        if (!Lists.isEmpty(itemAnswerResponses)) {
          for (ItemAnswerResponse itemAnswerResponse : itemAnswerResponses) {
            if (itemAnswerResponse != null && !itemAnswerResponse.hasError()) {
              SugarRecord.save(itemAnswerResponse);
            }
          }
        }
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
                Timber.e(e, "Failed to save the item answer");
              }

              @Override
              public void onNext(Void aVoid) {
              }
            });
  }

  public void getItemAnswers(
          final String itemId,
          final String userId,
          final String journalId,
          final String carePlanId,
          Observer<List<ItemAnswerResponse>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ItemAnswerResponse>>() {
      @Override
      public void call(Subscriber<? super List<ItemAnswerResponse>> subscriber) {
        // Returns one row per answer_id, limited to this item and user. Journal and care plan are
        // not in the query, so answers from other runs of the plan are removed by the filter
        // below.
        List<ItemAnswerResponse> itemAnswers = Select.from(ItemAnswerResponse.class)
                .where(Condition.prop("item_id").eq(itemId),
                        Condition.prop("user_id").eq(userId))
                .orderBy("updated_at")
                .groupBy("answer_id")
                .list();

        itemAnswers = filterOutOldJournalCarePlanItemAnswers(
                itemAnswers, journalId, carePlanId);

        subscriber.onNext(itemAnswers);
        subscriber.onCompleted();
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  public Subscription getItemAnswersFromApi(String itemId, Observer<List<ItemAnswerResponse>> observer) {
    PublishSubject<List<ItemAnswerResponse>> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);

    carePlanService.getItemAnswers(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<List<ItemAnswerResponse>>() {
              @Override
              public void call(List<ItemAnswerResponse> itemAnswerResponses) {
                saveItemAnswers(itemAnswerResponses);
              }
            })
            .subscribe(request);

    return subscription;
  }

  /**
   * The journal care plan's updatedAt is the reference time, and restartCarePlan overwrites it
   * from the restart response. Only answers with a positive difference from it are kept, so one
   * stamped in the same second is dropped. With no matching journal care plan, the list is
   * returned unchanged.
   */
  private List<ItemAnswerResponse> filterOutOldJournalCarePlanItemAnswers(
          List<ItemAnswerResponse> itemAnswers,
          String journalId,
          String carePlanId) {
    JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class)
            .where(Condition.prop("CARE_PLAN_ID").eq(carePlanId),
                    Condition.prop("JOURNAL_ID").eq(journalId))
            .first();

    if (journalCarePlan != null) {
      Date dateStarted = Dates.parseIsoDate(journalCarePlan.getUpdatedAt());

      List<ItemAnswerResponse> toRet = new ArrayList<>();
      for (ItemAnswerResponse itemAnswer : itemAnswers) {
        Date dateAnswered = Dates.parseIsoDate(itemAnswer.getUpdatedAt());
        long secondsDiff = Dates.getDifferenceInSeconds(dateStarted, dateAnswered);
        if (secondsDiff > 0) {
          toRet.add(itemAnswer);
        }
      }

      itemAnswers = toRet;
    }

    return itemAnswers;
  }

  public void filterOutOldJournalCarePlanItemAnswers(
          final List<ItemAnswerResponse> itemAnswers,
          final String journalId,
          final String carePlanId,
          Observer<List<ItemAnswerResponse>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ItemAnswerResponse>>() {
      @Override
      public void call(Subscriber<? super List<ItemAnswerResponse>> subscriber) {
        subscriber.onNext(filterOutOldJournalCarePlanItemAnswers(itemAnswers, journalId, carePlanId));
        subscriber.onCompleted();
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  /**
   * The care plan is restarted in steps: the server call, then marking old items, downloading new
   * ones, saving the journal care plan and finally startCarePlan. The observer gets onError if the
   * server call fails or returns an error. Failures in the item cleanup steps are logged and do
   * not stop the chain.
   */
  public void restartCarePlan(
          final JournalCarePlan journalCarePlan,
          final Date restartDate,
          final Observer<Void> observer) {
    Timber.d("orig restart date : " + restartDate);
    String utcedRestartDate = Dates.toUTCDate(restartDate);
    Timber.d("utced restart date : " + utcedRestartDate);

    carePlanService.restartCarePlan(
            journalCarePlan.getId(),
            utcedRestartDate, // restart date expected in UTC
            new JsonObject())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<CarePlanRestartResponse>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                observer.onError(e);
              }

              @Override
              public void onNext(CarePlanRestartResponse response) {
                if (response == null || response.hasError()) {
                  String errMsg = (response == null) ? "Response is NULL." : response.getErrorMessage();
                  observer.onError(new Throwable(errMsg));
                } else {
                  // These values are set only in memory here and saved later, in
                  // processRestartedCarePlan.
                  journalCarePlan.setUpdatedAt(response.getUpdatedAt());
                  journalCarePlan.setDateStarted(response.getDateStarted());
                  journalCarePlan.setDateExpired(response.getDateExpired());

                  // The server's dateStarted is passed on, not the requested restartDate.
                  cleanupBeforeProcessingRestartedCarePlan(journalCarePlan, response.getDateStarted(), observer);
                }
              }
            });
  }

  public void cleanupBeforeProcessingRestartedCarePlan(
          final JournalCarePlan journalCarePlan,
          final String restartDate,
          final Observer<Void> observer) {
    markCarePlanItemsForRemoval(journalCarePlan.getCarePlanId(), new Observer<Void>() {
      @Override
      public void onCompleted() {
        downloadItemsForRestartedCarePlan(journalCarePlan, restartDate, observer);
      }

      @Override
      public void onError(Throwable e) {
        // Marking failure does not abort the restart; the download still runs.
        Timber.e(e, "Failed to mark old care plan items.");
        downloadItemsForRestartedCarePlan(journalCarePlan, restartDate, observer);
      }

      @Override
      public void onNext(Void aVoid) {
      }
    });
  }

  private void downloadItemsForRestartedCarePlan(
          final JournalCarePlan journalCarePlan,
          final String restartDate,
          final Observer<Void> observer) {
    downloadFirstFewCarePlanItems(journalCarePlan.getCarePlanId(), new Observer<Void>() {
      @Override
      public void onCompleted() {
        // Marked old items are deleted only after new items arrive. On failure they are unmarked
        // instead, so the plan is never left without items.
        deleteMarkedCarePlanItemsInBackground(journalCarePlan.getCarePlanId());
        processRestartedCarePlan(journalCarePlan, Dates.parseIsoDate(restartDate), observer);
      }

      @Override
      public void onError(Throwable e) {
        Timber.w(e, "Failed to download careplan items.");
        unmarkCarePlanItemsToBeDeleted(journalCarePlan.getCarePlanId());
        processRestartedCarePlan(journalCarePlan, Dates.parseIsoDate(restartDate), observer);
      }

      @Override
      public void onNext(Void aVoid) {
      }
    });
  }

  /**
   * Fills in the care plan from the database if it is missing; it can still be null when handed to
   * startCarePlan. If no Journal row matches, prepareFromDatabase throws, and that exception
   * reaches onError.
   */
  private void processRestartedCarePlan(
          final JournalCarePlan journalCarePlan,
          final Date restartDate,
          final Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Journal>() {
      @Override
      public void call(Subscriber<? super Journal> subscriber) {
        if (journalCarePlan.getCareplan() == null) {
          CarePlan carePlan = Select.from(CarePlan.class)
                  .where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId()))
                  .first();
          if (carePlan != null) {
            carePlan.prepareFromDatabase();
            journalCarePlan.setCareplan(carePlan);
          }
        }

        Journal journal = Select.from(Journal.class)
                .where(Condition.prop("_ID").eq(journalCarePlan.getJournalId()))
                .first();
        journal.prepareFromDatabase();

        SugarRecord.save(journalCarePlan);

        subscriber.onNext(journal);
        subscriber.onCompleted();
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Journal>() {
              @Override
              public void onCompleted() {
                // no-op
              }

              @Override
              public void onError(Throwable e) {
                if (observer != null) {
                  observer.onError(e);
                } else {
                  Timber.e(e, "Failed to process restarted care plan.");
                }
              }

              @Override
              public void onNext(Journal journal) {
                startCarePlan(journalCarePlan.getCareplan(), journal, restartDate, observer);
              }
            });
  }

  /**
   * Looks up the journal care plan, asks the server to remove the prescription, then deletes the
   * local rows. Each failure, including a null lookup or a null or error response, ends in
   * observer.onError.
   */
  public void removeJournalCarePlan(
          final Journal journal,
          final CarePlan carePlan,
          final Observer<CarePlan> observer) {
    getJournalCarePlan(carePlan, journal, new Observer<JournalCarePlan>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        observer.onError(e);
      }

      @Override
      public void onNext(JournalCarePlan journalCarePlan) {
        if (journalCarePlan == null) {
          observer.onError(new IllegalArgumentException("Journal care plan not found"));
        } else {

          String reason = "Recipient removed the care plan.";

          removeCarePlanPrescription(journalCarePlan.getId(),
                  reason, new Observer<RemoveCarePlanPrescriptionResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                      observer.onError(e);
                    }

                    @Override
                    public void onNext(
                            RemoveCarePlanPrescriptionResponse removedCarePlanPrescription) {
                      if (removedCarePlanPrescription == null) {
                        observer.onError(new IllegalArgumentException(
                                "RemoveCarePlanPrescriptionResponse is null."));
                      } else if (removedCarePlanPrescription.hasError()) {
                        observer.onError(new Exception(
                                "Failed to remove care plan prescription. "
                                        + removedCarePlanPrescription.getErrorMessage()));
                      } else {
                        // Uses the ids from the server response, not the ones passed in.
                        processRemovedJournalCarePlan(
                                removedCarePlanPrescription.getJournalId(),
                                removedCarePlanPrescription.getCareplanId(),
                                observer);
                      }
                    }
                  });
        }
      }
    });
  }

  public void processRemovedJournalCarePlan(final String journalId,
                                            final String carePlanId,
                                            final Observer<CarePlan> observer) {
    Observable.create(new Observable.OnSubscribe<CarePlan>() {
      @Override
      public void call(Subscriber<? super CarePlan> subscriber) {
        // Deletes the link and its scheduled activities for this journal only; the CarePlan row
        // itself stays and is read back below.
        SugarRecord.deleteAll(JournalCarePlan.class,
                "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                journalId,
                carePlanId);

        SugarRecord.deleteAll(ScheduledActivity.class,
                "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                journalId,
                carePlanId);

        CarePlan removedCarePlan = Select.from(CarePlan.class)
                .where(Condition.prop("_ID").eq(carePlanId))
                .first();
        // removedCarePlan may be null and is still emitted.
        if (removedCarePlan != null) {
          removedCarePlan.prepareFromDatabase();
        }

        // Reminders are rebuilt after the rows are deleted, so alarms for the removed activities
        // are dropped. Failures there are only logged and do not fail the removal.
        notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to clear notifications for the removed journal "
                    + "careplan activities.");
          }

          @Override
          public void onNext(List<Alarm> alarms) {

          }
        });

        subscriber.onNext(removedCarePlan);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  /**
   * Same steps as processRemovedJournalCarePlan for each entry. Reminders are rebuilt once per
   * entry, and null care plans are added to the result as they are.
   */
  public void processRemovedJournalCarePlanList(final String journalId,
                                                final List<JournalCarePlan> journalCarePlanList,
                                                final Observer<List<CarePlan>> observer) {
    Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
      @Override
      public void call(Subscriber<? super List<CarePlan>> subscriber) {
        List<CarePlan> removerCarePlanList = new ArrayList<CarePlan>();

        for (JournalCarePlan journalCarePlen : journalCarePlanList) {
          SugarRecord.deleteAll(JournalCarePlan.class,
                  "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                  journalId,
                  journalCarePlen.getCarePlanId());

          SugarRecord.deleteAll(ScheduledActivity.class,
                  "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                  journalId,
                  journalCarePlen.getCarePlanId());

          CarePlan removedCarePlan = Select.from(CarePlan.class)
                  .where(Condition.prop("_ID").eq(journalCarePlen.getCarePlanId()))
                  .first();
          if (removedCarePlan != null) {
            removedCarePlan.prepareFromDatabase();
          }

          notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              Timber.e(e, "Failed to clear notifications for the removed journal "
                      + "careplan activities.");
            }

            @Override
            public void onNext(List<Alarm> alarms) {

            }
          });

          removerCarePlanList.add(removedCarePlan);
        }

        subscriber.onNext(removerCarePlanList);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  public void getJournalCarePlanFromDB(Observer<List<JournalCarePlan>> observer) {
    Observable.create(new Observable.OnSubscribe<List<JournalCarePlan>>() {
      @Override
      public void call(Subscriber<? super List<JournalCarePlan>> subscriber) {
        List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
                .list();

        subscriber.onNext(journalCarePlans);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  public void getEarlierDateWithScheduledActivity(
          final Date date,
          final String journalId,
          final String carePlanId,
          Observer<Date> observer) {
    Observable.create(new Observable.OnSubscribe<Date>() {
      @Override
      public void call(Subscriber<? super Date> subscriber) {
        // SQLite compares these dates as text, so dateMax must have the form that date() returns,
        // such as 2024-03-05. Otherwise the < tests order wrongly.
        String dateMax = Dates.toShortDate(date);

        // Latest date before dateMax that has content for the journal care plan, or a care plan date.
        String rawQuery = "SELECT max_earlier FROM (SELECT "
                + "CASE WHEN air_date IS NOT NULL THEN "
                + "date(air_date) ELSE "
                + "date(scheduled_millis/1000, 'unixepoch', 'localtime') END "
                + "AS max_earlier "
                + "FROM ScheduledActivity "
                + "WHERE max_earlier < ? AND "
                + "data_type = 'content' AND "
                + "journal_id = ? AND "
                + "care_plan_id = ? AND "
                + "("
                + "is_promo = 0 OR "
                + "datetime('now', 'localtime') < "
                + "datetime(scheduled_millis/1000, 'unixepoch', 'localtime')) AND "
                + "("
                + "item_id NOT IN (SELECT _id FROM CarePlanItems WHERE display_mode = ?) "
                + "OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')"
                + ") "
                + "UNION "
                + "SELECT date AS max_earlier FROM CarePlanDate "
                + "WHERE care_plan_id = ? AND max_earlier < ?"
                + ") ORDER BY max_earlier DESC LIMIT 1";

        // The order must match the six placeholders: dateMax, journal, care plan and display mode
        // for the ScheduledActivity part, then care plan and dateMax for the CarePlanDate part.
        String[] values = {
                dateMax, // where max_earlier < dateMax
                journalId, // AND ScheduledActivity.JOURNAL_ID = journalId
                carePlanId, // AND ScheduledActivity.CARE_PLAN_ID = carePlanId
                Item.DisplayMode.DONT_SHOW_FUTURE.toString(),
                carePlanId,
                dateMax
        };

        Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(rawQuery, values);
        // If no earlier date exists, or the value is blank, the observer gets onCompleted without
        // any onNext.
        if (cursor != null) {
          try {
            if (cursor.moveToFirst()) {
              String maxEarlierDate = Cursors.getStringFromCursor(cursor, "max_earlier");
              if (!Strings.isBlank(maxEarlierDate)) {
                Date dateWithContent = Dates.parseShortDate(maxEarlierDate);
                subscriber.onNext(dateWithContent);
              }
            }
          } finally {
            cursor.close();
          }
        }

        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  /**
   * Processes the list one entry at a time. Each entry is removed from the caller's list and
   * pulled, then the method calls itself again. The list must support remove and ends up empty.
   * Completion reaches the observer only from the final call, when the list is empty.
   */
  public void updateJournalCarePlans(final List<JournalCarePlan> journalCarePlans,
                                     final Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
      @Override
      public void call(Subscriber<? super JournalCarePlan> subscriber) {
        if (!Lists.isEmpty(journalCarePlans)) {
          // No onCompleted here: this stream ends after one item, and the recursive call in onNext
          // carries the work on.
          subscriber.onNext(journalCarePlans.remove(0));
        } else {
          subscriber.onCompleted();
        }
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<JournalCarePlan>() {
              @Override
              public void onCompleted() {
                Timber.d("updateJournalCarePlans completed");

                if (observer != null) {
                  observer.onCompleted();
                }
              }

              @Override
              public void onError(Throwable e) {
                if (observer != null) {
                  observer.onError(e);
                } else {
                  Timber.w(e, "Failed to update journal care plans.");
                }
              }

              @Override
              public void onNext(JournalCarePlan journalCarePlan) {
                pullJournalCarePlanUpdates(journalCarePlan);
                // Runs after pullJournalCarePlanUpdates returns, so entries are handled in list
                // order.
                updateJournalCarePlans(journalCarePlans, observer);
              }
            });
  }
}
