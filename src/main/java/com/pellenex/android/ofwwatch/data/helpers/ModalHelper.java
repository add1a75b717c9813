/*
 * Starts ModalService to show confirmation dialogues, passing the operation and its data as intent
 * extras. Before each start it checks the draw-over-other-apps permission. If the permission is
 * missing, the intent is posted on the event bus inside a SystemAlertPermissionRequestEvent
 * instead of being started.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.bus.SystemAlertPermissionRequestEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.service.ModalService;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ModalHelper {

    /**
     * Request code used with startActivityForResult for the overlay settings screen, so
     * onActivityResult can recognise the return.
     */
    public static final int OVERLAY_PERMISSION_REQ_CODE = 2;

    private final Application application;
    private final Gson        gson;

    @Inject
    public ModalHelper(Application application) {
        this.application = application;
        this.gson = new Gson();
    }

    public void openConfirmAddItemDialogue(String addItem) {
        // Passes a null item type, so the ITEM_TYPE extra is present but null.
        openConfirmAddItemDialogue(addItem, null);
    }

    public void openConfirmAddItemDialogue(String addItem, String itemType) {
        Intent intent = new Intent(application, ModalService.class);
        intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", ModalService.OPERATION_ADD_ITEM_DIALOGUE);
        intent.putExtra("com.pellenex.android.ofwwatch.extra.ADD_ITEM", addItem);
        intent.putExtra("com.pellenex.android.ofwwatch.extra.ITEM_TYPE", itemType);

        if (isSystemAlertGranted()) {
            application.startService(intent);
        } else {
            // The service is not started here; the built intent travels with the event for a bus
            // subscriber to use.
            BusProvider.getInstance().post(new SystemAlertPermissionRequestEvent(intent));
        }
    }

    public void openConfirmAcceptCarePlanDialogue(JournalCarePlan carePlan, CarePlan generalCarePlan, String acceptEventDate) {
        Intent intent = new Intent(application, ModalService.class);
        intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", ModalService.OPERATION_ACCEPT_CARE_PLAN);
        // Each care plan is sent as Gson JSON and is left out when null. The accept date is always
        // added, even when null.
        if (carePlan != null) {
            intent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_CARE_PLAN", gson.toJson(carePlan));
        }
        if (generalCarePlan != null) {
            intent.putExtra("com.pellenex.android.ofwwatch.extra.CARE_PLAN", gson.toJson(generalCarePlan));
        }
        intent.putExtra("com.pellenex.android.ofwwatch.extra.CARE_PLAN_ACCEPT_DATE", acceptEventDate);

        if (isSystemAlertGranted()) {
            application.startService(intent);
        } else {
            BusProvider.getInstance().post(new SystemAlertPermissionRequestEvent(intent));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isSystemAlertGranted() {
        // Before Android M the overlay permission is granted at install time, so the method
        // returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(application);
        }
        return true;
    }

    public void requestSystemAlertPermission(Activity activity) {
        // Does nothing below Android M or when the permission is already granted. Otherwise it
        // opens this app's overlay settings page, and any exception is logged rather than thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (isSystemAlertGranted()) {
                    return;
                }

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                           Uri.parse("package:" + application.getPackageName()));
                activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            } catch (Exception e) {
                Timber.w(e, "SystemAlertPermission Failed. How?");
            }
        }
    }
}
