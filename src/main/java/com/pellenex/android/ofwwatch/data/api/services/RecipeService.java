/*
 * Retrofit interface for paged listing and search over the shared /items endpoint, plus directory
 * categories, care-plan items and bookmarks. The /items calls differ only in which query
 * parameters they send: type, filter and search text select the content, and page selects the
 * slice. Each call returns an Observable that emits the parsed reply.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.customrequest.DELETEWITHBODY;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.BookmarksId;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.directory.CategoryCountry;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Recipe endpoint retrofit service and its endpoints
 */
public interface RecipeService {

  /**
   * The type and data_type values are fixed in the path string, and Retrofit adds the page query
   * after them, e.g. /items?type=recipe&data_type=content&page=2.
   */
  @GET("/items?type=recipe&data_type=content") Observable<Recipes> getRecipes(@Query("page") int page);
  @GET("/items")
  Observable<Recipes> searchRecipes(@Query("type") String type, @Query("search") String search, @Query("page") int page);
  /**
   * Sends type, filter, search text and page together as query parameters on /items.
   */
  @GET("/items") Observable<Recipes> searchWithDirectory(@Query("type") String type,@Query("filter") String filter,@Query("search") String search,
                                                @Query("page") int page);
  /**
   * Same endpoint with a filter but no search text.
   */
  @GET("/items") Observable<Recipes> searchRecipesWithIngredients(@Query("type") String type,@Query("filter") String filter,
                                                                 @Query("page") int page);

  /**
   * Lists by type and page only; getDirectoryList below adds a search term.
   */
  @GET("/items") Observable<Recipes> getDirectory(@Query("type") String type, @Query("page") int page);
  @GET("/items") Observable<Recipes> getDirectoryList(@Query("type") String type, @Query("search") String search, @Query("page") int page);


  /**
   * The Java parameter is named directory but goes out as the type query, and the reply is parsed
   * as a bare JSON array of categories.
   */
  @GET("/directory/type")  Observable<List<CategoryCountry>> openAllCategory(@Query("type") String directory);
  @POST("/careplan/{careplanId}/item") Observable<Item> postCareplanItem(@Path("careplanId") String careplanId, @Body Item item);
  /**
   * Path values are bound by name, not position, so passing itemId first still builds
   * /careplan/{careplanId}/item/{itemId}.
   */
  @DELETE("/careplan/{careplanId}/item/{itemId}") Observable<BaseResponse> unSaveRecipe(@Path("itemId") String itemId, @Path("careplanId") String careplanId);

  /**
   * The bookmark target goes as a BookmarksId JSON body, and the reply is parsed as an Item.
   */
  @POST("/bookmark") Observable<Item> bookmarkItemApi(@Body BookmarksId itemId);
  /**
   * Uses the custom DELETE-with-body annotation, so the bookmark id sits in the path while the
   * item id travels in the request body.
   */
  @DELETEWITHBODY("/bookmark/{id}") Observable<BaseResponse> unBookmarkApi(@Path("id") String id, @Body String itemId);

}
