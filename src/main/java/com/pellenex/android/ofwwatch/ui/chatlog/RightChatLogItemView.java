/*
 * Right-aligned chat row used by ChatLogAdapter for every type other than "0" or "date". Once
 * inflated it binds its message and avatar children; bindTo then shows the record's occupation and
 * loads the avatar through the adapter's Glide request manager.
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

public class RightChatLogItemView extends RelativeLayout {

    @InjectView(R.id.message)
    TrueWrapWidthTextView message;

    @InjectView(R.id.avatar)
    RoundedImageView avatar;

    public RightChatLogItemView(Context context) {
        super(context);
    }

    public RightChatLogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightChatLogItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are bound here, after inflation, so bindTo can rely on them each time a
        // recycled row is rebound.
        ButterKnife.inject(this);
    }

    public void bindTo(User user, RequestManager imageLoader ) {
        // The bubble shows the User's occupation value as its text, the same as in left rows.
        message.setText(user.getOccupation());
        setAvatar(imageLoader);
    }

    private void setAvatar(RequestManager imageLoader) {
        // Same fixed image request as the left row: send_message is loaded, default_avatar serves
        // as placeholder and error image, and animation is off.
        imageLoader
                .load(R.drawable.send_message)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatar);
    }
}
