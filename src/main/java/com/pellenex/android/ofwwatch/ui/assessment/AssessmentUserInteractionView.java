/*
 * Hosts the input area of a conversational assessment screen. A ViewAnimator switches between a
 * blank state, a text field, buttons, a spinner, radio and checkbox groups, date and time pickers
 * and a filterable list, while a separate text view shows the committed answer. A caller picks a
 * control through a display method, which configures it, selects its child by
 * AssessmentUserInteractionControl ordinal and slides it in. When the user answers, a listener
 * callback reports the value to the OnAnswerEnteredListener, slides the control away with
 * hideBottomSheetControl or hideButtons, and then writes the answer text into the answer view. The
 * listeners, the selected-value list and the pulse animation are state shared by all these paths.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.Space;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestionFormat;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.conversational.TextQuestion;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentSelection;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.data.model.rat.GenericList;
import com.pellenex.android.ofwwatch.ui.AnswerDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.assessment.customselector.CustomSelectorView;
import com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector.CustomSpinnerSelectorView;
import com.pellenex.android.ofwwatch.ui.assessment.filterablelist.FilterableListView;
import com.pellenex.android.ofwwatch.ui.assessment.listeners.OnAnswerEnteredListener;
import com.pellenex.android.ofwwatch.ui.assessment.listeners.OnInputCanceledListener;
import com.pellenex.android.ofwwatch.ui.misc.OptionalDatePicker;
import com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Images;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for every child control it hosts: date and time pickers, the text field,
 * spinner, radio and checkbox selectors and the filterable list. Each callback below turns that
 * control's result into an answer string or FactValue list and hands it to
 * OnAnswerEnteredListener.
 */
public class AssessmentUserInteractionView extends RelativeLayout implements OnInputCanceledListener,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener,
        CustomEditTextView.OnEditorActionListener,
        CustomSpinnerSelectorView.Listener,
        CustomSelectorView.Listener,
        FilterableListView.OnItemSelectedListener,
        OptionalDatePicker.OnOptionalDateSetListener {

    /**
     * Holds one child per AssessmentUserInteractionControl constant; switching is always done with
     * setDisplayedChild(constant.ordinal()), so only one input control is shown at a time.
     */
    protected ViewAnimator controlsAnimator;

    /**
     * Shows the committed answer as HTML once a control has been hidden. It is repositioned by
     * adjustFormattedAnswerViewPositionAndSize, hideBottomSheetControl and reset.
     */
    protected TrueWrapWidthTextView formattedAnswerDisplayView;
    protected CustomSelectorView radioButtonGroup;
    protected CustomSelectorView checkBoxGroup;

    /**
     * Parent of the three answer buttons; it carries the gradient bitmap background and is faded
     * out as a whole by hideButtons.
     */
    protected LinearLayout buttonContainer;
    protected TextView buttonPrimary;
    protected TextView buttonSecondary;
    protected TextView buttonTertiary;

    /**
     * Spacers between the buttons: spacing 1 is shown with the second button and spacing 2 with
     * the third, and hideButtons sets both back to GONE.
     */
    protected Space buttonsSpacing1;
    protected Space buttonsSpacing2;

    protected CustomDatePicker datePicker;
    protected CustomTimePicker timePicker;

    protected CustomSpinnerSelectorView spinnerSelector;
    protected FilterableListView filterableList;

    protected CustomEditTextView editTextField;

    /**
     * Pulse animation started on a jiggling button; it is kept here so that endPulsateAnimation
     * can cancel it when any button is clicked.
     */
    private Animation pulsateAnimator;
    private boolean pulsateAnimationEndedByUser;

    private RequestManager imageLoader;


    /**
     * Accumulates the FactValues chosen by the date, time, spinner and checkbox callbacks. The
     * spinner, radio and checkbox display methods clear it first, while the date and time
     * callbacks only append to it.
     */
    private GenericList<FactValue> selectedFactValueItems = new GenericList<>(FactValue.class);
    private OnAnswerEnteredListener onAnswerEnteredListener;

    /**
     * HTML text displayed by displayFormattedAnswer and onItemSelected when an answer is blank.
     */
    private String unansweredDisplayText;

    /**
     * Set to the view most recently animated in; getVisibleView does not read it and reports
     * controlsAnimator's current child instead.
     */
    private View visibleView;

    private static final int DEFAULT_MIN_YEAR = 1900;
    private OnInputControlAnimatedToVisibilityListener onInputControlAnimatedToVisibilityListener;
    private OnInputControlAnimatedToInvisibilityListener onInputControlAnimatedToInvisibilityListener;

    public AssessmentUserInteractionView(Context context) {
        super(context);
        init();
    }

    public AssessmentUserInteractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AssessmentUserInteractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. The answer-view layout is inflated before the controls
     * layout, so the controls are added later and draw above it. The fields are bound and the text
     * field is set to wrap across one to three lines. The default button background is installed
     * at once so the buttons never appear without one.
     */
    private void init() {
        inflate(getContext(), R.layout.rat_formatted_answer_view, this);
        inflate(getContext(), R.layout.user_interaction_view, this);
        imageLoader = Glide.with(getContext());

        controlsAnimator = (ViewAnimator) findViewById(R.id.controls_animator);
        formattedAnswerDisplayView = (TrueWrapWidthTextView) findViewById(R.id.formatted_answer_display);

        spinnerSelector = (CustomSpinnerSelectorView) findViewById(R.id.answer_spinner);
        radioButtonGroup = (CustomSelectorView) findViewById(R.id.answer_radio);
        checkBoxGroup = (CustomSelectorView) findViewById(R.id.answer_checkbox);

        buttonPrimary = (TextView) findViewById(R.id.answer_action_button_primary);
        buttonSecondary = (TextView) findViewById(R.id.answer_action_button_secondary);
        buttonTertiary = (TextView) findViewById(R.id.answer_action_button_tertiary);
        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        buttonsSpacing1 = (Space) findViewById(R.id.buttons_spacing_1);
        buttonsSpacing2 = (Space) findViewById(R.id.buttons_spacing_2);

        datePicker = (CustomDatePicker) findViewById(R.id.date_picker);
        timePicker = (CustomTimePicker) findViewById(R.id.time_picker);
        filterableList = (FilterableListView) findViewById(R.id.filterable_list);
        // The filterable list and the text field report to this view; the other controls get their
        // listener when they are set up in the display methods.
        filterableList.setOnItemSelectedListener(this);

        editTextField = (CustomEditTextView) findViewById(R.id.answer_text);
        editTextField.setOnEditorActionListener(this);
        editTextField.setHorizontallyScrolling(false);
        editTextField.setMaxLines(3);
        editTextField.setMinLines(1);

        setButtonBackground(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running slide, fade or pulse on the child controls so no animation callback
        // runs against a detached view. It also drops the background drawable's callback, which
        // otherwise keeps a reference back to the container.
        super.onDetachedFromWindow();

        buttonContainer.clearAnimation();
        buttonPrimary.clearAnimation();
        buttonSecondary.clearAnimation();
        buttonTertiary.clearAnimation();
        if (buttonContainer.getBackground() != null) {
            buttonContainer.getBackground().setCallback(null);
            buttonContainer.setBackground(null);
        }
        spinnerSelector.clearAnimation();
        radioButtonGroup.clearAnimation();
        checkBoxGroup.clearAnimation();
        datePicker.clearAnimation();
        timePicker.clearAnimation();
        editTextField.clearAnimation();
        formattedAnswerDisplayView.clearAnimation();
    }

    public void setOnAnswerEnteredListener(OnAnswerEnteredListener listener) {
        this.onAnswerEnteredListener = listener;
    }

    public void setOnInputControlAnimatedToVisibilityListener(OnInputControlAnimatedToVisibilityListener onInputControlAnimatedToVisibilityListener) {
        this.onInputControlAnimatedToVisibilityListener = onInputControlAnimatedToVisibilityListener;
    }

    public void setOnInputControlAnimatedToInvisibilityListener(OnInputControlAnimatedToInvisibilityListener onInputControlAnimatedToInvisibilityListener) {
        this.onInputControlAnimatedToInvisibilityListener = onInputControlAnimatedToInvisibilityListener;
    }

    public void setUnansweredDisplayText(String unansweredDisplayText) {
        this.unansweredDisplayText = unansweredDisplayText;
    }

    /**
     * Loads the bitmap asynchronously with Glide, so the button background changes only when the
     * load finishes. A blank URL or a failed load falls back to the bundled background through
     * setButtonBackground(null).
     */
    public void setButtonsBackground(String bgUrl) {
        if (!Strings.isBlank(bgUrl)) {
            imageLoader
                    .load(bgUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            setButtonBackground(bitmap);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            setButtonBackground(null);
                        }
                    });
        } else {
            setButtonBackground(null);
        }
    }

    /**
     * Passes the bitmap through Images.addGradient with the container's minimum height as the
     * target and half of that as the gradient height; a 96 px dimension gives a 48 px gradient. A
     * null bitmap is replaced by the bundled R.drawable.background, decoded as RGB_565 with
     * dithering.
     */
    private void setButtonBackground(Bitmap background) {
        int targetHeight = getResources()
                .getDimensionPixelSize(R.dimen.buttons_container_min_height);
        int gradientHeight = (int) (targetHeight * 0.5);
        if (background == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            background = BitmapFactory.decodeResource(getResources(), R.drawable.background, options);
        }

        BitmapDrawable gradientDrawable = new BitmapDrawable(getResources(), Images.addGradient(background, targetHeight, gradientHeight));
        buttonContainer.setBackground(gradientDrawable);
    }

    // region Gender Selection
    public void displayGenderSelector(List<FactValue> items) {
        // Gender questions are shown as a required radio group, so they become buttons when they
        // fit on screen; see displayRadioGroup.
        displayRadioGroup(items, true);
    }
    // endregion

    // region Date Picker
    public void displayDatePicker(
            String previousDateCommitted,
            boolean optional,
            int maxYear,
            int minYear,
            DateQuestionFormat format) {

        int year;
        int month;
        int day;

        if (previousDateCommitted == null) previousDateCommitted = "";

        Calendar date = Dates.getCalendarForShort(previousDateCommitted); // first try to parse short
        if (date == null) {
            date = Dates.getCalendarFor(previousDateCommitted); // else try the full format
            if(date == null) {
                date = Dates.getCalendarFor(new Date());
            }
        }
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH);
        day = date.get(Calendar.DAY_OF_MONTH);

        // Maps the question format onto the picker's own format enum while setting the optional
        // flag; a format outside these three leaves the picker unconfigured.
        switch (format) {
            case YEAR_MONTH_DAY:
                datePicker.setOptional(optional, CustomDatePicker.Format.Y_M_D);
                break;

            case YEAR_MONTH:
                datePicker.setOptional(optional, CustomDatePicker.Format.Y_M);
                break;
            case YEAR:
                datePicker.setOptional(optional, CustomDatePicker.Format.Y);
                break;
        }

        // Only a required full-date question uses the platform-style OnDateSetListener, which
        // reaches onDateSet. Optional pickers and partial formats report through onOptionalDateSet
        // instead, where missing parts arrive as zero.
        if (!datePicker.isOptional() && format == DateQuestionFormat.YEAR_MONTH_DAY) {
            datePicker.setOnDateSetListener(this);
        } else {
            datePicker.setOnOptionalDateSetListener(this);
        }

        datePicker.setMaxYear(maxYear);
        datePicker.setMinYear(minYear);
        // The bounds are applied before updateDate so that the initial date is set against the new
        // year range.
        datePicker.updateDate(year, month, day);
        displayDatePickerSpinnersByFormat(format);

        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.DATE_PICKER.ordinal());
        animateViewToVisibility(datePicker, false, false);
    }

    /**
     * Millisecond-bounds variant that is always required and has no end callback, so the picker
     * shows no cancel action.
     */
    public void displayDatePicker(
            String previousDateCommitted,
            boolean optional,
            long minDate,
            long maxDate,
            DateQuestionFormat format) {
        displayDatePicker(previousDateCommitted, optional, minDate, maxDate, format, true, null);
    }

    /**
     * Same parsing as the year-range overload, but the bounds are epoch milliseconds, and the
     * listener choice depends only on the optional flag and not on the format. When required is
     * false, a cancel action is wired to onDatePickerCancel.
     */
    public void displayDatePicker(
            String previousDateCommitted,
            boolean optional,
            long minDate,
            long maxDate,
            DateQuestionFormat format,
            boolean required,
            AnimationHelper.OnAnimationEndListener animationEndListener) {
        int year;
        int month;
        int day;

        if (previousDateCommitted == null) previousDateCommitted = "";

        Calendar date = Dates.getCalendarForShort(previousDateCommitted); // first try to parse short
        if (date == null) {
            date = Dates.getCalendarFor(previousDateCommitted); // else try the full format
            if(date == null) {
                date = Dates.getCalendarFor(new Date());
            }
        }
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH);
        day = date.get(Calendar.DAY_OF_MONTH);

        datePicker.setOptional(optional);

        if (!datePicker.isOptional()) {
            datePicker.setOnDateSetListener(this);
        } else {
            datePicker.setOnOptionalDateSetListener(this);
        }

        datePicker.setMaxDate(maxDate);
        datePicker.setMinDate(minDate);
        datePicker.updateDate(year, month, day);

        if(required) {
            datePicker.setOnCancelClicked(null);
        } else {
            datePicker.setOnCancelClicked(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDatePickerCancel();
                }
            });
        }
        displayDatePickerSpinnersByFormat(format);

        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.DATE_PICKER.ordinal());
        animateViewToVisibility(datePicker, false, false, animationEndListener);
    }

    /**
     * Slides the picker away first, then shows the text-field entry as the displayed answer and
     * reports an empty string as the answer.
     */
    private void onDatePickerCancel() {
        hideBottomSheetControl(datePicker, new AnimationHelper.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                displayFormattedAnswer(getEnteredText());
                if (onAnswerEnteredListener != null) {
                    onAnswerEnteredListener.onAnswerEntered("");
                }
            }
        });
    }

    /**
     * Shows or hides the month and day spinners to match the format; the year spinner is never
     * touched here.
     */
    private void displayDatePickerSpinnersByFormat(DateQuestionFormat format) {
        switch (format) {
            case YEAR_MONTH_DAY:
                datePicker.showMonth();
                datePicker.showDay();
                break;

            case YEAR_MONTH:
                datePicker.showMonth();
                datePicker.hideDay();
                break;
            case YEAR:
                datePicker.hideMonth();
                datePicker.hideDay();
                break;
        }
    }
    // endregion

    // region Time Picker
    public void displayTimePicker() {
        displayTimePicker(null);
    }

    /**
     * Resets the picker to its default time before showing it, so a previous selection does not
     * carry over.
     */
    public void displayTimePicker(AnimationHelper.OnAnimationEndListener animationEndListener) {
        timePicker.setupDefaultTime();
        timePicker.setOnTimeSetListener(this);

        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.TIME_PICKER.ordinal());
        animateViewToVisibility(timePicker, false, false, animationEndListener);
    }
    // endregion

    // region Spinner
    public void displaySpinnerSelector(List<AssessmentSelection> selections) {
        displaySpinnerSelector(selections, null);
    }

    /**
     * Clears earlier selections, because onFactValuesSelected appends to the list rather than
     * replacing it.
     */
    public void displaySpinnerSelector(List<AssessmentSelection> selections, AnimationHelper.OnAnimationEndListener onAnimationEndListener) {
        selectedFactValueItems.clear();
        spinnerSelector.setup(selections, getItemViewSpinnerMinWidth(selections.size()), this);
        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.SPINNER.ordinal());
        animateViewToVisibility(spinnerSelector, false, false, onAnimationEndListener);
    }

    /**
     * Splits the screen width evenly between the items and subtracts both horizontal margins.
     * Example: 1080 px wide, 3 items and a 16 px margin give 1080/3 − 32 = 328 px. The division is
     * done on ints before rounding, and an empty selection list would throw ArithmeticException
     * here.
     */
    private int getItemViewSpinnerMinWidth(int itemCount) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int totalHorizontalMargin = getResources()
                .getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        int minWidth = Math.round(displayMetrics.widthPixels / itemCount) - totalHorizontalMargin;
        return minWidth;
    }
    // endregion

    // region RadioGroup
    public void displayRadioGroup(List<FactValue> items, boolean isRequired) {
        displayRadioGroup(items, isRequired, null);
    }

    /**
     * Lists with fewer than four items are measured as buttons: each label's text width at the
     * primary button's text size, plus padding on both sides, plus the gaps between buttons.
     * Example: labels of 100, 120 and 80 px with 20 px padding and 8 px spacing need 300 + 120 +
     * 16 = 436 px. On a 1080 px screen with 16 px margins, 1048 > 436, so buttons are used;
     * otherwise the radio group is shown.
     */
    public void displayRadioGroup(List<FactValue> items, boolean isRequired, AnimationHelper.OnAnimationEndListener onAnimationEndListener) {
        boolean shouldDisplayAsButtons = false;
        if (items.size() < 4) {
            float totalItemsDisplayWidth = 0;
            float buttonHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.real_age_default_item_padding);
            Paint measuringPaint = new Paint();
            measuringPaint.setTextSize(buttonPrimary.getTextSize());
            for (FactValue item : items) {
                totalItemsDisplayWidth += measuringPaint.measureText(item.getValueText(), 0, item.getValueText().length());
                totalItemsDisplayWidth += 2 * buttonHorizontalPadding;
            }
            int totalButtonSpacingsVariable = items.size() - 1;
            if (totalButtonSpacingsVariable > 0) {
                int buttonSpacing = getResources().getDimensionPixelSize(R.dimen.buttons_horizontal_spacing);
                totalItemsDisplayWidth += totalButtonSpacingsVariable * buttonSpacing;
            }

            int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            int maxDisplayWidth = getResources().getDisplayMetrics().widthPixels - horizontalPadding * 2;
            shouldDisplayAsButtons = maxDisplayWidth > totalItemsDisplayWidth;
        }

        // An empty list takes the button path but configures no button.
        if (!shouldDisplayAsButtons) {
            selectedFactValueItems.clear();
            radioButtonGroup.setup(items, isRequired, this);
            controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.RADIO.ordinal());
            animateViewToVisibility(radioButtonGroup, false, false, onAnimationEndListener);
        } else {
            controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.BUTTON.ordinal());
            // Each button stores the item's value as a tag so that a click reports the value
            // rather than the label; hideButtons clears these tags.
            for (int i = 0; i < items.size(); i++) {
                switch (i) {
                    case 0:
                        buttonPrimary.setTag(R.id.item_view_tag, items.get(i).getValue());
                        displayButton(items.get(i).getValueText());
                        break;
                    case 1:
                        buttonsSpacing1.setVisibility(View.VISIBLE);
                        buttonSecondary.setTag(R.id.item_view_tag, items.get(i).getValue());
                        displaySecondaryButton(items.get(i).getValueText(), false, null);
                        break;
                    case 2:
                        displayThirdButtonForRadioType(items.get(i));
                        break;
                }
            }
        }
    }

    /**
     * Third button used only by the radio-as-buttons path. Its click handling mirrors the primary
     * button: report the tag value or else the text, stop the pulse, show the label as the answer,
     * then fade out all buttons. A null item leaves the button hidden.
     */
    private void displayThirdButtonForRadioType(FactValue item) {
        if (item != null) {
            buttonsSpacing2.setVisibility(View.VISIBLE);
            buttonTertiary.setVisibility(View.VISIBLE);
            buttonTertiary.setTag(R.id.item_view_tag, item.getValue());

            buttonTertiary.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isNormalClick is checked before the short reposition animation, so a
                    // rejected click starts no animation.
                    if (onAnswerEnteredListener != null && Views.isNormalClick(view)) {
                        adjustFormattedAnswerViewPositionAndSize(view, new AnimationHelper.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (buttonTertiary != null) {
                                    if (buttonTertiary.getTag(R.id.item_view_tag) != null) {
                                        onAnswerEnteredListener.onAnswerEntered((String) buttonTertiary.getTag(R.id.item_view_tag));
                                    } else {
                                        onAnswerEnteredListener.onAnswerEntered(buttonTertiary.getText().toString());
                                    }
                                    endPulsateAnimation();
                                    displayFormattedAnswer(buttonTertiary.getText().toString());
                                    hideButtons();
                                }
                            }
                        });
                    }
                }
            });
            buttonTertiary.setText(item.getValueText());
            buttonTertiary.clearAnimation();
            animateViewToVisibility(buttonTertiary, false, true);
        }
    }
    // endregion

    // region CheckBoxGroup
    public void displayCheckBoxGroup(List<FactValue> items, boolean isRequired) {
        displayCheckBoxGroup(items, isRequired, null);
    }

    public void displayCheckBoxGroup(List<FactValue> items, boolean isRequired, AnimationHelper.OnAnimationEndListener onAnimationEndListener) {
        selectedFactValueItems.clear();
        checkBoxGroup.setup(items, isRequired, this);
        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.CHECKBOX.ordinal());
        animateViewToVisibility(checkBoxGroup, false, false, onAnimationEndListener);
    }
    // endregion

    // region Edit text
    public void displayTextField(String label, boolean isNumeric, boolean allowDecimal, boolean isRequired) {
        displayTextField(label, isNumeric, allowDecimal, isRequired, "");
    }

    public void displayTextField(String label, boolean isNumeric, boolean allowDecimal, boolean isRequired, String previousAnswerValue) {
        editTextField.setHint(label);
        editTextField.setText(previousAnswerValue);
        editTextField.setValidateOnKeyboardEditorAction(isRequired);
        editTextField.showCancelButton(!isRequired);
        if (isNumeric) {
            editTextField.setAsNumeric(allowDecimal);
        } else {
            editTextField.setAsAlphaNumeric();
        }
        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.EDIT_TEXT.ordinal());
        editTextField.post(new Runnable() {
            @Override
            public void run() {
                editTextField.requestFocus();
                animateViewToVisibility(editTextField, false, false);
                editTextField.showKeyboard();
            }
        });
    }
    // endregion

    public void displayTextField(String label, TextQuestion.InputType inputType, String prefix, boolean allowDecimal, boolean isRequired) {
        editTextField.setHint(label);
        editTextField.setText(prefix);
        editTextField.setPrefix(null);
        editTextField.setValidateOnKeyboardEditorAction(isRequired);
        editTextField.showCancelButton(!isRequired);
        switch (inputType) {
            case NUMERIC:
                editTextField.setAsNumeric(allowDecimal);
                break;
            case PHONE_NUMBER:
                editTextField.setAsTypePhoneNumber();
                break;
            default:
                editTextField.setAsAlphaNumeric();
                break;
        }
        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.EDIT_TEXT.ordinal());
        editTextField.post(new Runnable() {
            @Override
            public void run() {
                editTextField.requestFocus();
                animateViewToVisibility(editTextField, false, false);
                editTextField.showKeyboard();
            }
        });
    }

    // region Button
    public void displayButton(String label) {
        displayButton(label, false);
    }

    /**
     * Generic single-button answer. After the answer view is moved over the clicked button, it
     * reports the tagged value if the radio path set one, and the label otherwise. It then stops
     * the pulse, shows the label as the answer and fades the buttons out. jiggle makes the button
     * pulse once it has slid in.
     */
    public void displayButton(String label, boolean jiggle) {
        buttonPrimary.clearAnimation();
        buttonPrimary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAnswerEnteredListener != null && Views.isNormalClick(view)) {
                    adjustFormattedAnswerViewPositionAndSize(view, new AnimationHelper.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            if (buttonPrimary != null) {
                                if (buttonPrimary.getTag(R.id.item_view_tag) != null) {
                                    onAnswerEnteredListener.onAnswerEntered((String) buttonPrimary.getTag(R.id.item_view_tag));
                                } else {
                                    onAnswerEnteredListener.onAnswerEntered(buttonPrimary.getText().toString());
                                }
                                endPulsateAnimation();
                                displayFormattedAnswer(buttonPrimary.getText().toString());
                                hideButtons();
                            }
                        }
                    });
                }
            }
        });
        buttonPrimary.setText(label);
        buttonPrimary.setVisibility(View.VISIBLE);
        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.BUTTON.ordinal());
        animateViewToVisibility(buttonPrimary, jiggle, true);
    }

    public void displayButton(String label, OnClickListener buttonClickListener) {
        displayButton(label, false, buttonClickListener);
    }

    public void displayButton(String label, boolean jiggle, OnClickListener buttonClickListener) {
        displayButton(label, jiggle, true, buttonClickListener);
    }

    /**
     * When handleOnAnswerEntered is true, the click reports the label (never the tag), shows it as
     * the answer, then runs the caller's listener and hides the buttons. When it is false, only
     * the caller's listener runs, and the buttons stay on screen with no answer reported.
     */
    public void displayButton(String label, boolean jiggle, final boolean handleOnAnswerEntered, final OnClickListener buttonClickListener) {
        buttonPrimary.clearAnimation();
        buttonPrimary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (Views.isNormalClick(view)) {
                    if (handleOnAnswerEntered) {
                        adjustFormattedAnswerViewPositionAndSize(view, new AnimationHelper.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (buttonPrimary != null) {
                                    if (onAnswerEnteredListener != null) {
                                        onAnswerEnteredListener.onAnswerEntered(buttonPrimary.getText().toString());
                                    }
                                    endPulsateAnimation();
                                    displayFormattedAnswer(buttonPrimary.getText().toString());
                                    if (buttonClickListener != null) {
                                        buttonClickListener.onClick(view);
                                    }
                                    hideButtons();
                                }
                            }
                        });
                    } else {
                        if (buttonClickListener != null) {
                            buttonClickListener.onClick(view);
                        }
                    }
                }
            }
        });
        buttonPrimary.setText(label);
        buttonPrimary.setVisibility(View.VISIBLE);
        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.BUTTON.ordinal());
        animateViewToVisibility(buttonPrimary, jiggle, true);
    }

    /**
     * Unlike the primary button, the normal-click and listener checks run inside the end callback,
     * so the reposition animation starts on every click. Nothing else happens unless a listener is
     * set, the view is present and the click counts as normal.
     */
    public void displaySecondaryButton(String label, boolean jiggle, final OnClickListener buttonClickListener) {
        buttonSecondary.clearAnimation();
        buttonSecondary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                adjustFormattedAnswerViewPositionAndSize(view, new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (onAnswerEnteredListener != null && view != null && Views.isNormalClick(view)) {
                            if (buttonSecondary.getTag(R.id.item_view_tag) != null) {
                                onAnswerEnteredListener.onAnswerEntered((String) buttonSecondary.getTag(R.id.item_view_tag));
                            } else {
                                onAnswerEnteredListener.onAnswerEntered(buttonSecondary.getText().toString());
                            }
                            endPulsateAnimation();
                            displayFormattedAnswer(buttonSecondary.getText().toString());
                            if (buttonClickListener != null) {
                                buttonClickListener.onClick(view);
                            }
                            hideButtons();
                        }
                    }
                });
            }
        });
        buttonSecondary.setText(label);
        buttonSecondary.setVisibility(View.VISIBLE);
        controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.BUTTON.ordinal());
        animateViewToVisibility(buttonSecondary, jiggle, true);
    }

    /**
     * The primary button goes through the handleOnAnswerEntered path, so both the answer listener
     * and clickListenerPrimary fire. Spacing 1 is shown so the two buttons sit apart.
     */
    public void displayDecisionActionButtons(String labelPrimary, OnClickListener clickListenerPrimary,
                                             String labelSecondary, OnClickListener clickListenerSecondary) {
        displayButton(labelPrimary, false, clickListenerPrimary);
        displaySecondaryButton(labelSecondary, false, clickListenerSecondary);
        buttonsSpacing1.setVisibility(View.VISIBLE);
    }
    // endregion

    // region Filterable List
    public void displayFilterableListView(List<FilterableListItem> list, boolean showAddCustom, Boolean useDefaultSorting) {
        displayFilterableListView(list, showAddCustom, useDefaultSorting, null);
    }

    /**
     * An empty list is never shown: a placeholder item with a blank value and italic HTML text is
     * forwarded straight to the answer listener. A null useDefaultSorting leaves sorting to the
     * list's one-argument setList.
     */
    public void displayFilterableListView(List<FilterableListItem> list, boolean showAddCustom, Boolean useDefaultSorting, AnimationHelper.OnAnimationEndListener onAnimationEndListener) {
        if (list.size() == 0) {
            FilterableListItem item = new FilterableListItem("", "<i>N/A </i>");
            onAnswerEnteredListener.onFilterableItemSelected(item);
        } else {
            if (useDefaultSorting != null) {
                filterableList.setList(list, useDefaultSorting);
            } else {
                filterableList.setList(list);
            }
            filterableList.enableAddCustom(showAddCustom);
            controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.FILTERABLE_LIST.ordinal());
            animateViewToVisibility(filterableList, false, false, onAnimationEndListener);
        }
    }
    // endregion

    public void hideButtons() {
        // Fades the whole container over 400 ms. Only after the fade does it reset to the blank
        // child, hide every button and spacer and clear the value tags, so a later plain
        // displayButton reports its label. The invisibility listener is then notified.
        AnimationHelper.fadeOut(buttonContainer, 400, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (controlsAnimator != null) {
                    controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.BLANK.ordinal());
                }
                if (buttonPrimary != null && buttonSecondary != null && buttonTertiary != null) {
                    buttonPrimary.clearAnimation();
                    buttonPrimary.setVisibility(View.GONE);
                    buttonsSpacing1.setVisibility(View.GONE);
                    buttonPrimary.setTag(R.id.item_view_tag, null);
                    buttonSecondary.clearAnimation();
                    buttonSecondary.setVisibility(View.GONE);
                    buttonSecondary.setTag(R.id.item_view_tag, null);
                    buttonTertiary.clearAnimation();
                    buttonTertiary.setVisibility(View.GONE);
                    buttonsSpacing2.setVisibility(View.GONE);
                    buttonTertiary.setTag(R.id.item_view_tag, null);
                }

                if(onInputControlAnimatedToInvisibilityListener != null) {
                    onInputControlAnimatedToInvisibilityListener.onInputControlAnimatedToInvisibility();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Returns the text field content with the hint appended when both are non-blank and the text
     * does not already contain the hint, then trims it. Example: text "70" with hint "kg" gives
     * "70 kg", while text "70 kg" stays as it is. It is null only when the field is absent.
     */
    public String getEnteredText() {
        String enteredText = null;

        if (editTextField != null) {
            enteredText = editTextField.getText();
            if (!Strings.isBlank(enteredText) &&
                    !Strings.isBlank(editTextField.getHint()) && !enteredText.contains(editTextField.getHint())) {
                enteredText += " " + editTextField.getHint();
            }
            enteredText = enteredText.trim();
        }

        return enteredText;
    }

    public View getFormattedAnswerDisplayView() {
        return formattedAnswerDisplayView;
    }

    // region Animations
    private void animateViewToVisibility(final View view, final boolean jiggle, final boolean overshoot) {
        animateViewToVisibility(view, jiggle, overshoot, null);
    }

    /**
     * Records the view and clears the user-stopped pulse flag, then slides the view in from the
     * bottom over 600 ms. Overshoot is used for buttons and accelerate-decelerate for the other
     * controls. Start notifies the visibility listener. End runs the caller's callback and, when
     * jiggle is set, starts the pulse after 1100 ms (overshoot) or at once. If the animation
     * resource fails to load, nothing runs, including the callback.
     */
    private void animateViewToVisibility(final View view, final boolean jiggle, final boolean overshoot, final AnimationHelper.OnAnimationEndListener animationEndListener) {
        visibleView = view;
        pulsateAnimationEndedByUser = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bot);
        if (animation != null) {
            animation.reset();
            animation.setDuration(600L);
            if (overshoot) {
                animation.setInterpolator(new OvershootInterpolator());
            } else {
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if(onInputControlAnimatedToVisibilityListener != null) {
                        onInputControlAnimatedToVisibilityListener.onInputControlAnimatedToVisibility(view);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null) {
                        view.clearAnimation();
                        if (animationEndListener != null) {
                            animationEndListener.onAnimationEnd();
                        }
                        if (jiggle) {
                            long delay = overshoot ? 1100L : 0;
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pulsateView(view);
                                }
                            }, delay);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Clearing first replaces any slide or pulse still running on this view, so the new
            // listener is the only one that fires.
            view.clearAnimation();
            view.startAnimation(animation);
        }
    }

    private void pulsateView(final View view) {
        // The returned Animation is kept so a later click can cancel it through
        // endPulsateAnimation.
        pulsateAnimator = AnimationHelper.pulsateView(view, null, 1.1f, 1.f, 1.1f, 1.f);
    }
    // endregion

    private void endPulsateAnimation() {
        pulsateAnimationEndedByUser = true;
        if (pulsateAnimator != null) {
            pulsateAnimator.cancel();
            buttonPrimary.clearAnimation();
            buttonSecondary.clearAnimation();
            buttonTertiary.clearAnimation();
            pulsateAnimator = null;
        }
    }

    /**
     * Prepares the answer view for the next question. It is hidden, allowed to span the screen
     * width and moved back to horizontal center and zero vertical offset over 100 ms, after which
     * its text is emptied. Example: a 1080 px parent and a 300 px view give x = 540 − 150 = 390;
     * the halves are computed with integer division.
     */
    public void reset() {
        if (formattedAnswerDisplayView != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            formattedAnswerDisplayView.setMaxWidth(displayMetrics.widthPixels);
            formattedAnswerDisplayView.setVisibility(View.INVISIBLE);
            formattedAnswerDisplayView.clearAnimation();

            int parentWidth = getWidth();
            int viewWidth = formattedAnswerDisplayView.getWidth();
            float toX = parentWidth / 2 - viewWidth / 2;
            float toY = 0;

            // Animate to center.
            ObjectAnimator animX = ObjectAnimator.ofFloat(formattedAnswerDisplayView, "x", toX);
            ObjectAnimator animY = ObjectAnimator.ofFloat(formattedAnswerDisplayView, "translationY", toY);

            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animX, animY);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (formattedAnswerDisplayView != null) {
                        formattedAnswerDisplayView.clearAnimation();
                        formattedAnswerDisplayView.setText("");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animSet.setDuration(100);
            animSet.start();
        }
    }

    @Override
    public void onInputCanceled(View cancelButton) {
        // No-op.
    }

    // region OnDateSetListener
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String value;
        String valueText;

        Calendar calendar = Dates.getCalendarFor(new Date());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear - 1);

        if (dayOfMonth > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // user did not pick day - keep it to the 1st.
        }

        final FactValue dateFactValue = new FactValue();
        if (year > 0 && monthOfYear > 0 && dayOfMonth > 0) {
            valueText = Dates.toPrettyDate(calendar.getTime());
            value = Dates.toShortDate(calendar.getTime());
        } else if (year > 0 && monthOfYear > 0) {
            valueText = Dates.toMonthYear(calendar.getTime());
            value = Dates.formatDate(calendar.getTime(), "yyyy-MM");
        } else if (year > 0) {
            valueText = String.valueOf(year);
            value = valueText;
        } else {
            valueText = "<i>Unanswered </i>";
            value = null;
        }

        dateFactValue.setValueText(valueText);
        dateFactValue.setValue(value);
        selectedFactValueItems.add(dateFactValue);

        if (onAnswerEnteredListener != null) {
            onAnswerEnteredListener.onAnswerEntered(dateFactValue.getValue());
        }
        hideBottomSheetControl(datePicker, new AnimationHelper.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                displayFormattedAnswer(dateFactValue.getValueText());
            }
        });
    }
    // endregion

    // region OnTimeSetListener
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        String selectedTime = Dates.toShortTime(hourOfDay, minute, 0);
        final FactValue timeFactValue = new FactValue();
        timeFactValue.setValueText(Dates.toPrettyTime(selectedTime));
        timeFactValue.setValue(selectedTime);
        selectedFactValueItems.add(timeFactValue);

        if (onAnswerEnteredListener != null) {
            onAnswerEnteredListener.onAnswerEntered(selectedTime);
        }

        hideBottomSheetControl(this.timePicker, new AnimationHelper.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                displayFormattedAnswer(timeFactValue.getValueText());
            }
        });
    }
    // endregion

    // region On Answer Entered Callback
    @Override
    public void onItemSelected(FactValue itemSelected) {
        String answer = null;
        String answerDisplay = unansweredDisplayText;
        if (itemSelected != null && !Strings.isBlank(itemSelected.getValue())) {
            answer = itemSelected.getValue();
            answerDisplay = itemSelected.getValueText();
        }

        if (onAnswerEnteredListener != null) {
            onAnswerEnteredListener.onAnswerEntered(answer);
        }

        final String answerDisplayText = answerDisplay;

        hideBottomSheetControl(radioButtonGroup, new AnimationHelper.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                displayFormattedAnswer(answerDisplayText);
            }
        });
    }

    @Override
    public void onItemsSelected(List<FactValue> itemsSelected) {
        if (itemsSelected != null && !itemsSelected.isEmpty()) {
            selectedFactValueItems.clear();
            selectedFactValueItems.addAll(itemsSelected); // save state
            final List<String> selectedValuesTexts = new ArrayList<>();
            if (selectedFactValueItems.size() > 0) {
                for (FactValue factValue : selectedFactValueItems) {
                    selectedValuesTexts.add(factValue.getValueText());
                }
            }

            if (!selectedValuesTexts.isEmpty()) {
                if (onAnswerEnteredListener != null) {
                    onAnswerEnteredListener.onAnswerEntered(selectedFactValueItems);
                }
                hideBottomSheetControl(checkBoxGroup, new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        displayFormattedAnswer(Joiner.on(", ").join(selectedValuesTexts));
                    }
                });
            }
        }
    }
    @Override
    public void onFactValuesSelected(final List<FactValue> itemsSelected) {
        selectedFactValueItems.addAll(itemsSelected);
        if (onAnswerEnteredListener != null) {
            onAnswerEnteredListener.onFactValueAnswerEntered(itemsSelected);
        }
        hideBottomSheetControl(spinnerSelector, new AnimationHelper.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                displayFormattedAnswer(AnswerDisplayFormatter.constructAnswerTextFromFactValues(itemsSelected));
            }
        });
    }

    @Override
    public void onEditorAction(TextView v, int actionId, boolean needToValidate) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                if (onAnswerEnteredListener != null) {
                    hideBottomSheetControl(editTextField, new AnimationHelper.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            displayFormattedAnswer(getEnteredText());
                            if (onAnswerEnteredListener != null) {
                                onAnswerEnteredListener.onAnswerEntered(getEnteredText());
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onFilterableItemSelected(FilterableListItem selectedItem) {
        if (onAnswerEnteredListener != null) {
            onAnswerEnteredListener.onFilterableItemSelected(selectedItem);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int textSpace = formattedAnswerDisplayView.getWidth() -
                (formattedAnswerDisplayView.getPaddingLeft() + formattedAnswerDisplayView.getPaddingRight());

        Paint textViewPaint = formattedAnswerDisplayView.getPaint();
        float chatMessageWidth = textViewPaint.measureText(formattedAnswerDisplayView.getText().toString());

        if (textSpace > chatMessageWidth) {
            formattedAnswerDisplayView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            formattedAnswerDisplayView.setGravity(Gravity.RIGHT);
        }
    }
    // endregion

    public void displayFormattedAnswer(String formattedAnswer) {
        // Switches to the blank child so no control remains visible, centers the answer view and
        // renders the answer as HTML. A blank answer falls back to unansweredDisplayText.
        if (formattedAnswerDisplayView != null) {
            LayoutParams displayViewLayoutParams = (LayoutParams) formattedAnswerDisplayView.getLayoutParams();
            displayViewLayoutParams.addRule(CENTER_HORIZONTAL);

            controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.BLANK.ordinal());
            formattedAnswerDisplayView.setVisibility(View.VISIBLE);
            formattedAnswerDisplayView.setLayoutParams(displayViewLayoutParams);
            formattedAnswerDisplayView.setText(
                    !Strings.isBlank(formattedAnswer)
                            ? Html.fromHtml(formattedAnswer)
                            : Html.fromHtml(unansweredDisplayText));
        }
    }

    /**
     * Moves the answer view's x to the clicked view's left edge over 5 ms, makes it visible and
     * only then runs the callback. For that reason, button answers are reported one animation
     * later than the click.
     */
    private void adjustFormattedAnswerViewPositionAndSize(View selectedItemView, final AnimationHelper.OnAnimationEndListener onAnimationEndListener) {
        float positionX = selectedItemView.getLeft();

        ObjectAnimator positionXAnimator = ObjectAnimator.ofFloat(formattedAnswerDisplayView, "x", positionX);

        AnimatorSet positionAnimatorSet = new AnimatorSet();
        positionAnimatorSet.playTogether(positionXAnimator);
        positionAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (formattedAnswerDisplayView != null) {
                    formattedAnswerDisplayView.setVisibility(View.VISIBLE);
                }

                if (onAnimationEndListener != null) {
                    onAnimationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        positionAnimatorSet.setDuration(5);
        positionAnimatorSet.start();
    }

    /**
     * The given listener replaces the stored invisibility listener and stays in place for later
     * hides. With a control on screen, buttons fade out through hideButtons and any other control
     * slides down. With nothing shown, the listener is called at once, so the caller is always
     * notified.
     */
    public void hideCurrentInputControl(OnInputControlAnimatedToInvisibilityListener onInputControlAnimatedToInvisibilityListener) {
        setOnInputControlAnimatedToInvisibilityListener(onInputControlAnimatedToInvisibilityListener);
        if (controlsAnimator.getCurrentView() != null
                && controlsAnimator.getDisplayedChild() != AssessmentUserInteractionControl.BLANK.ordinal()) {
            if (controlsAnimator.getDisplayedChild() == AssessmentUserInteractionControl.BUTTON.ordinal()) {
                hideButtons();
            } else {
                hideBottomSheetControl(controlsAnimator.getCurrentView(), null);
            }
        } else {
            if(onInputControlAnimatedToInvisibilityListener != null) {
                onInputControlAnimatedToInvisibilityListener.onInputControlAnimatedToInvisibility();
            }
        }

    }

    /**
     * Drops the answer view to the bottom of the screen (height − its own height) over 5 ms. It
     * then sets the view's gravity: centered for text shorter than 6 characters and left
     * otherwise. The control slides down after a 500 ms offset, or after 50 ms with the keyboard
     * hidden when it is the text field. At the end the blank child is shown, the stored
     * invisibility listener fires, and then the caller's listener runs.
     */
    public void hideBottomSheetControl(final View view, final AnimationHelper.OnAnimationEndListener listener) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float positionY = displayMetrics.heightPixels - formattedAnswerDisplayView.getHeight();
        ObjectAnimator animatorPositionY = ObjectAnimator.ofFloat(
                formattedAnswerDisplayView, "y", positionY);
        animatorPositionY.setDuration(5);
        animatorPositionY.start();
        formattedAnswerDisplayView.post(new Runnable() {
            @Override
            public void run() {
                if (formattedAnswerDisplayView.getText().length() < 6) {
                    formattedAnswerDisplayView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    formattedAnswerDisplayView.setGravity(Gravity.LEFT);
                }
            }
        });
        view.clearAnimation();

        view.post(new Runnable() {
            @Override
            public void run() {
                long offsetAnimStart = 500;
                if (view.getId() == R.id.answer_text) {
                    offsetAnimStart = 50;
                    Views.hideSoftKeyboard(view);
                }
                AnimationHelper.slideDownToInvisibility(getContext(), view, offsetAnimStart, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (controlsAnimator != null && view != null && formattedAnswerDisplayView != null) {
                            controlsAnimator.setDisplayedChild(AssessmentUserInteractionControl.BLANK.ordinal());
                            formattedAnswerDisplayView.clearAnimation();
                            view.clearAnimation();

                            if(onInputControlAnimatedToInvisibilityListener != null) {
                                onInputControlAnimatedToInvisibilityListener.onInputControlAnimatedToInvisibility();
                            }
                            if (listener != null) {
                                listener.onAnimationEnd();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    public View getVisibleView() {
        return controlsAnimator.getCurrentView();
    }

    public FilterableListView getFilterableListView() {
        return filterableList;
    }

    @Override
    public void onOptionalDateSet(OptionalDatePicker optionalDatePicker, int year, int month, int day) {

        String value;
        String valueText;

        Calendar calendar = Dates.getCalendarFor(new Date());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);

        final FactValue dateFactValue = new FactValue();
        if (year > 0 && month > 0 && day > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            valueText = Dates.toPrettyDate(calendar.getTime());
            value = String.format("%s-%s-%s", year, month, day);
        } else if (year > 0 && month > 0) {
            value = String.format("%s-%s", year, month);
            valueText = Dates.constructPrettyDateFrom(value, false);
        } else if (year > 0) {
            valueText = String.valueOf(year);
            value = valueText;

        } else {
            valueText = "<i>Unanswered </i>";
            value = null;
        }

        dateFactValue.setValueText(valueText);
        dateFactValue.setValue(value);
        selectedFactValueItems.add(dateFactValue);

        if (onAnswerEnteredListener != null) {
            onAnswerEnteredListener.onAnswerEntered(dateFactValue.getValue());
        }
        hideBottomSheetControl(datePicker, new AnimationHelper.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                displayFormattedAnswer(dateFactValue.getValueText());
            }
        });
    }

    /**
     * The order of the constants must match the order of the children of controls_animator,
     * because each ordinal is used as a child index; reordering them shows the wrong control.
     */
    protected enum AssessmentUserInteractionControl {
        BLANK, EDIT_TEXT, BUTTON, SPINNER, RADIO, CHECKBOX, DATE_PICKER, TIME_PICKER, FILTERABLE_LIST
    }

    /**
     * Called when a control's slide-in animation starts, with the control being shown.
     */
    public interface OnInputControlAnimatedToVisibilityListener {
        public void onInputControlAnimatedToVisibility(View inputControl);
    }

    /**
     * Called once an input control has finished hiding, after a slide-down or the button fade.
     */
    public interface OnInputControlAnimatedToInvisibilityListener {
        public void onInputControlAnimatedToInvisibility();
    }
}
