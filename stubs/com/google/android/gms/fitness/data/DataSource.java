// Stand-in for Google Fit (com.google.android.gms:play-services-fitness): not served at a version that
// fits; a plain replacement of the members this app calls. It has no sensors of its own.
package com.google.android.gms.fitness.data;

/** Where readings of a data type come from. */
public class DataSource {
    private final DataType dataType;
    private final String name;

    public DataSource(DataType dataType, String name) {
        this.dataType = dataType;
        this.name = name;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }
}
