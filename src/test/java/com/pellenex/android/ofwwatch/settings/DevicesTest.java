/*
 * Connects wearable services through their in-app authorization WebViews, then lists, inspects and
 * disconnects them. For each connect test, the code taps a service button and idles.
 * acceptInWebView then fetches the authorize page from the stub server without following
 * redirects, and hands the 302's Location to the WebView's client as a browser would. Results are
 * read from the Sugar ORM Devices table for the session's journal, from the list views, and from
 * the stub store's request log.
 */
package com.pellenex.android.ofwwatch.settings;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.ui.devices.deviceconnect.ConnectedAppsAdapter;
import com.pellenex.android.ofwwatch.ui.devices.deviceconnect.ConnectedAppsScreen;
import com.pellenex.android.ofwwatch.ui.devices.deviceconnect.DeviceConnectScreen;
import com.pellenex.android.ofwwatch.ui.devices.devices.DeviceScreen;
import com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitApiScreen;
import com.pellenex.android.ofwwatch.ui.settings.SettingsScreen;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Connect Fitbit and Jawbone through their OAuth screens, list, inspect and disconnect them. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        // A screen under the device screens.
        s.goTo(new SettingsScreen());
        // Putting SettingsScreen underneath gives the back-navigation test a known stack below the
        // device screens.
        s.goTo(new DeviceConnectScreen(s.journal));
    }

    @After public void tearDown() {
        s.stop();
    }

    /**
     * Plays the browser: loads the authorize page the WebView was pointed at from the stand-in, and
     * reports the page the service sends it to (the app's redirect URI with the code).
     */
    private void acceptInWebView(int webViewId) throws Exception {
        WebView webView = (WebView) s.activity.findViewById(webViewId);
        String page = shadowOf(webView).getLastLoadedUrl().replace("https://", s.server.baseUrl() + "ext/").replace(" ", "%20");
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Without this the connection would follow the redirect, and the 302 code and its Location
        // header could not be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        // The redirect target carries the authorization code to the app's WebViewClient; the
        // favicon argument is null.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, connection.getHeaderField("Location"), null);
    }

    private List<Devices> devices() {
        // Limits the rows to this session's journal through its journal_guid column.
        return Select.from(Devices.class).where("journal_guid = ?", new String[] {s.journal.getId()}).list();
    }

    @Test public void fitbitConnectsAndShowsItsAccount() throws Exception {
        s.activity.findViewById(R.id.fitbit_button).performClick();
        // Lets the click's screen change finish so the WebView exists and has a last loaded URL.
        SettingsTestSupport.idle();
        acceptInWebView(R.id.webview_fitbit);

        waitFor(() -> s.currentScreen() instanceof ConnectedAppsScreen);
        ListView list = (ListView) s.activity.findViewById(R.id.listview);
        // The adapter fills in the background; one row is expected for the one connected service.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("FITBIT", devices().get(0).getDeviceType());

        // Opens the account screen with the stored token; its name field fills once the account is
        // fetched.
        s.goTo(new FitbitApiScreen(devices().get(0).getAccessToken()));
        TextView name = (TextView) s.activity.findViewById(R.id.full_name_textview);
        waitFor(() -> name.getText().toString().startsWith("Fitbit "));
    }

    @Test public void jawboneConnectsAndIsDisconnected() throws Exception {
        s.activity.findViewById(R.id.jawbone_button).performClick();
        SettingsTestSupport.idle();
        acceptInWebView(R.id.webview_jawbone);
        // Waits for the stored row before reading its token.
        waitFor(() -> devices().size() == 1);
        waitFor(() -> s.currentScreen() instanceof ConnectedAppsScreen);
        String token = devices().get(0).getAccessToken();

        s.goTo(new DeviceScreen(s.journal));
        SwipeMenuListView list = (SwipeMenuListView) s.activity.findViewById(R.id.my_device_listview);
        // Position 1 is the device row, because the header takes position 0.
        waitFor(() -> list.getAdapter().getCount() == 2);   // header and the device
        // Opens the swipe menu on the device row, so the row view built next holds its menu
        // buttons.
        list.smoothOpenMenu(1);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        row.getChildAt(2).performClick();   // the "Disconnect" button
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog starts the disconnect, checked below on the device and on the
        // server.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> devices().isEmpty());
        // The request log records method and path, so this proves the app sent the revoke call to
        // the service's path through the stub.
        waitFor(() -> s.store.requestLog.contains("DELETE /ext/jawbone.com/nudge/api/users/@me/PartnerAppMembership"));
        // The token was read before the disconnect, since its row is gone afterwards.
        assertTrue(token != null);
    }

    @Test public void adapterShowsTheDevicesItIsMadeWith() {
        // A bare Devices instance is enough; the count follows the list size.
        ConnectedAppsAdapter adapter = new ConnectedAppsAdapter(Collections.singletonList(new Devices()), s.activity);
        assertEquals(1, adapter.getCount());
    }

    @Test public void jawboneConnectedKeepsTheScreenBeforeIt() throws Exception {
        s.activity.findViewById(R.id.jawbone_button).performClick();
        SettingsTestSupport.idle();
        acceptInWebView(R.id.webview_jawbone);
        waitFor(() -> s.currentScreen() instanceof ConnectedAppsScreen);

        // One back step from the connected list must reach DeviceConnectScreen, not the
        // authorization page.
        s.flow().goBack();
        SettingsTestSupport.idle();
        assertTrue(s.currentScreen() instanceof DeviceConnectScreen);
    }
}
