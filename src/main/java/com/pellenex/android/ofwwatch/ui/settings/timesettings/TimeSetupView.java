/*
 * Shows the two notification time fields and reports the user's choices to the presenter. The
 * constructor injects the presenter from the context's Mortar scope. onFinishInflate() binds the
 * fields and then hands the view to the presenter, which fills the form through populateForm(). A
 * click on a field opens a time picker that starts from the field's current text. A chosen time is
 * written to the field and then passed to the presenter, which updates its TimeSettings and the
 * Next action.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.TimePickerClickListener;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class TimeSetupView extends CoreLayout {

    @Inject TimeSetupScreen.Presenter presenter;

    @InjectView(R.id.best_engage_edittext)
    EditText bestEngageEditText;
    @InjectView(R.id.wake_up_edittext)
    EditText wakeUpEditText;

    public TimeSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // takeView must come after ButterKnife.inject, because the presenter's load path calls
        // populateForm, which needs both edit texts bound.
        presenter.takeView(this);
    }

    @OnClick(R.id.best_engage_edittext) void onBestEngagedEditTextClick(View view) {
        if (Views.isNormalClick(view)) {
            Views.showTimePickerDialog(getContext(), getString(R.string.best_time_to_engage), bestEngageEditText.getText().toString(), new TimePickerClickListener() {
                @Override public void onSet(String time) {
                    bestEngageEditText.setText(time);
                    presenter.setBestEngageTime(time);
                }

                @Override public void onCancel() {

                }
            });
        }
    }

    @OnClick(R.id.wake_up_edittext) void onWakeUpEditTextClick(View view) {
        if (Views.isNormalClick(view)) {
            Views.showTimePickerDialog(getContext(), getString(R.string.wake_up), wakeUpEditText.getText().toString(), new TimePickerClickListener() {
                @Override public void onSet(String time) {
                    wakeUpEditText.setText(time);
                    presenter.setWakeUpTime(time);
                }

                @Override public void onCancel() {

                }
            });
        }
    }

    public void populateForm(TimeSettings timeSettings) {
        // populateForm fills the fields without notifying the presenter, so the Next state here
        // comes only from the presenter's own updateMenu call.
        this.bestEngageEditText.setText(timeSettings.getBestEngageTime());
        this.wakeUpEditText.setText(timeSettings.getWakeUpTime());
    }


}
