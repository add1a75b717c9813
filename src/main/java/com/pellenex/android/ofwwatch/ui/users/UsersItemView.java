/*
 * Fills a user row from a User each time the list binds it, looking up its text and image views on
 * every call.
 */
package com.pellenex.android.ofwwatch.ui.users;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;

/**
 * One row of a user list (for example the people who liked a post): avatar and display name.
 */
public class UsersItemView extends LinearLayout {

    public UsersItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTo(User user) {
        ((TextView) findViewById(R.id.user_name_textview)).setText(user.getDisplayName());
        // The default avatar shows while loading and if the load fails, and dontAnimate skips
        // Glide's crossfade, so a reused row swaps pictures at once.
        Glide.with(getContext().getApplicationContext())
                .load(user.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into((ImageView) findViewById(R.id.user_avatar_imageview));
    }
}
