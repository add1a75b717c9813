/*
 * Declares no members, so an instance carries no data and only its type tells it apart.
 */
package com.pellenex.android.ofwwatch.data.model;

public class SetToMeActivities {
}
