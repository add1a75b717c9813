/*
 * Stores a saved recipe search in a Sugar table: the search text, an ingredient-only flag and the
 * Recipes result. The Recipes object is kept as JSON in _searchRecipes, so prepareToDatabase must
 * run before saving and prepareFromDatabase must run after loading.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.orm.dsl.Table;

import java.lang.reflect.Type;

import timber.log.Timber;

@Table(name = "SearchSaved")
public class SearchSaved {

    @Expose
    private String editSearch;

    @Expose
    private boolean isIngredientOnly;

    @Expose
    private Recipes searchRecipes;

    private String _searchRecipes;

    public String getEditSearch() {
        return editSearch;
    }

    public void setEditSearch(String editSearch) {
        this.editSearch = editSearch;
    }

    public boolean getIsIngredientOnly() {
        return isIngredientOnly;
    }

    public void setIsIngredientOnly(boolean isIngredientOnly) {
        this.isIngredientOnly = isIngredientOnly;
    }

    public Recipes getSearchRecipes() {
        return searchRecipes;
    }

    public void setSearchRecipes(Recipes searchRecipes) {
        this.searchRecipes = searchRecipes;
    }

    /**
     * A null searchRecipes is written by Gson as the text null, which reads back as null.
     */
    public void prepareToDatabase() {
        Gson gson = new Gson();
        try {
            _searchRecipes = gson.toJson(searchRecipes);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing  _searchRecipes");
        }
    }

    /**
     * Recipes is not generic, so the TypeToken resolves to the same type as Recipes.class. A null
     * string gives null, and on a parse error the previous value is kept.
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();
        Type stringListSearch = new TypeToken<Recipes>() {
        }.getType();
        try {
            searchRecipes = gson.fromJson(_searchRecipes, stringListSearch);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing searchRecipes");
        }
    }
}
