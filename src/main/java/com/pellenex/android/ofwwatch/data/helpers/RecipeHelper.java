/*
 * Fetches recipe and directory lists from RecipeService and keeps local SugarRecord copies of
 * them: saved and recommended recipes, done marks, directory categories and search locations.
 * Network methods pass the API stream through a PublishSubject that already has the caller's
 * observer subscribed, doing the work on the io scheduler and delivering on the Android main
 * thread. Database methods wrap SQLite reads and writes in Observable.create and use the same
 * schedulers. Save and unsave flows combine a bookmark call, local row edits and BusProvider
 * events. preDownloadRecommendedRecipes chains getRecipes, processRecipesFromResponse and
 * saveRecommendedRecipes, each step starting from the previous step's onNext.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.BookmarksId;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.directory.CategoryCountry;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedDirectories;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedRecruitingDirectory;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedRegionalDirectory;
import com.pellenex.android.ofwwatch.data.model.directory.RecommendedWorldDirectory;
import com.pellenex.android.ofwwatch.data.model.directory.SavedLatLng;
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

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Dagger keeps one instance per object graph, so every injection site shares this helper. It holds
 * no per-call state beyond its final fields.
 */
@Singleton
public class RecipeHelper {
    /**
     * Used only by saveRecommendedDirectories, to parse each item's JSON data string into
     * DirectoryData.
     */
    final Gson gson = new Gson();

    private final RecipeService recipeService;
    private final CarePlanHelper carePlanHelper;
    private final Application application;

    /**
     * Dagger calls this constructor. carePlanHelper supplies the user's journal care plan for the
     * save and unsave flows, and pre-downloads placeholder images.
     */
    @Inject
    RecipeHelper(RecipeService recipeService, CarePlanHelper carePlanHelper, Application application) {
        this.recipeService = recipeService;
        this.carePlanHelper = carePlanHelper;
        this.application = application;
    }

    /**
     * @param latlng location of the marker, 'latitude,longitude'.
     * @param zoom   map zoom level
     * @return URL to a static google map image
     */
    public static String getStaticMapsURL(String latlng, int zoom) {
        // latlng goes in after %7C, the URL-encoded '|' that separates marker style from location,
        // and it is not encoded here. For example, latlng "14.5,121.0" with zoom 15 gives
        // "...staticmap?zoom=15&size=600x300&maptype=roadmap&markers=color:red%7C14.5,121.0&key=...".
        return "https://maps.googleapis.com/maps/api/staticmap?zoom=" + zoom
                + "&size=600x300&maptype=roadmap&markers=color:red%7C" + latlng
                + "&key=YOUR_GOOGLE_MAPS_API_KEY";
    }


    /**
     * Fetches one page of the "directory" listing. The observer subscribes to the subject before
     * the request starts, so no emission is missed. The returned Subscription only detaches that
     * observer from the subject; the request feeding the subject keeps running.
     */
    public Subscription getRecipes(int page, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        recipeService.getDirectory("directory", page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override
                    public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Same flow as getRecipes, but sends the free-text query q against the "directory" type along
     * with the page number.
     */
    public Subscription searchRecipes(int page, String q, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        recipeService.searchRecipes("directory", q, page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override
                    public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    public Subscription searchDirectoryList(int page, String directory_type_slug, String q, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        // Like searchRecipes, but also narrows the search to one directory type slug.
        recipeService.searchWithDirectory("directory", directory_type_slug, q, page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override
                    public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Loads the category list for one category key. There is no onErrorReturn here, unlike the
     * Recipes calls, so failures reach the observer's onError.
     */
    public Subscription getCategory(String category, Observer<List<CategoryCountry>> observer) {
        PublishSubject<List<CategoryCountry>> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        recipeService.openAllCategory(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    public Subscription searchRecipesWithIngredients(int page, String q, Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        // The ingredient filter is built as one string against the "recipe" type. For example, q
        // "egg" becomes "ingredients:egg:like".
        recipeService.searchRecipesWithIngredients("recipe", "ingredients:" + q + ":like", page)
                .onErrorReturn(new Func1<Throwable, Recipes>() {
                    @Override
                    public Recipes call(Throwable throwable) {
                        RetrofitError error = (RetrofitError) throwable;
                        Recipes errorResponse = (Recipes) error.getBodyAs(Recipes.class);
                        return errorResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Bookmarks the item on the server. The request body is a BookmarksId built from item.getId().
     * The observer gets the Item the API returns, on the main thread, and API failures go to its
     * onError because no onErrorReturn is applied.
     */
    public Subscription saveRecipe(String careplanId, Item item, Observer<Item> observer) {


        Item itemToPost = new Item();
        itemToPost.setId(UUID.randomUUID().toString());
        itemToPost.copyCarePlanItem(item, false);
        itemToPost.setRecurrence(null);
        itemToPost.setShowAlert(0);
        itemToPost.setShowDashboard(0);
        itemToPost.setDay(0);

        PublishSubject<Item> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        itemToPost.setParentId(item.getId());
        if (itemToPost.getCoverPhoto() == null) {
            itemToPost.prepareFromDatabase();
        }

        if (Lists.isEmpty(itemToPost.getTiming())) {
            itemToPost.setTiming(new ArrayList<String>());
            itemToPost.getTiming().add(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name().toLowerCase());
        }
        if (!Lists.isEmpty(itemToPost.getCoverPhoto())) {
            List<ItemPhoto> defectiveItemPhotos = new ArrayList<>();
            for (ItemPhoto itemPhoto : itemToPost.getCoverPhoto()) {
                if (Strings.isBlank(itemPhoto.getSmall())
                        || Strings.isBlank(itemPhoto.getMedium())
                        || Strings.isBlank(itemPhoto.getLarge())
                        || Strings.isBlank(itemPhoto.getOriginal())) {
                    defectiveItemPhotos.add(itemPhoto);
                }
            }
            if (!Lists.isEmpty(defectiveItemPhotos)) {
                itemToPost.getCoverPhoto().removeAll(defectiveItemPhotos);
            }
        } else {
            itemToPost.setCoverPhoto(null);
        }
        if (itemToPost.getCoverPhoto() != null && itemToPost.getCoverPhoto().isEmpty()) {
            itemToPost.setCoverPhoto(null);
        }
        BookmarksId bookmarksId = new BookmarksId(item.getId());

        recipeService.bookmarkItemApi(bookmarksId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(request);

        return subscription;
    }

    /**
     * Unbookmarks the item on the server and, on success, deletes its local journal rows and then
     * calls removeSavedRecipe. It is fire-and-forget: the outer observer's onError is empty, and
     * if the user has no journal care plan nothing is sent or emitted.
     */
    public void unSaveRecipe(final Item item, final User user) {

        Item itemToDelete = new Item();
        // itemToDelete is the caller's item itself, not a copy. setParentId and
        // prepareFromDatabase therefore change the passed-in object, which the inner callbacks
        // also read.
        itemToDelete = item;
        itemToDelete.setParentId(item.getId());
        itemToDelete.prepareFromDatabase();

        rx.Observable.create(new rx.Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                // The care plan query runs on the io thread because the outer create is subscribed
                // on Schedulers.io.
                final CarePlan carePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), user.getId());
                if (carePlan != null) {
                    // When the item has no parent, or is its own parent, its id is swapped for the
                    // id of the saved-recipes row whose parent_id equals it. The unbookmark call
                    // and the local delete then use the saved copy's id. If no such row exists,
                    // the id stays as it is.
                    if (item.getParentId() == null || item.getParentId().equals(item.getId())) {
                        Timber.i("parent is null");
                        SavedRecipes savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("parent_id").eq(item.getId())).first();
                        if (savedRecipes != null) {
                            if (savedRecipes.getId() != null) {
                                item.setId(savedRecipes.getId());
                            }
                        }
                    }

                    // observeOn(io) keeps the doOnNext delete below off the main thread. The inner
                    // stream is subscribed with the outer subscriber, so its responses, errors and
                    // completion flow straight to the outer observer.
                    recipeService.unBookmarkApi(item.getId(), "{}")
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .doOnNext(new Action1<BaseResponse>() {
                                @Override
                                public void call(BaseResponse baseResponse) {
                                    // A local Item row is deleted only when a response arrived and
                                    // reports no error. The row has to match both the item's id
                                    // and the journal care plan's id.
                                    if (baseResponse != null && !baseResponse.hasError()) {
                                        SugarRecord.deleteAll(Item.class, "_id = ? AND CARE_PLAN_ID = ?", item.getId(), carePlan.getId());
                                    }
                                }
                            })
                            .subscribe(subscriber);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Runs for every response that reaches onNext, including one whose
                        // BaseResponse reports an error. Only the Item delete above checks
                        // hasError.
                        removeSavedRecipe(item);
                    }
                });


    }

    /**
     * Removes the item's local saved rows and tells the recipe lists it is no longer saved: after
     * an unsave, or after a save whose bookmark failed.
     */
    public void removeSavedRecipe(Item item) {
        // Two deletes are needed: one keyed by the item's own id and one keyed by its parent id,
        // because a saved copy can be stored under either.
        SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getId(), item.getId(), "1");
        SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getParentId(), item.getParentId(), "1");
        // Both events carry false and 0, so subscribers of the recommended list and the saved list
        // each receive this item in its unsaved state.
        BusProvider.getInstance().post(new UpdateRecommendedRecipe(item, false, 0));
        BusProvider.getInstance().post(new UpdateSaveRecipe(item, false, 0));
    }

    /**
     * Sends the same bookmarkItemApi call as saveRecipe, with a BookmarksId built from the item's
     * id. The observer receives the returned Item on the main thread.
     */
    public Subscription unSaveRecipeToApi(String careplanId, Item item, Observer<Item> observer) {


        Item itemToPost = new Item();
        itemToPost.setId(UUID.randomUUID().toString());
        itemToPost.copyCarePlanItem(item, false);

        PublishSubject<Item> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        itemToPost.setParentId(item.getId());
        if (itemToPost.getCoverPhoto() == null) {
            itemToPost.prepareFromDatabase();
        }
        BookmarksId bookmarksId = new BookmarksId(item.getId());

        recipeService.bookmarkItemApi(bookmarksId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(request);

        return subscription;
    }

    /**
     * Refreshes the cached recommended row for each item. Before saving a fresh copy, it deletes
     * rows whose _id or parent_id equals either the item's parent id or its own id, so repeated
     * downloads do not pile up duplicates. The observer only ever gets onCompleted.
     */
    public void saveRecommendedRecipes(final Recipes recipes, Observer<Void> observer) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                Timber.d("saving recipe care plans");
                if (recipes != null && recipes.getItems() != null && !recipes.getItems().isEmpty()) {
                    for (Item item : recipes.getItems()) {
                        // If two items in one batch share a parent id, the later item's delete
                        // removes the row the earlier one just saved, so only the later item's
                        // copy remains.
                        SugarRecord.deleteAll(RecommendedRecipes.class, "_id = ? OR parent_id = ?", item.getParentId(), item.getParentId());
                        SugarRecord.deleteAll(RecommendedRecipes.class, "_id = ? OR parent_id = ?", item.getId(), item.getId());
                        RecommendedRecipes recommendedRecipes = new RecommendedRecipes();
                        recommendedRecipes.copyItem(item);
                        recommendedRecipes.prepareToDatabase();
                        SugarRecord.save(recommendedRecipes);
                    }
                }
                // Null or empty input skips the loop and still completes, so callers always get
                // onCompleted.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Upserts world directory rows. A row whose _id equals the item's id is overwritten from the
     * item. Otherwise a new row is stored, but only if no row has the item's parent id as its _id,
     * so children of an already cached parent are not added.
     */
    public void saveRecommendedWorldDirectory(final Recipes recipes, final Observer<Void> observer) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                Timber.d("saving recipe care plans");
                if (recipes != null && recipes.getItems() != null && !recipes.getItems().isEmpty()) {
                    for (Item item : recipes.getItems()) {
                        RecommendedWorldDirectory newDirectory = new RecommendedWorldDirectory();
                        newDirectory = new RecommendedWorldDirectory();
                        newDirectory.copyItem(item);
                        newDirectory.prepareToDatabase();

                        // Looks up the item's own id. first() yields a single row even if several
                        // share that _id.
                        RecommendedWorldDirectory directory = Select.from(RecommendedWorldDirectory.class).where(Condition.prop("_id").eq(item.getId())).first();
                        String parentID;
                        if(item.getParentId() != null) {
                            parentID = item.getParentId().toString();
                        }else{
                            // With no parent id, this placeholder string becomes the lookup key.
                            // It matches no stored _id unless some row literally has that value,
                            // so the item is then saved as new.
                            parentID = "parentID is null";
                        }
                        RecommendedWorldDirectory parentDirectory = Select.from(RecommendedWorldDirectory.class).where(Condition.prop("_id").eq(parentID)).first();
                        if (directory != null) {
                            directory.copyItem(item);
                            directory.prepareToDatabase();
                            SugarRecord.save(directory);
                        } else {
                            if (parentDirectory == null) {
                                SugarRecord.save(newDirectory);
                            }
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




    /**
     * Caches one page of a category's directory under the given type and category slugs, numbering
     * rows through count_id. A first page (isLoadMore false) deletes every row with categorySlug
     * before saving; a load-more page keeps them and appends. isLoadMore is unboxed, so it must
     * not be null.
     */
    public void saveRecommendedDirectories(final Recipes recipes, final String directoryTypeSlug, final String categorySlug, final Boolean isLoadMore, final Observer<Void> observer) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                Timber.d("saving recipe care plans");
                if (recipes != null && recipes.getItems() != null && !recipes.getItems().isEmpty()) {
                    // count holds the running count_id. Each updated row increments it. Each new
                    // row resets it from the number of rows already stored for its slugs.
                    int count = 0;
                    if(!isLoadMore){
                        SugarRecord.deleteAll(RecommendedDirectories.class, "category_slug=?" ,  categorySlug);
                    }

                    for (Item item : recipes.getItems()) {
                        // The item's data string is parsed as JSON. Its slugs, not the method's
                        // parameters, select which stored rows are counted when numbering a new
                        // row.
                        final DirectoryData directoryData = gson.fromJson(item.getData(), DirectoryData.class);
                        RecommendedDirectories newDirectory = new RecommendedDirectories();
                        newDirectory = new RecommendedDirectories();
                        newDirectory.copyItem(item);
                        // prepareToDatabase runs before the slug setters, so the explicit type and
                        // category slugs are the final values saved on the row.
                        newDirectory.prepareToDatabase();
                        newDirectory.setDirectoryTypeSlug(directoryTypeSlug);
                        newDirectory.setCategorySlug(categorySlug);

                        RecommendedDirectories directory = Select.from(RecommendedDirectories.class).where(Condition.prop("_id").eq(item.getId())).first();
                        String parentID;
                        if(item.getParentId() != null) {
                            parentID = item.getParentId().toString();
                        }else{
                            parentID = "parentID is null";
                        }
                        RecommendedDirectories parentDirectory = Select.from(RecommendedDirectories.class).where(Condition.prop("_id").eq(parentID)).first();
                        // An updated row takes the number after the current count. For example, if
                        // count is 2 from earlier rows, this row gets count_id 3.
                        if (directory != null) {
                            count = count +1;
                            directory.setCount_id(count);
                            directory.copyItem(item);
                            directory.prepareToDatabase();
                            directory.setDirectoryTypeSlug(directoryTypeSlug);
                            directory.setCategorySlug(categorySlug);
                            SugarRecord.save(directory);
                        } else {
                            if (parentDirectory == null) {
                                // A new row is numbered one past the rows already stored for its
                                // data's type and category. With 4 such rows it gets count_id 5,
                                // and later updated rows in this batch continue from 5.
                                List<RecommendedDirectories> storedDirectories = Select.from(RecommendedDirectories.class).where(Condition.prop("directory_type_slug").eq(directoryData.getDirectoryTypeSlug()) , Condition.prop("category_slug").eq(directoryData.getCategorySlug())).list();
                                if(storedDirectories !=null){
                                    count = storedDirectories.size() +1;
                                }else{
                                    count = 1;
                                }
                                newDirectory.setCount_id(count);
                                SugarRecord.save(newDirectory);
                            }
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

    /**
     * Replaces the cached categories of one type. A null list leaves the cache untouched. An empty
     * list deletes that type's rows and saves nothing.
     */
    public void saveCategoriesDirectories(final List<CategoryCountry> categoryCountries , final String catergoryType, final Observer<Void> observer) {

        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                Timber.d("saving recipe care plans");
                if (categoryCountries != null) {
                    // After this delete, the _id lookup below can only find a row stored under
                    // another type with the same _id. That row is then overwritten from the new
                    // item.
                    SugarRecord.deleteAll(CategoryCountry.class, "type=?" ,  catergoryType);
                    if (categoryCountries != null && !categoryCountries.isEmpty()) {
                        for (CategoryCountry item : categoryCountries) {
                            CategoryCountry newCategoryCountry = new CategoryCountry();
                            newCategoryCountry.copyItem(item);

                            CategoryCountry categoryCountry = Select.from(CategoryCountry.class).where(Condition.prop("_id").eq(item.getId())).first();

                            if (categoryCountry != null) {
                                categoryCountry.copyItem(item);
                                categoryCountry.prepareToDatabase();
                                SugarRecord.save(categoryCountry);
                            } else {
                                newCategoryCountry.prepareToDatabase();
                                SugarRecord.save(newCategoryCountry);
                            }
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

    /**
     * Applies the same upsert rule as saveRecommendedWorldDirectory to recruiting directory rows.
     * An existing _id is overwritten; an item whose parent is already cached is skipped.
     */
    public void saveRecommendedRecruitingDirectory(final Recipes recipes, final Observer<Void> observer) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                Timber.d("saving recipe care plans");
                if (recipes != null && recipes.getItems() != null && !recipes.getItems().isEmpty()) {
                    for (Item item : recipes.getItems()) {
                        RecommendedRecruitingDirectory newDirectory = new RecommendedRecruitingDirectory();
                        newDirectory = new RecommendedRecruitingDirectory();
                        newDirectory.copyItem(item);
                        newDirectory.prepareToDatabase();

                        RecommendedRecruitingDirectory directory = Select.from(RecommendedRecruitingDirectory.class).where(Condition.prop("_id").eq(item.getId())).first();
                        String parentID;
                        if(item.getParentId() != null) {
                            parentID = item.getParentId().toString();
                        }else{
                            parentID = "parentID is null";
                        }
                        // Same parent check as the world directory: a missing parent id becomes
                        // the placeholder key, and the item is saved as new.
                        RecommendedRecruitingDirectory parentDirectory = Select.from(RecommendedRecruitingDirectory.class).where(Condition.prop("_id").eq(parentID)).first();
                        if (directory != null) {
                            directory.copyItem(item);
                            directory.prepareToDatabase();
                            SugarRecord.save(directory);
                        } else {
                            if (parentDirectory == null) {
                                SugarRecord.save(newDirectory);
                            }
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

    /**
     * Applies the same upsert rule as saveRecommendedWorldDirectory to regional directory rows.
     */
    public void saveRecommendedRegionalDirectory(final Recipes recipes, final Observer<Void> observer) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                Timber.d("saving recipe care plans");
                if (recipes != null && recipes.getItems() != null && !recipes.getItems().isEmpty()) {
                    for (Item item : recipes.getItems()) {
                        RecommendedRegionalDirectory newDirectory = new RecommendedRegionalDirectory();
                        newDirectory = new RecommendedRegionalDirectory();
                        newDirectory.copyItem(item);
                        newDirectory.prepareToDatabase();

                        RecommendedRegionalDirectory directory = Select.from(RecommendedRegionalDirectory.class).where(Condition.prop("_id").eq(item.getId())).first();
                        String parentID;
                        if(item.getParentId() != null) {
                            parentID = item.getParentId().toString();
                        }else{
                            parentID = "parentID is null";
                        }
                        // Same parent check as the other directory savers. A stored parent blocks
                        // only the insert of a new row, never the update of an existing one.
                        RecommendedRegionalDirectory parentDirectory = Select.from(RecommendedRegionalDirectory.class).where(Condition.prop("_id").eq(parentID)).first();
                        if (directory != null) {
                            directory.copyItem(item);
                            directory.prepareToDatabase();
                            SugarRecord.save(directory);
                        } else {
                            if (parentDirectory == null) {
                                SugarRecord.save(newDirectory);
                            }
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

    /**
     * Stores search result locations with sequential count_id values starting at countstart. For
     * example, countstart 20 with three items gives 20, 21 and 22. A new search (loadmore false)
     * first clears every SavedLatLng row; loadmore true appends to them.
     */
    public void saveSearchDirectory(final Recipes recipes, final Boolean loadmore, final int countstart, Observer<Void> observer) {
        // This delete runs synchronously on the calling thread, before the background save is
        // subscribed, so the old rows are gone before any new row is written. loadmore is unboxed,
        // so it must not be null.
        if (!loadmore) {
            SugarRecord.deleteAll(SavedLatLng.class);
        }

        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {


                Timber.d("saving recipe care plans");
                if (recipes != null && recipes.getItems() != null && !recipes.getItems().isEmpty()) {
                    // The numbering continues from the caller's offset. Passing the count already
                    // shown keeps count_id unique across pages.
                    int i = countstart;
                    for (Item item : recipes.getItems()) {

                        SavedLatLng savedLatLng = new SavedLatLng();
                        savedLatLng.copyItem(item);
                        savedLatLng.setCount_id(i);
                        savedLatLng.prepareToDatabase();

                        SugarRecord.save(savedLatLng);

                        i++;

                    }
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Marks an item saved or unsaved in the user's journal care plan and emits the stored row. If
     * item is null, or the user has no journal care plan, the observer receives no callbacks at
     * all, not even onCompleted.
     */
    public void setItemIsSaved(final Item item, final boolean isSaved, final User user, Observer<Item> observer) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Item>() {
            @Override
            public void call(Subscriber<? super Item> subscriber) {
                if (item != null) {
                    Timber.i("Item Id: " + item.getId());
                    // With no matching row, the given item itself is saved.
                    Item itemToSave = Select.from(Item.class).where("_id = ? OR parent_id = ?", new String[]{item.getId(), item.getId()}).first();
                    if (itemToSave == null) {
                        itemToSave = item;
                    }
                    CarePlan carePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), user.getId());
                    if (carePlan != null) {
                        itemToSave.setIsSaved(isSaved);
                        itemToSave.setCarePlanId(carePlan.getId());
                        // parent_id is set to the passed item's id, so later lookups by parent_id
                        // with that id find this row. Recurrence is cleared on the stored copy.
                        itemToSave.setParentId(item.getId());
                        itemToSave.setRecurrence(null);
                        SugarRecord.save(itemToSave);
                        // The emitted Item is the database row when one matched, not necessarily
                        // the object that was passed in.
                        subscriber.onNext(itemToSave);
                        subscriber.onCompleted();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Marks an item done in every local copy: the recommended row and the saved row matching by
     * _id or parent_id, the passed item itself, and a new RecipeDone record, which is emitted. The
     * caller's item is changed on the io thread.
     */
    public Subscription syncIsDone(final Item item, Observer<RecipeDone> observer) {
        PublishSubject<RecipeDone> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<RecipeDone>() {
            @Override
            public void call(Subscriber<? super RecipeDone> subscriber) {
                item.setIsDone(true);

                // A missing recommended or saved row is not an error; that copy is just skipped.
                RecommendedRecipes recommendedRecipes = Select.from(RecommendedRecipes.class).where("_id = ? OR parent_id = ?", new String[]{item.getId(), item.getId()}).first();
                if (recommendedRecipes != null) {
                    recommendedRecipes.setIsDone(true);
                    SugarRecord.save(recommendedRecipes);
                }

                SavedRecipes savedRecipes = Select.from(SavedRecipes.class).where("_id = ? OR parent_id = ?", new String[]{item.getId(), item.getId()}).first();
                if (savedRecipes != null) {
                    savedRecipes.setIsDone(true);
                    SugarRecord.save(savedRecipes);
                }

                RecipeDone recipeDone = new RecipeDone();
                recipeDone.copyItem(item);
                // When a saved copy exists, the done record takes its id and parent id.
                // processRecipesFromResponse matches done records by either field, so the server
                // id still finds it through the parent id.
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Rebuilds Recipes from every cached recommended row, converting each to an Item. An empty
     * table yields a Recipes whose item list is empty, not null.
     */
    public Subscription getRecommendedRecipesDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<RecommendedRecipes> recommendedRecipes = Select.from(RecommendedRecipes.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedRecipes recommendedRecipe : recommendedRecipes) {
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }


    /**
     * Returns new CategoryCountry copies of the cached rows of directoryType. The callers receive
     * those copies rather than the database rows.
     */
    public Subscription getCategoryDirectoryDb(final String directoryType, Observer<List<CategoryCountry>> observer) {
        PublishSubject<List<CategoryCountry>> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<List<CategoryCountry>>() {
            @Override
            public void call(Subscriber<? super List<CategoryCountry>> subscriber) {
                List<CategoryCountry> categoryCountries = Select.from(CategoryCountry.class).where(Condition.prop("type").eq(directoryType)).list();
                List<CategoryCountry> items = new ArrayList<>();
                for (CategoryCountry categoryCountry : categoryCountries) {
                    CategoryCountry item = new CategoryCountry();
                    categoryCountry.prepareFromDatabase();
                    item.copyItem(categoryCountry);
                    items.add(item);
                }
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }


    public Subscription getRecommendedWorldDirectoryDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<RecommendedWorldDirectory> recommendedWorldDirectories = Select.from(RecommendedWorldDirectory.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedWorldDirectory recommendedWorldDirectory : recommendedWorldDirectories) {
                    recommendedWorldDirectory.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedWorldDirectory);

                    // Only rows whose getId2 value is below 20 are returned;
                    // getAllRecommendedWorldDirectoryDb returns every row. prepareFromDatabase and
                    // the copy still run for the skipped rows.
                    if (recommendedWorldDirectory.getId2() < 20) {
                        items.add(item);
                    }
                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    public Subscription getRecommendedRecruitingDirectoryDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<RecommendedRecruitingDirectory> recommendedRecruitingDirectories = Select.from(RecommendedRecruitingDirectory.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedRecruitingDirectory recommendedRecruitingDirectory : recommendedRecruitingDirectories) {
                    recommendedRecruitingDirectory.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedRecruitingDirectory);

                    // Same below-20 getId2 cutoff as the world directory reader;
                    // getAllRecommendedRecruitingDirectoryDb returns every row.
                    if (recommendedRecruitingDirectory.getId2() < 20) {
                        items.add(item);
                    }
                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    public Subscription getRecommendedRegionalDirectoryDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<RecommendedRegionalDirectory> recommendedRegionalDirectories = Select.from(RecommendedRegionalDirectory.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedRegionalDirectory recommendedRegionalDirectory : recommendedRegionalDirectories) {
                    recommendedRegionalDirectory.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedRegionalDirectory);

                    // Same below-20 getId2 cutoff; getAllRecommendedRegionalDirectoryDb returns
                    // every row.
                    if (recommendedRegionalDirectory.getId2() < 20) {
                        items.add(item);
                    }
                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Reads the whole RecommendedDirectories table and filters it in memory by type slug and
     * category slug. Both arguments must be non-null because equals is called on them.
     */
    public Subscription getRecommendedDirectoryDb(final String directorySlug , final String category , Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                int i = 0;
                List<RecommendedDirectories> recommendedDirectories = Select.from(RecommendedDirectories.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedDirectories recommendedDirectory : recommendedDirectories) {
                    recommendedDirectory.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedDirectory);
                    // i follows the loop, so recommendedDirectories.get(i) is the same row as
                    // recommendedDirectory.
                    if(directorySlug.equals(recommendedDirectories.get(i).getDirectoryTypeSlug()) && category.equals(recommendedDirectories.get(i).getCategorySlug())){
                        items.add(item);
                    }
                    i++;
                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }


    /**
     * Unfiltered form of getRecommendedWorldDirectoryDb: every cached world directory row is
     * returned.
     */
    public Subscription getAllRecommendedWorldDirectoryDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<RecommendedWorldDirectory> recommendedWorldDirectories = Select.from(RecommendedWorldDirectory.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedWorldDirectory recommendedWorldDirectory : recommendedWorldDirectories) {
                    recommendedWorldDirectory.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedWorldDirectory);


                        items.add(item);

                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Unfiltered form of getRecommendedRegionalDirectoryDb: every cached regional row is returned.
     */
    public Subscription getAllRecommendedRegionalDirectoryDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<RecommendedRegionalDirectory> recommendedRegionalDirectories = Select.from(RecommendedRegionalDirectory.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedRegionalDirectory recommendedRegionalDirectory : recommendedRegionalDirectories) {
                    recommendedRegionalDirectory.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedRegionalDirectory);


                    items.add(item);

                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Unfiltered form of getRecommendedRecruitingDirectoryDb: every cached recruiting row is
     * returned.
     */
    public Subscription getAllRecommendedRecruitingDirectoryDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<RecommendedRecruitingDirectory> recommendedRecruitingDirectories = Select.from(RecommendedRecruitingDirectory.class).list();
                List<Item> items = new ArrayList<>();
                for (RecommendedRecruitingDirectory recommendedRecruitingDirectory : recommendedRecruitingDirectories) {
                    recommendedRecruitingDirectory.prepareFromDatabase();
                    Item item = new Item();
                    item.copyRecommendedItem(recommendedRecruitingDirectory);


                    items.add(item);

                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Reads back every cached search location as an Item. No order clause is given, so count_id
     * plays no part in the order of the list.
     */
    public Subscription getSearchedDb(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<SavedLatLng> savedLatLngs = Select.from(SavedLatLng.class).list();
                List<Item> items = new ArrayList<>();
                for (SavedLatLng savedLatLng : savedLatLngs) {
                    savedLatLng.prepareFromDatabase();
                    Item item = new Item();
                    item.copySavedItem(savedLatLng);
                    items.add(item);
                }
                recipes.setItems(items);
                subscriber.onNext(recipes);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Lists every SavedRecipes row as an Item, whatever its saved flag. prepareFromDatabase runs
     * on the Item copy, not on the row.
     */
    public Subscription getDbJournalCareplanItems(Observer<Recipes> observer) {
        PublishSubject<Recipes> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                Recipes recipes = new Recipes();
                List<Item> items = new ArrayList<>();
                List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class).list();
                for(SavedRecipes savedRecipe : savedRecipes){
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return subscription;
    }

    /**
     * Annotates a server response with local state before it is shown. Items matching a RecipeDone
     * row are flagged done, and items matching a saved row are flagged saved and take that row's
     * id and parent id. It emits the same Recipes object, changed in place. A null input only
     * completes; a non-null one must have non-null getItems().
     */
    public void processRecipesFromResponse(final Recipes recipes, Observer<Recipes> observer) {
        rx.Observable.create(new rx.Observable.OnSubscribe<Recipes>() {
            @Override
            public void call(Subscriber<? super Recipes> subscriber) {
                // Only rows with is_saved 1 count as saved, while every RecipeDone row counts as
                // done.
                List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("is_saved").eq(1)).list();
                List<RecipeDone> recipeDones = Select.from(RecipeDone.class).list();
                if (recipes != null) {
                    for (int i=0; i < recipes.getItems().size(); i++ ) {
                        if (recipeDones != null && !recipeDones.isEmpty()) {
                            for (int k=0; k < recipeDones.size(); k++ ) {
                                // The done check runs before the saved check, so it compares
                                // against the server id. A match on either the done row's id or
                                // its parent id counts.
                                if (recipes.getItems().get(i).getId().equals(recipeDones.get(k).getId()) || recipes.getItems().get(i).getId().equals(recipeDones.get(k).getParentId())) {
                                    recipes.getItems().get(i).setIsDone(true);
                                }
                            }
                        }
                        if (savedRecipes != null && !savedRecipes.isEmpty()) {
                            for (int j=0; j < savedRecipes.size(); j++ ) {
                                if (recipes.getItems().get(i).getId().equals(savedRecipes.get(j).getId()) || recipes.getItems().get(i).getId().equals(savedRecipes.get(j).getParentId())) {
                                    recipes.getItems().get(i).setIsSaved(true);
                                    // The item's id is replaced inside the loop, so later saved
                                    // rows are compared with the new id. For example, server id A
                                    // matches a saved row with parent A and id S, and the item
                                    // becomes id S with parent A.
                                    recipes.getItems().get(i).setId(savedRecipes.get(j).getId());
                                    recipes.getItems().get(i).setParentId(savedRecipes.get(j).getParentId());
                                }
                            }
                        }
                    }
                    // Emitted once, after every item is processed; a null input skips straight to
                    // onCompleted.
                    subscriber.onNext(recipes);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Warms the cache. It fetches page 1, pre-downloads placeholder images, adds local done and
     * saved state, and stores the result as recommended recipes. Each step starts only in the
     * previous step's onNext, on the main thread. Errors are only logged.
     */
    public void preDownloadRecommendedRecipes() {
        getRecipes(1, new Observer<Recipes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Error");
            }

            @Override
            public void onNext(Recipes recipes) {

                // getRecipes can deliver a substituted error body here. The null and empty checks
                // keep such a value out of the cache.
                if (recipes != null && recipes.getItems() != null && !recipes.getItems().isEmpty()) {
                    carePlanHelper.preDownloadCarePlanItemsPlaceholderImages(recipes.getItems());
                    processRecipesFromResponse(recipes, new Observer<Recipes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error");
                        }

                        @Override
                        public void onNext(Recipes recipes) {
                            // Storing the already annotated list means the cached recommended rows
                            // carry the local done and saved state along with any saved ids.
                            saveRecommendedRecipes(recipes, new Observer<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Error");
                                }

                                @Override
                                public void onNext(Void aVoid) {

                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the local saved copy with the server's synced item, keeping the done flag of the
     * original item. It then posts saved events for both lists on the main thread. The observer
     * ignores errors.
     */
    public void saveSyncedRecipeToDb(final Item syncedItem, final Item itemOriginal) {
         rx.Observable.create(new rx.Observable.OnSubscribe<SavedRecipes>() {
            @Override
            public void call(Subscriber<? super SavedRecipes> subscriber) {
                // Clears the rows keyed by the synced item's id and by its parent id, as
                // removeSavedRecipe does, so the new row takes their place.
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", syncedItem.getId(), syncedItem.getId(), "1");
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", syncedItem.getParentId(), syncedItem.getParentId(), "1");
                SavedRecipes savedRecipes = new SavedRecipes();
                savedRecipes.copyItem(syncedItem);
                savedRecipes.setIsSaved(true);
                // The done flag comes from itemOriginal, the local item, rather than from the
                // synced one.
                savedRecipes.setIsDone(itemOriginal.getIsDone());
                savedRecipes.prepareToDatabase();
                SugarRecord.save(savedRecipes);
                subscriber.onNext(savedRecipes);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SavedRecipes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SavedRecipes o) {
                        // onNext is emitted only after the save above, so listeners reading the
                        // database on these events find the new row.
                        BusProvider.getInstance().post(new UpdateSaveRecipe(syncedItem, true, 0));
                        BusProvider.getInstance().post(new UpdateRecommendedRecipe(syncedItem, true, 0));
                    }
                });
    }
}
