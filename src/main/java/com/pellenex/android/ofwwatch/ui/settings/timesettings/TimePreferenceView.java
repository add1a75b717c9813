/*
 * Lists the time settings as rows and lets the user change one through a time-picker dialog. On
 * inflation it binds its views, installs a TimeItemAdapter and hands itself to the Presenter. The
 * Presenter then calls init with a TimeSettings to fill the adapter. A chosen time is written both
 * to the tapped row's text and to the adapter's TimeItem.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.TimePickerClickListener;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class TimePreferenceView extends CoreLayout {

    @Inject
    TimePreferenceScreen.Presenter presenter;
    private TimeItemAdapter timeItemAdapter;

    @InjectView(R.id.times_listview)
    ListView timesListView;

    public TimePreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so presenter is already set when onFinishInflate
        // calls takeView.
        Mortar.inject(context, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        timeItemAdapter = new TimeItemAdapter(getContext());
        timesListView.setAdapter(timeItemAdapter);

        // takeView must come after the adapter exists, because the presenter's load calls init,
        // which fills the adapter.
        presenter.takeView(this);

    }

    @Override public void onViewFocussed() {
        presenter.initForm();
        presenter.reconfigureActionBar();
    }

    @OnItemClick(R.id.times_listview)
    void onTimeItemClick(AdapterView<?> parent, View view, int position, long id) {
        setTime(position, view);
    }

    public void init(TimeSettings timeSettings) {

        timeItemAdapter.setItems(timeSettings.getItems());
    }

    private void setTime(int position, View view) {

        final TimeItem item = timeItemAdapter.getItem(position);
        // The row's value text is updated directly, so the new time shows without refreshing the
        // adapter.
        final TextView valueTextView = ButterKnife.findById(view, R.id.value_textview);

        Views.showTimePickerDialog(getContext(), item.getTitle(), item.getValue(),
                new TimePickerClickListener() {
                    @Override public void onSet(String time) {
                        valueTextView.setText(time);
                        item.setValue(time);
                    }

                    @Override public void onCancel() {

                    }
                });

    }
}
