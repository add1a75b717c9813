package com.pellenex.android.ofwwatch.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import timber.log.Timber;

/**
 * A LinearLayoutManager that survives the adapter's data changing under a layout pass: the
 * RecyclerView's "inconsistency detected" error is logged and the layout comes again on the next
 * pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

  public WrapContentLinearLayoutManager(Context context) {
    super(context);
  }

  @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      Timber.w(e, "RecyclerView inconsistency during layout.");
    }
  }
}
