/*
 * Hosts a vertical layout with action buttons on top and a horizontal RecyclerView below, holding
 * one wheel spinner column per assessment selection. setup must run after inflation has built the
 * list. It seeds one FactValue per selection with that selection's current or first value, then
 * installs a SpinnerSelectorAdapter that reports back through onItemSelected. Each report replaces
 * the FactValue for its fact id, and pressing done hands the accumulated list to the Listener.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonFloatSmall;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentSelection;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.ui.misc.NonPredictiveAnimationsLayoutManager;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CustomSpinnerSelectorView extends LinearLayout implements
		View.OnClickListener, SpinnerSelectorAdapter.Listener {

	/**
	 * Holds one FactValue per fact id. A new choice replaces the entry for its fact id and moves
	 * to the end, so the order follows edit order, not column order.
	 */
	private List<FactValue> mSelectedItems;

	private Listener mListener;

	/**
	 * Pixel sizes read from layout attributes. They stay 0 when the attribute is absent or when
	 * the one-argument constructor is used.
	 */
	private float mItemTextSize;
	private float mActionButtonsTextSize;

	private LinearLayout mActionsContainer;
	private ButtonFloatSmall mCancelActionView;
	private ButtonFlat mDoneActionView;

	private RecyclerView mList;
	private NonPredictiveAnimationsLayoutManager mLayoutManager;

	public interface Listener {
		public void onFactValuesSelected(List<FactValue> factValues);
	}

	public CustomSpinnerSelectorView(Context context) {
		super(context);

		mSelectedItems = new ArrayList<>();
	}

	public CustomSpinnerSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mSelectedItems = new ArrayList<>();

		obtainAttributesFrom(attrs);
	}

	public CustomSpinnerSelectorView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mSelectedItems = new ArrayList<>();

		obtainAttributesFrom(attrs);
	}

	/**
	 * Only attributes actually set in XML are iterated. The comments below mark styleable index 0
	 * as the item text size and index 1 as the action button text size.
	 */
	private void obtainAttributesFrom(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSelectorView);
		int size = a.getIndexCount();

		int defaultTextSize = getResources().getDimensionPixelSize(R.dimen.real_age_default_text_size);
		for (int i = 0; i < size; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			// item text size
			case 0:
				mItemTextSize = a.getDimensionPixelSize(attr, defaultTextSize);
				break;

			// action buttons text size
			case 1:
				mActionButtonsTextSize = a.getDimensionPixelSize(attr, defaultTextSize);
				break;
			}
		}

		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();
	}

	/**
	 * Runs from onFinishInflate, so the button layout is inflated first and the list is added
	 * below it, anchored to the bottom centre.
	 */
	private void init() {
		displayActionButtons();

		mList = new RecyclerView(getContext());
		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(mList, layoutParams);

        mLayoutManager = new NonPredictiveAnimationsLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		mList.setLayoutManager(mLayoutManager);
	}

	private void displayActionButtons() {
		setOrientation(VERTICAL);

		inflate(getContext(),
				R.layout.custom_cancel_done_action_view2, this);

		mActionsContainer = (LinearLayout) findViewById(R.id.actions_container);

		mCancelActionView = (ButtonFloatSmall) findViewById(R.id.cancel_action);
		mDoneActionView = (ButtonFlat) findViewById(R.id.done_action);

		mCancelActionView.setOnClickListener(this);
		mDoneActionView.setOnClickListener(this);
	}

	/**
	 * mList is null until onFinishInflate has run, so calling this earlier throws. Calling it
	 * again clears the earlier selections and swaps in a new adapter.
	 */
	public void setup(List<AssessmentSelection> items,
                      int spinnerMinWidth, Listener listener) {
		mListener = listener;

		mSelectedItems.clear();
		// initialize the selected items list with default data
		for (AssessmentSelection item : items) {
			FactValue factValue = new FactValue();
			factValue.setFactId(item.getFactId());
			factValue.setDisplayLabel(item.getLabel());
			factValue.setColumnOrder(item.getOrder());
			if (item.getSelectedValue() != null) {
				factValue.setValue(item.getSelectedValue().getValue());
				factValue.setValueText(item.getSelectedValue().getText());
			} else {
				// An empty item list makes get(0) throw. The warning is logged and the FactValue
				// is still added, with no value.
				try {
					factValue
							.setValue(item.getItems().get(0).getValue());
					factValue.setValueText(item.getItems().get(0).getText());
				} catch (Exception e) {
					Timber.w(e, "Error");
				}
			}
			mSelectedItems.add(factValue);
		}

		SpinnerSelectorAdapter adapter = new SpinnerSelectorAdapter(items, this);
		adapter.setSpinnerMinWidth(spinnerMinWidth);
		// The adapter ignores a size of zero, which leaves the wheel's default text size.
		adapter.setSpinnerTextSize(mItemTextSize);

		mList.setAdapter(adapter);
	}

	private boolean doesSelectedItemsListContainFactId(String factId) {
		for (FactValue factValue : mSelectedItems) {
			if (Strings.areEqual(factValue.getFactId(), factId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the done button acts. It passes mSelectedItems itself, so later selections keep
	 * changing the list the listener received.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.done_action:
			if (mListener != null) {
				mListener.onFactValuesSelected(mSelectedItems);
			}
			break;
		}
	}

	/**
	 * Called by the adapter each time a column's wheel sets its current item. Example: with
	 * entries for facts A then B, choosing a new value for A leaves B followed by the new A.
	 */
	@Override
	public void onItemSelected(AssessmentSelection field,
			SelectionItem selectedFieldItem) {
		FactValue itemSelected = new FactValue();
		itemSelected.setFactId(field.getFactId());
		itemSelected.setValue(selectedFieldItem.getValue());
		itemSelected.setValueText(selectedFieldItem.getText());
		itemSelected.setDisplayLabel(field.getLabel());
		itemSelected.setColumnOrder(field.getOrder());

		// remove previously selected selection item for the field
		int size = mSelectedItems.size();
		for (int i = 0; i < size; i++) {
			FactValue factValue = mSelectedItems.get(i);
			if (Strings.areEqual(factValue.getFactId(), itemSelected.getFactId())) {
				mSelectedItems.remove(i);
				break;
			}
		}

		// add new selected selection item for the field
		mSelectedItems.add(itemSelected);
	}
}
