// Stand-in for Google Fit (com.google.android.gms:play-services-fitness): not served at a version that
// fits; a plain replacement of the members this app calls. It has no sensors of its own.
package com.google.android.gms.fitness.data;

/** One reading of a data source. */
public class DataPoint {
    private final DataSource dataSource;
    private final long timestampMillis;

    public DataPoint(DataSource dataSource, long timestampMillis) {
        this.dataSource = dataSource;
        this.timestampMillis = timestampMillis;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    @Override public String toString() {
        return "DataPoint{" + (dataSource == null ? "" : dataSource.getName()) + " @" + timestampMillis + "}";
    }
}
