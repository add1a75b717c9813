/*
 * Carries one flag, showDialog, fixed at construction and read through isShowDialog.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class CheckAppUpdate {

    private boolean showDialog;

    public CheckAppUpdate(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
