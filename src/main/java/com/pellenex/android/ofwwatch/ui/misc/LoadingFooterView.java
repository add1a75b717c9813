/*
 * Builds one list-footer view per instance: an indeterminate spinner centred in a padded frame.
 * Callers take it through getView and can add it wherever a "loading more" row is needed.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Makes the "loading more" row shown at the foot of a list: a small centred spinner.
 */
public class LoadingFooterView {

    private final View view;

    public LoadingFooterView(Context context) {
        FrameLayout footer = new FrameLayout(context);
        // Converts 12 dp to pixels, so at density 2.0 the padding is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        footer.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view = footer;
    }

    public View getView() {
        return view;
    }
}
