/*
 * Holds one recipe as read from JSON by Gson. Each field maps to the JSON key named in its
 * @SerializedName, and @Expose marks it for Gson instances that handle only exposed fields. A
 * missing key leaves an object field null and leaves calories or serving at 0. Ingredients,
 * description and instruction can only be read, while list, calories, serving and both URLs also
 * have setters.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;

import java.util.List;

public class RecipeData
{
   @Expose
   @SerializedName("ingredients")
   private List<Ingredient> ingredients;
   @Expose
   @SerializedName("description")
   private String description;
   @Expose
   @SerializedName("instruction")
   private String instruction;
   @Expose
   @SerializedName("list")
   private List<SeriesEpisode> list;
   @Expose
   @SerializedName("calories")
   private int calories;
   @Expose
   @SerializedName("serving")
   private int serving;
   /**
    * page_url and print_url are kept as plain strings; nothing here checks their form.
    */
   @Expose
   @SerializedName("page_url")
   private String pageUrl;
   @Expose
   @SerializedName("print_url")
   private String printUrl;

   public List<Ingredient> getIngredients()
   {
      return ingredients;
   }

   public String getDescription()
   {
      return description;
   }

   public String getInstruction()
   {
      return instruction;
   }

   public List<SeriesEpisode> getList()
   {
      return list;
   }

   public void setList(List<SeriesEpisode> list)
   {
      this.list = list;
   }

   public int getCalories()
   {
      return calories;
   }

   public void setCalories(int calories)
   {
      this.calories = calories;
   }

   public int getServing()
   {
      return serving;
   }

   public void setServing(int serving)
   {
      this.serving = serving;
   }

   public String getPageUrl()
   {
      return pageUrl;
   }

   public void setPageUrl(String pageUrl)
   {
      this.pageUrl = pageUrl;
   }

   public String getPrintUrl()
   {
      return printUrl;
   }

   public void setPrintUrl(String printUrl)
   {
      this.printUrl = printUrl;
   }
}
