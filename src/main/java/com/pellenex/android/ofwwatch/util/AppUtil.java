/*
 * Static helpers that launch other apps and screens through intents, read package metadata and
 * keep GCM registration state. Most launchers wrap their intent in a chooser flagged
 * FLAG_ACTIVITY_NEW_TASK so they can run from a non-Activity context, and they log instead of
 * throwing when nothing handles the intent. Video URLs are routed by file extension:
 * openVideoPlayer and openPlaylistPlayer share the mp4/m3u8 test of isUrlBrightCovePlayable and
 * fall back to openWebBrowser. GCMUtil saves the registration ID together with the version code
 * from getAppVersionCode, so a stored ID stops being returned after an app update.
 */
package com.pellenex.android.ofwwatch.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.brightcove.BrightCoveActivity;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubePlayerActivity;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubeVideo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class AppUtil {

    /**
     * Passed as the API key to YouTubeStandalonePlayer in openYouTubePlayer.
     */
    private static final String KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Falls back to 1 when the package lookup fails. GCMUtil compares this value against the
     * stored version, so the fallback also takes part in that check.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                                             .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Could not get package versionCode");
            return 1;
        }
    }

    /**
     * Falls back to "1.0" when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                                             .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Could not get package versionName");
            return "1.0";
        }
    }

    /**
     * Logs each extra as key, value and value class. Any exception is caught once and stops the
     * loop, so the remaining extras are skipped; this includes an intent without extras, whose
     * null bundle fails on keySet, and an extra with a null value.
     */
    public static void logIntent(Intent intent) {

        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();

                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    Log.d("LOG_INTENT",
                            String.format("%s %s (%s)", key, value.toString(), value.getClass()
                                                                                    .getName()));
                }
            }
        } catch (Exception e) {
            Timber.d("failed to log intent");
        }
    }

    /**
     * The addresses go into EXTRA_EMAIL as an array. A missing mail client is only logged, so
     * callers get no signal that nothing opened.
     */
    public static void openSendMail(Context context, String subject, String message,
                                    String... emails) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        Intent emailChooseActivity = Intent.createChooser(emailIntent, "Send mail...");
        emailChooseActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(emailChooseActivity);
            Timber.d("Finished sending email...", "");
        } catch (ActivityNotFoundException ex) {
            Timber.e(ex, "There is no email client installed");
        }
    }

    public static void openDial(Context context, String phone) {

        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // The number is concatenated raw after "tel:".
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phone));

            Intent callChooseActivity = Intent.createChooser(callIntent, "Dial in...");
            callChooseActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(callChooseActivity);
            Timber.d("Finished Dialing...", "");
        } catch (ActivityNotFoundException exception) {
            Timber.e(exception, "Call failed");
        }
    }

    /**
     * The redirect is tracked after the launch attempt whatever its outcome, so a failed launch is
     * tracked too. Any other launch error is logged as a warning.
     */
    public static void openWebBrowser(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent browserChooseActivity = Intent.createChooser(browserIntent, "Open in browser...");
        browserChooseActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(browserChooseActivity);
            Timber.d("Finished open browser...", "");
        } catch (ActivityNotFoundException ex) {
            Timber.e(ex, "There is web browser installed");
        } catch (Exception e) {
            Timber.w(e, "Error");
        }

        TrackingHelper.trackWebBrowserRedirectAction(url);
    }

    public static void openVideoPlayer(Context context, String url, String title, String text) {

        String ext = MimeTypeMap.getFileExtensionFromUrl(url);

        if (Strings.isBlank(ext)) {
            openWebBrowser(context, url);
        } else if (ext.equals("mp4") || ext.equals("m3u8")) {
            // openPlaylistPlayer repeats the same extension test through isUrlBrightCovePlayable,
            // so URLs arriving here always take its playlist branch.
            openPlaylistPlayer(context, url, title, text);
        } else {
            Intent videoPlayerIntent = new Intent(android.content.Intent.ACTION_VIEW);
            videoPlayerIntent.setDataAndType(Uri.parse(url), "video/*");
            videoPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent videoChooseActivity = Intent.createChooser(videoPlayerIntent,
                    "Open in player...");
            videoChooseActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(videoChooseActivity);
                Timber.d("Finished open player...");
            } catch (ActivityNotFoundException ex) {
                Timber.e(ex, "There is video player installed");
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
        }
    }

    /**
     * The URL goes in as intent data and the title under the TITLE extra key. Unlike the chooser
     * helpers, a missing activity throws to the caller.
     */
    public static void openBrightCoverPlayer(Context context, String url, String videoTitle) {
        Intent intent = new Intent(context, BrightCoveActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("com.pellenex.android.ofwwatch.extra.TITLE", videoTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * For mp4/m3u8 URLs, wraps the URL in a single-item AttachmentSeries and opens
     * PlaylistActivity focused on position 0 with paging off. Any other URL opens in the browser.
     */
    public static void openPlaylistPlayer(Context context, String url, String title, String text) {
        boolean isBrightcovePlayable = isUrlBrightCovePlayable(url);

        if (isBrightcovePlayable) {
            //create play list item
            //open brightcove player as play list
            AttachmentSeries series = new AttachmentSeries();
            series.setUrl(url);
            series.setText(text);

            Intent playlistIntent = new Intent(context, PlaylistActivity.class);
            playlistIntent.putExtra("EXTRA_POSITION_TO_FOCUS", 0);
            playlistIntent.putExtra("EXTRA_DATA", series);
            playlistIntent.putExtra("EXTRA_SERIES_TITLE", title);
            playlistIntent.putExtra("EXTRA_IS_PAGED", false);
            playlistIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Called in both branches before leaving, so the open-main-on-destroy setting is
            // cleared whichever screen opens.
            ContentActivity.setOpenMainOnDestroy(false);
            context.startActivity(playlistIntent);
        } else {
            ContentActivity.setOpenMainOnDestroy(false);
            //use normal web browser opener
            openWebBrowser(context, url);
        }
    }

    /**
     * Returns the first account of type "com.google", or null when there is none or when the
     * lookup throws.
     */
    public static Account getAccount(Context context) {
        Account result = null;

        try {
            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = accountManager.getAccountsByType("com.google");

            if (accounts.length > 0) {
                result = accounts[0];
            }
        } catch (Exception e) {
            Timber.e(e, "Error getting device account.");
        }

        return result;
    }

    /**
     * Only requests collection; the runtime may ignore the request.
     */
    public static void garbageCollect() {

        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            Timber.w(e, "Error in garbage collect");
        }
    }

    /**
     * Tries the market: scheme first and uses the web store page if no app handles it. The
     * fallback start is not guarded, and neither intent sets FLAG_ACTIVITY_NEW_TASK, so an
     * Activity context is the expected caller. Tracking records whichever URI was last assigned.
     */
    public static void openPlayStore(Context context, String packageName) {
        Uri marketUri;

        try {
            marketUri = Uri.parse("market://details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (ActivityNotFoundException anfe) {
            marketUri = Uri.parse("http://play.google.com/store/apps/details?id="+packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        }

        TrackingHelper.trackWebBrowserRedirectAction(marketUri.toString());
    }

    /**
     * True only for the exact lowercase extensions "mp4" and "m3u8", as taken from the URL by
     * MimeTypeMap.
     */
    public static boolean isUrlBrightCovePlayable(String url) {
        boolean result = false;
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);

        if (!Strings.isBlank(ext) && (ext.equals("mp4") || ext.equals("m3u8"))) {
            result = true;
        }
        return result;
    }

    /**
     * Null arguments give false. Otherwise the result is true when at least one activity resolves
     * the intent.
     */
    public static boolean canHandleIntent(Intent intent, Context context) {
        boolean result = false;

        if (context != null && intent != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            result = activities != null && activities.size() > 0;
        }

        return result;
    }

    public static void shareLink(String url, String title, Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If starting the chooser fails, the plain send intent is started directly. That second
        // attempt is outside the try, so its failure reaches the caller.
        Intent sendChooseActivity = Intent.createChooser(sendIntent, title);
        sendChooseActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(sendChooseActivity);
        } catch (Exception e) {
            Timber.w(e, "Failed to start send intent.");
            context.startActivity(sendIntent);
        }
    }

    /**
     * Needs KitKat or later for WebView print adapters. With a null argument it does nothing. The
     * job is named after the app_name string plus " Document" and uses default print attributes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void createWebPrintJob(WebView webView, Application appInstance) {
        if (webView != null && appInstance != null) {
            //create object of print manager in your device
            PrintManager printManager = (PrintManager) webView.getContext()
                                                              .getSystemService(
                                                                      Context.PRINT_SERVICE);
            //create object of print adapter
            final PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            //name of the print job
            String jobName =
                    webView.getResources().getString(R.string.app_name) + " Document";
            //open print dialog
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    }

    /**
     * A null activity counts as destroyed. Before API 17, isDestroyed is unavailable, so
     * isFinishing stands in for it.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                ? activity.isDestroyed()
                : activity.isFinishing();
    }

    /**
     * getPackageInfo throws when the Facebook app is absent, which jumps to the catch and opens
     * the profile as a web page instead. A failure to start the app intent also lands there.
     */
    public static void openFacebookProfile(Context context, String fbUserId) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo("com.facebook.katana", 0);

            String url = getFacebookPageURL(context, fbUserId);

            Timber.d("facebookUrl : " + url);

            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        } catch (Exception e) {
            Timber.w(e, "Failed to open fb profile.");

            //open using website fb profile
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    FACEBOOK_URL + fbUserId));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }

    private static final String FACEBOOK_URL = "https://www.facebook.com/app_scoped_user_id/";

    public static String getFacebookPageURL(Context context, String fbUserId) {
        PackageManager packageManager = context.getPackageManager();

        String facebookUrl = "https://www.facebook.com/app_scoped_user_id/";

        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana",
                                                            0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL + fbUserId;
            } else { //older versions of fb app
                facebookUrl = "fb://page/" + fbUserId;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return facebookUrl;
    }

    /**
     * The lookbehind anchors on "youtu.be/", "watch?v=", "/videos/" or "embed/", and the id runs
     * until '#', '&' or '?'. For example, "watch?v=abc123&list=x" yields "abc123". The literal
     * "error" is returned when nothing matches, so callers must check for it.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "error";
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);

        if (matcher.find()) {
            vId = matcher.group();
        }
        return vId;
    }

    /**
     * NEW_TASK is added only for non-Activity contexts, which need it to start an activity.
     */
    public static void openCustomYouTubePlayer(YouTubeVideo youTubeVideo, Context context) {
        Intent i = new Intent(context, YouTubePlayerActivity.class);
        i.putExtra("YouTubePlayerActivity.yt_video_obj", youTubeVideo);

        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(i);
    }

    /**
     * The context must be an Activity because of the cast. The video starts at 0 ms with autoplay
     * on and lightbox mode off.
     */
    public static void openYouTubePlayer(String youtubeId, Context context) {
        Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) context, KEY,
                                                                  youtubeId, 0,
                                                                  true, false);
        context.startActivity(intent);
    }

    /**
     * Same market-then-web fallback as openPlayStore, but with NEW_TASK on both intents and
     * without tracking.
     */
    public static void openAppInPlaystore(Context context) {
        final String appPackageName = context.getPackageName();

        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + appPackageName));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appPackageName));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }

    /**
     * Keeps the GCM registration ID in preferences together with the app version code it was saved
     * under, so an ID from an older install is treated as absent.
     */
    public static class GCMUtil {
        private static final String PROPERTY_APP_VERSION = "appVersion";

        public static final String PROPERTY_REG_ID = "registration_id";
        /**
         * Request code passed to the Play Services error dialog so the activity can recognise its
         * result.
         */
        private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

        public static String getSenderID(Context context) {
            return context.getString(R.string.google_gcm_sender_id);
        }

        /**
         * Check the device to make sure it has the Google Play Services APK. If
         * it doesn't, display a dialog that allows users to download the APK from
         * the Google Play Store or enable it in the device's system settings.
         */
        public static boolean checkPlayServices(Context context) {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            try {
                if (resultCode == ConnectionResult.SUCCESS) {
                    return true;
                } else {
                    // On any non-success result the context must be an Activity. A recoverable
                    // error shows the fix dialog, and an unrecoverable one finishes the activity.
                    // Any exception, such as a failed cast, is printed and gives false.
                    if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                        GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context,
                                                              PLAY_SERVICES_RESOLUTION_REQUEST)
                                              .show();
                    } else {
                        ((Activity) context).finish();
                    }
                    return false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }


        /**
         * Gets the current registration ID for application on GCM service, if
         * there is one.
         *
         * @return registration ID, or empty string if there is no existing
         *         registration ID.
         */
        public static String getRegistrationId(Context context) {
            final SharedPreferences prefs = getGcmPreferences(context);
            String registrationId = prefs.getString(PROPERTY_REG_ID, "");
            if (registrationId.isEmpty()) {
                return "";
            }
            // Check if app was updated; if so, it must clear the registration ID
            // since the existing regID is not guaranteed to work with the new
            // app version.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            // A version that was never stored defaults to Integer.MIN_VALUE, which never equals a
            // real code. For example, an ID stored under version 12 and read under version 13
            // returns "".
            int currentVersion = getAppVersionCode(context);
            if (registeredVersion != currentVersion) {
                return "";
            }
            return registrationId;
        }

        /**
         * Stores the registration ID and the app versionCode in the application's
         * {@code SharedPreferences}.
         *
         * @param context      application's context.
         * @param registration registration ID
         */
        public static void storeRegistrationId(Context context, String registration) {
            // The version code stored here is what getRegistrationId compares against later. apply
            // writes in the background, so a read right after this call sees the new values
            // through the in-memory preferences.
            final SharedPreferences prefs = getGcmPreferences(context);
            int appVersion = AppUtil.getAppVersionCode(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PROPERTY_REG_ID, registration);
            editor.putInt(PROPERTY_APP_VERSION, appVersion);
            editor.apply();
        }

        /**
         * The preferences file is named after MainActivity's simple class name, so renaming that
         * class switches to a new, empty file and drops the stored registration.
         */
        public static SharedPreferences getGcmPreferences(Context context) {
            // The registration ID is persisted in shared preferences.
            return context.getSharedPreferences(MainActivity.class.getSimpleName(),
                                                Context.MODE_PRIVATE);
        }
    }
}
