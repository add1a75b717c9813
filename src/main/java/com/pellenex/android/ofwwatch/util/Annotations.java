/*
 * Resolves a User profile field from its serialized JSON name and reads its value by reflection.
 * getProfileField turns a possibly dotted name into a Field, using getField to match Gson
 * SerializedName values one type per segment. getProfileFieldValue then reads that Field. When the
 * field is declared on User, it reads it from the User itself. Otherwise it reads it from the
 * nested holder object that getDeclaringClassObject finds among User's own fields.
 */
package com.pellenex.android.ofwwatch.util;

import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.User;

import java.lang.reflect.Field;

import org.apache.commons.lang3.reflect.FieldUtils;

import timber.log.Timber;

public class Annotations {

    public static Field getProfileField(String profileFieldName) {
        Field profileField = null;

        // A blank name skips all lookups and returns null.
        if (!Strings.isBlank(profileFieldName)) {
            String[] splits = profileFieldName.split("\\.");

            if (splits.length > 0) {
                // Dotted names walk nested types: "a.b" finds "a" on User, then "b" on the
                // declared type of "a". Every segment but the last must resolve, because its type
                // drives the next lookup; if one does not, the result is null.
                profileField = getField(User.class, splits[0]);
                for (int i = 1; i < splits.length && profileField != null; i++) {
                    profileField = getField(profileField.getType(), splits[i]);
                }
            } else {
                // This branch runs only when the name is made of dots alone, because for example
                // "..".split("\\.") returns an empty array; the whole name is then looked up
                // unchanged.
                profileField = getField(User.class, profileFieldName);
            }
        }

        return profileField;
    }

    /**
     * Matches on the SerializedName value, not the Java field name, and scans only fields declared
     * on tClass itself, not inherited ones. The first match wins, and null means no field carries
     * that name.
     */
    public static Field getField(Class tClass, String fieldname) {
        Field result = null;

        Field[] fields = tClass.getDeclaredFields();

        for (Field field : fields) {
            SerializedName annotation = field.getAnnotation(SerializedName.class);

            if (annotation != null && Strings.areEqual(annotation.value(), fieldname)) {
                result = field;
                break;
            }
        }
        return result;
    }

    public static Object getProfileFieldValue(Field profileField, User userProfile) {
        Object retval = null;

        if (profileField != null) {
            // The flag is remembered here so it can be put back once the value has been read.
            boolean originalAccessValue = profileField.isAccessible();

            if (!originalAccessValue) {
                try {
                    profileField.setAccessible(true);
                } catch (SecurityException e) {
                    Timber.w(e, "Failed to set reflected profileField as accessible.");
                }
            }

            // userProfile must not be null. A field declared on User's own class is read directly;
            // any other field is read from the nested object that holds it.
            if (userProfile.getClass().equals(profileField.getDeclaringClass())) {
                try {
                    retval = profileField.get(userProfile);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Can't access the given profile field name!",
                            e);
                }
            } else {

                // The holder is searched for only among User's own fields. A field reached through
                // two nested levels, such as "a.b.c", therefore gets a null value unless User
                // itself has a field of that inner type.
                Object declaringClassObject = getDeclaringClassObject(userProfile, profileField);

                if (declaringClassObject != null) {
                    try {
                        retval = profileField.get(declaringClassObject);
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException(
                                "Can't access the given profile field name!");
                    }

                }
            }

            try {
                profileField.setAccessible(originalAccessValue);
            } catch (Exception e) {
                Timber.w(e, "Failed to revert accessibility of reflected profile field.");
            }
        }

        return retval;
    }

    /**
     * Returns the value of the first field declared on the user's class whose type exactly equals
     * the given field's declaring class, read with forced access. Returns null if no field
     * matches, or if reading fails with anything other than IllegalAccessException; that exception
     * is rethrown wrapped.
     */
    public static Object getDeclaringClassObject(User userProfile, Field profileField) {
        Object result = null;
        Field[] childrenClassFields = userProfile.getClass().getDeclaredFields();
        for (Field field : childrenClassFields) {
            if (field.getType().equals(profileField.getDeclaringClass())) {

                try {
                    result = FieldUtils.readField(field, userProfile, true);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Can't access the given profile field name!",
                            e);
                } catch (Exception e) {
                    Timber.w(e, "Failed to revert accessibility of reflected profile field.");
                }

                break;
            }
        }

        return result;
    }
}
