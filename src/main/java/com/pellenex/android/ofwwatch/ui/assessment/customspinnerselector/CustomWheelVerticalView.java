/*
 * Extends the library's vertical wheel so that both setCurrentItem overloads report the index
 * passed in to a single optional listener, after the wheel has been updated. The adapter uses this
 * hook to learn which item each column's wheel now shows.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

import android.content.Context;
import android.util.AttributeSet;

import antistatic.spinnerwheel.WheelVerticalView;

public class CustomWheelVerticalView extends WheelVerticalView {

	public interface OnSetCurrentItemListener {

		void onCurrentItemSet(int position);
	}

	private OnSetCurrentItemListener mOnCurrentItemListener;

	public CustomWheelVerticalView(Context context) {
		super(context);
	}

	public CustomWheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomWheelVerticalView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setCurrentItem(int index, boolean animated) {
		super.setCurrentItem(index, animated);

		if (mOnCurrentItemListener != null) {
			mOnCurrentItemListener.onCurrentItemSet(index);
		}
	}

	@Override
	public void setCurrentItem(int index) {
		super.setCurrentItem(index);

		if (mOnCurrentItemListener != null) {
			mOnCurrentItemListener.onCurrentItemSet(index);
		}
	}

	/**
	 * Only one listener is kept. Setting another replaces it, and null stops notifications.
	 */
	public void setOnSetCurrentItemListener(
			OnSetCurrentItemListener onCurrentItemListener) {
		mOnCurrentItemListener = onCurrentItemListener;
	}
}
