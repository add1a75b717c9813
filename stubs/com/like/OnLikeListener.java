// Stand-in for LikeButton (com.like): not served; a plain replacement of the members this app
// calls, written from its callers.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
