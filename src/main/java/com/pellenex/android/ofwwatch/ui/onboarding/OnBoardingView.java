/*
 * Shows an on-boarding conversation as a vertical list of chat entry views in a scroll view, with
 * an input control for the current question below it, driven by OnBoardingScreen.Presenter. The
 * presenter feeds entries through setChatEntries and the notify methods, which build child views
 * from OnBoardingListViewAdapter, and requests controls through the display methods. An answer is
 * saved through the presenter and the formatted answer view is animated under the last entry; then
 * a registered listener or presenter.proceed continues. An offset layout under the list grows, and
 * the scroll view scrolls forward, so the list stays above the input control or the soft keyboard.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestionFormat;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.TextQuestion;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserInteractionView;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserResponseItemView;
import com.pellenex.android.ofwwatch.ui.assessment.listeners.OnAnswerEnteredListener;
import com.pellenex.android.ofwwatch.ui.misc.BrandingLoader;
import com.pellenex.android.ofwwatch.ui.misc.OverscrollView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.Animator;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class OnBoardingView extends CoreLayout implements
        OnAnswerEnteredListener, AssessmentUserInteractionView.OnInputControlAnimatedToVisibilityListener,
        AssessmentUserInteractionView.OnInputControlAnimatedToInvisibilityListener,
        ViewTreeObserver.OnScrollChangedListener {
    private static final String ITEM_WITH_CLICK_LISTENER_TAG = "itemWithClickListener";
    /**
     * Length in milliseconds of the move that carries a submitted answer view to its place under
     * the last chat entry.
     */
    private static final long MAX_ANIMATION_DURATION_MILLIS = 750;

    @Inject
    OnBoardingScreen.Presenter presenter;
    @InjectView(R.id.scrollview)
    OverscrollView scrollView;
    @InjectView(R.id.container_layout)
    LinearLayout containerLayout;
    @InjectView(R.id.offset_layout)
    LinearLayout offsetLayout;
    @InjectView(R.id.user_actions)
    AssessmentUserInteractionView userActions;
    @InjectView(R.id.top_overlay)
    FrameLayout topOverlay;
    @InjectView(R.id.image_branding)
    ImageView imageBranding;

    /**
     * Smallest bottom space kept under the list; the 200 here only holds until onFinishInflate
     * reads the rad_bottom_offset dimension.
     */
    private int minOffset = 200;
    /**
     * True while adjustOffsetLayoutHeight's animation runs, which makes further calls return early
     * until it is cleared.
     */
    private boolean offsetLayoutAdjusting;
    /**
     * Set by animateListAdjustment; resetAdjustedList clears it together with resetList only when
     * both are true.
     */
    private boolean listAdjusted;
    /**
     * Set at the end of the answer move animation, just before resetAdjustedList checks it.
     */
    private boolean resetList;
    /**
     * When set, it replaces the default presenter.proceed call once an answer reaches its place.
     */
    private OnUserResponseAnimatedToPositionListener userResponseAnimatedListener;
    private View.OnClickListener onItemClickListener;
    private OnBoardingListViewAdapter adapter;
    /**
     * Half the screen height minus the toolbar height; for example, a 1920 px screen with a 168 px
     * toolbar gives 960 - 168 = 792.
     */
    private int maxSelectorViewHeight;
    /**
     * Written by the global layout listener; when true, adjustScrollView does not raise the input
     * height to minOffset.
     */
    private boolean isKeyboardOpen;

    /**
     * Mortar.inject fills presenter from the context's scope here, before onFinishInflate, which
     * already calls the presenter.
     */
    public OnBoardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound first, since every following step touches scrollView, userActions or
        // the other bound fields.
        ButterKnife.inject(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        maxSelectorViewHeight = displayMetrics.heightPixels / 2 - toolbarHeight;

        minOffset = getResources().getDimensionPixelSize(R.dimen.rad_bottom_offset);

        // The adapter starts with the presenter's current entries; the container gets no children
        // until setChatEntries or a notify method adds them.
        adapter = new OnBoardingListViewAdapter(getContext(), presenter.getChatEntries());

        scrollView.setSlowEffect(true);
        // Scroll changes drive onScrollChanged, which shows or hides the top overlay.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        userActions.setOnAnswerEnteredListener(this);
        userActions.setOnInputControlAnimatedToVisibilityListener(this);
        // The text carries HTML italic tags.
        userActions.setUnansweredDisplayText("<i>Unanswered </i>");

        // takeView comes after the listeners are set, so a presenter that starts displaying
        // entries or controls at once finds them in place.
        presenter.takeView(this);

        // Posting defers the root lookup until this view's queue runs, after inflation; rootView
        // is kept so onDetachedFromWindow can remove the same listener.
        post(new Runnable() {
            @Override
            public void run() {
                rootView = presenter.getWindow().getDecorView().findViewById(android.R.id.content);
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);
            }
        });

        onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks that Views.isNormalClick accepts reach the presenter, which gets the
                // clicked entry view.
                if (Views.isNormalClick(v))
                    presenter.onChatEntryClick(v);
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        // rootView is still null if the view is detached before the posted lookup ran.
        if (rootView != null)
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);

        // Matches the takeView in onFinishInflate.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scrollToLatestChatEntry();
    }

    private void scrollToLatestChatEntry() {
    }

    /**
     * Returns -1 when itemView is not a direct child of the container, for example a view nested
     * inside an entry.
     */
    public int getIndexOf(View itemView) {
        return containerLayout.indexOfChild(itemView);
    }

    /**
     * Replaces every child view: the adapter takes the new list first so getView builds views for
     * it, then one view per entry is added in order.
     */
    public void setChatEntries(List<AssessmentChatEntry> chatEntries) {
        adapter.setItems(chatEntries);

        containerLayout.removeAllViews();
        if (adapter.getCount() > 0) {
            for (int i = 0; i < chatEntries.size(); i++)
                containerLayout.addView(adapter.getView(i, null, containerLayout));
        }

        // adjustList is posted so it reads heights after the new children have been laid out.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustList();
            }
        });
    }

    /**
     * Appends a view only for the adapter's last item, so the new entry must sit at the end and
     * already be counted after notifyItemAdded.
     */
    public void notifyChatEntryAdded() {
        adapter.notifyItemAdded();
        containerLayout.addView(adapter.getView(adapter.getCount() - 1, null, containerLayout));
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustList();
            }
        });
    }

    /**
     * Swaps the child at position for a fresh view of the same item; any exception, such as a
     * position outside the container, is logged as a warning and not rethrown.
     */
    public void notifyChatEntryUpdated(final int position) {
        try {
            if (adapter != null)
                adapter.notifyItemUpdated(position);

            Timber.d("notifyChatEntryUpdated invoked");

            if (containerLayout != null) {
                // On an empty container nothing is removed and the new view is simply inserted.
                if (containerLayout.getChildCount() > 0)
                    containerLayout.removeViewAt(position);

                containerLayout.addView(adapter.getView(position, null, containerLayout), position);

                containerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        adjustList();
                    }
                });
            }
        } catch (Exception e) {
            Timber.w(e, "Error");
        }
    }

    /**
     * Removes the view at once with no fade, unlike notifyChatEntriesRemoved.
     */
    public void notifyChatEntryRemoved(int position) {
        adapter.notifyDataSetChanged();
        containerLayout.removeViewAt(position);
    }

    /**
     * Removes the inclusive range startPosition..endPosition and fades each view; for 2..4,
     * children 2, 3 and 4 fade. A view leaves the container only when its fade ends, so the
     * indexes stay stable while the loop runs. The do-while always handles startPosition, even
     * when endPosition is smaller.
     */
    public void notifyChatEntriesRemoved(int startPosition, int endPosition) {
        adapter.removeItems(startPosition, endPosition);
        do {
            removeChatEntry(containerLayout.getChildAt(startPosition));
        } while (++startPosition <= endPosition);

        requestLayout();
    }

    /**
     * Fades the view out over 450 ms with the YoYo library and detaches it from the container only
     * in onAnimationEnd.
     */
    private void removeChatEntry(final View chatEntryView) {
        YoYo.with(Techniques.FadeOut).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                containerLayout.removeView(chatEntryView);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        })
                .duration(450).playOn(chatEntryView);
    }

    public void setUserResponseAnimatedListener(OnUserResponseAnimatedToPositionListener listener) {
        userResponseAnimatedListener = listener;
    }

    /**
     * With no listener, the end of the answer move falls back to presenter.proceed.
     */
    public void removeUserResponseAnimatedListener() {
        userResponseAnimatedListener = null;
    }

    /**
     * Attaches the shared item click listener to the first view under the container whose tag
     * equals tag; a blank tag or no match changes nothing.
     */
    public void setClickListenerOnItemWithTag(String tag) {
        if (!Strings.isBlank(tag)) {
            View targetItemView = containerLayout.findViewWithTag(tag);
            if (targetItemView != null) {
                targetItemView.setOnClickListener(onItemClickListener);
            }
        }
    }

    public void displayActionButton(String actionText, OnClickListener onClickListener) {
        // The presenter prepares a response entry before each control is shown;
        // displayDecisionActionButtons and displayActionControl do the same.
        presenter.prepareUserResponseEntry();
        userActions.displayButton(actionText, onClickListener);
    }


    public void displayDecisionActionButtons(String actionText1, View.OnClickListener actionListener1,
                                             String actionText2, View.OnClickListener actionListener2) {

        presenter.prepareUserResponseEntry();
        userActions.displayDecisionActionButtons(actionText1, actionListener1, actionText2, actionListener2);
    }

    /**
     * Statement questions get no input control, and after 700 ms the presenter simply moves on.
     * Any other type prepares a response entry and shows its control; an exception while doing so
     * is only logged.
     */
    public void displayActionControl(final Question question) {
        if (!question.getType().equals(AssessmentQuestionType.Statement.toString())) {
            presenter.prepareUserResponseEntry();
            try {
                displayActionControlByQuestionType(question);

            } catch (Exception e) {
                Timber.e(e, "Failed to display controls.");
            }
        } else {
            containerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.proceed();
                }
            }, 700);
        }
    }

    /**
     * Maps the question type string to its control; the animated controls call adjustList when
     * their show animation ends, so the list makes room for them.
     */
    private void displayActionControlByQuestionType(Question question) {
        // If getValueOf yields null, the switch throws NullPointerException, which
        // displayActionControl catches and logs.
        AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(question.getType());
        switch (questionType) {

            case Checkbox:
                userActions.displayCheckBoxGroup(presenter.getCurrentQuestionChoices(),
                        question.isRequired(), new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        adjustList();
                    }
                });
                break;

            case Radio:
                userActions.displayRadioGroup(presenter.getCurrentQuestionChoices(),
                        question.isRequired(), new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        adjustList();
                    }
                });
                break;

            case Text:
                // The Text case casts to TextQuestion; a question of another class would throw
                // ClassCastException, which the caller catches.
                userActions.displayTextField(presenter.getCurrentTextQuestionHint(),
                        TextQuestion.InputType.from(((TextQuestion) question).getFormat()),
                        ((TextQuestion) question).getPrefix(),
                        presenter.isCurrentQuestionWithDecimal(), question.isRequired());
                break;

            case Select:
                userActions.displaySpinnerSelector(presenter.getCurrentQuestionChoices(), new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        adjustList();
                    }
                });
                break;

            case Button:
                // The button is enabled only when the id is exactly "-2"; a blank id or any other
                // value leaves it disabled.
                boolean enabled = !Strings.isBlank(question.getId()) && question.getId().equals("-2");
                userActions.displayButton(presenter.getCurrentTextQuestionHint(), enabled);
                break;

            case Gender:
                userActions.displayGenderSelector(presenter.getCurrentQuestionChoices());
                break;

            case Photo:
                // Same enabled rule as Button, reusing the variable declared there; tapping the
                // button opens the presenter's photo picker.
                enabled = !Strings.isBlank(question.getId()) && question.getId().equals("-2");
                userActions.displayButton(presenter.getCurrentTextQuestionHint(), enabled, false,
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.openPhotoPicker();
                            }
                        });
                break;

            case Date:
                DateQuestion dateQuestion = (DateQuestion) question;
                Timber.d("dateQuestion.minDate() : " + dateQuestion.getMinDate());
                Timber.d("dateQuestion.maxDate() : " + dateQuestion.getMaxDate());
                userActions.displayDatePicker(presenter.getCurrentQuestionPreviousValue(),
                        dateQuestion.isOptional(), dateQuestion.getMinDate(), dateQuestion.getMaxDate(),
                        DateQuestionFormat.from(dateQuestion.getDateFormat()), question.isRequired(),
                        new AnimationHelper.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                adjustList();
                            }
                        });
                break;

            case Time:
                userActions.displayTimePicker(new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        adjustList();
                    }
                });
                break;

            case FilterableList:
                userActions.displayFilterableListView(presenter.getFilterableListItems(),
                        ((FilterableListQuestion) question).isAddCustomEnabled(),
                        ((FilterableListQuestion) question).getSort(), new AnimationHelper.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                adjustList();
                            }
                        });
                break;

            // Types with no control here are skipped by moving straight on.
            default:
                presenter.proceed();
                break;
        }
    }

    public void hideActionButtons() {
        userActions.hideButtons();
    }

    /**
     * Compares the decor view's bottom with the visible frame's bottom; their difference plus
     * inner padding is the room the list needs. For example, bottom 1920, rect.bottom 1100 and
     * padding 32 give 852, so an offset layout of 400 grows to 852 and scrolls afterwards only
     * when the keyboard is open. If the offset is already tall enough and the keyboard is open,
     * only the scroll view is adjusted; equal bottoms change nothing.
     */
    private void adjustFromGlobalLayoutChanges(Rect rect, boolean isKeyboardOpen) {
        final int offsetLayoutHeight = offsetLayout.getMeasuredHeight();
        int bottom = presenter.getWindow().getDecorView().getBottom();
        if (bottom != rect.bottom) {
            int innerPadding = getResources().getDimensionPixelSize(R.dimen.inner_padding);
            final int targetHeight = bottom
                    - rect.bottom + innerPadding;

            if (targetHeight >= 0 && offsetLayoutHeight < targetHeight) {
                adjustOffsetLayoutHeight(offsetLayoutHeight,
                        targetHeight, isKeyboardOpen);
            } else if (isKeyboardOpen) {
                adjustScrollView();
            } else if (Math.abs(maxSelectorViewHeight - offsetLayoutHeight) > 15) {
            }
        }
    }

    /**
     * Uses the measured height of the visible input control, or 0 when there is none or it is not
     * VISIBLE.
     */
    private void adjustList() {
        int visibleHeight = 0;
        if (userActions.getVisibleView() != null
                && userActions.getVisibleView().getVisibility() == View.VISIBLE) {
            visibleHeight = userActions.getVisibleView().getMeasuredHeight();
        }

        animateListAdjustment(visibleHeight);
    }

    /**
     * The target is never below minOffset. A shorter offset layout grows to it and then scrolls;
     * otherwise the scroll view is adjusted when the input is taller than minOffset or when the
     * list bottom plus the target lies below the visible bottom. The offset never shrinks here.
     * For example, with minOffset 200 and no input the target is 200: an offset of 150 grows to
     * 200, and one of 300 is left as is.
     */
    private void animateListAdjustment(int toPaddingBottom) {

        int offsetHeight = offsetLayout.getMeasuredHeight();

        if (toPaddingBottom < minOffset)
            toPaddingBottom = minOffset;

        if (offsetHeight < toPaddingBottom) {
            adjustOffsetLayoutHeight(offsetHeight, toPaddingBottom, true);
        } else if (toPaddingBottom > minOffset ||
                (containerLayout.getBottom() + toPaddingBottom) >
                        (scrollView.getScrollY() + scrollView.getBottom())) {
            adjustScrollView();
        }

        listAdjusted = true;
    }

    /**
     * Each answer callback saves through the presenter and then waits for the formatted answer
     * view's next layout before moving it into the list.
     */
    @Override
    public void onAnswerEntered(String answer) {
        Timber.d("saveAnswersToQuestion");
        presenter.saveAnswersToQuestion(answer);

        queueUserChatEntryAnimation();
    }

    @Override
    public void onAnswerEntered(List<FactValue> answers) {
        Timber.d("saveAnswersToQuestion");
        presenter.saveAnswersToQuestion(answers);

        queueUserChatEntryAnimation();
    }

    @Override
    public void onFactValueAnswerEntered(List<FactValue> factValues) {
        Timber.d("saveAnswersToQuestion");
        presenter.saveAnswersToQuestion(factValues);

        queueUserChatEntryAnimation();
    }

    /**
     * Ignores a null item or one with blank text. The bottom sheet is hidden first, and only when
     * that animation ends is the text shown as the formatted answer, saved, and the move queued.
     */
    @Override
    public void onFilterableItemSelected(final FilterableListItem answer) {
        if (answer == null || Strings.isBlank(answer.getText()))
            return;

        userActions.getFilterableListView().resetFilter();
        userActions.hideBottomSheetControl(userActions.getVisibleView(),
                new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (OnBoardingView.this != null &&
                                OnBoardingView.this.userActions != null) {
                            OnBoardingView.this.userActions.getFilterableListView().hideTextBox();
                            OnBoardingView.this.userActions.displayFormattedAnswer(answer.getText());
                            presenter.saveAnswersToQuestion(answer);

                            queueUserChatEntryAnimation();
                        }
                    }
                });

    }

    /**
     * Called once a submitted answer view has reached its place under the last entry, in place of
     * presenter.proceed.
     */
    public interface OnUserResponseAnimatedToPositionListener {
        public void onUserResponseAnimatedToPosition();
    }

    /**
     * Animates the offset layout's height from from to to over 600 ms, returning at once when the
     * values match or another run is active. Both callers pass from below to, so the layout grows.
     * A frame value below the current measured height is not applied and only clears the busy
     * flag. When the value to is applied, the flag clears and, if asked, the scroll view is
     * adjusted.
     */
    private void adjustOffsetLayoutHeight(int from, final int to, final boolean adjustScrollView) {
        if (from == to || offsetLayoutAdjusting)
            return;

        ValueAnimator realSmoothScrollAnimation = ValueAnimator.ofInt(from, to);
        realSmoothScrollAnimation.setDuration(600);
        realSmoothScrollAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scrollTo = (Integer) animation.getAnimatedValue();

                if (scrollTo < offsetLayout.getMeasuredHeight()) {
                    offsetLayoutAdjusting = false;
                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) offsetLayout.getLayoutParams();
                    lp.height = scrollTo;
                    offsetLayout.setLayoutParams(lp);

                    if (scrollTo == to) {
                        offsetLayoutAdjusting = false;
                        if (adjustScrollView)
                            adjustScrollView();
                    }
                }
            }
        });

        // The flag is set before start, so calls made during the 600 ms are ignored.
        offsetLayoutAdjusting = true;
        realSmoothScrollAnimation.start();
    }

    /**
     * Used to scroll the visible view into view.
     */
    private void adjustScrollView() {
        // Posted so it reads positions after pending layout. The target scroll is last item bottom
        // + last item height + input height - scroll view bottom, where the input height is raised
        // to minOffset unless the keyboard is open. For example, bottom 1200, height 200, input
        // 300 and scroll view bottom 1600 give 100. The scroll only animates forward over 600 ms
        // and never back up.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (containerLayout != null && containerLayout.getChildCount() > 0) {

                    int lastItemTop = containerLayout.getChildAt(containerLayout.getChildCount() - 1).getTop();
                    int lastItemBottom = containerLayout.getChildAt(containerLayout.getChildCount() - 1).getBottom();
                    int lastItemHeight = lastItemBottom - lastItemTop;

                    int visibleInputViewHeight = 0;
                    if (userActions.getVisibleView() != null &&
                            userActions.getVisibleView().getVisibility() == View.VISIBLE) {

                        visibleInputViewHeight = userActions.getVisibleView().getMeasuredHeight();

                    }

                    if (!isKeyboardOpen && visibleInputViewHeight < minOffset)
                        visibleInputViewHeight = minOffset;

                    int computedScrollY = lastItemBottom + lastItemHeight + visibleInputViewHeight -
                            scrollView.getBottom();

                    Timber.d("computedScrollY --> " + computedScrollY);
                    Timber.d("scrollView Y --> " + scrollView.getScrollY());

                    if (computedScrollY >= scrollView.getScrollY()) {

                        ValueAnimator realSmoothScrollAnimation =
                                ValueAnimator.ofInt(scrollView.getScrollY(),
                                        computedScrollY);
                        realSmoothScrollAnimation.setDuration(600);
                        realSmoothScrollAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int scrollTo = (Integer) animation.getAnimatedValue();
                                scrollView.scrollTo(0, scrollTo);
                            }
                        });
                        realSmoothScrollAnimation.start();
                    }
                }
            }
        });
    }

    /**
     * Registers a one-shot layout listener on the formatted answer view; it removes itself before
     * moving the view, so later layouts do not start the move again.
     */
    public void queueUserChatEntryAnimation() {

        userActions.getFormattedAnswerDisplayView().addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

                        userActions.getFormattedAnswerDisplayView().removeOnLayoutChangeListener(this);
                        moveViewToChatEntryPosition(userActions.getFormattedAnswerDisplayView());
                    }
                });
    }

    /**
     * Targets a spot that is right-aligned after two horizontal spacings and the avatar, and just
     * below the last entry that is not a user response, in on-screen terms by subtracting the
     * scroll offset. For example, width 1080, spacing 32, avatar 120 and an answer 400 wide give x
     * = 1080 - (64 + 120 + 400) = 496. Both coordinates are clamped to 0.
     */
    private void moveViewToChatEntryPosition(final View answerView) {
        int lastEntryPosition = containerLayout.getChildCount() - 1;
        View lastEntryView = containerLayout.getChildAt(lastEntryPosition);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.inner_padding);
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.real_age_default_item_padding)
                + getResources().getDimensionPixelSize(R.dimen.real_age_default_margin_top);
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.rat_avatar_size);

        // If the last child is already a user response, the entry before it is used.
        if (lastEntryView instanceof AssessmentUserResponseItemView) {
            lastEntryPosition -= 1;
            lastEntryView = containerLayout.getChildAt(lastEntryPosition);
        }

        float toX = metrics.widthPixels - (horizontalSpacing * 2 + avatarSize +
                answerView.getMeasuredWidth());
        float toY = lastEntryView.getBottom() + verticalSpacing - scrollView.getScrollY();

        if (toX < 0)
            toX = 0;

        if (toY < 0)
            toY = 0;

        ObjectAnimator animX = ObjectAnimator.ofFloat(answerView, "x", toX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(answerView, "y", toY);

        AnimatorSet animSetXY = new AnimatorSet();
        ObjectAnimator.setFrameDelay(2);

        ObjectAnimator.setFrameDelay(2);

        animSetXY.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {

                // At the end the flags are cleared and the input controls reset, and then exactly
                // one of the listener or presenter.proceed continues.
                resetList = true;
                resetAdjustedList();
                userActions.reset();
                answerView.clearAnimation();

                if (userResponseAnimatedListener != null)
                    userResponseAnimatedListener.onUserResponseAnimatedToPosition();
                else
                    presenter.proceed();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });

        // x and y run together for 750 ms with fast-out-slow-in easing.
        animSetXY.setInterpolator(new FastOutSlowInInterpolator());
        animSetXY.setDuration(MAX_ANIMATION_DURATION_MILLIS);

        animSetXY.playTogether(animX, animY);

        animSetXY.start();
    }

    /**
     * Clears both flags together, and only when both are set.
     */
    private void resetAdjustedList() {
        if (listAdjusted && resetList) {
            listAdjusted = false;
            resetList = false;
        }
    }

    /**
     * Treats the keyboard as open when the space below the visible frame exceeds 15% of the root
     * height; heightDiff holds the full root height, not a difference. For example, root 1920 and
     * r.bottom 1100 give 820, which is above 288, so the keyboard counts as open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener rootViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View view = presenter.getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(r);

            int heightDiff = view.getRootView().getHeight();
            int keypadHeight = heightDiff - r.bottom;

            Timber.d("keypadHeight = " + keypadHeight);

            if (keypadHeight > heightDiff * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.

                isKeyboardOpen = true;
                adjustFromGlobalLayoutChanges(r, true);

            } else {

                isKeyboardOpen = false;
                adjustFromGlobalLayoutChanges(r, false);

            }
        }
    };
    /**
     * Content root found by onFinishInflate's posted runnable; null until that runs.
     */
    View rootView;


    /**
     * Posted so adjustList runs after the current layout work.
     */
    @Override
    public void onInputControlAnimatedToVisibility(View view) {
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustList();

            }
        });
    }

    @Override
    public void onInputControlAnimatedToInvisibility() {

    }

    /**
     * The top overlay shows only while the list has children and is scrolled away from the top.
     */
    @Override
    public void onScrollChanged() {
        if (containerLayout != null) {
            if (containerLayout.getChildCount() == 0) {
                topOverlay.setVisibility(View.GONE);
            } else {
                topOverlay.setVisibility(scrollView.getScrollY() > 0 ?
                        View.VISIBLE : View.GONE);
            }
        }
    }

    public void setAvatarPlaceHolder(String avatarPlaceHolder) {
        adapter.setAvatarPlaceHolder(avatarPlaceHolder);
    }

    /**
     * Stops if the brand, its doctor, app config or on-boarding list is missing or empty. The URL
     * fitted to the screen size is loaded into imageBranding with a placeholder, and the same URL
     * becomes the buttons' background; a blank URL changes nothing.
     */
    public void setBrandingImage(Brand brand) {
        if (brand == null ||
                brand.getDoctor() == null ||
                brand.getDoctor().getAppConfig() == null ||
                Lists.isEmpty(brand.getDoctor().getAppConfig().getOnBoarding())) {
            return;
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        String onBoardingUrl = brand.getDoctor().getAppConfig()
                .getOnboardingFitUrl(displayMetrics.widthPixels, displayMetrics.heightPixels);

        if (!Strings.isBlank(onBoardingUrl)) {
            new BrandingLoader(getContext())
                    .setImageView(imageBranding)
                    .setDoctorId(brand.getDoctor().getId())
                    .type("onBoarding")
                    .setPlaceHolder(R.drawable.background2)
                    .setUrl(onBoardingUrl)
                    .loadImage();

            userActions.setButtonsBackground(onBoardingUrl);
        }
    }

    /**
     * Always consumes back and asks for confirmation; the positive button exits the screen, and
     * the negative one leaves the user on it.
     */
    @Override
    public boolean onBackPressed() {
        showConfirmDialog(getContext().getString(R.string.dialog_skip_onboarding_title),
                getContext().getString(R.string.onboarding_skip_title_message),
                getContext().getString(R.string.dialog_skip_button),
                getContext().getString(R.string.action_continue), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        presenter.exitScreen();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                });

        return true;
    }
}
