/*
 * Names the date parts a question asks for and maps them to and from lowercase names. from matches
 * case-sensitively, so "year_month" gives YEAR_MONTH, while "YEAR_MONTH", blank or unknown text
 * gives YEAR_MONTH_DAY.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import com.pellenex.android.ofwwatch.util.Strings;

public enum DateQuestionFormat
{
   YEAR_MONTH_DAY,
   YEAR_MONTH,
   YEAR;

   @Override
   public String toString()
   {
      return super.toString().toLowerCase();
   }

   public static DateQuestionFormat from(String value)
   {
      if (!Strings.isBlank(value))
      {
         for (DateQuestionFormat type : values())
         {
            if (type.name().toLowerCase().equals(value))
               return type;
         }
      }
      return YEAR_MONTH_DAY;
   }
}
