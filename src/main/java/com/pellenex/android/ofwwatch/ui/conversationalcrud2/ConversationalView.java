/*
 * Presents an assessment as a chat. Rows come from ConversationalAdapter and are placed in a
 * LinearLayout inside a scroll view, and a per-question input control sits below them. The
 * presenter drives it: setChatEntries and notifyChatEntryAdded or notifyChatEntryUpdated rebuild
 * rows, and displayActionControl picks the input for the question type. An entered answer is saved
 * through the presenter, and the answer view is animated into its chat position. When that
 * animation ends, presenter.proceed() moves on. A spacer layout is grown by animation, and the
 * scroll view is scrolled, so the latest tester entry stays visible above the input and the soft
 * keyboard, whose state a global layout listener tracks. onFinishInflate has to run before any
 * other call, because it binds the views, creates the adapter and calls takeView;
 * onDetachedFromWindow undoes the listener and calls dropView.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.bus.DialogueEditItemEvent;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestionFormat;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentTesterItemView;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserInteractionView;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserResponseItemView;
import com.pellenex.android.ofwwatch.ui.assessment.filterablelist.FilterableListView;
import com.pellenex.android.ofwwatch.ui.assessment.listeners.OnAnswerEnteredListener;
import com.pellenex.android.ofwwatch.ui.misc.BrandingLoader;
import com.pellenex.android.ofwwatch.ui.misc.OverscrollView;
import com.pellenex.android.ofwwatch.util.ArcTranslateAnimation;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class ConversationalView extends CoreLayout
    implements OnAnswerEnteredListener,
    AssessmentUserInteractionView.OnInputControlAnimatedToVisibilityListener,
    AssessmentUserInteractionView.OnInputControlAnimatedToInvisibilityListener,
    FilterableListView.OnEditTextUpListener, FilterableListView.OnEditTextDownListener,
    ArcTranslateAnimation.OnApplyingTransformationListener {

  /**
   * Duration of the animation that moves an entered answer to its chat position. It is also the
   * timing for presenter.proceed(), which runs when that animation ends.
   */
  private static final long MAX_ANIMATION_DURATION_MILLIS = 1000;

  @InjectView(R.id.scrollview) OverscrollView scrollView;
  @InjectView(R.id.container_layout) LinearLayout containerLayout;
  /**
   * Spacer below the chat rows. Its height is animated so the last rows can scroll clear of the
   * input area.
   */
  @InjectView(R.id.offset_layout) LinearLayout offsetLayout;
  @InjectView(R.id.user_actions) AssessmentUserInteractionView userActions;
  @InjectView(R.id.toolbar) Toolbar toolbar;
  @InjectView(R.id.image_branding) ImageView imageBranding;

  @Inject ConversationalScreen.Presenter presenter;

  /**
   * Created in onFinishInflate. Methods that add or update rows rely on it being non-null.
   */
  private ConversationalAdapter adapter;

  /**
   * offsetLayoutAdjusting is true while a spacer height animation runs. Further height requests
   * are dropped during that time, not queued.
   */
  private boolean firstShootAnimationEnded, offsetLayoutAdjusting;

  /**
   * Registered on the content root in onFinishInflate and removed in onDetachedFromWindow, so no
   * listener stays registered after detach.
   */
  private ViewTreeObserver.OnGlobalLayoutListener rootViewOnGlobalLayoutListener;
  private OnUserResponseAnimatedToPositionListener userResponseAnimatedListener;


  private int maxSelectorViewHeight;
  private int toolbarHeight;
  private MaterialDialog swipeDialog;
  /**
   * Written by the global layout listener. When false, adjustScrollView reserves at least
   * minOffset for the input area.
   */
  private boolean isKeyboardOpen;
  /**
   * Stays null if the window or decor view was missing at inflate time. In that case keyboard
   * tracking is never registered.
   */
  View rootView;

  /**
   * Lower bound for the spacer height. The 200 here only holds until onFinishInflate replaces it
   * with the rad_bottom_offset dimension.
   */
  private int minOffset = 200;
  private boolean listAdjusted;
  /**
   * listAdjusted is set after each list adjustment. resetList is set when an answer animation
   * ends. resetAdjustedList clears both only when both are set.
   */
  private boolean resetList;

  public ConversationalView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Fills the @Inject presenter from the Mortar scope of the context. The layout listener and
    // onFinishInflate both use the presenter.
    Mortar.inject(context, this);
    rootViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        View view = presenter.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;

        Timber.d("keypadHeight = " + keypadHeight);

        // The keyboard counts as open when the hidden strip is more than 15% of the root height.
        // For example, with a root height of 2000 and r.bottom at 1200, the strip is 800, which is
        // above 300, so the keyboard is open. A 100 px navigation bar is below 300, so it counts
        // as closed.
        if (keypadHeight > screenHeight * 0.15) {
          // 0.15 ratio is perhaps enough to determine keypad height.
          ConversationalView.this.isKeyboardOpen = true;
          adjustFromGlobalLayoutChanges(r, true);
        } else {
          // Keyboard hidden
          ConversationalView.this.isKeyboardOpen = false;
          adjustFromGlobalLayoutChanges(r, false);
        }
      }
    };
  }

  public void setChatEntries(final List<AssessmentChatEntry> chatEntries) {
    // Replaces the adapter's data. Every row is then rebuilt from scratch, with no view recycling
    // because convertView is null.
    adapter.setItems(chatEntries);

    containerLayout.removeAllViews();
    if (adapter.getCount() > 0) {

      // The loop runs over chatEntries.size() positions, which is guarded only by the adapter
      // having at least one item.
      for (int i = 0; i < chatEntries.size(); i++) {
        containerLayout.addView(adapter.getView(i, null, containerLayout));
      }

    }

    // Posted so that adjustList measures the newly added children after the next layout pass, not
    // their stale zero sizes.
    containerLayout.post(new Runnable() {
      @Override
      public void run() {
        adjustList();
      }
    });

  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Must come before the lines below, because they use scrollView, userActions and the other
    // bound fields.
    ButterKnife.inject(this);
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
    // For example, a 1920 px tall display gives 1920/1.25 = 1536, and the tab height is subtracted
    // from that.
    maxSelectorViewHeight = Math.round(displayMetrics.heightPixels / 1.25f) - tabHeight;
    minOffset = getResources().getDimensionPixelSize(R.dimen.rad_bottom_offset);
    adapter = new ConversationalAdapter(getContext(), presenter.getChatEntries());
    scrollView.setSlowEffect(true);
    userActions.setOnAnswerEnteredListener(this);
    userActions.setOnInputControlAnimatedToVisibilityListener(this);
    userActions.getFilterableListView().setOnEditTextDownListener(this);
    userActions.getFilterableListView().setOnEditTextUpListener(this);
    // Attaches this view to the presenter only after the listeners and the adapter are in place,
    // so presenter callbacks find them ready.
    presenter.takeView(this);
    // Keyboard tracking needs the window's content view. Without a window or decor view, it is
    // skipped.
    if (null != presenter.getWindow() && null != presenter.getWindow().getDecorView()) {
      rootView = presenter.getWindow().getDecorView().findViewById(android.R.id.content);

      rootView.getViewTreeObserver()
          .addOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);
    }
    setBackgroundResource(R.drawable.background);
  }

  @Override public void onViewFocussed() {
    super.onViewFocussed();
    presenter.viewFocused();
  }

  @Override public boolean onBackPressed() {
    Views.hideSoftKeyboard(userActions);
    return presenter.handleBackPressed();
  }

  @Override protected void onDetachedFromWindow() {
    if (null != rootView) {
      // Removes the listener before the view is dropped, so it no longer fires once the presenter
      // has released the view.
      rootView.getViewTreeObserver()
          .removeOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);
    }
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void notifyChatEntryAdded() {
    adapter.notifyItemAdded();
    // Appends only the adapter's last item, on the assumption that the new entry was added at the
    // end.
    containerLayout.addView(adapter.getView(adapter.getCount() - 1, null, containerLayout));
    containerLayout.post(new Runnable() {
      @Override
      public void run() {
        adjustList();
      }
    });
  }

  public void notifyChatEntryUpdated(int position) {
    adapter.notifyItemUpdated(position);
    Timber.d("notifyChatEntryUpdated invoked");
    // The old row is removed only if a child exists at that index, and any exception from removal
    // is ignored. The rebuilt view is then inserted at the same index.
    if (containerLayout.getChildCount() > position) {
      try {
        containerLayout.removeViewAt(position);
      } catch (Exception e) {
      }
    }
    containerLayout.addView(adapter.getView(position, null, containerLayout), position);
    containerLayout.post(new Runnable() {
      @Override
      public void run() {
        adjustList();
      }
    });
  }

  public void setUserResponseAnimatedListener(OnUserResponseAnimatedToPositionListener listener) {
    this.userResponseAnimatedListener = listener;
  }

  public void removeUserResponseAnimatedListener() {
    this.userResponseAnimatedListener = null;
  }

  public void displayActionButton(String actionText, OnClickListener listener) {
    // Lets the presenter prepare for a response before any input control is shown. The same order
    // is used in every display method.
    presenter.prepareUserResponseEntry();
    userActions.displayButton(actionText, false, false, listener);
  }

  public void displayDecisionActionButtons(String actionText1, OnClickListener actionListener1,
      String actionText2, OnClickListener actionListener2) {
    presenter.prepareUserResponseEntry();
    userActions.displayDecisionActionButtons(actionText1, actionListener1, actionText2,
        actionListener2);
  }

  public void displayActionControl(final Question question) {
    // The question type string is compared with the Statement enum name. Statements take no input
    // and advance on their own after 700 ms.
    if (!question.getType().equals(AssessmentQuestionType.Statement.toString())) {
      // prepare for user response entry
      presenter.prepareUserResponseEntry();
      displayActionControlByQuestionType(question);
    } else {
      // statements need no user input, so move on after a short delay
      containerLayout.postDelayed(new Runnable() {
        @Override
        public void run() {
          presenter.proceed();
        }
      }, 700);
    }
  }

  @Override
  public void onAnswerEntered(String answer) {
    presenter.saveAnswersToQuestion(answer);
    // true makes the move animation wait for the answer display view's next layout, so that its
    // measured width is current when toX is computed.
    queueUserChatEntryAnimation(true);
  }

  @Override
  public void onAnswerEntered(List<FactValue> answers) {
    presenter.saveAnswersToQuestion(answers);
    queueUserChatEntryAnimation(true);
  }

  @Override
  public void onFactValueAnswerEntered(List<FactValue> factValues) {
    presenter.saveAnswersToQuestion(factValues);
    queueUserChatEntryAnimation(true);
  }

  @Override
  public void onFilterableItemSelected(FilterableListItem answer) {
    // A null item, or one with blank text, is ignored. Otherwise the presenter is asked to confirm
    // adding it, and the text box is hidden.
    if (null != answer && !Strings.isBlank(answer.getText())) {
      presenter.promptAddConfirmation(answer.getText());
      userActions.getFilterableListView().hideTextBox();
    }
  }

  private void displayActionControlByQuestionType(Question question) {
    // Converts the question's type string to AssessmentQuestionType and shows the matching input
    // control.
    AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(question.getType());
    switch (questionType) {
      case Checkbox:
        userActions.displayCheckBoxGroup(presenter.getCurrentQuestionChoices(),
            question.isRequired());
        break;
      case Radio:
        userActions.displayRadioGroup(presenter.getCurrentQuestionChoices(), question.isRequired());
        break;
      case Text:
        userActions.displayTextField(presenter.getCurrentTextQuestionHint(),
            presenter.isCurrentQuestionNumeric(),
            presenter.isCurrentQuestionWithDecimal(),
            question.isRequired());
        break;
      case Select:
        userActions.displaySpinnerSelector(presenter.getCurrentQuestionChoices());
        break;
      case Button:

        // isSpecialId is true only when the id is exactly "-1.3". It is passed as the second
        // argument to displayButton.
        boolean isSpecialId = !Strings.isBlank(question.getId()) && question.getId()
            .equals("-1.3");
        userActions.displayButton(presenter.getCurrentTextQuestionHint(), isSpecialId);
        break;
      case Gender:
        userActions.displayGenderSelector(presenter.getCurrentQuestionChoices());
        break;
      case Photo:
        userActions.displayButton(presenter.getCurrentTextQuestionHint(), false, false,
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                presenter.openPhotoPicker();
              }
            });
        break;

      case Date:
        Calendar calendar = Dates.getCalendarFor(new Date());
        // The cast assumes Date questions are DateQuestion instances. Any other class fails here
        // with a ClassCastException.
        DateQuestion dateQuestion = (DateQuestion) question;

        // When both minDate and maxDate are 0, the picker is bounded by the question's minYear and
        // the current year. Otherwise the explicit date bounds are passed through.
        if (dateQuestion.getMinDate() == 0 && dateQuestion.getMaxDate() == 0) {
          userActions.displayDatePicker(presenter.getCurrentQuestionPreviousValue(),
              dateQuestion.isOptional(), calendar.get(Calendar.YEAR),
              dateQuestion.getMinYear(),
              DateQuestionFormat.from(dateQuestion.getDateFormat()));
        } else {

          userActions.displayDatePicker(presenter.getCurrentQuestionPreviousValue(),
              dateQuestion.isOptional(),
              dateQuestion.getMinDate(), dateQuestion.getMaxDate(),
              DateQuestionFormat.from(dateQuestion.getDateFormat()));
        }
        break;

      case Time:
        userActions.displayTimePicker();
        break;
      case FilterableList:
        List<FilterableListItem> items = presenter.getFilterableListItems();
        // With null items no list is shown, but the height adjustment below still runs.
        if (null != items) {
          userActions.displayFilterableListView(items,
              ((FilterableListQuestion) question).isAddCustomEnabled(),
              ((FilterableListQuestion) question).getSort());
        }
        adjustFilterableListHeight();
        break;
      default:
        // Any other type shows no input and lets the presenter advance at once.
        presenter.proceed();
        break;
    }
  }

  public void hideActionButtons() {
    userActions.hideButtons();
  }

  private void adjustFromGlobalLayoutChanges(Rect rect, boolean keyboardOpen) {

    if (null != presenter.getWindow()) {
      int offsetLayoutHeight = offsetLayout.getMeasuredHeight();

      // The decor view's bottom is compared with the visible frame's bottom. When they are equal,
      // nothing is covered and no change is made.
      int bottom = presenter.getWindow().getDecorView().getBottom();

      if (bottom != rect.bottom) {
        int innerPadding = getResources().getDimensionPixelSize(R.dimen.inner_padding);
        // For example, a decor bottom of 1920 and r.bottom of 1100, with 16 px inner padding and a
        // 112 px toolbar, give 820 + 16 - 112 = 724.
        int targetHeight = bottom - rect.bottom + innerPadding - toolbarHeight;

        // The spacer only grows here and is never shrunk. If it is already tall enough, the view
        // just scrolls when the keyboard is open.
        if ((targetHeight >= 0) && (offsetLayoutHeight < targetHeight)) {
          adjustOffsetLayoutHeight(offsetLayoutHeight, targetHeight, keyboardOpen);
        } else {
          if (keyboardOpen) {
            adjustScrollView();
          }
        }

      }
    }
  }

  private void adjustList() {
    int visibleHeight = 0;
    // With no visible input control, or no rows, visibleHeight stays 0. animateListAdjustment then
    // raises it to minOffset.
    if (userActions.getVisibleView() != null &&
        userActions.getVisibleView().getVisibility() == View.VISIBLE &&
        containerLayout.getChildCount() > 0) {

      int offsetHeight = offsetLayout.getMeasuredHeight();
      View lastChildView = containerLayout.getChildAt(containerLayout.getChildCount() - 1);

      // Positive when the last row's bottom lies below the input's top. For example, 900 - 850 =
      // 50 of overlap, so a 200 spacer is asked to become 250.
      int hiddenLastChildSpace = (lastChildView.getBottom() - userActions.getVisibleView()
          .getTop());

      if (hiddenLastChildSpace > -1) {
        visibleHeight = offsetHeight + hiddenLastChildSpace;
      } else {
        visibleHeight = offsetHeight;
      }

    }

    animateListAdjustment(visibleHeight);
  }

  private void animateListAdjustment(int toPaddingBottom) {

    int offsetHeight = offsetLayout.getMeasuredHeight();

    // Clamps the target, so the spacer is never asked to be shorter than minOffset.
    if (toPaddingBottom < minOffset) {
      toPaddingBottom = minOffset;
    }

    Timber.d("offsetHeight --> " + offsetHeight);

    // Growing the spacer also scrolls once the growth finishes, through adjustScrollView in the
    // animation's last frame.
    if (offsetHeight < toPaddingBottom) {

      adjustOffsetLayoutHeight(offsetHeight, toPaddingBottom, true);
    } else {

      // Without growth, the view scrolls only if the target exceeds minOffset, or if the container
      // plus the target padding reaches below the bottom of the scroll viewport.
      if (toPaddingBottom > minOffset ||
          containerLayout.getBottom() + toPaddingBottom >
              scrollView.getScrollY() + scrollView.getBottom()) {
        adjustScrollView();
      }

    }

    listAdjusted = true;
  }

  private void adjustFilterableListHeight() {
    Views.postOnView(this, new Views.ActionToExecute() {
      @Override
      public void execute() {
        if (null != ConversationalView.this && null != presenter.getWindow()) {
          // Uses the last row, or the one before it when the last is not a tester entry. The list
          // then fills the space below that entry.
          View lastChatEntryView = (containerLayout.getChildAt(containerLayout.getChildCount() - 1));
          if (!(lastChatEntryView instanceof AssessmentTesterItemView)) {
            lastChatEntryView = (containerLayout.getChildAt(containerLayout.getChildCount() - 2));
          }

          Rect r = new Rect();
          //r will be populated with the coordinates of your view that area still visible.
          View view = presenter.getWindow().getDecorView();
          view.getWindowVisibleDisplayFrame(r);
          int thisHeight = r.bottom;
          // For example, with r.bottom 1800, an entry 300 tall, a toolbar bottom of 112 and two 16
          // px margins, lastEntryBottom is 444. With filters 100 tall, the list gets 1800 - 444 -
          // 100 = 1256.
          int lastEntryBottom = lastChatEntryView.getMeasuredHeight() +
              toolbar.getBottom() +
              (getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 2);

          int spaceAvailable = thisHeight - lastEntryBottom -
              userActions.getFilterableListView().getFiltersHeight();
          userActions.getFilterableListView().setListHeight(spaceAvailable);
        }
      }
    }, 100);
  }

  private void adjustOffsetLayoutHeight(final int from, final int to,
      final boolean adjustScrollView) {

    // Requests are skipped when no height change is needed, or while another height animation
    // runs. A skipped request is lost and not retried.
    if ( from != to && !offsetLayoutAdjusting) {

      ValueAnimator realSmoothScrollAnimation =
          ValueAnimator.ofInt(from, to);

      realSmoothScrollAnimation.setDuration(600);
      realSmoothScrollAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int scrollTo = (Integer) animation.getAnimatedValue();
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) offsetLayout.getLayoutParams();
          lp.height = scrollTo;
          offsetLayout.setLayoutParams(lp);

          // The final frame yields exactly `to`. That is the only place the busy flag is cleared
          // and the optional scroll is started.
          if (scrollTo == to) {
            offsetLayoutAdjusting = false;
            if (adjustScrollView) {
              adjustScrollView();
            }
          }
        }
      });

      offsetLayoutAdjusting = true;
      realSmoothScrollAnimation.start();
    }
  }

  private void adjustScrollView() {
    // Posted so that child positions reflect any pending layout, such as a spacer height that was
    // just set.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        View lastTesterEntryView = containerLayout.getChildAt(containerLayout.getChildCount() - 1);
        if (!(lastTesterEntryView instanceof AssessmentTesterItemView)) {
          // Falls back to the second-to-last row when the last is not a tester entry. getChildAt
          // returns null for an index out of range, and the check below catches that.
          lastTesterEntryView = containerLayout.getChildAt(containerLayout.getChildCount() - 2);
        }
        if (null == lastTesterEntryView) {
          return;
        }

        int lastItemTop = lastTesterEntryView.getTop();
        int lastItemBottom = lastTesterEntryView.getBottom();
        int lastItemHeight = lastItemBottom - lastItemTop;
        int visibleInputViewHeight = 0;

        if (userActions.getVisibleView() != null &&
            userActions.getVisibleView().getVisibility() == View.VISIBLE) {
          visibleInputViewHeight = userActions.getVisibleView().getMeasuredHeight();
        }

        if (!isKeyboardOpen && visibleInputViewHeight < minOffset) {
          visibleInputViewHeight = minOffset;
        }

        // For example, a last row bottom of 1500, a height of 300 and an input of 400, with a
        // scroll view bottom of 1600, give 1500 + 300 + 400 - 1600 = 600.
        int computedScrollY =
            lastItemBottom + lastItemHeight + visibleInputViewHeight - scrollView.getBottom();

        // The view only ever scrolls downward, never back up.
        if (computedScrollY > scrollView.getScrollY()) {
          ValueAnimator realSmoothScrollAnimation =
              ValueAnimator.ofInt(scrollView.getScrollY(), computedScrollY);

          realSmoothScrollAnimation.setDuration(600);
          realSmoothScrollAnimation.addUpdateListener(

              new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                  int scrollTo = (Integer) animation.getAnimatedValue();
                  scrollView.scrollTo(0, scrollTo);
                }
              });

          realSmoothScrollAnimation.start();
        }

      }
    });
  }

  public void queueUserChatEntryAnimation(boolean doOnLayoutChange) {

    // Does nothing unless the newest row is a user response row. That row is the target the answer
    // view is moved next to.
    if (containerLayout.getChildCount() > 0 &&
        containerLayout.getChildAt(containerLayout.getChildCount() - 1)
            instanceof AssessmentUserResponseItemView) {

      if (doOnLayoutChange) {

        userActions.getFormattedAnswerDisplayView()
            .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
              @Override
              public void onLayoutChange(View v, int left, int top, int right, int bottom,
                  int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // The listener removes itself first, so the move runs once per answer even though
                // layout may happen again.
                userActions.getFormattedAnswerDisplayView().removeOnLayoutChangeListener(this);

                moveViewToChatEntryPosition(userActions.getFormattedAnswerDisplayView());
              }
            });
      } else {
        Views.postOnView(userActions, new Views.ActionToExecute() {

          @Override
          public void execute() {
            if (null != userActions) {
              moveViewToChatEntryPosition(userActions.getFormattedAnswerDisplayView());
            }
          }
        });
      }
    }
  }

  private void moveViewToChatEntryPosition(View answerView) {

    int lastEntryPosition = containerLayout.getChildCount() - 1;

    View lastEntryView = containerLayout.getChildAt(lastEntryPosition);

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.inner_padding);
    int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.real_age_default_item_padding)
        + getResources().getDimensionPixelSize(R.dimen.real_age_default_margin_top);
    int avatarSize = getResources().getDimensionPixelSize(R.dimen.rat_avatar_size);

    // The answer is placed just below the entry before the user response row, so that entry is the
    // one measured.
    if (lastEntryView instanceof AssessmentUserResponseItemView) {
      lastEntryPosition = lastEntryPosition - 1;
      lastEntryView = containerLayout.getChildAt(lastEntryPosition);
    }

    // Right-aligns the answer, leaving padding on both sides plus the avatar width. For example,
    // with a width of 1080, padding 16, avatar 120 and answer 400, toX = 1080 - 552 = 528. Both
    // coordinates are clamped to at least 0.
    float toX = metrics.widthPixels
        - ((horizontalSpacing * 2) + avatarSize + answerView.getMeasuredWidth());
    // Subtracting scrollY converts the row's position inside the scrolled content into a position
    // on screen.
    float toY = lastEntryView.getBottom() + verticalSpacing - scrollView.getScrollY();

    if (toX < 0f) {
      toX = 0f;
    }

    if (toY < 0f) {
      toY = 0f;
    }

    ObjectAnimator animX = ObjectAnimator.ofFloat(answerView, "x", toX);
    ObjectAnimator animY = ObjectAnimator.ofFloat(answerView, "y", toY);

    AnimatorSet animSetXY = new AnimatorSet();
    // setFrameDelay is static, so it changes the frame delay for every animator in the process,
    // not just this set.
    ObjectAnimator.setFrameDelay(2);
    ObjectAnimator.setFrameDelay(2);
    animSetXY.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {


      }

      @Override
      public void onAnimationEnd(Animator animator) {

        // Clears the adjustment flags and the input control before advancing. The presenter's next
        // question then starts from a reset state.
        resetList = true;
        resetAdjustedList();
        userActions.reset();
        presenter.proceed();

        if (null != userResponseAnimatedListener) {
          userResponseAnimatedListener.onUserResponseAnimatedToPosition();
        }

      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    animSetXY.setInterpolator(new FastOutSlowInInterpolator());
    animSetXY.setDuration(MAX_ANIMATION_DURATION_MILLIS);
    animSetXY.playTogether(animX, animY);
    animSetXY.start();
  }

  private void resetAdjustedList() {
    if (listAdjusted && resetList) {
      listAdjusted = false;
      resetList = false;
    }
  }

  /**
   * Notified only after the answer has reached its place and presenter.proceed() has been called.
   */
  public interface OnUserResponseAnimatedToPositionListener {
    void onUserResponseAnimatedToPosition();
  }

  @Override public void onInputControlAnimatedToVisibility(View view) {

    // The newly shown input changes the overlap, so the list is adjusted again after layout.
    containerLayout.post(new Runnable() {
      @Override
      public void run() {
        adjustList();
      }
    });
  }

  @Override public void onInputControlAnimatedToInvisibility() {

  }

  @Override public void onEditTextDown() {
    Views.postOnView(this, new Views.ActionToExecute() {
      @Override public void execute() {
        if (null != ConversationalView.this) {
          // Both edit-text direction callbacks clear this view's padding on a later pass through
          // Views.postOnView.
          setPadding(0, 0, 0, 0);
        }
      }
    });
  }

  @Override public void onEditTextUp() {
    Views.postOnView(this, new Views.ActionToExecute() {
      @Override public void execute() {
        if (null != ConversationalView.this) {
          setPadding(0, 0, 0, 0);
        }
      }
    });
  }

  public void setBrandingImage(Brand brand) {
    // Every link in the chain must be non-null, and the onboarding list non-empty. Otherwise
    // nothing changes and the current image stays.
    if (null != brand && null != brand.getDoctor() &&
        null != brand.getDoctor().getAppConfig() &&
        !Lists.isEmpty(brand.getDoctor().getAppConfig().getOnBoarding())) {
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      String onBoardingUrl = brand.getDoctor().getAppConfig().getOnboardingFitUrl
          (displayMetrics.widthPixels, displayMetrics.heightPixels);
      // A blank URL for this screen size leaves both the image and the button background
      // unchanged.
      if (!Strings.isBlank(onBoardingUrl)) {
        new BrandingLoader(getContext()).setImageView(imageBranding)
            .setDoctorId(brand.getDoctor().getId())
            .type("onBoarding")
            .setPlaceHolder(R.drawable.background2)
            .setUrl(onBoardingUrl)
            .loadImage();

        userActions.setButtonsBackground(onBoardingUrl);
      }
    }
  }

  public void editItem(DialogueEditItemEvent event) {
    // Opens the filterable list's keyboard prefilled with the text of the item to edit.
    userActions.getFilterableListView().showKeyboardWithText(event.getItem());
  }

  @Override public void onPreApplyTransformation(ArcTranslateAnimation animation) {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    int viewWidth = getMeasuredWidth();
    int viewHeight = getMeasuredHeight();
    // Gives the arc animation this view's measured size, with the display's pixel size passed as
    // the parent size.
    animation.initialize(viewWidth, viewHeight, displayMetrics.widthPixels,
        displayMetrics.heightPixels);
  }
}
