/*
 * A vertical selector panel that inflates an action bar and then a ListView of FactValue rows into
 * itself. Its height is capped at half the screen height minus the toolbar. setup seeds
 * mSelectedItems from the items already flagged selected and installs a SelectorListViewAdapter
 * with this view as its listener. The adapter's onItemChecked and onItemUnchecked calls keep
 * mSelectedItems current. On Done the selection goes to Listener, as a list in multiple mode or a
 * single value in single mode. XML attributes set the selection mode, the row text size and the
 * padding that onViewItemBound applies to each row.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customselector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloatSmall;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

public class CustomSelectorView
        extends LinearLayout
        implements View.OnClickListener, SelectorListViewAdapter.Listener {

    private ListView mList;
    private ButtonFloatSmall mCancelActionView;
    private ButtonFlat mDoneActionView;
    private LinearLayout mActionsContainer;
    /**
     * When true, Done is ignored while nothing is selected.
     */
    private boolean mIsRequired;

    private Listener mListener;

    private boolean mEnableMultipleSelection;
    private float mItemTextSize;
    private float mActionButtonsTextSize;
    private float mItemPadding;

    /**
     * Holds the current selection and is passed to the listener as this same list object, not as a
     * copy.
     */
    private List<FactValue> mSelectedItems = new ArrayList<>();
    /**
     * Computed in initSelectionItemsHolder. onMeasure applies it only when it is positive.
     */
    private int mMaxHeight;
    private SelectorListViewAdapter adapter;

    public CustomSelectorView(Context context) {
        // This constructor reads no attributes, so the mode stays single selection and the text
        // size and padding stay 0, leaving the row layout's own values in effect.
        super(context);
    }

    public CustomSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributesFrom(attrs);
    }

    public CustomSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainAttributesFrom(attrs);
    }

    private void obtainAttributesFrom(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSelectorView);

        // Only attributes actually present are visited, so an unset attribute keeps its field
        // default.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {

            int attr = a.getIndex(i);
            // Indices within the CustomSelectorView styleable
            switch (attr) {

                case 0:
                    mEnableMultipleSelection = a.getBoolean(attr, false);
                    break;
                case 1:
                    // The -1 fallback and an unset attribute both leave a value that
                    // onViewItemBound ignores, because it only applies positive values.
                    mItemTextSize = a.getDimensionPixelSize(attr,
                            -1);
                    break;
                case 2:
                    mActionButtonsTextSize = a.getDimensionPixelSize(attr, -1);
                    break;
                case 3:
                    mItemPadding = a.getDimensionPixelSize(attr,
                            getResources().getDimensionPixelSize(R.dimen.inner_padding));
                    break;
                default:
                    break;

            }

        }
        a.recycle();
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        init();
    }

    private void init() {
        displayActionButtons();
        initSelectionItemsHolder();
    }

    private void displayActionButtons() {
        setOrientation(VERTICAL);

        // The actions layout is inflated before the list in initSelectionItemsHolder. Children are
        // appended in inflation order, so the actions come first in this vertical layout.
        inflate(getContext(), R.layout.custom_cancel_done_action_view2, this);

        mActionsContainer = (LinearLayout) findViewById(R.id.actions_container);
        mCancelActionView = (ButtonFloatSmall) findViewById(R.id.cancel_action);
        mDoneActionView = (ButtonFlat) findViewById(R.id.done_action);

        mCancelActionView.setOnClickListener(this);
        mDoneActionView.setOnClickListener(this);
    }

    private void initSelectionItemsHolder() {
            // The view that is supposed to hold all items to select.
            inflate(getContext(), R.layout.custom_selector_view, this);
            mList = (ListView) findViewById(R.id.selector_items_holder);

            mList.setVerticalFadingEdgeEnabled(false);
            mList.setScrollbarFadingEnabled(false);

            mList.setChoiceMode(ListView.CHOICE_MODE_NONE);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int toolBarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            // For example, a 1920px-high screen with a 112px toolbar gives 960 - 112 = 848px.
            mMaxHeight = (metrics.heightPixels / 2) - toolBarHeight;

    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The cap only shrinks the offered size and keeps the parent's mode. A spec whose size is
        // already within the cap, including a 0 size, passes through unchanged.
        if (mMaxHeight > 0 && mMaxHeight < heightSize) {

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces the listener, the required flag and the whole selection. The adapter receives the
     * caller's list itself, so selection flags set by the adapter land on these FactValue objects.
     */
    public void setup(List<FactValue> items, boolean isRequired, Listener listener) {
        mListener = listener;
        mIsRequired = isRequired;
        mSelectedItems.clear();

        //Generate list of selected items
        for (FactValue selectionItem : items) {
            if (selectionItem.isSelected()) {
                mSelectedItems.add(selectionItem);
            }
        }

        adapter = new SelectorListViewAdapter(getContext(), items, mEnableMultipleSelection, this);
        mList.setAdapter(adapter);
    }

    private int getHorizontalSpacing() {
        float spacing = Views.pxFromDp(getContext(), 5.0F);
        return (int) Math.ceil(spacing);
    }

    private int getThisTotalHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * Half the screen width minus a 5dp gap and this view's left and right padding. For example,
     * 1080px at density 3 with 16px padding on each side gives 540 - (15 + 32) = 493.
     */
    private int getMaxWidth() {
        int maxWidth;
        int reservedSpacing = getHorizontalSpacing() + getThisTotalHorizontalPadding();
        maxWidth = getResources().getDisplayMetrics().widthPixels / 2 - reservedSpacing;

        return maxWidth;
    }

    /**
     * Each string's measured width is divided by the usable width, which is getMaxWidth less twice
     * the item padding, to get a fractional line count. The counts are averaged, then rounded up.
     * For example, widths 700 and 300 against 500 give 1.4 + 0.6 = 2.0, an average of 1.0, and a
     * result of 1.
     */
    private int computeMaxLines(List<String> strings) {
        double totalLines = 0;

        for (String str : strings) {
            Rect bounds = new Rect();
            Paint dummyPaint = new Paint();
            dummyPaint.setTextSize(
                    getResources().getDimensionPixelSize(R.dimen.real_age_default_text_size));
            dummyPaint.getTextBounds(str, 0, str.length(), bounds);
            int stringWidth = (int) Math.ceil(bounds.width());
            int singleItemPadding =
                    getResources().getDimensionPixelSize(R.dimen.real_age_default_item_padding) * 2;
            int max = getMaxWidth() - singleItemPadding;
            double linesCount = (double) stringWidth / max;

            totalLines += linesCount;
        }
        int averageLines = (int) Math.ceil(totalLines / strings.size());
        return averageLines;
    }

    public void enableCancelAction(boolean enabled) {
        if (mCancelActionView != null) {
            int visibility = (enabled) ? View.VISIBLE : View.GONE;
            mCancelActionView.setVisibility(visibility);
        }
    }

    /**
     * Removing the adapter empties the list but leaves mSelectedItems and the listener in place.
     */
    public void clearItems() {
        mList.setAdapter(null);
    }

    /**
     * Only done_action is handled. Other clicks, including the cancel button registered in
     * displayActionButtons, fall to the empty default.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done_action:
                // Done is dropped when there is no listener, or when a selection is required and
                // none exists.
                if (mListener != null && !(mIsRequired && mSelectedItems.isEmpty())) {
                    if (mEnableMultipleSelection) {
                        mListener.onItemsSelected(mSelectedItems);
                    } else {
                        if (!mSelectedItems.isEmpty()) {
                            mListener.onItemSelected(mSelectedItems.get(0));
                        } else {
                            // Reached only when the selector is not required, so an empty single
                            // selection is reported as null.
                            mListener.onItemSelected(null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface Listener {
        void onItemSelected(FactValue selectedItem);

        void onItemsSelected(List<FactValue> selectedItems);
    }

    /**
     * In multiple mode the item is removed before being added, so re-checking does not duplicate
     * it and it moves to the end. In single mode it replaces the whole selection.
     */
    @Override public void onItemChecked(CustomSelectorItemView checkedItem) {
        if (mEnableMultipleSelection) {
            removeItemFromSelectedItems(checkedItem.getItem());
            mSelectedItems.add(checkedItem.getItem());
        } else {
            mSelectedItems.clear();
            mSelectedItems.add(checkedItem.getItem());
        }
    }

    @Override public void onItemUnchecked(FactValue uncheckedItem) {
        removeItemFromSelectedItems(uncheckedItem);
    }

    /**
     * Items match when both factId and value are equal, not by object identity. Only the first
     * match is removed.
     */
    private void removeItemFromSelectedItems(FactValue item) {
        for (int i = 0; i < mSelectedItems.size(); i++) {
            if (Strings.areEqual(mSelectedItems.get(i).getFactId(), item.getFactId()) &&
                    mSelectedItems.get(i).getValue().equals(item.getValue())) {
                mSelectedItems.remove(i);
                break;
            }
        }
    }

    /**
     * Called before each row is bound. Styling from XML attributes is applied only when positive,
     * and the button drawable is a checkbox or a radio depending on the selection mode.
     */
    @Override public void onViewItemBound(CustomSelectorItemView view) {
        if (mItemTextSize > 0) {
            view.setTextSize(mItemTextSize);
        }

        if (mItemPadding > 0.0F) {
            view.setPadding(mItemPadding);
        }

        if (mEnableMultipleSelection) {
            view.setButtonDrawable(R.drawable.custom_selector_checkbox);
        } else {
            view.setButtonDrawable(R.drawable.custom_selector_radio);
        }
    }
}
