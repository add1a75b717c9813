/*
 * A tappable member avatar with a ripple effect. Once the view is inflated, its avatar field is
 * injected. bindTo then sizes the avatar, loads the picture and sets a click handler that opens an
 * info dialog for that member. The handler ignores taps that come less than 800 ms apart.
 */
package com.pellenex.android.ofwwatch.ui.groupmember;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Member;

public class GroupMemberView extends MaterialRippleLayout
{
    @InjectView(R.id.avatar_imageview)                      RoundedImageView avatarImageView;

    public GroupMemberView(Context context)
    {
        super(context);
    }

    public GroupMemberView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GroupMemberView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(final Member member, int width, int height)
    {
        // The cast requires the avatar's parent to be a RelativeLayout. Width and height are in
        // pixels, as the adapter passes them.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        avatarImageView.setLayoutParams(layoutParams);

        Glide.with(getContext().getApplicationContext())
                .load(member.getAvatar())
                .fitCenter()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatarImageView);

        // A new listener is set on each bind and captures this member, replacing the listener left
        // by the row's previous member.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag holds the elapsed-realtime time of the last accepted tap. With no
                // tag, the difference is the time since boot, so the first tap passes.
                long mLastClickTime = 0;

                if (v.getTag() != null)
                    mLastClickTime = Long.parseLong(v.getTag().toString());

                // Ignore repeated taps within 800 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 800)
                    return;

                // For example, with the last tap at 10,000 ms, a tap at 10,500 gives 500 and is
                // dropped. A tap at 10,900 gives 900, so it passes and 10,900 is stored.
                v.setTag(SystemClock.elapsedRealtime());

                showInfoDialog(member);
            }
        });
    }

    /**
     * Builds and shows the dialog first, then binds the member into its custom view. The true flag
     * wraps the view_member_info_dialog layout in a scroll view.
     */
    public void showInfoDialog(Member member) {
        MaterialDialog infoDialog = new MaterialDialog.Builder(getContext())
                .title(null)
                .customView(R.layout.view_member_info_dialog, true)
                .positiveText(getContext().getString(R.string.dialog_close_button))
                .show();

        // The cast requires view_member_info_dialog's root to be this package's
        // GroupMemberDialogView.
        GroupMemberDialogView groupMemberDialogView = (GroupMemberDialogView) infoDialog.getCustomView();
        groupMemberDialogView.bindTo(member);

    }
}
