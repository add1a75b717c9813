/*
 * Condition parameter types that getValueOf matches against the lowercase names "date" and "text";
 * any other value maps to UNSUPPORTED.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.pellenex.android.ofwwatch.util.Strings;

public enum AssessmentAnswerResponseConditionParamType {
    DATE,
    TEXT,
    UNSUPPORTED;

    @Override
    public String toString() {
        // The lowercase name is the form getValueOf compares against, so DATE reads as "date".
        return super.toString().toLowerCase();
    }

    public static AssessmentAnswerResponseConditionParamType getValueOf(String value) {
        return Strings.areEqual(value, DATE.toString())
                ? DATE
                : Strings.areEqual(value, TEXT.toString()) ? TEXT : UNSUPPORTED;
    }
}
