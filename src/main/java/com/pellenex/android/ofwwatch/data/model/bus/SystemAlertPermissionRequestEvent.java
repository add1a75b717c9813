/*
 * Carries one Android Intent, set in the constructor and returned unchanged by getIntent.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import android.content.Intent;

public class SystemAlertPermissionRequestEvent {

    private Intent intent;

    public SystemAlertPermissionRequestEvent( Intent intent ) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
