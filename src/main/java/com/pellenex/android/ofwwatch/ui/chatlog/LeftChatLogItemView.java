/*
 * Left-aligned chat row used by ChatLogAdapter. Once inflated it binds its message text and avatar
 * children; bindTo then shows the record's occupation as the message and loads the avatar through
 * the adapter's Glide request manager.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView;

public class LeftChatLogItemView extends RelativeLayout {
    @InjectView(R.id.message)
    TrueWrapWidthTextView message;

    @InjectView(R.id.avatar)
    RoundedImageView avatar;

    public LeftChatLogItemView(Context context) {
        super(context);
    }

    public LeftChatLogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftChatLogItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are bound here, after inflation, so bindTo can use them on any later call.
        ButterKnife.inject(this);
    }

    public void bindTo(User user, RequestManager imageLoader ) {
        // The bubble shows the User's occupation value as its text.
        message.setText(user.getOccupation());
        setAvatar(imageLoader);
    }

    private void setAvatar(RequestManager imageLoader) {
        // Loads the fixed send_message drawable whatever the user; default_avatar fills in while
        // loading and on error, and dontAnimate stops a fade on recycled rows.
        imageLoader
                .load(R.drawable.send_message)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatar);
    }
}
