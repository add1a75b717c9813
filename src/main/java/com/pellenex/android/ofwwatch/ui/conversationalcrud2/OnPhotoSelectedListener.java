/*
 * Callback that receives the Uri of a photo the user has selected.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import android.net.Uri;

public interface OnPhotoSelectedListener {
    public void onPhotoSelected(Uri photoUri);
}
