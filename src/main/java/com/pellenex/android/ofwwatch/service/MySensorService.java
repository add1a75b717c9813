/*
 * Fitness sensor service for Google Fit. The data source lookup logs the name of each field of
 * each requested data type, plus that type's describeContents value, and returns null. Both
 * registration and unregistration return false.
 */
package com.pellenex.android.ofwwatch.service;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.service.FitnessSensorService;
import com.google.android.gms.fitness.service.FitnessSensorServiceRequest;

import java.util.List;

import timber.log.Timber;

public class MySensorService extends FitnessSensorService {

    @Override
    public List<DataSource> onFindDataSources(List<DataType> dataTypes) {

        // Logs once per field, so a data type with three fields writes three pairs of log lines.
        for (DataType dataType : dataTypes) {
            for(Field field : dataType.getFields()){
                Timber.e("Detected DataPoint field: " + field.getName());
                Timber.e("Detected Datapoint value: " + dataType.describeContents());
            }
        }

        return null;
    }

    @Override
    public boolean onRegister(FitnessSensorServiceRequest request) {
        return false;
    }

    @Override
    public boolean onUnregister(DataSource dataSource) {
        return false;
    }

}
