package com.pellenex.android.ofwwatch.ui.misc;

import android.view.View;

/**
 * Click on a row (or a button in a row) of a BindableAdapter, given by its position.
 */
public interface BindableItemClickListener {
    void onItemClick(int position, View view);
}
