/*
 * Modal card for a care-team invitation. The presenter fills it through populate, and the buttons
 * call the presenter. Unlike the care-plan card, the click handlers here do not close the modal.
 * animateDismiss with close set is this view's path to closeModalView. Fields are bound by
 * ButterKnife before takeView.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Modal card of a care-team invitation: who invites, as what, with accept and decline.
 */
public class ModalCareTeamInvitationView extends CoreLayout {

    @Inject
    ModalCareTeamInvitationScreen.Presenter presenter;

    @InjectView(R.id.name_textview)
    TextView nameTextView;
    @InjectView(R.id.message_textview)
    TextView messageTextView;

    public ModalCareTeamInvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void populate(PendingInvite pendingInvite) {
        // The name falls back in order: the inviter's display name, then the invite's own name,
        // then "". For example, a null inviter with name "Ana" shows "Ana".
        String inviter = pendingInvite.getInviter() != null ? pendingInvite.getInviter().getDisplayName() : null;
        nameTextView.setText(Strings.valueOrDefault(inviter, Strings.valueOrDefault(pendingInvite.getName(), "")));
        // The invited user title is formatted into the care_team_invitation_message string, using
        // "" when it is null.
        String message = getContext().getString(R.string.care_team_invitation_message,
                Strings.valueOrDefault(pendingInvite.getUserTitle(), ""));
        // A non-blank comment is added after a blank line.
        if (!Strings.isBlank(pendingInvite.getComment())) {
            message = message + "\n\n" + pendingInvite.getComment();
        }
        messageTextView.setText(message);
    }

    /**
     * Fades the card out; with close, the modal closes once it is gone.
     */
    public void animateDismiss(final boolean close) {
        // Fades to alpha 0 over 300 ms, and the end action runs after the fade. With close false,
        // the view stays in place but fully transparent.
        animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (close) {
                    presenter.closeModalView();
                }
            }
        }).start();
    }

    @OnClick(R.id.positive_button)
    void onAcceptClick(View v) {
        if (Views.isNormalClick(v)) {
            // Only the presenter is called; the card stays open until something closes it.
            presenter.acceptInvite();
        }
    }

    @OnClick(R.id.negative_button)
    void onDeclineClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.declineInvite();
        }
    }
}
