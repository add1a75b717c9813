/*
 * ModalService is started with each operation's intent, and the test reads which screen the
 * overlay's Flow shows; it also covers a restart with no intent and a start without the overlay
 * permission. overlayScreen gives the service a configuration context of its own before create,
 * runs the start command, then takes the newest view on the shadow WindowManager and reads the
 * ModalView's current backstack screen. The overlay permission is set in each test through
 * ShadowSettings. Without it, the service posts SystemAlertPermissionRequestEvent on the Otto bus
 * instead of showing a screen.
 */
package com.pellenex.android.ofwwatch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalView;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.bus.SystemAlertPermissionRequestEvent;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueScreen;
import com.pellenex.android.ofwwatch.ui.reminders.ModalCareTeamInvitationScreen;
import com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** ModalService shows each operation's overlay screen; without the overlay permission it asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ModalServiceTest {
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    private Object overlayScreen(Intent intent) {
        ServiceController<ModalService> controller = Robolectric.buildService(ModalService.class, intent);
        // On a device a service's own context (its Mortar scope) inflates its views; Robolectric
        // gives services the application's context, so the service gets a context of its own here.
        Context own = RuntimeEnvironment.getApplication().getBaseContext()
                .createConfigurationContext(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Making the service the new context's outer context matches how a context attached to a
        // service reports its owner.
        ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, controller.get()));
        // The base context is swapped before create(), so onCreate and the later inflation both
        // use the new context.
        ReflectionHelpers.setField(ContextWrapper.class, controller.get(), "mBase", own);
        ModalService service = controller.create().startCommand(0, 1).get();
        SettingsTestSupport.idle();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // Views from earlier starts in the same test stay in the list, so the newest one belongs
        // to this start.
        ModalView modal = (ModalView) views.get(views.size() - 1).findViewById(R.id.floating_main_view);
        return modal.getFlow().getBackstack().current().getScreen();
    }

    /**
     * Builds the intent carrying only the operation; each caller adds that operation's extras.
     */
    private static Intent operation(int operation) {
        return new Intent(RuntimeEnvironment.getApplication(), ModalService.class)
                .putExtra(ModalService.EXTRA_OPERATION, operation);
    }

    @Test public void eachOperationShowsItsScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        // The reminders operation reads the reminder time and the journal id from these literal
        // extra keys.
        assertTrue(overlayScreen(operation(ModalService.OPERATION_SCHEDULED_ACTIVITIES)
                .putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", System.currentTimeMillis())
                .putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", s.journal.getId())) instanceof RemindersScreen);
        assertTrue(overlayScreen(operation(ModalService.OPERATION_ADD_ITEM_DIALOGUE)
                .putExtra(ModalService.EXTRA_ADD_ITEM, "Drink water").putExtra(ModalService.EXTRA_ITEM_TYPE, "activity"))
                instanceof ModalDialogueScreen);
        // The care plan arrives as a JSON string holding its id and title.
        assertTrue(overlayScreen(operation(ModalService.OPERATION_ACCEPT_CARE_PLAN)
                .putExtra(ModalService.EXTRA_CARE_PLAN, "{\"id\":\"CP-1\",\"title\":\"Walk daily\"}"))
                instanceof ModalCarePlanAcceptanceScreen);
        assertTrue(overlayScreen(operation(ModalService.OPERATION_CARE_TEAM_INVITATION)
                .putExtra(ModalService.EXTRA_PENDING_INVITE_ID, "INVITE-1")) instanceof ModalCareTeamInvitationScreen);
    }

    /** The system restarts the service (no intent) once the permission is granted, and later stops it: it stops cleanly. */
    @Test public void aRestartWithoutAnOperationStopsCleanly() {
        ShadowSettings.setCanDrawOverlays(true);
        // A null intent stands for the system restarting the service.
        ServiceController<ModalService> controller = Robolectric.buildService(ModalService.class, null);
        Context own = RuntimeEnvironment.getApplication().getBaseContext()
                .createConfigurationContext(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, controller.get()));
        ReflectionHelpers.setField(ContextWrapper.class, controller.get(), "mBase", own);
        controller.create().startCommand(0, 1);
        SettingsTestSupport.idle();

        // Destroying the restarted service must complete without throwing.
        controller.destroy();

        // A fresh start after the destroy must still show its screen.
        assertTrue(overlayScreen(operation(ModalService.OPERATION_CARE_TEAM_INVITATION)
                .putExtra(ModalService.EXTRA_PENDING_INVITE_ID, "INVITE-1")) instanceof ModalCareTeamInvitationScreen);
    }

    @Test public void withoutOverlayPermissionTheAppAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        // This static flag marks the main activity as loaded, the case in which the request event
        // is expected.
        AppSession.MainActivityIsLoaded = true;
        final List<SystemAlertPermissionRequestEvent> asked = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe public void on(SystemAlertPermissionRequestEvent event) {
                asked.add(event);
            }
        };
        BusProvider.getInstance().register(listener);
        try {
            Robolectric.buildService(ModalService.class, operation(ModalService.OPERATION_CARE_TEAM_INVITATION))
                    .create().startCommand(0, 1);
            // The count is checked without idling, so the event must be posted while the start
            // command itself runs.
            assertEquals(1, asked.size());
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
    }
}
