/*
 * Checks the info pages by starting the app, reaching each page and asserting what it shows or the
 * intent it starts. Pages are reached by tapping tabs and buttons, or by pushing a screen onto a
 * Flow. The More tab's Flow is tab index 3, reached through moreFlow, and the Resources tab is
 * index 2. Started intents are taken one at a time from the activity's shadow, so each tap's
 * intent is read before the next tap. Some pages are checked on a tab's Flow and others on the
 * activity's Flow, depending on which Flow the screen's code uses.
 */
package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.brands.BrandsScreen;
import com.pellenex.android.ofwwatch.ui.brands.branditems.BrandScreen;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen;
import com.pellenex.android.ofwwatch.ui.more.MoreScreen;
import com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen;
import com.pellenex.android.ofwwatch.ui.support.SupportScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;

import apistub.Store;
import flow.Flow;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The info pages: about, contact us, the support inquiry, quick links, brands and the in-app web
 * pages. Support, quick links and brands are opened by presenter methods that no view calls
 * (LandingScreen.showSupportScreen, MoreScreen.goToBrands, ResourcesScreen.openQuickLink): the
 * tests go there as those do.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /**
     * Assigned by each test itself, because three of them seed the store differently.
     */
    private ShellTestSupport app;

    @After public void tearDown() {
        app.stop();
    }

    private Flow moreFlow() {
        app.tap(R.id.more_layout);
        // Waits for the about button, so the More menu exists before its Flow is returned.
        waitFor(() -> app.activity.findViewById(R.id.btn_about_app) != null);
        return app.tabFlow(3);
    }

    private Intent nextStarted() {
        // Takes and removes the next started intent, giving null when there is none; the
        // empty-description check relies on that null.
        return shadowOf(app.activity).getNextStartedActivity();
    }

    @Test public void aboutAndContactUs() {
        app = new ShellTestSupport();
        moreFlow();
        app.tap(R.id.btn_about_app);
        waitFor(() -> app.activity.findViewById(R.id.text_version) != null);
        // A prefix check, so anything after the version number does not matter.
        assertTrue(((TextView) app.activity.findViewById(R.id.text_version)).getText().toString()
                .startsWith("Version 3.2.1"));
        app.activity.onBackPressed();
        waitFor(() -> app.tabScreen(3) instanceof MoreScreen);

        app.tap(R.id.btn_contact_us);
        waitFor(() -> app.activity.findViewById(R.id.contact_landline) != null);
        app.tap(R.id.contact_landline);
        // The tap starts a wrapping intent, and the dial intent is its EXTRA_INTENT. Its data must
        // be "tel:" plus the landline string resource.
        Intent dial = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("tel:" + app.activity.getString(R.string.contact_landline), dial.getDataString());
        app.tap(R.id.contact_email);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.activity.getString(R.string.contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        app.tap(R.id.map_mynd);
        assertEquals(DirectoryMapsActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.connect_facebook);
        // The link opens inside the More tab as a web screen, and its WebView's last loaded URL
        // must equal the string resource.
        waitFor(() -> app.tabScreen(3) instanceof WebContentScreen);
        waitFor(() -> app.activity.getString(R.string.connect_facebook)
                .equals(shadowOf((WebView) app.mainView().findViewById(R.id.webview)).getLastLoadedUrl()));
    }

    @Test public void supportInquiryIsMailedToSupport() {
        app = new ShellTestSupport();
        // On the activity's Flow, as LandingScreen.showSupportScreen opens it (its presenter goes back there).
        app.coreView().getFlow().goTo(new SupportScreen());
        waitFor(() -> app.activity.findViewById(R.id.support_description) != null);
        android.view.View v = app.activity.findViewById(R.id.support_description);
        // Climbs from the description field to the enclosing CoreLayout, whose toolbar holds the
        // Send menu.
        while (!(v instanceof CoreLayout)) {
            v = (android.view.View) v.getParent();
        }
        CoreLayout page = (CoreLayout) v;
        waitFor(() -> page.getToolbar().getMenu().size() > 0);
        Menu menu = page.getToolbar().getMenu();
        assertEquals(app.activity.getString(R.string.Send), menu.getItem(0).getTitle().toString());

        // Nothing is sent without a description.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(null, nextStarted());

        ((EditText) app.activity.findViewById(R.id.support_description)).setText("My contract was changed");
        // Lets 100 ms pass after the text is set, before Send is fired again.
        ShellTestSupport.idle(100);
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.activity.getString(R.string.contact_support_email),
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body is the description, a blank line, then the user's name with the email in angle
        // brackets.
        assertEquals("My contract was changed\n\nAna Cruz <ana@example.com>", mail.getStringExtra(Intent.EXTRA_TEXT));
        // After sending, the activity's Flow returns to the main view.
        waitFor(() -> app.coreView().getChildAt(0) instanceof com.pellenex.android.ofwwatch.ui.main.MainView);
    }

    @Test public void quickLinksListTheLinksPlanAndOpenOne() {
        // This one plan id ties the plan, its item and the journal link together, and it is also
        // the key for counting scheduled activities below.
        String links = "DAAFFBE3-1E76-CEED-4468-953F0F2764CC";
        app = new ShellTestSupport(s -> {
            JsonObject plan = new JsonObject();
            plan.addProperty("id", links);
            plan.addProperty("title", "Links");
            plan.addProperty("type", "public");
            s.store.collection("careplans").add(plan);
            // Gson's fromJson accepts the single-quoted JSON. The item recurs once, on day 1.
            JsonObject item = new Gson().fromJson("{'careplan_id':'" + links + "','title':'POEA hotline',"
                    + "'type':'statement','data_type':'content','day':1,'timing':['MORNING'],"
                    + "'recurrence':['FREQ=DAILY;COUNT=1'],'display_mode':'show_future','data':{}}", JsonObject.class);
            item.addProperty("id", "it-poea");
            s.store.collection("careplan_items").add(item);
            JsonObject jcp = new JsonObject();
            jcp.addProperty("id", Store.newId());
            jcp.addProperty("careplan_id", links);
            jcp.addProperty("journal_id", s.journal.getId());
            jcp.addProperty("is_accepted", 1);
            jcp.addProperty("date_started", Store.now());
            s.store.collection("journal_careplans").add(jcp);
        });
        // The page reads the plan from the device: once its activities are scheduled there.
        waitFor(() -> SugarRecord.count(ScheduledActivity.class, "CARE_PLAN_ID = ?", new String[] {links}) > 0);
        app.tap(R.id.resources_layout);
        waitFor(() -> app.tabFlow(2) != null);
        // The Resources tab's Flow (index 2) gets QuickLinksScreen pushed onto it directly.
        app.tabFlow(2).goTo(new QuickLinksScreen());
        waitFor(() -> app.activity.findViewById(R.id.quick_links_list) != null
                && withText(app.activity.findViewById(R.id.quick_links_list), "POEA hotline") != null);
        app.tapText(app.activity.findViewById(R.id.quick_links_list), "POEA hotline");
        // The tapped link opens a page-mode booklet in the same tab.
        waitFor(() -> app.tabScreen(2) instanceof PageModeBookletScreen);
    }

    @Test public void brandsListAndABrandsPage() {
        app = new ShellTestSupport(s -> {
            // Saves the doctor and a Doctor-type Brand pointing at doc-1 to the local database
            // before the app starts; the server store gets nothing new.
            Doctor doctor = new Gson().fromJson("{'id':'doc-1','display_name':'Dr. Lim Family Clinic'}", Doctor.class);
            doctor.setDescription("Care for OFW families");
            doctor.prepareToDatabase();
            SugarRecord.save(doctor);
            SugarRecord.save(new Brand("doc-1", null, Brand.Type.Doctor, true));
        });
        Flow more = moreFlow();
        // BrandsScreen is given the More tab's Flow.
        more.goTo(new BrandsScreen(more));
        waitFor(() -> app.activity.findViewById(R.id.recycler_brand) != null
                && withText(app.activity.findViewById(R.id.recycler_brand), "Dr. Lim Family Clinic") != null);
        app.tapText(app.activity.findViewById(R.id.recycler_brand), "Dr. Lim Family Clinic");
        // BrandsScreen's presenter has the activity's Flow: the brand's page opens over the tabs.
        waitFor(() -> app.coreView().getFlow().getBackstack().current().getScreen() instanceof BrandScreen);
        waitFor(() -> app.activity.findViewById(R.id.brand_description) != null);
        assertEquals("Care for OFW families",
                ((TextView) app.activity.findViewById(R.id.brand_description)).getText().toString());
        // The page rebuilt from its saved state (as after the app's process was ended) shows the same brand.
        BrandScreen shown = (BrandScreen) app.coreView().getFlow().getBackstack().current().getScreen();
        // Writes the shown screen to a Parcel, reads it back with CREATOR and goes to the copy, so
        // the page is rebuilt from parcelled state alone.
        app.coreView().getFlow().goTo(ShellTestSupport.fromParcel(shown, BrandScreen.CREATOR));
        // Waiting for a single child means the previous page's view has gone before the
        // description is read again.
        waitFor(() -> app.coreView().getChildCount() == 1);
        assertEquals("Care for OFW families",
                ((TextView) app.activity.findViewById(R.id.brand_description)).getText().toString());
        // The doctor button opens the doctor's info screen on the activity's Flow.
        app.tap(R.id.brand_doctor_button);
        waitFor(() -> app.coreView().getFlow().getBackstack().current().getScreen() instanceof DoctorInfoScreen);
    }
}
