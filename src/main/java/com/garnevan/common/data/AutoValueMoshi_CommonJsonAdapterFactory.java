/*
 * Moshi adapter factory that hands out the JSON adapters for UserDocument and User, and returns
 * null for every other type so that Moshi keeps looking through its other registered factories.
 */
package com.garnevan.common.data;

import com.garnevan.common.data.lightdb.document.UserDocument;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_CommonJsonAdapterFactory extends CommonJsonAdapterFactory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // A request that carries any qualifier annotation is declined, even for these two types.
        if (!annotations.isEmpty()) {
            return null;
        }

        if (type.equals(UserDocument.class)) {
            return UserDocument.jsonAdapter(moshi);
        }

        if (type.equals(User.class)) {
            return User.jsonAdapter(moshi);
        }
        return null;
    }
}
