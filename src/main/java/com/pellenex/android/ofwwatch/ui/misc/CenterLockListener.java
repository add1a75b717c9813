/*
 * Only onScrollStateChanged does work. The autoSet flag is cleared when a drag or fling starts, so
 * the next idle state runs the snap once. The snap compares each visible child's midpoint with
 * center, smooth-scrolls the closest child onto it and reports its adapter position. The first and
 * last checks then run on every idle state.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scroll listener for a horizontal RecyclerView that, when a scroll settles, centres the item
 * nearest to the given centre line and reports it; it also reports reaching the first or last
 * item.
 */
public class CenterLockListener extends RecyclerView.OnScrollListener {

    /**
     * X coordinate in pixels, in the RecyclerView's own coordinates, compared with each child's
     * left/right midpoint.
     */
    private final int center;
    private final OnSnapToCenterListener onSnapToCenterListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private OnFirstItemVisibleListener onFirstItemVisibleListener;
    /**
     * True means no user scroll is waiting for a snap. It starts true, so an idle state with no
     * drag or fling before it snaps nothing.
     */
    private boolean autoSet = true;

    public CenterLockListener(int center, OnSnapToCenterListener onSnapToCenterListener) {
        this.center = center;
        this.onSnapToCenterListener = onSnapToCenterListener;
    }

    public int getCenter() {
        return center;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        this.onFirstItemVisibleListener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) return;

        if (!autoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            View centerView = null;
            int minDistance = Integer.MAX_VALUE;
            for (int i = lm.findFirstVisibleItemPosition(); i <= lm.findLastVisibleItemPosition(); i++) {
                View view = lm.findViewByPosition(i);
                if (view == null) continue;
                // Example: with center 540, a child spanning 400 to 700 has midpoint 550 and
                // distance 10.
                int distance = Math.abs((view.getLeft() + view.getRight()) / 2 - center);
                if (distance < minDistance) {
                    minDistance = distance;
                    centerView = view;
                }
            }
            if (centerView != null) {
                // For that child scrollNeeded is 10, and smoothScrollBy(10, 0) moves the content
                // 10 px left so its midpoint lands on 540. That scroll passes through settling and
                // idle again, which reruns this search; scrollNeeded is then normally 0, so no
                // further scroll starts.
                int scrollNeeded = (centerView.getLeft() + centerView.getRight()) / 2 - center;
                if (scrollNeeded != 0) {
                    recyclerView.smoothScrollBy(scrollNeeded, 0);
                }
                if (onSnapToCenterListener != null) {
                    onSnapToCenterListener.onSnapToCenter(recyclerView.getChildAdapterPosition(centerView));
                }
            }
            autoSet = true;
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            autoSet = false;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getAdapter() != null) {
            if (onLastItemVisibleListener != null
                    && lm.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                onLastItemVisibleListener.onLastItemVisible();
            }
            if (onFirstItemVisibleListener != null && lm.findFirstVisibleItemPosition() == 0) {
                onFirstItemVisibleListener.onFirstItemVisible();
            }
        }
    }

    public interface OnSnapToCenterListener {
        void onSnapToCenter(int position);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnFirstItemVisibleListener {
        void onFirstItemVisible();
    }
}
