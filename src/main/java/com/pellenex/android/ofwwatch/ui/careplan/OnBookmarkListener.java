/*
 * Callback for a bookmark action performed on a given user.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.data.model.User;

public interface OnBookmarkListener {

  void onBookmarkActionClicked(User user);

}
