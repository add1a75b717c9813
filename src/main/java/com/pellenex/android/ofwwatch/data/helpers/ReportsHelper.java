/*
 * Opens WebContentActivity to show a report page at the given URL under the given title, passing
 * the signed-in user's email and name as extra parameters. Every value travels as an Intent extra
 * keyed by WebContentActivity's full extra names, and the activity is started from the application
 * context.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Intent;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.util.Uris;

import java.util.AbstractMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReportsHelper {

    /**
     * Keys of the two sender entries handed to Uris.buildQueryParameter.
     */
    private static final String PARAM_SENDER_EMAIL = "sender_email";
    private static final String PARAM_SENDER_NAME = "sender_name";

    private Application application;
    private AppSession appSession;

    @Inject
    public ReportsHelper(Application application, AppSession appSession) {
        this.application = application;
        this.appSession = appSession;
    }

    public void launchReportScreen(String screenTitle, String url) {

        Intent reportMissingIntent = new Intent(application, WebContentActivity.class);

        reportMissingIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_TITLE", screenTitle);
        reportMissingIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", url);
        // History and the close control are enabled and home is disabled for this screen.
        reportMissingIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
        reportMissingIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_CLOSE", true);
        reportMissingIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HOME", false);

        // getUser() is called twice here and must return non-null, so this method needs a
        // signed-in user.
        Map.Entry<String, String> senderEmail = new AbstractMap.SimpleEntry<>(PARAM_SENDER_EMAIL, appSession.getUser().getUserEmail());
        Map.Entry<String, String> senderName = new AbstractMap.SimpleEntry<>(PARAM_SENDER_NAME, appSession.getUser().getFullName());
        reportMissingIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_PARAMS_EXTRA", Uris.buildQueryParameter(senderEmail, senderName));
        // Starting an activity from an Application context rather than an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it, Android throws when startActivity is called.
        reportMissingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(reportMissingIntent);
    }

}
