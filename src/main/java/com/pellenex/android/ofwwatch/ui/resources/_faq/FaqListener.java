/*
 * Callback that an FAQ list uses to report which row position was tapped.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

public interface FaqListener {

    void onItemClick(int position);
}
