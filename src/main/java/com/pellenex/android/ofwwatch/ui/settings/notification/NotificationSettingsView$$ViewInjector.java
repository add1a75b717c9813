/*
 * ButterKnife binder for NotificationSettingsView: inject looks up four child views by id, stores
 * them in the view's fields, and wires the switch and the best-time button to the view's handlers,
 * while reset clears the fields again. The view runs it from onFinishInflate, before the presenter
 * takes the view.
 */
package com.pellenex.android.ofwwatch.ui.settings.notification;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;

public class NotificationSettingsView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsView target, Object source) {
        View view;
        // findRequiredView fails with an error naming the description string when an id is missing
        // from the layout, so all four ids must exist.
        view = finder.findRequiredView(source, R.id.text_time, "field 'timeText'");
        target.timeText = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_best_time, "field 'textBestTime'");
        target.textBestTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.notification_switch, "field 'switchNotification' and method 'onCheckNotif'");
        target.switchNotification = (SwitchCompat) view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckNotif(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_best_time_to_engage, "field 'btnBestTimeToEngage' and method 'onClickTimeEngageLayout'");
        target.btnBestTimeToEngage = (MaterialRippleLayout) view;
        // The clicked view is forwarded so the handler can filter it through Views.isNormalClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onClickTimeEngageLayout(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the listeners stay attached to the views.
     */
    public static void reset(com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsView target) {
        target.timeText = null;
        target.textBestTime = null;
        target.switchNotification = null;
        target.btnBestTimeToEngage = null;
    }
}
