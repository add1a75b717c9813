/*
 * Declares an empty public class with no fields or methods.
 */
package com.pellenex.android.ofwwatch.util.transformation;

public class ScaleDownTransformation {
}
