/*
 * Shows one scheduled reminder in a modal card: the prescriber's avatar and name, the care plan
 * title, the item message, one item-specific child view and a bar of action buttons. Its presenter
 * is injected at construction, takes the view once inflation has bound the widgets, and drops it
 * on detach. The presenter calls one process method per item kind. Each selects a button page,
 * shows or hides the extra buttons and swaps a freshly inflated item view into itemContainer.
 * Button clicks pass through Views.isNormalClick and go back to the presenter.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gc.materialdesign.views.ButtonFlat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class ModalReminderView extends CoreLayout {

    @InjectView(R.id.avatar_imageview)
    RoundedImageView avatarImageView;
    @InjectView(R.id.name_textview)
    TextView nameTextView;
    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.message_textview)
    TextView messageTextView;
    @InjectView(R.id.container)
    RelativeLayout container;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    @InjectView(R.id.message_container)
    LinearLayout messageContainer;
    @InjectView(R.id.buttons_container)
    LinearLayout buttonsContainer;
    @InjectView(R.id.extra_buttons_container)
    LinearLayout extraButtonsContainer;
    @InjectView(R.id.buttons_viewanimator)
    ViewAnimator buttonsAnimator;
    @InjectView(R.id.done_button)
    ButtonFlat doneButton;
    @InjectView(R.id.submit_button)
    ButtonFlat submitButton;
    @InjectView(R.id.item_container)
    FrameLayout itemContainer;

    @Inject
    ModalReminderScreen.Presenter presenter;

    /**
     * Constant order matters: switchButtons uses the ordinal as the child index of
     * buttonsAnimator, so the animator's children must be laid out in this same order.
     */
    public enum ButtonMode {
        Empty,
        Done,
        Submit
    }

    final LayoutInflater inflater;

    public ModalReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Mortar injection fills presenter here, before onFinishInflate uses it.
        Mortar.inject(context, this);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Widgets must be bound before takeView, because the presenter may call the populate or
        // process methods at once.
        ButterKnife.inject(this);

        presenter.takeView(this);

        // Posting defers the fade-in to the view's message queue, so it runs after the current
        // inflation work has finished.
        post(new Runnable() {
            @Override
            public void run() {
                animateButtons();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Every detach releases this view from the presenter, matching the takeView in
        // onFinishInflate.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {
        presenter.viewFocused();
    }

    @OnClick(R.id.done_button)
    void onDoneButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.processDone();
        }
    }

    @OnClick(R.id.submit_button)
    void onSubmitButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            // Tracker items are submitted through the presenter. Every other data type is posted
            // on the event bus with the scheduled activity, and the buttons switch to Done with
            // the extra buttons hidden.
            if (Item.DataType.from(presenter.getSchedActivity().getItem().getDataType()) == Item.DataType.TRACKER) {
                presenter.processSubmit();
            } else {
                BusProvider.getInstance().post(new ReminderSubmitEvent(presenter.getSchedActivity()));

                switchButtons(ButtonMode.Done);
                extraButtonsContainer.setVisibility(GONE);
            }
        }
    }

    @OnClick(R.id.skip_button)
    void onSkipButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.processSkip();
        }
    }

    @OnClick(R.id.later_button)
    void onLaterButtonClick(View v) {
        if (Views.isNormalClick(v)) {
            presenter.processLater();
        }
    }

    public void switchButtons(ButtonMode mode) {
        // Example: Empty shows child 0, Done child 1, and Submit, with ordinal 2, the third child.
        buttonsAnimator.setDisplayedChild(mode.ordinal());
    }

    public void setSubmitButtonVisible(boolean visible) {
        submitButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubmitButtonEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        // The submit button's parent must be a FrameLayout; its background switches between the
        // primary and disabled drawables to match the enabled state.
        if (enabled) {
            ((FrameLayout)submitButton.getParent()).setBackgroundResource(R.drawable.primary_button_bg);
        } else {
            ((FrameLayout)submitButton.getParent()).setBackgroundResource(R.drawable.user_chat_response_bg_disabled);
        }
    }

    public void populateItem(Item item) {
        messageTextView.setText(item.getTitle());
    }

    public void populateCarePlan(CarePlan carePlan) {
        // A null care plan leaves the previous title in place.
        if (carePlan != null) {
            titleTextView.setText(carePlan.getTitle());
        }
    }

    public void growContents(int heightDiff) {
    }

    public int getContentHeight() {
        // This is the measured height, so it stays zero until the container has been measured.
        return container.getMeasuredHeight();
    }

    private void animateButtons() {
        // The visibility check makes the fade-in run only once; later calls while the bar is
        // visible do nothing.
        if (buttonsContainer.getVisibility() != VISIBLE) {
            buttonsContainer.setVisibility(VISIBLE);
            YoYo.with(Techniques.FadeInDown)
                    .duration(400)
                    .playOn(buttonsContainer);
        }
    }

    private void setView(View vwItem) {
        // Clearing first keeps exactly one item view in the container.
        itemContainer.removeAllViews();
        itemContainer.addView(vwItem);
    }

    public void processPrescriber(User prescriber, AppSession session) {
        String avatar;
        String displayName;

        // A prescriber who is not the signed-in user is shown as is, and so is any prescriber when
        // session is null. A prescriber who is the session user falls back to Doctor.getDefault().
        // With no prescriber, the active brand's doctor is used when session, brand and doctor are
        // all present. Otherwise the default doctor is used.
        if (prescriber != null) {
            // the current user as prescriber is shown as the default doctor
            if (session == null || !prescriber.getId().equals(session.getUser().getId())) {
                avatar = prescriber.getAvatar();
                displayName = prescriber.getDisplayName();

            } else {
                avatar = Doctor.getDefault().getAvatar();
                displayName = Doctor.getDefault().getDisplayName();
            }

        } else if (session != null && session.getActiveBrand() != null && session.getActiveBrand().getDoctor() != null) {
            avatar = session.getActiveBrand().getDoctor().getAvatar();
            displayName = session.getActiveBrand().getDoctor().getDisplayName();

        } else {
            avatar = Doctor.getDefault().getAvatar();
            displayName = Doctor.getDefault().getDisplayName();
        }

        // Glide is given the application context rather than this view's context, and dontAnimate
        // turns off the load transition.
        Glide.with(getContext().getApplicationContext())
                .load(avatar)
                .dontAnimate()
                .into(avatarImageView);
        nameTextView.setText(displayName);
    }

    public void processTip(Tip tip) {
        // Tips show the Done page, with the extra buttons hidden.
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);

        ItemTipView vwItem = (ItemTipView) inflater.inflate(R.layout.view_item_tip, itemContainer, false);
        vwItem.bindTo(tip, null, null);
        setView(vwItem);
    }

    public void processFact(Fact fact) {
        // Facts show the Empty page, so no Done or Submit button appears for them.
        switchButtons(ButtonMode.Empty);
        extraButtonsContainer.setVisibility(GONE);

        ItemFactView vwItem = (ItemFactView) inflater.inflate(R.layout.view_item_fact, itemContainer, false);
        vwItem.bindTo(presenter.getSchedActivity(), fact);
        setView(vwItem);
    }

    public void processAttachment(Item item, final Attachment attachment) {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);

        ItemAttachmentView vwItem = (ItemAttachmentView) inflater.inflate(R.layout.view_item_attachment, itemContainer, false);
        // Tapping the attachment asks the presenter to open the attachment's URL.
        vwItem.bindTo(item, attachment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openBrowser(attachment.getUrl());
            }
        });
        setView(vwItem);
    }

    public void processTracker(PostCustom postCustom, PostType postType) {
        // Trackers start with submit disabled and the extra buttons visible; the item view is
        // bound with the scheduled activity, the post and its type.
        switchButtons(ButtonMode.Submit);
        extraButtonsContainer.setVisibility(VISIBLE);
        setSubmitButtonEnabled(false);

        ItemTrackerView vwItem = (ItemTrackerView) inflater.inflate(R.layout.view_item_tracker, itemContainer, false);
        vwItem.bindTo(presenter.getSchedActivity(), postCustom, postType);
        setView(vwItem);
    }

    public void processQuestionnaire(Questionnaire questionnaire) {
        switchButtons(ButtonMode.Submit);
        // The Submit page is selected, but its submit button is hidden.
        setSubmitButtonVisible(false);
        extraButtonsContainer.setVisibility(GONE);

        switch (Questionnaire.QuestionType.from(questionnaire.getMode())) {
            case TRUE_OR_FALSE: {
                ItemQuestionTrueFalseView vwTrueFalse = (ItemQuestionTrueFalseView) inflater.inflate(R.layout.view_item_question_truefalse, itemContainer, false);
                vwTrueFalse.bindTo(presenter.getSchedActivity(), questionnaire);
                setView(vwTrueFalse);
                break;
            }

            case MULTIPLE: {
                ItemQuestionMultipleView vwMultiple = (ItemQuestionMultipleView) inflater.inflate(R.layout.view_item_question_multiple, itemContainer, false);
                vwMultiple.bindTo(presenter.getSchedActivity(), questionnaire);
                setView(vwMultiple);
                break;
            }

            // An unsupported mode is only logged; setView is not called, so itemContainer keeps
            // whatever item view it held before.
            default:
                Timber.d("questionnaire unsupported: " + questionnaire.getMode());
                break;
        }
    }

    public void processOther() {
        switchButtons(ButtonMode.Done);
        extraButtonsContainer.setVisibility(GONE);
        // The Done button is relabelled with the OK string, and a placeholder item view fills the
        // container.
        doneButton.setText(getString(R.string.ok_button));

        View vwItem = (ItemUnderconstructionView) inflater.inflate(R.layout.view_item_undersconstruction, itemContainer, false);
        setView(vwItem);
    }
}
