/*
 * Receives accept and decline taps from an invite row, with a callback the handler uses to report
 * progress back to that row.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.view.View;

import com.pellenex.android.ofwwatch.data.model.PendingInvite;

public interface OnActionClickListener {

  void onClickAcceptInvite(View v, int position, PendingInvite item, OnRequestActionInviteListener callBack);

  void onClickDeclineInvite(View v, int position, PendingInvite item, OnRequestActionInviteListener callBack);
}
