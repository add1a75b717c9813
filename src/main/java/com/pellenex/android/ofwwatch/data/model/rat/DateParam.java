/*
 * Lowercase date parameters "today" and "answer", with UNSUPPORTED for any other string.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

public enum DateParam {
	TODAY, ANSWER, UNSUPPORTED;

	public String toString() {
		return super.toString().toLowerCase();
	}

	public static DateParam getValueOf(String paramVal) {
		// Matching is case-sensitive, so "Today" gives UNSUPPORTED.
		return (paramVal.equals(TODAY.toString())) ? TODAY : (paramVal.equals(ANSWER.toString())) ? ANSWER : UNSUPPORTED;
	}
}
