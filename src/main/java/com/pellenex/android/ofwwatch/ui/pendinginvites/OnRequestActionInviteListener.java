/*
 * Lets an invite action handler toggle a row's spinner and whether its buttons are enabled.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

public interface OnRequestActionInviteListener {

  public void onCallBack(boolean showProgress, boolean enableRipple);
}
