/*
 * Fetches directory and recipe listings from RecipeService and keeps local SugarRecord tables of
 * recommended, saved and done recipes in step with them. Each network method subscribes the
 * caller's observer to a PublishSubject before the request starts, runs the request on the io
 * scheduler, delivers on the Android main thread, and returns a Subscription the caller can
 * cancel. Database work is wrapped in Observable.create on the same schedulers.
 * processRecipesFromResponse marks fetched items as saved or done from local rows, and the save
 * methods replace rows matched by id or parent id. unSaveRecipe and saveSyncedRecipeToDb post bus
 * events after their writes.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.BookmarksId;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDone;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.data.model.recipes.RecommendedRecipes;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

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

@Singleton
public class DirectoryHelper {

    /**
     * Filter strings of the form directory_type_slug:<slug>, one per directory type.
     */
    public static final String WORLD_DIRECTORY_SLUG = "directory_type_slug:world_directory";
    public static final String RECRUITING_AGENCIES_SLUG = "directory_type_slug:recruiting_agencies";
    public static final String REGIONAL_OFFICES_SLUG = "directory_type_slug:regional_offices";

    /**
     * Set once in the constructor. carePlanHelper and appSession together locate the current
     * user's journal care plan.
     */
    private final RecipeService recipeService;
    private final CarePlanHelper carePlanHelper;
    private final Application application;
    private final AppSession appSession;


    @Inject DirectoryHelper(RecipeService recipeService, CarePlanHelper carePlanHelper, Application application,
                            AppSession appSession) {
        this.recipeService = recipeService;
        this.carePlanHelper = carePlanHelper;
        this.application = application;
        this.appSession = appSession;
    }

    /**
     * Requests page number page of the "directory" listing. The observer subscribes to the subject
     * before the request is subscribed; a PublishSubject does not replay, so this order ensures no
     * emission is lost. Unsubscribing the returned Subscription only detaches the observer from
     * the subject.
     */
    public Subscription getRecipes(int page, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);

        recipeService.getDirectory("directory", page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io()) /*for long time operation*/
                .observeOn(AndroidSchedulers.mainThread()) /*to observe request*/
                .subscribe(request);

        return subscription;
    }

    /**
     * Searches the "directory" type for q and returns page number page, using the same subject and
     * error handling as getRecipes.
     */
    public Subscription searchRecipes(int page, String q, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);

        recipeService.searchRecipes("directory", q, page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io()) /*for long time operation*/
                .observeOn(AndroidSchedulers.mainThread()) /*to observe request*/
                .subscribe(request);

        return subscription;
    }

    /**
     * Sends the same service call as searchRecipes, with the same arguments and the same handling.
     */
    public Subscription searchDirectory(int page, String q, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);

        recipeService.searchRecipes("directory", q, page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io()) /*for long time operation*/
                .observeOn(AndroidSchedulers.mainThread()) /*to observe request*/
                .subscribe(request);

        return subscription;
    }

    public Subscription searchRecipesWithIngredients(int page, String q, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);

        // The query is wrapped against the "recipe" type, so q = "egg" is sent as
        // "ingredients:egg:like".
        recipeService.searchRecipesWithIngredients("recipe", "ingredients:" + q + ":like", page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io()) /*for long time operation*/
                .observeOn(AndroidSchedulers.mainThread()) /*to observe request*/
                .subscribe(request);

        return subscription;
    }

    /**
     * Bookmarks item on the server and reports the returned Item to observer through the subject.
     */
    public Subscription saveRecipe(String careplanId, Item item, Observer<Item> observer) {
        Item itemToPost = new Item();
        itemToPost.setId(UUID.randomUUID().toString());
        itemToPost.copyCarePlanItem(item, false);
        itemToPost.setShowAlert(0);
        itemToPost.setShowDashboard(0);

        PublishSubject<Item> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);

        itemToPost.setParentId(item.getId());

        if (itemToPost.getCoverPhoto() == null) {
            itemToPost.prepareFromDatabase();
        }

        if (Lists.isEmpty(itemToPost.getTiming())) {
            itemToPost.setTiming(new ArrayList<String>());
            itemToPost.getTiming().add(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name()
                    .toLowerCase());
        }

        if (!Lists.isEmpty(itemToPost.getCoverPhoto())) {
            List<ItemPhoto> defectiveItemPhotos = new ArrayList<>();
            for (ItemPhoto itemPhoto : itemToPost.getCoverPhoto()) {
                if (Strings.isBlank(itemPhoto.getSmall()) || Strings.isBlank(itemPhoto.getMedium())
                        || Strings.isBlank(itemPhoto.getLarge()) || Strings.isBlank(itemPhoto.getOriginal())) {
                    defectiveItemPhotos.add(itemPhoto);
                }
            }
            if (!Lists.isEmpty(defectiveItemPhotos)) {
                itemToPost.getCoverPhoto().removeAll(defectiveItemPhotos);
            }
        }
        else {
            itemToPost.setCoverPhoto(null);
        }
        if (itemToPost.getCoverPhoto() != null && itemToPost.getCoverPhoto().isEmpty()) {
            itemToPost.setCoverPhoto(null);
        }

        // The bookmark request carries only the id of the item passed in. No onErrorReturn is
        // applied, so failures reach the observer's onError.
        BookmarksId bookmarksId = new BookmarksId(item.getId());
        recipeService.bookmarkItemApi(bookmarksId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Unsaves a recipe. It finds the user's journal care plan, resolves the id of the saved copy,
     * and asks the server to unsave it. When the response arrives, it deletes the local rows and
     * posts bus events. Nothing is returned to the caller; results appear only through the bus.
     */
    public void unSaveRecipe(final Item item) {

        final Item itemToDelete = item;

        // itemToDelete is the same object as item, so this line overwrites the caller's parent id
        // with the item's own id before the lookup below runs.
        itemToDelete.setParentId(item.getId());
        itemToDelete.prepareFromDatabase();

        Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                // Runs on the io scheduler, and appSession.getUser() must be non-null. If no
                // journal care plan exists, the subscriber receives nothing: no request is sent
                // and no rows are deleted.
                CarePlan carePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name()
                        .toLowerCase(), appSession.getUser().getId());

                if (carePlan != null) {

                    // When the parent id is missing or equals the item's own id, the item is
                    // treated as the server original and its id is swapped for the id of its saved
                    // copy. Example: item A has a saved row S whose parent_id is A. The id becomes
                    // S, the parent id stays A, and the server is asked to unsave S.
                    if (item.getParentId() == null || item.getParentId().equals(item.getId())) {
                        Timber.i("parent is null");
                        SavedRecipes savedRecipes = Select.from(SavedRecipes.class)
                                .where(Condition.prop("parent_id").eq(item.getId()))
                                .first();

                        if (savedRecipes != null && savedRecipes.getId() != null) {
                            item.setId(savedRecipes.getId());
                        }
                    }
                    recipeService.unSaveRecipe(item.getId(), carePlan.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(subscriber);
                    // The server response is passed on to the subscriber, so local rows are
                    // removed and bus events posted only after the unsave request succeeds.
                }
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onNext(BaseResponse baseResponse) {
                // SQL gives AND higher precedence than OR, so each call deletes the row whose _id
                // matches, plus rows with is_saved = 1 whose parent_id matches. In the example,
                // the first call removes S and saved rows under S, and the second removes A and
                // saved rows under A.
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getId(), item.getId(), "1");
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getParentId(), item.getParentId(), "1");

                // Posted on the main thread only after both deletes have finished, so a subscriber
                // that re-reads SavedRecipes already sees the rows gone.
                BusProvider.getInstance()
                        .post(new UpdateRecommendedRecipe(item, false, 0));
                BusProvider.getInstance()
                        .post(new UpdateSaveRecipe(item, false, 0));
            }
        });
    }

    /**
     * Posts a copy of item to care plan careplanId as a new item. The copy gets a fresh random
     * UUID and records the original id as its parent id. prepareFromDatabase runs only when the
     * copy has no cover photo list. The server's Item, or its error, reaches observer through the
     * subject.
     */
    public Subscription unSaveRecipeToApi(String careplanId, Item item, Observer<Item> observer) {
        Item itemToPost = new Item();
        itemToPost.setId(UUID.randomUUID().toString());
        itemToPost.copyCarePlanItem(item, false);

        final PublishSubject<Item> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);

        itemToPost.setParentId(item.getId());

        if (itemToPost.getCoverPhoto() == null) {
            itemToPost.prepareFromDatabase();
        }

        recipeService.postCareplanItem(careplanId, itemToPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Replaces the local RecommendedRecipes row for each item in recipes. observer only ever
     * receives onCompleted, never onNext. Null recipes, a null item list or an empty item list
     * complete without writing anything.
     */
    public void saveRecommendedRecipes(final Recipes recipes, Observer<Void> observer) {

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Timber.d("saving recipe care plans");
                if (recipes != null && recipes.getItems() != null && !recipes.getItems()
                        .isEmpty()) {
                    for (Item item : recipes.getItems()) {

                        // Both deletes run before the save, so each item leaves exactly one new
                        // row. The first call removes rows whose _id or parent_id equals the
                        // item's parent id, and the second removes rows matching the item's own
                        // id. Example: item S with parent A deletes rows A and S and any rows
                        // whose parent is A or S.
                        SugarRecord.deleteAll(RecommendedRecipes.class, "_id = ? OR parent_id = ?", item.getParentId(), item.getParentId());
                        SugarRecord.deleteAll(RecommendedRecipes.class, "_id = ? OR parent_id = ?", item.getId(), item.getId());

                        RecommendedRecipes recommendedRecipes = new RecommendedRecipes();
                        recommendedRecipes.copyItem(item);

                        // This step is paired with the prepareFromDatabase call that
                        // getRecommendedRecipesDb makes when it reads these rows back.
                        recommendedRecipes.prepareToDatabase();

                        SugarRecord.save(recommendedRecipes);
                    }
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Marks an item saved or unsaved in the Item table under the user's journal care plan. It
     * updates the stored row whose _id or parent_id matches the item's id, and if none exists it
     * saves the passed item itself. When the item is null or there is no journal care plan, the
     * observer receives no call at all.
     */
    public void setItemIsSaved(final Item item, final boolean isSaved, Observer<Item> observer) {
        Observable.create(new Observable.OnSubscribe<Item>() {
            @Override
            public void call(Subscriber<? super Item> subscriber) {
                if (item != null) {
                    Timber.i("Item Id: " + item.getId());
                    Item itemToSave = Select.from(Item.class)
                            .where("_id = ? OR parent_id = ?", new String[]{item.getId(), item.getId()})
                            .first();
                    if (itemToSave == null) {
                        itemToSave = item;
                    }

                    CarePlan carePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name()
                            .toLowerCase(), appSession.getUser().getId());
                    if (carePlan != null) {
                        itemToSave.setIsSaved(isSaved);
                        itemToSave.setCarePlanId(carePlan.getId());
                        // The parent id is set to the passed item's id even when a stored row was
                        // found, which links that row back to the id. Recurrence is cleared before
                        // saving.
                        itemToSave.setParentId(item.getId());
                        itemToSave.setRecurrence(null);
                        SugarRecord.save(itemToSave);
                        subscriber.onNext(itemToSave);
                        subscriber.onCompleted();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Marks item as done in each local table. It changes the caller's item object, flags any
     * matching RecommendedRecipes and SavedRecipes rows, and writes a RecipeDone row, which it
     * then emits to observer. processRecipesFromResponse later uses RecipeDone rows to flag
     * fetched items as done.
     */
    public Subscription syncIsDone(final Item item, Observer<RecipeDone> observer) {
        final PublishSubject<RecipeDone> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);


        Observable.create(new Observable.OnSubscribe<RecipeDone>() {
            @Override
            public void call(Subscriber<? super RecipeDone> subscriber) {

                item.setIsDone(true);

                RecommendedRecipes recommendedRecipes = Select.from(RecommendedRecipes.class)
                        .where("_id = ? OR parent_id = ?", new String[]{item.getId(), item.getId()})
                        .first();

                RecommendedRecipes recommendedRecipesSave = recommendedRecipes;

                if (recommendedRecipesSave != null) {
                    recommendedRecipesSave.setIsDone(true);
                    SugarRecord.save(recommendedRecipesSave);
                }

                SavedRecipes savedRecipes = Select.from(SavedRecipes.class)
                        .where("_id = ? OR parent_id = ?", new String[]{item.getId(), item.getId()})
                        .first();
                if (savedRecipes != null) {
                    savedRecipes.setIsDone(true);
                    SugarRecord.save(savedRecipes);
                }

                RecipeDone recipeDone = new RecipeDone();
                recipeDone.copyItem(item);

                // When a saved copy exists, the done row takes the saved row's id and parent id,
                // so a server item whose id equals that parent id still matches it. Example:
                // server item A saved as S with parent A produces a RecipeDone with id S and
                // parent A.
                if (savedRecipes != null) {
                    recipeDone.setId(savedRecipes.getId());
                    recipeDone.setParentId(savedRecipes.getParentId());
                }

                recipeDone.prepareToDatabase();

                SugarRecord.save(recipeDone);

                subscriber.onNext(recipeDone);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    /**
     * Builds a Recipes from every RecommendedRecipes row, in the order the query returns them.
     * With no rows, the observer receives a Recipes holding an empty list.
     */
    public Subscription getRecommendedRecipesDb(Observer<Recipes> observer) {
        final PublishSubject<Recipes> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);


        Observable.create(new Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {

                Recipes recipes = new Recipes();
                List<RecommendedRecipes> recommendedRecipes = Select.from(RecommendedRecipes.class)
                        .list();

                List<Item> items = new ArrayList<>();

                for (RecommendedRecipes recommendedRecipe : recommendedRecipes) {
                    // prepareFromDatabase runs on the row before it is copied.
                    // getDbJournalCareplanItems uses the opposite order and runs it on the new
                    // Item after the copy.
                    recommendedRecipe.prepareFromDatabase();

                    Item item = new Item();
                    item.copyRecommendedItem(recommendedRecipe);

                    items.add(item);
                }

                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();

            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    /**
     * Returns every SavedRecipes row as an Item, whatever its is_saved value, wrapped in a
     * Recipes. An empty table yields an empty list.
     */
    public Subscription getDbJournalCareplanItems(Observer<Recipes> observer) {
        final PublishSubject<Recipes> request = PublishSubject.create();

        Subscription subscription = request.subscribe(observer);


        Observable.create(new Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {

                Recipes recipes = new Recipes();
                List<Item> items = new ArrayList<>();
                List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class)
                        .list();

                for (SavedRecipes savedRecipe : savedRecipes) {

                    Item item = new Item();
                    item.copyCarePlanItem(savedRecipe);

                    item.prepareFromDatabase();
                    items.add(item);
                }

                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();

            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    /**
     * Updates the fetched items in place with local state and emits the same Recipes object. Each
     * item is compared with every RecipeDone row and with every SavedRecipes row where is_saved =
     * 1, and a match on either the row's id or its parent id counts. recipes, its item list and
     * each item's id must be non-null.
     */
    public void processRecipesFromResponse(final Recipes recipes, Observer<Recipes> observer) {

        Observable.create(new Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {

                List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class)
                        .where(Condition.prop("is_saved").eq(1))
                        .list();

                List<RecipeDone> recipeDones = Select.from(RecipeDone.class)
                        .list();

                for (int i = 0; i < recipes.getItems().size(); i++) {

                    // Done rows are checked first, so they are compared with the item's id exactly
                    // as the server sent it.
                    if (recipeDones != null && !recipeDones.isEmpty()) {

                        for (int k = 0; k < recipeDones.size(); k++) {
                            if ((recipes.getItems().get(i).getId().equals(recipeDones.get(k).getId())) || (recipes.getItems().get(i).getId().equals(recipeDones.get(k).getParentId())))

                                recipes.getItems().get(i).setIsDone(true);
                        }

                    }

                    if (savedRecipes != null && !savedRecipes.isEmpty()) {

                        for (int j = 0; j < savedRecipes.size(); j++) {

                            // A saved match also replaces the item's id and parent id with the
                            // saved row's, so any later rows in this loop are compared against the
                            // new id. Example: server item A and saved row S with parent A give id
                            // S, parent A and isSaved true, and a later row whose parent is S
                            // would also match.
                            if ((recipes.getItems().get(i).getId().equals(savedRecipes.get(j).getId())) || (recipes.getItems().get(i).getId().equals(savedRecipes.get(j).getParentId()))) {

                                recipes.getItems().get(i).setIsSaved(true);
                                recipes.getItems().get(i).setId(savedRecipes.get(j).getId());
                                recipes.getItems().get(i).setParentId(savedRecipes.get(j).getParentId());
                            }
                        }

                    }
                }

                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Fetches page 1 of the directory and, if it has items, starts placeholder image downloads,
     * marks saved and done state, and stores the result as recommended recipes. Each step starts
     * inside the previous step's onNext, so a null or empty page stops the chain. A failed request
     * arrives through onNext as the parsed error body and is stopped by the same item check.
     * Errors that do reach onError are only logged.
     */
    public void preDownloadRecommendedRecipes() {

        getRecipes(1, new Observer<Recipes>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                Timber.w(e, "Error");
            }

            @Override public void onNext(Recipes recipes) {
                if (recipes != null && recipes.getItems() != null && !recipes.getItems()
                        .isEmpty()) {

                    carePlanHelper.preDownloadCarePlanItemsPlaceholderImages(recipes.getItems());

                    processRecipesFromResponse(recipes, new Observer<Recipes>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            Timber.w(e, "Error");
                        }

                        @Override public void onNext(Recipes recipes) {
                            saveRecommendedRecipes(recipes, new Observer<Void>() {
                                @Override public void onCompleted() {

                                }

                                @Override public void onError(Throwable e) {
                                    Timber.w(e, "Error");
                                }

                                @Override public void onNext(Void aVoid) {

                                }
                            });
                        }
                    });
                }
            }
        });

    }

    /**
     * Stores the server's copy of a saved recipe as the only saved row for its id and parent id,
     * then posts UpdateSaveRecipe and UpdateRecommendedRecipe with true on the main thread. Errors
     * are ignored.
     */
    public void saveSyncedRecipeToDb(final Item syncedItem, final Item itemOriginal) {

        Observable.create(new Observable.OnSubscribe<SavedRecipes>() {
            @Override
            public void call(Subscriber<? super SavedRecipes> subscriber) {
                // Uses the same deletion rule as unSaveRecipe: rows with a matching _id, plus rows
                // with is_saved = 1 and a matching parent_id. It runs first for the synced id and
                // then for its parent id.
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", syncedItem.getId(), syncedItem.getId(), "1");
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", syncedItem.getParentId(), syncedItem.getParentId(), "1");

                SavedRecipes savedRecipes = new SavedRecipes();
                savedRecipes.copyItem(syncedItem);
                savedRecipes.setIsSaved(true);
                // isDone is taken from itemOriginal rather than syncedItem, so a recipe already
                // marked done locally stays done after the server copy replaces its row.
                savedRecipes.setIsDone(itemOriginal.getIsDone());

                savedRecipes.prepareToDatabase();

                SugarRecord.save(savedRecipes);

                subscriber.onNext(savedRecipes);
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SavedRecipes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SavedRecipes o) {

                BusProvider.getInstance()
                        .post(new UpdateSaveRecipe(syncedItem, true, 0));
                BusProvider.getInstance()
                        .post(new UpdateRecommendedRecipe(syncedItem, true, 0));

            }
        });

    }
}
