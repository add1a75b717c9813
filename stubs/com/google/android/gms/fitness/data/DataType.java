// Stand-in for Google Fit (com.google.android.gms:play-services-fitness): not served at a version that
// fits; a plain replacement of the members this app calls. It has no sensors of its own.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A kind of fitness data and its fields. */
public class DataType {
    private final String name;
    private final List<Field> fields;

    public DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    public int describeContents() {
        return 0;
    }
}
