/*
 * Custom layout for the notification settings screen, with a switch that turns notifications on or
 * off and a button that opens a time picker for the best time to engage. Mortar injects the view
 * in its constructor, and the view binds its children in onFinishInflate. It then hands itself to
 * the presenter, which fills in the stored state, and drops itself when detached. User actions go
 * to the presenter, which saves the changes locally and to the server.
 */
package com.pellenex.android.ofwwatch.ui.settings.notification;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.TimePickerClickListener;
import com.pellenex.android.ofwwatch.util.Views;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

import mortar.Mortar;

public class NotificationSettingsView extends CoreLayout {

    @Inject
    NotificationSettingsScreen.Presenter presenter;

    @InjectView(R.id.notification_switch)
    SwitchCompat switchNotification;

    @InjectView(R.id.text_best_time)
    TextView textBestTime;

    @InjectView(R.id.text_time)
    TextView timeText;

    @InjectView(R.id.btn_best_time_to_engage)
    MaterialRippleLayout btnBestTimeToEngage;

    /**
     * A checked-change callback fired while setNotificationCheck loads the stored state is treated
     * as initialisation. It only updates the button state; it opens no picker and saves nothing.
     */
    boolean isFirstTimeRun = true;

    public NotificationSettingsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Injection happens here so that the presenter is set before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields and listeners are bound before takeView, because the presenter's load step reads
        // the toolbar and sets the switch.
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.viewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    @OnCheckedChanged(R.id.notification_switch)
    void onCheckNotif(final boolean checked) {
        if (!isFirstTimeRun) {
            // The presenter keeps the switch; switching off also clears the stored time to a
            // single space, both locally and on the server.
            presenter.setNotificationEnabled(checked);
            // Turning the switch on opens the picker at once in toggle mode, so cancelling still
            // saves a time.
            if (checked) {
                showTimePicker(true);
            }
        }
        // This runs for every change, including the first one, so the label colours and the button
        // always follow the switch.
        enableDisableBestTimeToEngageButton(checked);
        isFirstTimeRun = false;
    }

    @OnClick(R.id.btn_best_time_to_engage)
    void onClickTimeEngageLayout(View v) {
        if (Views.isNormalClick(v)) {
            // A click leads to the confirm dialog only while notifications are on.
            if (switchNotification.isChecked()) {
                showModifyBestTimeDialog();
            }
        }
    }

    public void setNotificationCheck(boolean check) {
        switchNotification.setChecked(check);
        // setChecked calls the listener only when the state changes, so the flag is also cleared
        // here; otherwise the user's first toggle would be taken for initialisation.
        isFirstTimeRun = false;
        enableDisableBestTimeToEngageButton(check);
    }

    public void enableDisableBestTimeToEngageButton(boolean isChecked) {
        if (isChecked) {
            timeText.setTextColor(getResources().getColor(R.color.black));
            textBestTime.setTextColor(getResources().getColor(R.color.black));
        } else {
            timeText.setTextColor(getResources().getColor(R.color.sc_grey));
            textBestTime.setTextColor(getResources().getColor(R.color.sc_grey));
        }
        // A disabled button receives no clicks, and both labels turn grey to match.
        btnBestTimeToEngage.setEnabled(isChecked);
    }

    public void setTimeToEngage(String bestEngageTime) {
        timeText.setText(bestEngageTime);
    }

    private void showModifyBestTimeDialog() {
        showConfirmDialog(
                getString(R.string.dialog_confirm),
                getString(R.string.change_setting_prompt),
                getString(R.string.dialog_yes_button),
                getString(R.string.dialog_no_button),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(final MaterialDialog dialog) {
                        // The picker opens with fromToggle false, so cancelling here keeps the
                        // previous time.
                        showTimePicker(false);
                    }
                }
        );
    }

    private void showTimePicker(boolean fromToggle) {
        Views.showTimePickerDialog(getContext(), getContext().getResources().getString(R.string.Set_Time), presenter.getPrefTime(), new TimePickerClickListener() {
            @Override
            public void onSet(String time) {
                // A chosen time is shown, cached and saved locally, then sent to the server; on
                // server success the presenter stores the returned time again.
                timeText.setText(time);
                presenter.setPrefTime(time);
                presenter.saveChangesToApi(time);
            }

            @Override
            public void onCancel() {
                if (fromToggle) {
                    // The picker was opened by switching on, so cancelling stores the current
                    // clock time; K is the 0–11 hour, so 14:05 formats as 2:05 PM and 12:30 as
                    // 0:30 PM.
                    SimpleDateFormat sdf = new SimpleDateFormat("K:mm a");
                    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                    timeText.setText(currentDateandTime);
                    presenter.setPrefTime(currentDateandTime);
                    presenter.saveChangesToApi(currentDateandTime);
                }
            }
        });
    }
}
