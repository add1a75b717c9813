/*
 * Modal card that the presenter fills through populate and that turns button taps into presenter
 * calls. ButterKnife binds the text fields in onFinishInflate before takeView, so the presenter
 * finds them set. Each of the three buttons calls its presenter action first and closeModalView
 * after it.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Modal card asking to accept or decline a prescribed care plan: who prescribed which plan, with
 * its acceptance message.
 */
public class ModalCarePlanAcceptanceView extends CoreLayout {

    @Inject
    ModalCarePlanAcceptanceScreen.Presenter presenter;

    @InjectView(R.id.name_textview)
    TextView nameTextView;
    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.message_textview)
    TextView messageTextView;

    public ModalCarePlanAcceptanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before takeView, or a populate made while the presenter takes the view would
        // hit null text views.
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void populate(JournalCarePlan journalCarePlan, CarePlan carePlan) {
        // Prefers the plan inside journalCarePlan and falls back to the carePlan argument. When
        // both are null, the title is empty and the default message is shown.
        CarePlan plan = journalCarePlan != null && journalCarePlan.getCareplan() != null
                ? journalCarePlan.getCareplan() : carePlan;
        User prescriber = journalCarePlan != null ? journalCarePlan.getPrescriber() : null;
        // Without a prescriber, the application's name stands in as the sender.
        nameTextView.setText(prescriber != null ? prescriber.getDisplayName() : getContext().getString(R.string.application_name));
        titleTextView.setText(plan != null ? plan.getTitle() : "");
        String message = plan != null ? plan.getAcceptanceMessage() : null;
        // A null or blank acceptance message is replaced by the accept_care_plan string.
        messageTextView.setText(!Strings.isBlank(message) ? message : getContext().getString(R.string.accept_care_plan));
    }

    @OnClick(R.id.positive_button)
    void onAcceptClick(View v) {
        if (Views.isNormalClick(v)) {
            // The action is called before the modal closes; decline and learn more follow the same
            // order.
            presenter.acceptCarePlan();
            presenter.closeModalView();
        }
    }

    @OnClick(R.id.negative_button)
    void onDeclineClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.declineCarePlan();
            presenter.closeModalView();
        }
    }

    @OnClick(R.id.learn_more_button)
    void onLearnMoreClick(View v) {
        if (Views.isNormalClick(v)) {
            // Learn more also closes the modal once the presenter has opened it.
            presenter.openLearnMore();
            presenter.closeModalView();
        }
    }
}
