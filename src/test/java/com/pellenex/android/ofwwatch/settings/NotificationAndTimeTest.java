/*
 * Checks notification and time preferences through the app's screens. Results are compared in the
 * stub store's user record, the app's local settings (AppNotificationSettings, SettingsHelper) and
 * Sugar ORM rows. Pickers are answered by setTimeInLatestPicker, which takes the most recent
 * TimePickerDialog, sets it and presses OK. time() removes a leading zero so both time formats
 * compare equal. setUp opens no screen, so each test navigates itself.
 */
package com.pellenex.android.ofwwatch.settings;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.ui.assessment.MinuteIntervalTimerPicker;
import com.pellenex.android.ofwwatch.ui.settings.SettingsScreen;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;
import com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsScreen;
import com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceScreen;
import com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Notification settings (off and on, the preferred time) and the time preferences. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAndTimeTest {
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    private void setTimeInLatestPicker(int hour, int minute) {
        // Relies on the picker being the latest dialog, so call it right after the tap that opens
        // the picker.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the OK handler's queued work before the caller checks the result.
        SettingsTestSupport.idle();
    }

    /** The picker writes "08:15 PM" where the app's defaults read "8:15 PM": both are the same time. */
    private static String time(String t) {
        // Removes one leading zero only: "08:15 PM" becomes "8:15 PM" and "10:15 PM" is unchanged.
        // Null passes through, so polls can run before the value is set.
        return t == null ? null : t.replaceFirst("^0", "");
    }

    @Test public void notificationsTurnOffAndOnWithAPreferredTime() {
        s.goTo(new NotificationSettingsScreen());
        SwitchCompat toggle = (SwitchCompat) s.activity.findViewById(R.id.notification_switch);
        // With no stored preference, the switch is expected to start on.
        assertTrue(toggle.isChecked());

        toggle.setChecked(false);
        // Switching off sends a single space as the best time to the server; the local user record
        // follows.
        waitFor(() -> " ".equals(Store.str(s.serverUser(), "best_time_to_engage")));
        waitFor(() -> " ".equals(s.get(AppSession.class).getUser().getBestTimeToEngage()));
        assertFalse(new AppNotificationSettings(s.activity).isEnabled());

        toggle.setChecked(true);
        // Switching on opens a picker; 20:15 is written as "8:15 PM", or "08:15 PM" before time()
        // trims it.
        setTimeInLatestPicker(20, 15);
        waitFor(() -> "8:15 PM".equals(time(Store.str(s.serverUser(), "best_time_to_engage"))));
        assertTrue(new AppNotificationSettings(s.activity).isEnabled());
        waitFor(() -> "8:15 PM".equals(time(s.get(SettingsHelper.class).getTimeSettings().getBestEngageTime())));
    }

    @Test public void timePreferencesAreSaved() {
        s.goTo(new SettingsScreen());
        // Row 1 of the settings list opens the time preferences.
        s.clickSettingsRow(1);
        waitFor(() -> s.currentScreen() instanceof TimePreferenceScreen);

        ListView times = (ListView) s.activity.findViewById(R.id.times_listview);
        waitFor(() -> times.getAdapter().getCount() > 0);
        TimeItem first = (TimeItem) times.getAdapter().getItem(0);
        times.performItemClick(times.getAdapter().getView(0, null, times), 0, 0);
        setTimeInLatestPicker(6, 45);
        // The picker writes into the same TimeItem the adapter holds, so the reference taken
        // before the click shows the new value.
        assertEquals("6:45 AM", time(first.getValue()));

        // Calls the action bar's action, which saves and leaves the screen.
        s.get(ActionBarPresenter.class).getConfig().getAction().getAction().call();
        waitFor(() -> !(s.currentScreen() instanceof TimePreferenceScreen));
        boolean saved = false;
        for (TimeItem item : s.get(SettingsHelper.class).getTimeSettings().getItems()) {
            // The |= keeps saved true once any stored item with the first item's key holds the new
            // time.
            saved |= item.getKey().equals(first.getKey()) && "6:45 AM".equals(time(item.getValue()));
        }
        assertTrue(saved);
    }

    /** A new time moves the reminders still ahead, past one whose item is no longer stored. */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void newTimeMovesRemindersPastOneWithoutItsItem() {
        s.goTo(new SettingsScreen());
        s.clickSettingsRow(1);
        waitFor(() -> s.currentScreen() instanceof TimePreferenceScreen);
        ListView times = (ListView) s.activity.findViewById(R.id.times_listview);
        waitFor(() -> times.getAdapter().getCount() > 0);
        TimeItem first = (TimeItem) times.getAdapter().getItem(0);

        // Only "item-kept" is saved as an Item, so the "item-gone" activity points at an item that
        // is not stored.
        CarePlan plan = new CarePlan();
        plan.setId("cp-times");
        SugarRecord.save(plan);
        Item item = new Item("Walk");
        item.setId("item-kept");
        item.prepareToDatabase();
        SugarRecord.save(item);
        // Now plus 86,400,000 ms puts both reminders a day ahead.
        long tomorrow = System.currentTimeMillis() + 24 * 3600_000L;
        for (String itemId : new String[]{"item-gone", "item-kept"}) {
            ScheduledActivity activity = new ScheduledActivity();
            activity.setId("sa-" + itemId);
            activity.setCarePlanId("cp-times");
            activity.setItemId(itemId);
            // Both activities use the first preference's key and an old "1:00 AM" value, so a new
            // time for that key must rewrite them.
            activity.setTiming(first.getKey());
            activity.setTimingValue("1:00 AM");
            activity.setScheduledMillis(tomorrow);
            activity.setReminderMillis(tomorrow);
            SugarRecord.save(activity);
        }

        times.performItemClick(times.getAdapter().getView(0, null, times), 0, 0);
        setTimeInLatestPicker(6, 45);
        s.get(ActionBarPresenter.class).getConfig().getAction().getAction().call();
        // Only the kept activity is checked: its new "6:45 AM" shows the update went past the
        // activity without an item.
        waitFor(() -> "6:45 AM".equals(time(Select.from(ScheduledActivity.class)
                .where(Condition.prop("_id").eq("sa-item-kept")).first().getTimingValue())));
    }

    /** Stored off, as the switch starts: the first switch on still saves and asks for the time. */
    @Test public void notificationsStoredOffTurnOnAtTheFirstToggle() {
        // Stored off before the screen opens, so the switch starts unchecked.
        new AppNotificationSettings(s.activity).setEnabled(false);
        s.goTo(new NotificationSettingsScreen());
        SwitchCompat toggle = (SwitchCompat) s.activity.findViewById(R.id.notification_switch);
        assertFalse(toggle.isChecked());

        toggle.setChecked(true);
        setTimeInLatestPicker(20, 15);
        waitFor(() -> "8:15 PM".equals(time(Store.str(s.serverUser(), "best_time_to_engage"))));
        assertTrue(new AppNotificationSettings(s.activity).isEnabled());
    }

    /** The quarter-hour picker gives and takes minutes (0, 15, 30, 45), not the place of its choice. */
    @Test public void theQuarterHourPickerSpeaksInMinutes() {
        // Built in spinner mode from an attribute set.
        MinuteIntervalTimerPicker picker = new MinuteIntervalTimerPicker(s.activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.timePickerMode, "spinner").build());
        // In the choices 0, 15, 30, 45, minute 30 sits at place 2, so getting 30 back shows
        // minutes are used, not places.
        picker.setMinute(30);
        assertEquals(30, picker.getMinute());
    }

    /** The time setup page opens blank; Next comes on once both times are picked. */
    @Test public void theTimeSetupPageOpensAndTakesBothTimes() {
        s.goTo(new TimeSetupScreen());
        TimeSetupScreen setup = (TimeSetupScreen) s.currentScreen();
        // Next stays disabled while both times are blank.
        assertFalse(setup.getActionBarConfig().getAction().isEnabled());
        s.activity.findViewById(R.id.best_engage_edittext).performClick();
        setTimeInLatestPicker(20, 15);
        s.activity.findViewById(R.id.wake_up_edittext).performClick();
        setTimeInLatestPicker(6, 0);
        assertTrue(setup.getActionBarConfig().getAction().isEnabled());
    }
}
