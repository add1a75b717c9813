package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;

import com.pellenex.android.ofwwatch.core.TransitionScreen;

/**
 * Screen pager for tabbed pages: a tab's title is its screen's title.
 */
public class BasicTabPagerAdapter<T extends TransitionScreen> extends ScreenPagerAdapter<T> {

    public BasicTabPagerAdapter(Context context) {
        super(context);
    }

    @Override public CharSequence getPageTitle(int position) {
        return getItem(position).getScreenTitle();
    }
}
