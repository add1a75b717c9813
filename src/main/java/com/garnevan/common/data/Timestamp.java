/*
 * Runtime-retained Moshi qualifier annotation that marks values for a separate JSON adapter.
 */
package com.garnevan.common.data;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Timestamp {
}
