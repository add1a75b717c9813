package com.pellenex.android.ofwwatch.data.customrequest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.RestMethod;

/** We created custom request so we can be able to implement delete request with body */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@RestMethod(value = "DELETE", hasBody = true)
public @interface DELETEWITHBODY {

  String value();

}
