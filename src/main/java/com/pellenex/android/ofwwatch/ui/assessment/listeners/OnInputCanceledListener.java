/*
 * Callback that reports which input view was canceled.
 */
package com.pellenex.android.ofwwatch.ui.assessment.listeners;

import android.view.View;

public interface OnInputCanceledListener {
    public void onInputCanceled(View input);
}
