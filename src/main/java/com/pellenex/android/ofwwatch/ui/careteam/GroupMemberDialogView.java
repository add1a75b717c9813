/*
 * Shows one care team member's avatar, full name and title inside a dialog layout. bindTo must be
 * called after inflation, because the child fields are bound only in onFinishInflate.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;

public class GroupMemberDialogView extends FrameLayout {

    @InjectView(R.id.avatar_imageview)
    RoundedImageView avatarImageView;

    @InjectView(R.id.name_textview)
    TextView nameTextView;

    @InjectView(R.id.title_textview)
    TextView titleTextView;

    public GroupMemberDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(CareTeamMember member) {
        // The avatar loads with the application context rather than the view's own. The default
        // avatar shows while loading and replaces the image if the load fails.
        Glide.with(getContext().getApplicationContext())
                .load(member.getAvatar())
                .fitCenter()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatarImageView);

        nameTextView.setText(member.getFullName());
        // Any status other than Accepted gets " (pending)" added to the title, so a title of
        // "Nurse" appears as "Nurse (pending)".
        if (member.getInvitationStatus() == CareTeamMember.InvitationStatus.Accepted) {
            titleTextView.setText(member.getUserTitle());
        } else {
            titleTextView.setText(member.getUserTitle() + " (pending)");
        }
    }
}
