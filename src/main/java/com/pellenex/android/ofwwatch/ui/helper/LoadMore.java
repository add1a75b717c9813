package com.pellenex.android.ofwwatch.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * The "load more" row at the end of a paged list: child 0 is the label, child 1 the progress.
 */
public class LoadMore extends ViewAnimator {

    public LoadMore(Context context) {
        super(context);
    }

    public LoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading(boolean loading) {
        setDisplayedChild(loading ? 1 : 0);
    }
}
