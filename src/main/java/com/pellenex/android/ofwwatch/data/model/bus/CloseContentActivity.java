/*
 * Has no fields, so an instance carries only its type.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class CloseContentActivity {

    //<editor-fold desc="Constructors">
    public CloseContentActivity() {
    }//</editor-fold>
}
