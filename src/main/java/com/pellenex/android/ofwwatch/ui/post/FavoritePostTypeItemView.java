package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.data.model.post.PostType;

/**
 * One row of the post-type menu: the post type's name.
 */
public class FavoritePostTypeItemView extends TextView {

    public FavoritePostTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTo(PostType postType) {
        setText(postType.getName());
    }
}
