/*
 * Dialog content that lets the user pick a place category and reports the choice through
 * OnCheckInListener. After inflation the views are bound, Done starts disabled and a text watcher
 * on the Others field starts toggling it. Work, Home and School report their category name at
 * once. Others only reveals the Done row and focuses the field, and Done then reports the typed
 * text. setOnCheckInListener must be called before any of these clicks, because the handlers call
 * the listener directly.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.util.Views;

public class CheckInDialogView extends RelativeLayout
{
	@InjectView(R.id.radio_work)
	RadioButton radioWork;
	@InjectView(R.id.radio_home)
	RadioButton radioHome;
	@InjectView(R.id.radio_school)
	RadioButton radioSchool;
	@InjectView(R.id.radio_others)
	RadioButton radioOthers;
	@InjectView(R.id.layout_done)
	RelativeLayout layoutDone;
	@InjectView(R.id.edit_others)
	EditText editOthers;
	@InjectView(R.id.button_done)
	Button buttonDone;


	/**
	 * Receiver of every check-in. It is set from outside and is not cleared by this class.
	 */
	private OnCheckInListener onCheckInListener;


	private TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Done follows the total length of the field, so it stays enabled while any text remains.
			if (s.length() > 0)
				buttonDone.setEnabled(true);
			else
				buttonDone.setEnabled(false);
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};


	public CheckInDialogView(Context context)
	{
		super(context);
	}

	public CheckInDialogView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckInDialogView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Binding must come first, because the next two lines use buttonDone and editOthers.
		ButterKnife.inject(this);

		// Done starts disabled, so an empty Others entry cannot be sent before anything is typed.
		buttonDone.setEnabled(false);

		editOthers.addTextChangedListener(textWatcher);
	}


	@OnClick(R.id.radio_work)
	void OnClickWork(View v)
	{
		// Each handler acts only when Views.isNormalClick accepts the click.
		if (Views.isNormalClick(v))
		{
			onCheckInListener.OnCheckIn(Place.Categories.WORK.toString());
		}
	}

	@OnClick(R.id.radio_home)
	void OnClickHome(View v)
	{
		if (Views.isNormalClick(v))
		{
			onCheckInListener.OnCheckIn(Place.Categories.HOME.toString());
		}
	}

	@OnClick(R.id.radio_school)
	void OnClickSchool(View v)
	{
		if (Views.isNormalClick(v))
		{
			onCheckInListener.OnCheckIn(Place.Categories.SCHOOL.toString());
		}
	}

	@OnClick(R.id.radio_others)
	void OnClickOthers(View v)
	{
		if (Views.isNormalClick(v))
		{
			// Others sends nothing yet; the category text is sent later from OnClickDone.
			layoutDone.setVisibility(View.VISIBLE);
			editOthers.requestFocus();
		}
	}

	@OnClick(R.id.button_done)
	void OnClickDone(View v)
	{
		if (Views.isNormalClick(v))
		{
			// Sends the raw typed text as the type, so typing "Gym" reports "Gym" rather than a
			// Place.Categories name.
			onCheckInListener.OnCheckIn(editOthers.getText().toString());
		}
	}


	public void setOnCheckInListener(OnCheckInListener onCheckInListener)
	{
		this.onCheckInListener = onCheckInListener;
	}

	public interface OnCheckInListener
	{
		void OnCheckIn(String type);
	}

}
