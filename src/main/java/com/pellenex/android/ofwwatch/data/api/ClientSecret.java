/*
 * A JSR-330 qualifier, so injection can tell apart bindings of the same type.
 */
package com.pellenex.android.ofwwatch.data.api;

import javax.inject.Qualifier;

@Qualifier
public @interface ClientSecret {
}
