package com.pellenex.android.ofwwatch.ui.feed;

import android.view.View;

/**
 * Lets item views expose their buttons to a view holder without tying them to a concrete view
 * class.
 */
public interface ItemButtonListenerSetters {
    void setIconViewListener(int actionType, Object iconLink, View.OnClickListener listener);

    void setLikeButtonListener(int actionType, Object iconLink, View.OnClickListener listener);

    void setShareButtonListener(int actionType, Object iconLink, View.OnClickListener listener);

    void setCommentButtonListener(int actionType, Object iconLink, View.OnClickListener listener);

    void setFacebookShareButtonListener(int actionType, Object iconLink,
            View.OnClickListener listener);

    /**
     * The real View that backs this implementer, used as the RecyclerView row root.
     */
    View getImplementerView();

    View getFacebookShareButton();
}
