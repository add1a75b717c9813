/*
 * Annotation for classes that holds an int array and stays readable by reflection at run time.
 */
package com.pellenex.android.ofwwatch.core.anim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface Transition {

    int[] value();
}
