/*
 * Fills the member info dialog. Views are injected once inflation ends, and after that bindTo
 * loads the avatar through Glide and sets the name and title text.
 */
package com.pellenex.android.ofwwatch.ui.groupmember;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Member;

/**
 * Body of the member info dialog: avatar, display name and title. The dialog's layout is shared
 * with the care team's member dialog, so this view is also one.
 */
public class GroupMemberDialogView extends com.pellenex.android.ofwwatch.ui.careteam.GroupMemberDialogView {
    @InjectView(R.id.avatar_imageview)                      RoundedImageView avatarImageView;
    @InjectView(R.id.name_textview)                         TextView nameTextView;
    @InjectView(R.id.title_textview)                        TextView titleTextView;

    public GroupMemberDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass finishes inflating first. Because injection happens afterwards, the
        // fields are non-null only once onFinishInflate has run, so bindTo must not be called
        // before that.
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(Member member) {
        // Glide is given the application context, so the load is not tied to an activity's
        // lifecycle. The default avatar shows while loading and on failure, and dontAnimate skips
        // the fade-in.
        Glide.with(getContext().getApplicationContext())
                .load(member.getAvatar())
                .fitCenter()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatarImageView);

        nameTextView.setText(member.getDisplayName());
        titleTextView.setText(member.getUserTitle());
    }
}
