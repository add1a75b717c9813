/*
 * Callback for a click on a user's Facebook profile link.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import com.pellenex.android.ofwwatch.data.model.User;

public interface OnFacebookProfileLinkClickListener {

  void onFacebookProfileLinkClick(User user);
}
