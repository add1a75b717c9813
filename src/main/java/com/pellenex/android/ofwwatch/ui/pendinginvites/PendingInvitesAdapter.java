/*
 * Feeds a list of pending invites into list rows and routes each row's accept and decline taps to
 * one registered OnActionClickListener. Rows are inflated from a layout whose root must be a
 * PendingInvitesItemView, which bindView casts to and hands the item for display. Each tap gives
 * the handler a new OnRequestActionInviteListener tied to that row's views. The handler can use it
 * to show a spinner in place of the tapped label and disable both buttons while its request runs,
 * then restore them.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.List;

public class PendingInvitesAdapter extends BindableAdapter<PendingInvite> {

  /**
   * Optional; while it is null, taps on either button do nothing.
   */
  private OnActionClickListener onActionClickListener;
  /**
   * The caller's list is kept by reference, so each count and item lookup reads whatever that list
   * holds at the time of the call.
   */
  private List<PendingInvite> list;

  public PendingInvitesAdapter(Context context, List<PendingInvite> list) {
    super(context);
    this.list = list;
  }


  public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
    this.onActionClickListener = onActionClickListener;
  }

  @Override
  public int getCount() {
    return this.list.size();
  }

  @Override
  public PendingInvite getItem(int position) {
    // An empty list returns null instead of calling get; a non-empty list is indexed directly, so
    // position must be below getCount().
    return this.list.size() > 0 ? this.list.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    // attachToRoot is false, so the row is returned unattached and the list container adds it
    // itself.
    return inflater.inflate(R.layout.listview_item_pending_invites, container, false);
  }

  @Override
  public void bindView(final PendingInvite item, final int position, final View view) {
    final MaterialRippleLayout acceptRipple = (MaterialRippleLayout) view.findViewById(R.id.ripple_accept_btn);
    final MaterialRippleLayout declineRipple = (MaterialRippleLayout) view.findViewById(R.id.ripple_decline_btn);
    final TextView acceptTextView = (TextView) view.findViewById(R.id.accept_textview);
    final TextView declineTextView = (TextView) view.findViewById(R.id.decline_textview);
    final ProgressBarCircularIndeterminate acceptProgress = (ProgressBarCircularIndeterminate) view.findViewById(R.id.accept_progress);
    final ProgressBarCircularIndeterminate declineProgress = (ProgressBarCircularIndeterminate) view.findViewById(R.id.decline_progress);

    // The listeners are set again on every bind, replacing those from a previous item when a row
    // view is reused, so the closures capture the current item and position.
    acceptRipple.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onActionClickListener != null) {
          // Passes the whole row view rather than the tapped ripple v.
          onActionClickListener.onClickAcceptInvite(view, position, item, new OnRequestActionInviteListener() {
            @Override
            public void onCallBack(boolean showProgress, boolean enableAction) {
              // Both buttons take the same enabled state, so if the handler passes false, neither
              // can be tapped while a request is pending.
              acceptRipple.setEnabled(enableAction);
              declineRipple.setEnabled(enableAction);
              // Only the accept side swaps its label for a spinner here; the decline spinner is
              // left unchanged.
              if (showProgress) {
                acceptProgress.setVisibility(View.VISIBLE);
                acceptTextView.setVisibility(View.GONE);
              } else {
                acceptProgress.setVisibility(View.GONE);
                acceptTextView.setVisibility(View.VISIBLE);
              }
            }
          });
        }

      }
    });


    declineRipple.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (onActionClickListener != null) {
          onActionClickListener.onClickDeclineInvite(view, position, item, new OnRequestActionInviteListener() {
            @Override
            public void onCallBack(boolean showProgress, boolean enableAction) {
              // The decline path mirrors the accept path but swaps only the decline label and
              // spinner.
              acceptRipple.setEnabled(enableAction);
              declineRipple.setEnabled(enableAction);
              if (showProgress) {
                declineProgress.setVisibility(View.VISIBLE);
                declineTextView.setVisibility(View.GONE);
              } else {
                declineProgress.setVisibility(View.GONE);
                declineTextView.setVisibility(View.VISIBLE);
              }
            }
          });
        }
      }
    });

    ((PendingInvitesItemView) view).bindTo(item);
  }
}
