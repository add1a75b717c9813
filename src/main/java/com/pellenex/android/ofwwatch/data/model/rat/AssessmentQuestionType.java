/*
 * Question kinds whose toString gives the lowercase constant name, so FilterableList becomes
 * "filterablelist".
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.pellenex.android.ofwwatch.util.Strings;

public enum AssessmentQuestionType {
    Gender,
    Date,
    Select,
    Radio,
    Checkbox,
    Text,
    Photo,
    Button,
    Time,
    Statement,
    FilterableList,
    Repeating,
    Unsupported;


    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

    /**
     * Compares the input exactly and case-sensitively with each lowercase name. Blank input or an
     * unknown type, such as "Date" with a capital, falls back to Unsupported.
     */
    public static AssessmentQuestionType getValueOf(String type) {
        if (!Strings.isBlank(type)) {
            for (AssessmentQuestionType value : AssessmentQuestionType.values()) {
                if (value.toString().equals(type)) {
                    return value;
                }
            }
        }

        return AssessmentQuestionType.Unsupported;
    }
}
