/*
 * Turns an assessment Question's answers, display labels, label order and previous values into
 * what the question views show: a text hint, field labels, and choice lists. Checkbox, radio and
 * gender questions get FactValue items; select questions get one AssessmentSelection per field.
 * Choices follow the question's display label order through a sorted list of order keys kept
 * alongside the result. Separate overloads load FilterableListItem lists from JSON asset arrays,
 * optionally keep only rows matching a filter, and can pick the asset file from a reference table
 * keyed by a user profile field.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentSelection;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector.SelectionItem;
import com.pellenex.android.ofwwatch.util.Annotations;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Strings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

public class QuestionDisplayFormatter
{
   /**
    * Returns the first answer's text with every colon removed, so "Name:" gives "Name". A null
    * question, no answers or blank text give an empty string; the answer list itself must not be
    * null.
    */
   public static String getTextQuestionHint(Question question)
   {
      String hint = "";
      if (question != null)
      {
         List<Answer> answers = question.getAnswers();

         // Only the first answer supplies the hint
         for (Answer answer : answers)
         {
            hint = !Strings.isBlank(answer.getText()) ? answer.getText().replaceAll(":", "") : "";
            break;
         }
      }

      return hint;
   }

   public static String getDisplayLabelForField(Question question, String fieldId)
   {
      String fieldLabel = "";
      if (question != null)
      {
         // Assumes the display label map is present. A missing or blank label gives an empty
         // string, and colons are stripped as in the hint.
         String temp = question.getDisplayLabel().get(fieldId);
         fieldLabel = !Strings.isBlank(temp) ? temp.replaceAll(":", "") : "";
      }
      return fieldLabel;
   }

   /**
    * Returns FactValue items for checkbox, radio and gender questions, AssessmentSelection items
    * for select questions, and null for a null question or any other type, so callers must know
    * the type to cast the elements.
    */
   public static List getQuestionChoices(Question question)
   {
      AssessmentQuestionType type = question != null
            ? AssessmentQuestionType.getValueOf(question.getType())
            : AssessmentQuestionType.Unsupported;

      List items = null;

      switch (type)
      {
         case Checkbox:
            items = getQuestionChoicesAsListOfFactValues(question);
            break;
         case Radio:
            items = getQuestionChoicesAsListOfFactValues(question);
            break;
         case Select:
            items = getQuestionChoicesAsListOfSelections(question);
            break;
         case Gender:
            items = getQuestionChoicesAsListOfFactValues(question);
            break;
         default:
            break;
      }

      return items;
   }

   private static List<FactValue> getQuestionChoicesAsListOfFactValues(Question question)
   {
      List<FactValue> values = new ArrayList<>(question.getAnswers().size());
      FactValue choice = null;
      List<Integer> orders = new ArrayList<>();

      for (Answer answer : question.getAnswers())
      {
         // Answers with a blank value or blank text are skipped, so the result can be shorter than
         // the answer list.
         if (!Strings.isBlank(answer.getValue()) && !Strings.isBlank(answer.getText()))
         {
            choice = new FactValue();
            choice.setFactId(answer.getFactId());
            choice.setAnswerId(answer.getAnswerId());
            choice.setValue(answer.getValue());
            choice.setValueText(Strings.removeLastPeriod(answer.getText()));

            if (question.getDisplayLabelOrder() != null)
            {
               // Records the answer's position in the order list, or -1 when its fact id is not
               // listed.
               int columnOrder = question.getDisplayLabelOrder().indexOf(answer.getFactId());
               choice.setColumnOrder(columnOrder);
            }

            if (answer.getAnswersToClear() != null && answer.getAnswersToClear().size() > 0)
            {
               choice.setAnswersToClear(answer.getAnswersToClear());
            }

            // A choice starts selected when the earlier answer stored for its fact id equals this
            // answer's value. With previous values {a: "2"}, only the answer for fact a with value
            // "2" is marked.
            boolean isSelected = question.getPreviousValues() != null && !question.getPreviousValues().isEmpty()
                  && question.getPreviousValues().containsKey(answer.getFactId())
                  && question.getPreviousValues().get(answer.getFactId()).equals(answer.getValue());

            choice.setIsSelected(isSelected);

            // Each choice is inserted by its order index among the choices built so far. A fact
            // id missing from the order list gives -1 and is placed after the ordered ones.
            if (question.getDisplayLabelOrder() != null
                  && !question.getDisplayLabelOrder().isEmpty())
            {
               int order = question.getDisplayLabelOrder().indexOf(answer.getFactId());
               values.add(insertIndex(orders, order), choice);
            }
            else
            {
               values.add(choice);
            }
         }
      }

      return values;
   }

   private static List<AssessmentSelection> getQuestionChoicesAsListOfSelections(Question question)
   {
      List<AssessmentSelection> selections;
      AssessmentSelection selection = null;

      // With display labels, each labelled field becomes its own selection, visited in the label
      // map's iteration order. Without them, one selection is built for the first answer's fact
      // id, which needs at least one answer.
      if (question.getDisplayLabel().size() > 0)
      {
         selections = new ArrayList<>(question.getDisplayLabel().size());
         List<Integer> orders = new ArrayList<>();
         for (Map.Entry<String, String> entry : question.getDisplayLabel().entrySet())
         {
            selection = createSelection(question, entry.getKey());

            if (question.getDisplayLabelOrder() != null
                  && !question.getDisplayLabelOrder().isEmpty())
            {
               int order = question.getDisplayLabelOrder().indexOf(entry.getKey());
               selection.setOrder(order);
               // Same insertion rule as for fact values: keys missing from the order list go
               // after the ordered ones.
               selections.add(insertIndex(orders, order), selection);
            }
            else
            {
               selection.setOrder(AssessmentSelection.NO_ORDER);
               selections.add(selection);
            }
         }
      }
      else
      {
         selections = new ArrayList<>();
         String key = question.getAnswers().get(0).getFactId();
         selection = createSelection(question, key);
         selections.add(selection);
      }

      return selections;
   }

   private static AssessmentSelection createSelection(Question question, String factId)
   {
      // Items are the answers sharing this fact id, kept in answer order.
      List<SelectionItem> items = createSelectionItemsFrom(question.getAnswers(), factId);
      final AssessmentSelection selection = new AssessmentSelection();
      selection.setFactId(factId);
      selection.setLabel(getDisplayLabelForField(question, factId));
      selection.setItems(items);
      String previousValue = getPreviousValueByField(question, factId);
      // The preselected item takes the stored value and, as its text, the matching answer's text;
      // if no answer matches, the text is empty.
      if (!Strings.isBlank(previousValue))
      {
         SelectionItem selectedItem = new SelectionItem();
         selectedItem.setValue(previousValue);
         String valueText = getValueText(factId,
               previousValue,
               question.getAnswers());

         selectedItem.setText(valueText);
         selection.setSelectedValue(selectedItem);
      }
      return selection;
   }

   /**
    * Finds where a new entry goes and records its key. orders stays sorted and parallel to the
    * result list, and a new key goes after every key less than or equal to it, so equal keys keep
    * arrival order. Negative orders become Integer.MAX_VALUE. Example: orders [0, 2] and order 1
    * give index 1 and orders [0, 1, 2]; order -1 then gives index 3.
    */
   private static int insertIndex(List<Integer> orders, int order)
   {
      int key = order < 0 ? Integer.MAX_VALUE : order;
      int index = 0;
      while (index < orders.size() && orders.get(index) <= key)
      {
         index++;
      }
      orders.add(index, key);
      return index;
   }

   private static List<SelectionItem> createSelectionItemsFrom(List<Answer> answers, String factId)
   {
      List<SelectionItem> items = new ArrayList<>();
      SelectionItem item = null;

      for (Answer answer : answers)
      {
         if (Strings.areEqual(answer.getFactId(), factId))
         {
            item = new SelectionItem();
            item.setText(Strings.removeLastPeriod(answer.getText()));
            item.setValue(answer.getValue());

            items.add(item);
         }
      }

      return items;
   }

   private static String getPreviousValueByField(Question question, String fieldId)
   {
      // Gives null when there are no previous values or none for this field.
      return question.getPreviousValues() != null && question.getPreviousValues().size() > 0
            ? question.getPreviousValues().get(fieldId)
            : null;
   }

   private static String getValueText(String factId, String value, List<Answer> answers)
   {
      String result = "";

      // A blank fact id becomes an empty string so the equals call below is made on a non-null
      // string. The value must be non-null, which createSelection ensures by checking that it is
      // not blank first.
      if (Strings.isBlank(factId))
      {
         factId = "";
      }

      // The first answer with both the same fact id and the same value wins, and its text passes
      // through Strings.removeLastPeriod.
      for (Answer answer : answers)
      {
         if (factId.equals(answer.getFactId()) && value.equals(answer.getValue()))
         {
            result = answer.getValue() != null
                  ? Strings.removeLastPeriod(answer.getText()) : value;

            break;
         }
      }

      return result;

   }

   /**
    * Returns the value of the first entry the previous-values map yields, or null when the
    * question or map is null or the map is empty. With several fields, the one returned depends on
    * the map's iteration order.
    */
   public static String getQuestionPreviousValue(Question question)
   {
      String previousValue = null;

      if (question != null && question.getPreviousValues() != null)
      {
         for (Map.Entry<String, String> entry : question.getPreviousValues().entrySet())
         {
            previousValue = entry.getValue();
            break;
         }
      }

      return previousValue;
   }

   /**
    * Passes a null filter and filter field, so every row of the chosen asset is kept.
    */
   public static List<FilterableListItem> getFilterableList(User user, JsonElement assetFileName,
                                                            Context context, String valueField,
                                                            String textField)
   {
      return getFilterableList(user, assetFileName, context, valueField, textField,
            null, null);
   }

   public static List<FilterableListItem> getFilterableList(String assetFileName,
                                                            Context context,
                                                            String valueField, String textField)
   {
      return getFilterableList(assetFileName, context, valueField, textField, null, null);
   }

   public static List<FilterableListItem> getFilterableList(String assetFileName,
                                                            Context context,
                                                            String valueField, String textField,
                                                            String filter,
                                                            String filterField)
   {
      List<FilterableListItem> list = new ArrayList<>();
      Gson gson = new Gson();

      // With a value field, the asset is read as a JSON array of objects, and each kept row
      // becomes an item of its value field and text field, both read as strings. A blank value
      // field hands the whole job to AssetsUtil.getMedicalHistoryAsset instead.
      if (!Strings.isBlank(valueField))
      {
         String jsonResult = AssetsUtil.getAssetAsJsonString(assetFileName, context);
         JsonArray jsonArray = gson.fromJson(jsonResult, JsonArray.class);

         for (int i = 0; i < jsonArray.size(); i++)
         {
            // A blank filter keeps every row and leaves filterField unused. Otherwise only rows
            // whose filterField string equals the filter are kept, so every row then needs that
            // field.
            if (!Strings.isBlank(filter))
            {
               if (Strings.areEqual(filter, jsonArray.get(i).getAsJsonObject().get(filterField)
                     .getAsString()))
               {
                  list.add(new FilterableListItem(jsonArray
                        .get(i).getAsJsonObject().get(valueField)
                        .getAsString(), jsonArray.get(i).getAsJsonObject()
                        .get(textField).getAsString()));
               }
            }
            else
            {
               list.add(new FilterableListItem(jsonArray.get(i).getAsJsonObject().get(valueField)
                     .getAsString(), jsonArray.get(i).getAsJsonObject().get(textField)
                     .getAsString()));
            }

         }
      }
      else
      {
         list = AssetsUtil.getMedicalHistoryAsset(assetFileName, context);
      }

      return list;
   }

   public static List<FilterableListItem> getFilterableList(User user,
                                                            JsonElement jsonAssetFileName,
                                                            Context context,
                                                            String valueField, String textField,
                                                            String filter,
                                                            String filterField)
   {
      List<FilterableListItem> list = new ArrayList<>();
      Gson gson = new Gson();

      if (!Strings.isBlank(valueField))
      {
         String assetFileName = null;

         // The asset is named either by a plain JSON string or by an object that describes a
         // lookup. In that object, filter_source names a profile field and reference_resource a
         // JSON array asset. filter_field is the column compared with the user's value, and
         // resource_field is the column giving the asset name.
         if (jsonAssetFileName.isJsonObject() && jsonAssetFileName.getAsJsonObject().has(
               "resource_field"))
         {
            String fieldId = jsonAssetFileName.getAsJsonObject().get("filter_source").getAsString();
            String fieldValue = getUserField(fieldId, user);
            // A profile field not set yet names no list, so the list stays empty.
            if (fieldValue == null)
            {
               return list;
            }

            String jsonResult = AssetsUtil.getAssetAsJsonString(
                  jsonAssetFileName.getAsJsonObject().get("reference_resource").getAsString(),
                  context);
            JsonArray resArray = gson.fromJson(jsonResult, JsonArray.class);

            // Example: if the user's value matches a row whose resource_field column holds "ab",
            // the items are read from "ab.json".
            String countryCode = getCountryCode(resArray, fieldValue, jsonAssetFileName);

            assetFileName = countryCode + ".json";

         }
         else
         {
            // A plain string is the asset file name itself.
            assetFileName = jsonAssetFileName.getAsString();
         }

         String jsonResult = AssetsUtil.getAssetAsJsonString(assetFileName, context);
         JsonArray jsonArray = gson.fromJson(jsonResult, JsonArray.class);

         for (int i = 0; i < jsonArray.size(); i++)
         {
            if (!Strings.isBlank(filter))
            {
               if (Strings.areEqual(filter, jsonArray.get(i).getAsJsonObject().get(filterField)
                     .getAsString()))
               {
                  list.add(new FilterableListItem(jsonArray
                        .get(i).getAsJsonObject().get(valueField)
                        .getAsString(), jsonArray.get(i).getAsJsonObject()
                        .get(textField).getAsString()));
               }
            }
            else
            {
               list.add(new FilterableListItem(jsonArray.get(i).getAsJsonObject().get(valueField)
                     .getAsString(), jsonArray.get(i).getAsJsonObject().get(textField)
                     .getAsString()));
            }
         }
      }
      else
      {
         list = AssetsUtil.getMedicalHistoryAsset(jsonAssetFileName, context);
      }

      return list;
   }

   /**
    * Scans rows in order and returns the resource_field column of the first row whose filter_field
    * column equals fieldValue, or an empty string when no row does.
    */
   private static String getCountryCode(JsonArray resArray, String fieldValue,
                                        JsonElement jsonAssetFileName)
   {
      String result = "";
      for (int i = 0; i < resArray.size(); i++)
      {
         String value = resArray.get(i).getAsJsonObject().get(jsonAssetFileName.getAsJsonObject()
               .get("filter_field")
               .getAsString()).getAsString();

         if (Strings.areEqual(fieldValue, value))
         {
            result = resArray.get(i).getAsJsonObject().get(jsonAssetFileName.getAsJsonObject()
                  .get("resource_field")
                  .getAsString()
            ).getAsString();
            break;
         }
      }
      return result;
   }

   /**
    * Looks up the profile field named by fieldId through Annotations and reads it from the user.
    * Returns null when no such field exists or its value is null, since Objects.toString gets null
    * as the fallback instead of producing the string "null".
    */
   private static String getUserField(String fieldId, User user)
   {
      String fieldValue = null;

      Field profileField = Annotations.getProfileField(fieldId);

      if (profileField != null)
      {
         boolean wasOriginallyAccessible = profileField.isAccessible();

         // The field is made accessible so a private member can be read; if that is refused, the
         // failure is logged and the read is still tried.
         if (!wasOriginallyAccessible)
         {
            try
            {
               profileField.setAccessible(true);
            }
            catch (SecurityException sx)
            {
               Timber.w(sx, "Failed to set reflected profileField as accessible.");
            }
         }
         fieldValue = Objects.toString(Annotations.getProfileFieldValue(profileField, user), null);
      }

      return fieldValue;
   }
}
