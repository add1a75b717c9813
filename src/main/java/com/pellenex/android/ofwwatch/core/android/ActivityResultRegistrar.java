package com.pellenex.android.ofwwatch.core.android;

import android.content.Intent;

import mortar.MortarScope;

/**
 * This is interface that Module intent call back should implement
 */
public interface ActivityResultRegistrar {

    /**
     * Register the listener
     *
     * @param scopeProvider the scope the listener belongs to
     * @param listener this is the listener to be registered
     */
    void register(MortarScope scopeProvider, ActivityResultPresenter.ActivityResultListener listener);

    /**
     * Normal startActivityForResult method
     *
     * @param requestCode requestCode sent
     * @param intent will run this intent
     */
    void startActivityForResult(int requestCode, Intent intent);

    /**
     * Normal startActivity method
     *
     * @param intent make sure to add the FLAG_ACTIVITY_NEW_TASK if starting the activity in
     * application context
     */
    void startActivity(Intent intent);
}
