/*
 * Empty response type with no fields or methods of its own.
 */
package com.pellenex.android.ofwwatch.data.model;

public class GeoCodeResponse {
}
