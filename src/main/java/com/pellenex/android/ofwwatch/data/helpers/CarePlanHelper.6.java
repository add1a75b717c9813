package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanAcceptRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPrescribeRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanStartRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.GenericActivityCoverPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.GetGroupUsers;
import com.pellenex.android.ofwwatch.data.model.careplan.GetJournalCarePlans;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.PhotoData;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Uris;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.File;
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
  Gson gson = new Gson();
  private final CarePlanService carePlanService;
  private final Application application;
  private final AppSession appSession;

  public void launchCarePlanGetStarted(String carePlanId, Context context) {
    Intent getStartedScreenIntent = new Intent(context, ContentActivity.class);
    getStartedScreenIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1510);
    getStartedScreenIntent.putExtra(
        "extra_care_plan_id", carePlanId);
    // NEW_TASK is needed when context is not an Activity, such as the Application. Without it,
    // startActivity throws.
    getStartedScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(getStartedScreenIntent);
  }

// <editor-fold desc="Care plan photos">
  /**
   * Will save generic photos of an api CarePlan.
   *
   * @param carePlan the CarePlan whose photos will be saved.
   */
  private void saveGenericPhotos(CarePlan carePlan) {
    // A null plan or null photo list saves nothing. Entries with no photos are skipped.
    if (carePlan == null || carePlan.getGenericActivityCoverPhotos() == null) return;
    for (GenericActivityCoverPhoto genericPhoto : carePlan.getGenericActivityCoverPhotos()) {
      if (genericPhoto.getPhotos() == null || genericPhoto.getPhotos().isEmpty()) continue;
      int numberOfPhotos = genericPhoto.getPhotos().size();
      for (int i = 0; i < numberOfPhotos; i++) {
        PhotoData photoData = new PhotoData();
        photoData.setPhotoId(genericPhoto.getId());
        photoData.setCarePlanId(carePlan.getId());
        photoData.setDataType(genericPhoto.getDataType());
        photoData.setItemType(genericPhoto.getType());
        // Writes one PhotoData row per photo. Its position is the index in the list, so the order
        // of the photos is kept.
        photoData.setPosition(i);
        photoData.setPhoto(genericPhoto.getPhotos().get(i));
        photoData.prepareToDatabase();
        SugarRecord.save(photoData);
      }
    }
  }
// </editor-fold>

// <editor-fold desc="Journal Care Plan API">
  public Subscription prescribeCarePlanToApi(String carePlanId, String journalId, boolean isSelfPrescribed,
                                             Observer<JournalCarePlan> observer) {
    // The observer must subscribe before the request starts, because a PublishSubject replays
    // nothing to late subscribers. The returned Subscription only detaches the observer; the
    // request itself keeps running.
    PublishSubject<JournalCarePlan> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);
    CarePlanPrescribeRequest request = new CarePlanPrescribeRequest(carePlanId, journalId,
        isSelfPrescribed ? 1 : 0);
    carePlanService.prescribeCarePlan(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription acceptCarePlanToApi(String journalCarePlanId, String dateAccepted,
                                          Observer<JournalCarePlan> observer) {
    PublishSubject<JournalCarePlan> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);
    CarePlanAcceptRequest request = new CarePlanAcceptRequest(dateAccepted);
    carePlanService.acceptCarePlan(journalCarePlanId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription startCarePlanToApi(String dateStarted, String journalCarePlanId,
                                         Observer<JournalCarePlan> observer) {
    PublishSubject<JournalCarePlan> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);
    CarePlanStartRequest request = new CarePlanStartRequest(dateStarted);
    carePlanService.startCarePlan(journalCarePlanId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  /**
   * Fire-and-forget overload. It saves the returned journal care plan locally and only logs
   * failures.
   */
  public Subscription startCarePlanToApi(String dateStarted, String journalCarePlanId) {
    return startCarePlanToApi(dateStarted, journalCarePlanId, new Observer<JournalCarePlan>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        Timber.w(e, "Failed to start care plan to api.");
      }

      @Override public void onNext(JournalCarePlan journalCarePlan) {
        saveJournalCarePlan(journalCarePlan, new Observer<Void>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Timber.e(e, "Failed to save the journal care plan to the db.");
          }

          @Override public void onNext(Void aVoid) {
          }
        });
      }
    });
  }

  public Subscription getJournalCarePlansFromApi(int page, String journalId, boolean isPending,
                                                 Observer<GetJournalCarePlans> observer) {
    PublishSubject<GetJournalCarePlans> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    // isPending chooses the pending endpoint over the regular one. Both take the same journal id
    // and page.
    if (isPending) {
      carePlanService.getJournalCarePlansPending(journalId, page)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subject);
    } else {
      carePlanService.getJournalCarePlans(journalId, page)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subject);
    }

    return subscription;
  }

  public Subscription getJournalCarePlansFromApi(String journalId, int page, int perPage,
                                                 Observer<GetJournalCarePlans> observer) {
    PublishSubject<GetJournalCarePlans> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    carePlanService.getJournalCarePlans(journalId, page, perPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription getJournalPersonalCarePlansFromApi(String journalId,
                                                         Observer<GetJournalCarePlans> observer) {
    PublishSubject<GetJournalCarePlans> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    carePlanService.getJournalCarePlans(journalId, "journal")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription getGroupMembersFromApi(String groupId, Observer<GetGroupUsers> observer) {
    PublishSubject<GetGroupUsers> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    carePlanService.getGroupMembers(groupId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }
// </editor-fold>

// <editor-fold desc="Journal Care Plan">
  public void saveJournalCarePlans(final Journal journal,
                                   final List<JournalCarePlan> journalCarePlans,
                                   final Observer<Void> observer) {
    if (Lists.isEmpty(journalCarePlans)) {
      observer.onCompleted();
      Timber.d("no more journal careplans to save. . .");
      return;
    }

    // Removes the head of the caller's list, so the list is used up as items are saved. Each call
    // saves one journal care plan and then calls itself with the shorter list until it is empty. A
    // null or empty list completes the observer at once.
    final JournalCarePlan journalCarePlan = journalCarePlans.remove(0);
    Observable.create(new Observable.OnSubscribe<Date>() {
      @Override public void call(Subscriber<? super Date> subscriber) {
        Timber.d("saving journal care plans. . . count: " + journalCarePlans.size());
        JournalCarePlan journalCpFromDb = Select.from(JournalCarePlan.class)
            .where(Condition.prop("CARE_PLAN_ID").eq(journalCarePlan.getCarePlanId()),
                Condition.prop("JOURNAL_ID").eq(journal.getId()))
            .first();
        if (journalCpFromDb != null) {
          // Copies the locally stored action for the same care plan and journal onto the record
          // from the API. Without this, saving the API record would replace the local action.
          journalCarePlan.setAction(journalCpFromDb.getAction());
        }
        // The id comes from generateId() and is set before saving, so saving the same plan again
        // should hit the same row.
        journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
        journalCarePlan.setIsSynced(true);
        SugarRecord.save(journalCarePlan);
        if (journalCarePlan.getCareplan() != null) {
          journalCarePlan.getCareplan().prepareToDatabase();
          SugarRecord.save(journalCarePlan.getCareplan());
        }
        // Saves the accepting user only when it is not the signed-in user from appSession.
        // Prescriber below follows the same rule.
        if (journalCarePlan.getAcceptedUser() != null && !journalCarePlan.getAcceptedUser()
            .getId()
            .equals(appSession.getUser().getId())) {
          journalCarePlan.getAcceptedUser().prepareToDb();
          SugarRecord.save(journalCarePlan.getAcceptedUser());
        }
        if (journalCarePlan.getPrescriber() != null && !journalCarePlan.getPrescriber()
            .getId()
            .equals(appSession.getUser().getId())) {
          journalCarePlan.getPrescriber().prepareToDb();
          SugarRecord.save(journalCarePlan.getPrescriber());
        }
        // The date passed to item setup is chosen in this order: dateStarted, then dateAccepted. A
        // GROUP plan with neither is stamped with the current date, and that date is saved. Any
        // other plan with no dates fails, and that plan is skipped.
        if (!Strings.isBlank(journalCarePlan.getDateStarted())) {
          subscriber.onNext(Dates.parseIsoDate(journalCarePlan.getDateStarted()));
        } else {
          if (!Strings.isBlank(journalCarePlan.getDateAccepted())) {
            subscriber.onNext(Dates.parseIsoDate(journalCarePlan.getDateAccepted()));
            // An accepted PUBLIC plan that has not started is also started on the API, using the
            // accept date. This is fire-and-forget; the save chain does not wait for it.
            if (journalCarePlan.getCareplan() != null &&
                CarePlan.CarePlanType.PUBLIC.toString()
                    .equals(journalCarePlan.getCareplan().getType())) {
              startCarePlanToApi(journalCarePlan.getDateAccepted(), journalCarePlan.getId());
            }
          } else {
            if (journalCarePlan.getCareplan() != null &&
                CarePlan.CarePlanType.GROUP.toString()
                    .equals(journalCarePlan.getCareplan().getType())) {
              journalCarePlan.setDateAccepted(Dates.getCurrentISODate());
              SugarRecord.save(journalCarePlan);
              subscriber.onNext(Dates.parseIsoDate(journalCarePlan.getDateAccepted()));
            } else {
              subscriber.onError(
                  new IllegalArgumentException("Journal care plan start date is NULL"));
            }
          }
        }
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Date>() {
          @Override public void onCompleted() {
            observer.onCompleted();
          }

          @Override public void onError(Throwable e) {
            Timber.e(e, "Failed to save a journal care plan.");
            // A failure on one journal care plan is only logged, and the rest of the list is still
            // saved. The outer observer never receives this error.
            saveJournalCarePlans(journal, journalCarePlans, observer);
          }

          @Override public void onNext(Date startDate) {
            initJournalCarePlanItemActivities(journal, journalCarePlan, startDate,
                new Observer<Void>() {
                  @Override public void onCompleted() {
                    saveJournalCarePlans(journal, journalCarePlans, observer);
                  }

                  @Override public void onError(Throwable e) {
                    Timber.w(e, "Failed initialize journal care plan items.");
                    saveJournalCarePlans(journal, journalCarePlans, observer);
                  }

                  @Override public void onNext(Void aVoid) {
                  }
                });
          }
        });
  }

  public void initJournalCarePlanItemActivities(final Journal journal,
                                                final JournalCarePlan journalCarePlan,
                                                final Date dateStarted,
                                                final Observer<Void> observer) {
    // observer may be null. In that case, errors are only logged.
    getCarePlan(journalCarePlan.getCarePlanId(), new Observer<CarePlan>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        } else {
          Timber.w(e, "Failed to get care plan.");
        }
      }

      @Override public void onNext(CarePlan carePlan) {
        if (carePlan != null) {
          initJournalCarePlanItemActivities(journal, dateStarted, carePlan, observer);
        } else {
          String message =
              String.format("Care plan of id '%s' doesn't seem to exist.", journalCarePlan.getId());
          if (observer != null) {
            observer.onError(new IllegalArgumentException(message));
          } else {
            Timber.e(message);
          }
        }
      }
    });
  }

// </editor-fold>

// <editor-fold desc="Care Plan API">
  private void initJournalCarePlanItemActivities(final Journal journal, final Date dateStarted,
                                                 final CarePlan carePlan,
                                                 final Observer<Void> observer) {
    if (carePlan == null) {
      String message = "carePlan is NULL";
      if (observer != null) {
        observer.onError(new IllegalArgumentException(message));
      } else {
        Timber.e(message);
      }
      return;
    }

    // Saving the care plan runs alongside the item download. A save failure is only logged and
    // does not stop the plan from starting.
    saveCarePlan(carePlan, new Observer<Void>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        Timber.e(e, "Failed to save the care plan for the journal care plan.");
      }

      @Override public void onNext(Void aVoid) {
      }
    });

    // startCarePlan runs only after the first page of items is saved, so it has items to work
    // with.
    downloadFirstFewCarePlanItems(carePlan.getId(), new Observer<Void>() {
      @Override public void onCompleted() {
        startCarePlan(carePlan, journal, dateStarted, observer);

        // Compares the lowercased enum name with the plan type.
        if (CarePlan.CarePlanType.JOURNAL.name().toLowerCase().equals(carePlan.getType())) {
          saveBookmarkedRecipesAndDirectory();
        }
      }

      @Override public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        } else {
          Timber.e(e, "Failed to save the downloaded careplan items.");
        }
      }

      @Override public void onNext(Void aVoid) {
      }
    });
  }

  public void downloadFirstFewCarePlanItems(final String carePlanId, final Observer<Void> observer) {
    // Fetches only page 1, with day "0", sorted by rrule_parsed_date, descending (asc 0).
    // downloadCarePlanItems handles full paging.
    getCarePlanItemsFromApi(carePlanId, 1, "0", "rrule_parsed_date", 0, new Observer<CarePlanItems>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        } else {
          Timber.w(e, "Failed to get care plan items from the api.");
        }
      }

      @Override public void onNext(CarePlanItems carePlanItems) {
        // No items still counts as success: onNext(null) and then onCompleted are sent, so the
        // caller goes on to start the plan.
        if (carePlanItems == null || Lists.isEmpty(carePlanItems.getItems())) {
          if (observer != null) {
            observer.onNext(null);
            observer.onCompleted();
          }
          return;
        }

        saveCarePlanItems(carePlanId, carePlanItems.getItems(), observer);
      }
    });
  }

  public void downloadCarePlanItems(final String carePlanId, final Observer<Void> observer) {
    downloadCarePlanItems(carePlanId, 1, observer);
  }

  public synchronized void preDownloadCarePlanItemsPlaceholderImages(
      final List<Item> carePlanItems) {
    preDownloadCarePlanItemsPlaceholderImages(carePlanItems, false);
  }

  /**
   * Only warms Glide's disk cache. The download targets ignore their results. Items with no data
   * are skipped.
   */
  public synchronized void preDownloadCarePlanItemsPlaceholderImages(
      final List<Item> carePlanItems, boolean alsoPreDownloadLargeCoverPhoto) {
    if (carePlanItems == null || carePlanItems.isEmpty()) return;

    for (Item item : carePlanItems) {
      if (item.getData() == null || item.getData().isJsonNull()) {
        continue;
      }

      // Pre download small cover photo.
      String coverPhotoUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
      if (!Strings.isBlank(coverPhotoUrl)) {
        Glide.with(application)
            .load(coverPhotoUrl)
            .downloadOnly(new SimpleTarget<File>() {
              @Override public void onResourceReady(File resource,
                                                    GlideAnimation<? super File> glideAnimation) {
              }
            });
      }

      // Pre download large cover photo.
      if (alsoPreDownloadLargeCoverPhoto) {
        String largeCoverPhotoUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
        if (!Strings.isBlank(largeCoverPhotoUrl)) {
          Glide.with(application)
              .load(largeCoverPhotoUrl)
              .downloadOnly(new SimpleTarget<File>() {
                @Override public void onResourceReady(File resource,
                                                      GlideAnimation<? super File> glideAnimation) {
                }
              });
        }
      }

      // A malformed attachment, such as data that is not an object or has no attachment_type,
      // throws here. It is caught and logged, so the remaining items are still processed.
      try {
        if (Item.ContentType.from(item.getItemType()) == Item.ContentType.ATTACHMENT) {
          String attachmentType = item.getData().getAsJsonObject()
              .get("attachment_type")
              .getAsString();
          if (attachmentType.equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString()) ||
              attachmentType.equalsIgnoreCase(Attachment.AttachmentType.SLIDESHOW.toString())) {
            // Uses the stored data JSON when present; otherwise it serializes the JsonElement
            // again before parsing it as an AttachmentSeries.
            String json = item.getDataJson();
            if (Strings.isBlank(json)) {
              json = gson.toJson(item.getData());
            }
            AttachmentSeries attachment = gson.fromJson(json, AttachmentSeries.class);
            if (attachment != null && attachment.getList() != null &&
                !attachment.getList().isEmpty()) {
              // Only the small cover of each episode is pre-downloaded. Episodes without photos
              // are skipped.
              for (SeriesEpisode se : attachment.getList()) {
                if (se.getPhotos() != null && !Strings.isBlank(se.getPhotos().getSmall())) {
                  String episodeCoverPhoto = se.getPhotos().getSmall();
                  Glide.with(application)
                      .load(episodeCoverPhoto)
                      .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource,
                                                    GlideAnimation<? super File> glideAnimation) {
                        }
                      });
                }
              }
            }
          }
        }
      } catch (Exception e) {
        Timber.w(e, "Error");
      }
    }
  }

  public synchronized void downloadCarePlanItems(final String carePlanId,
                                                 final int page,
                                                 final Observer<Void> observer) {
    String day = null;
    String sort = null;
    int asc = 1;

    // This one care plan id is fetched with day "0", sorted by rrule_parsed_date, descending. All
    // other ids use the server's default order, ascending.
    if (Strings.areEqual("3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019", carePlanId)) {
      day = "0";
      sort = "rrule_parsed_date";
      asc = 0;
    }

    getCarePlanItemsFromApi(carePlanId, page, day, sort, asc,
        new Observer<CarePlanItems>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Timber.w(e, "Error");
            observer.onError(e);
          }

          @Override public void onNext(CarePlanItems carePlanItems) {
            // A null or error response stops paging at this page.
            if (carePlanItems == null || carePlanItems.hasError()) {
              return;
            }

            // The next page number is read from the "page" query parameter of the next link, and
            // is 0 when there is none. For example, page 2 with a next link of page=3 continues.
            // No link gives 0, which ends paging. A link that does not point past the current page
            // also ends paging, so the loop cannot repeat a page.
            final int nextPage =
                carePlanItems.hasNext() ? Numbers.parseInt(Uris.extractQueryParam(carePlanItems.getNextLink(), "page")) : 0;
            final boolean isLastPage = nextPage <= page;
            saveCarePlanItems(carePlanId, carePlanItems.getItems(), new Observer<Void>() {
              @Override public void onCompleted() {
                // After each page is saved, its small cover images are pre-downloaded before the
                // next page is requested.
                preDownloadCarePlanItemsPlaceholderImages(carePlanItems.getItems());
                if (isLastPage) {
                  observer.onCompleted();
                } else {
                  // Fetches the next page through a recursive call from the save callback. The
                  // method lock is not held across pages, because each call returns before its
                  // callbacks run.
                  downloadCarePlanItems(carePlanId, nextPage, observer);
                }
              }

              @Override public void onError(Throwable e) {
                Timber.w(e, "Error");
                observer.onError(e);
              }

              @Override public void onNext(Void aVoid) {

              }
            });
          }
        });
  }

  public void getJournalCarePlansItemsFromDB(final String journalId, final String carePlanType,
                                             Observer<List<Item>> observer) {
    Observable.create(new Observable.OnSubscribe<List<Item>>() {
      @Override public void call(Subscriber<? super List<Item>> subscriber) {
        // Selects items whose care plan is of the given type and linked to the given journal. Both
        // values are bound as query arguments, in the same order as the placeholders.
        String query =
            "CARE_PLAN_ID IN (SELECT CarePlan._ID FROM CarePlan JOIN JournalCarePlan ON " +
                "CarePlan._ID = JournalCarePlan.CARE_PLAN_ID " +
                "WHERE CarePlan.TYPE = ? AND JournalCarePlan.JOURNAL_ID = ?)";
        List<Item> items =
            Select.from(Item.class).where(query, new String[]{ carePlanType, journalId }).list();
        subscriber.onNext(items);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void saveCarePlanItems(final String carePlanId, final List<Item> carePlanItems,
                                Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        // Skips items with no data or a blank data type. A null or empty list still sends
        // onNext(null) and onCompleted.
        if (!Lists.isEmpty(carePlanItems)) {
          for (Item item : carePlanItems) {
            if (item.getData() == null || item.getData().isJsonNull() || Strings.isBlank(
                item.getDataType())) {
              continue;
            }
            // carePlanId must be set before prepareItemToDatabase and save, so each item row links
            // to its plan.
            item.setCarePlanId(carePlanId);
            prepareItemToDatabase(item);
            SugarRecord.save(item);
            // The post type is saved as its own record, after its item.
            if (item.getPostType() != null) {
              item.getPostType().prepareToDatabase();
              SugarRecord.save(item.getPostType());
            }
          }
        }
        subscriber.onNext(null);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }
// </editor-fold>

}
