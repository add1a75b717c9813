/*
 * Keeps local copies of three medical-history question sets (lifestyle, family health history and
 * behavioral) in the Sugar ORM database and refreshes them from JournalService. Each fetch method
 * subscribes the caller to a PublishSubject, runs the API call on the IO scheduler and delivers
 * results on the Android main thread. Each emitted list is also handed to the matching save
 * method. The save methods do their database work on their own IO subscription and log failures
 * rather than passing them on. Database reads run synchronously on the caller's thread.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.data.api.services.JournalService;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralQuestion;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralQuestionChoice;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralQuestionSetResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHealthHistoryQuestion;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHistoryQuestionSetResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestyleQuestion;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@Singleton
public class MedicalHistoryHelper {

    private final JournalService journalService;
    private final Application application;

    @Inject
    public MedicalHistoryHelper(JournalService journalService, Application application) {
        this.journalService = journalService;
        this.application = application;
    }

    /**
     * Returns every stored lifestyle question, queried on the calling thread.
     */
    public List<LifestyleQuestion> getLifestyleQuestionsInDb() {
        return Select.from(LifestyleQuestion.class).list();
    }

    /**
     * Returns the observer's subscription to the subject, not to the API call. Unsubscribing stops
     * delivery to the observer, but the request and its save still run to the end.
     */
    public Subscription fetchLifestyleQuestionsFromApi(Observer<List<LifestyleQuestion>> observer) {
        PublishSubject<List<LifestyleQuestion>> request = PublishSubject.create();
        // The observer is attached before the API call is subscribed, because a PublishSubject
        // does not replay values emitted before a subscriber arrives.
        Subscription subscription = request.subscribe(observer);

        journalService.getLifestyleQuestions()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .doOnNext(new Action1<List<LifestyleQuestion>>() {
                          @Override
                          public void call(List<LifestyleQuestion> lifestyleQuestions) {
                              // This runs on the main thread, after observeOn. The save only
                              // schedules its database work on the IO scheduler, so the observer
                              // gets the list without waiting for the write.
                              saveLifestyleQuestions(lifestyleQuestions);
                          }
                      })
                      .subscribe(request);
        return subscription;
    }

    /**
     * Upserts by server id. A question with no row matching its _id is saved as is. An existing
     * row is rewritten only when its updatedAt string differs, and then only the question text and
     * updatedAt are copied over. Equal timestamps mean no write. The method returns at once.
     */
    public void saveLifestyleQuestions(final List<LifestyleQuestion> questions) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                LifestyleQuestion existingQuestion;
                for (LifestyleQuestion question : questions) {
                    // first() yields null when no row has this _id, which selects the insert
                    // branch.
                    existingQuestion = Select.from(LifestyleQuestion.class)
                                             .where(Condition.prop("_id").eq(question.getId()))
                                             .first();
                    if (existingQuestion == null) {
                        SugarRecord.save(question);
                    } else if (!Strings.areEqual(existingQuestion.getUpdatedAt(), question.getUpdatedAt())) {
                        // Example: a stored updatedAt of "v1" and an incoming "v2" differ, so the
                        // row takes the new text and "v2". With both at "v1", the row is left
                        // untouched.
                        existingQuestion.setQuestion(question.getQuestion());
                        existingQuestion.setUpdatedAt(question.getUpdatedAt());
                        SugarRecord.save(existingQuestion);
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe(new Observer<Void>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                  // Any exception in the loop ends here as a logged warning; the caller is never
                  // told that the save failed.
                  Timber.w(e, "Failed to save the lifestyle questions to the db.");
              }

              @Override
              public void onNext(Void aVoid) {

              }
          });
    }

    public List<FamilyHealthHistoryQuestion> getFamilyHealthHistoryQuestionsFromDb() {
        return Select.from(FamilyHealthHistoryQuestion.class).list();
    }

    /**
     * Same flow as the lifestyle fetch, but the API wraps the questions in a response object. The
     * observer receives the whole response, while only its question list is saved.
     */
    public Subscription fetchFamilyHealthHistoryQuestionsFromApi(Observer<FamilyHistoryQuestionSetResponse> observer) {
        PublishSubject<FamilyHistoryQuestionSetResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        journalService.getFamilyHistoryQuestions()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .doOnNext(new Action1<FamilyHistoryQuestionSetResponse>() {
                          @Override
                          public void call(FamilyHistoryQuestionSetResponse familyHistoryQuestionSetResponse) {
                              saveFamilyHistoryQuestions(familyHistoryQuestionSetResponse.getQuestions());
                          }
                      })
                      .subscribe(request);

        return subscription;
    }

    /**
     * Same upsert rule as saveLifestyleQuestions. Stored rows that are absent from the list are
     * kept.
     */
    public void saveFamilyHistoryQuestions(final List<FamilyHealthHistoryQuestion> questions) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                FamilyHealthHistoryQuestion existingQuestion;
                for (FamilyHealthHistoryQuestion question : questions) {
                    existingQuestion = Select.from(FamilyHealthHistoryQuestion.class)
                                             .where(Condition.prop("_id").eq(question.getId()))
                                             .first();
                    if (existingQuestion == null) {
                        SugarRecord.save(question);
                    } else if (!Strings.areEqual(existingQuestion.getUpdatedAt(), question.getUpdatedAt())) {
                        existingQuestion.setQuestion(question.getQuestion());
                        existingQuestion.setUpdatedAt(question.getUpdatedAt());
                        SugarRecord.save(existingQuestion);
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe(new Observer<Void>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                  Timber.w(e, "Failed to save the family health history questions to the database.");
              }

              @Override
              public void onNext(Void aVoid) {

              }
          });
    }

    /**
     * Sorts questions by their question column, then fills each one's choices with a separate
     * query on behavioral_question_id. So n questions cost n+1 queries on the calling thread.
     */
    public List<BehavioralQuestion> getBehavioralQuestionsInDb() {
        List<BehavioralQuestion> questions = Select.from(BehavioralQuestion.class).orderBy("question").list();
        for (BehavioralQuestion question : questions) {
            question.setChoices(Select.from(BehavioralQuestionChoice.class)
                                      .where("behavioral_question_id = ?",
                                             new String[]{question.getId()})
                                      .list());
        }
        return questions;
    }

    /**
     * Here doOnNext sits before subscribeOn and observeOn. The save is therefore started on the IO
     * thread that runs the API call, and the observer then gets the response on the main thread.
     */
    public Subscription fetchBehavioralQuestionsFromApi(Observer<BehavioralQuestionSetResponse> observer) {
        PublishSubject<BehavioralQuestionSetResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        journalService.getBehavioralQuestions()
                      .doOnNext(new Action1<BehavioralQuestionSetResponse>() {
                          @Override
                          public void call(BehavioralQuestionSetResponse behavioralQuestionSetResponse) {
                              saveBehavioralQuestions(behavioralQuestionSetResponse.getQuestions());
                          }
                      })
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
        return subscription;
    }

    /**
     * New questions are saved with their choices. Questions whose updatedAt differs get new text
     * and a fresh set of choices. Afterwards, any stored question or choice whose question id is
     * not in the list is deleted. Questions with an unchanged updatedAt keep their stored choices.
     */
    public void saveBehavioralQuestions(final List<BehavioralQuestion> questions) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                BehavioralQuestion existingQuestion;
                // Collects every incoming id, whether inserted, updated or unchanged, so the
                // pruning step keeps all of them.
                List<String> validQuestionIds = new ArrayList<>();

                for (BehavioralQuestion question : questions) {
                    existingQuestion = Select.from(BehavioralQuestion.class)
                                             .where(Condition.prop("_id").eq(question.getId())).first();
                    if (existingQuestion == null) {
                        SugarRecord.save(question);
                        for (BehavioralQuestionChoice choice : question.getChoices()) {
                            // Each choice is tagged with its question's id before saving.
                            // getBehavioralQuestionsInDb reads choices back by this column.
                            choice.setBehavioralQuestionId(question.getId());
                            SugarRecord.save(choice);
                        }
                    } else if (!Strings.areEqual(existingQuestion.getUpdatedAt(), question.getUpdatedAt())) {
                        existingQuestion.setQuestion(question.getQuestion());
                        existingQuestion.setUpdatedAt(question.getUpdatedAt());
                        SugarRecord.save(existingQuestion);
                        // Old choices are removed before the new ones are written, so a changed
                        // question ends with exactly the choices in the response.
                        SugarRecord.deleteAll(BehavioralQuestionChoice.class,
                                              "behavioral_question_id = ?",
                                              existingQuestion.getId());
                        for (BehavioralQuestionChoice choice : question.getChoices()) {
                            choice.setBehavioralQuestionId(question.getId());
                            SugarRecord.save(choice);
                        }
                    }

                    validQuestionIds.add(question.getId());
                }

                // With an empty list the pruning is skipped, so an empty response leaves every
                // stored question and choice in place.
                if (!validQuestionIds.isEmpty()) {
                    // Remove the questions and choices that are no longer in the response.
                    String placeholders = Joiner.on(",").join(Collections.nCopies(validQuestionIds.size(), "?"));
                    // For ids a, b and c, the placeholders are "?,?,?" and the clause reads "_id
                    // NOT IN(?,?,?)", with the three ids bound in order. The same arguments serve
                    // both deletes.
                    String[] idArgs = validQuestionIds.toArray(new String[validQuestionIds.size()]);
                    SugarRecord.deleteAll(BehavioralQuestion.class, "_id " +
                                                                    "NOT IN(" +
                                                                    placeholders +
                                                                    ")", idArgs);
                    // Choices are pruned by question id with the same list, which also drops the
                    // choices of questions just deleted above.
                    SugarRecord.deleteAll(BehavioralQuestionChoice.class,
                                          "behavioral_question_id " +
                                          "NOT IN(" +
                                          placeholders +
                                          ")", idArgs);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .subscribe(new Observer<Void>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                  Timber.w(e, "Failed to save the family health history questions to the database.");
              }

              @Override
              public void onNext(Void aVoid) {

              }
          });
    }

    /**
     * Orders behavioral questions by their question text. A null question sorts before a non-null
     * one, and null text sorts before any text. Two texts compare with String.compareTo, which is
     * case-sensitive. For example, "Apple" against "banana" gives a negative result.
     */
    public static class BehavioralQuestionComparator implements java.util.Comparator<BehavioralQuestion> {

        @Override public int compare(BehavioralQuestion lhs, BehavioralQuestion rhs) {
           int result = 1;
           
           if (lhs == null && rhs == null) {
               result = 0;
           } else if (lhs != null && rhs == null) {
               result = 1;
           } else if (lhs == null && rhs != null) {
               result = -1;
           } else if (lhs.getQuestion() != null && rhs.getQuestion() == null) {
               result = 1;
           } else if (lhs.getQuestion() == null && rhs.getQuestion() != null) {
               result = -1;
           } else {
               result = lhs.getQuestion().compareTo(rhs.getQuestion());
           }
           
           return result;
        }
    }
}
