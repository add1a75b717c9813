// Stand-in for Google Fit (com.google.android.gms:play-services-fitness): not served at a version that
// fits; a plain replacement of the members this app calls. It has no sensors of its own.
package com.google.android.gms.fitness.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.List;

/** Base of an app service that offers its own sensors to Google Fit. */
public abstract class FitnessSensorService extends Service {
    public static final String SERVICE_INTERFACE = "com.google.android.gms.fitness.service.FitnessSensorService";

    public abstract List<DataSource> onFindDataSources(List<DataType> dataTypes);

    public abstract boolean onRegister(FitnessSensorServiceRequest request);

    public abstract boolean onUnregister(DataSource dataSource);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
