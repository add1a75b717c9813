/*
 * Annotation with no members; without @Retention it is kept only in class files.
 */
package com.pellenex.android.ofwwatch.core;

public @interface MainScope {
}
