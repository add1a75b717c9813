/*
 * Lets a feed item view expose its buttons and root view without revealing its concrete type. Each
 * listener setter takes a tag id and tag value alongside the click listener. getImplementerView
 * supplies the view that backs a RecyclerView holder.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.view.View;

public interface ItemButtonListenerSetters {
    void setIconViewListener(int listenerTagId, Object listenerTag, View.OnClickListener listener);

    void setLikeButtonListener(int listenerTagId, Object listenerTag, View.OnClickListener listener);

    void setShareButtonListener(int listenerTagId, Object listenerTag, View.OnClickListener listener);

    void setCommentButtonListener(int listenerTagId, Object listenerTag, View.OnClickListener listener);

    void setFacebookShareButtonListener(int listenerTagId, Object listenerTag,
            View.OnClickListener listener);

    /**
     * Must return the view that represents the whole item, because ItemViewHolderBase passes it to
     * RecyclerView.ViewHolder.
     */
    View getImplementerView();

    View getFacebookShareButton();
}
