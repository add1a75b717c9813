// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): not served; a plain replacement of
// the members this app calls, written from its callers.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows open a menu of buttons when swiped to the left (or by smoothOpenMenu).
 * Each row is the adapter's view followed by the menu the creator builds; a tap on a button calls
 * the OnMenuItemClickListener with the row's adapter position and the button's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    private int openPosition = -1;
    private float downX;
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at this list position (header rows count). */
    public void smoothOpenMenu(int position) {
        int adapterPosition = position - getHeaderViewsCount();
        if (openPosition != adapterPosition) {
            int old = openPosition;
            openPosition = adapterPosition;
            if (old >= 0 && onMenuStateChangeListener != null) onMenuStateChangeListener.onMenuClose(old);
            if (onMenuStateChangeListener != null) onMenuStateChangeListener.onMenuOpen(adapterPosition);
            invalidateViews();
        }
    }

    public void smoothCloseMenu() {
        if (openPosition >= 0) {
            int old = openPosition;
            openPosition = -1;
            if (onMenuStateChangeListener != null) onMenuStateChangeListener.onMenuClose(old);
            invalidateViews();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            // The swipe is judged only when the finger lifts. A horizontal move of more than 40 dp
            // opens the menu (leftward) or closes it at once, with no drag or animation; the
            // library slides the row with the finger and animates it open or shut.
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                        getResources().getDisplayMetrics());
                if (downPosition != INVALID_POSITION && Math.abs(dx) > threshold) {
                    int adapterPosition = downPosition - getHeaderViewsCount();
                    if (onSwipeListener != null) onSwipeListener.onSwipeStart(adapterPosition);
                    if (dx < 0) smoothOpenMenu(downPosition); else smoothCloseMenu();
                    if (onSwipeListener != null) onSwipeListener.onSwipeEnd(adapterPosition);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Each call builds a new row, asks the wrapped adapter for a fresh view with a null
         * convertView and runs the creator again; the library reuses convertView instead.
         */
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            View content = adapter.getView(position, null, row);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    button.setText(item.getTitle());
                    button.setTextColor(item.getTitleColor());
                    if (item.getTitleSize() > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    if (item.getBackground() != null) button.setBackground(item.getBackground());
                    button.setVisibility(position == openPosition ? VISIBLE : GONE);
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            boolean keepOpen = onMenuItemClickListener != null
                                    && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                            if (!keepOpen) smoothCloseMenu();
                        }
                    });
                    row.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return adapter.getCount(); }
        @Override public Object getItem(int position) { return adapter.getItem(position); }
        @Override public long getItemId(int position) { return adapter.getItemId(position); }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        /**
         * Every row reports IGNORE_ITEM_VIEW_TYPE, so the list never recycles it; the library
         * passes the wrapped adapter's view types through.
         */
        @Override public int getItemViewType(int position) { return IGNORE_ITEM_VIEW_TYPE; }
        @Override public int getViewTypeCount() { return 1; }
        @Override public boolean isEmpty() { return adapter.isEmpty(); }
    }
}
