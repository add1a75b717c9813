// Stand-in for Google Fit (com.google.android.gms:play-services-fitness): not served at a version that
// fits; a plain replacement of the members this app calls. It has no sensors of its own.
package com.google.android.gms.fitness.service;

import com.google.android.gms.fitness.data.DataSource;

/** A request to stream one data source of a FitnessSensorService. */
public class FitnessSensorServiceRequest {
    private final DataSource dataSource;

    public FitnessSensorServiceRequest(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
