/*
 * Six constants naming where a photo comes from, ranging from the gallery or camera to none.
 */
package com.pellenex.android.ofwwatch.data.model;

public enum PhotoSource {
    GALLERY,
    CAMERA,
    LIBRARY,
    CUSTOM,
    NONE,
    ME
}
