/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pellenex.android.ofwwatch.ui.activities.myactivity;

public class ActivitiesDidItemView {
}
