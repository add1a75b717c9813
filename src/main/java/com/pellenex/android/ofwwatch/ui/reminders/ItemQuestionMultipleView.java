/*
 * Shows a multiple-choice question for a scheduled activity or an item and grades the selection
 * when a matching submit event arrives on the shared Otto bus. bindTo loads the question and
 * result HTML, picks single or multiple choice mode from how many choices are correct, and hands
 * the choices to the adapter. Selections arrive through list item clicks or through the adapter's
 * checkbox callback onClick, and each one posts the current checked count. On a submit event whose
 * id matches the bound activity or item, evaluateChoices scores the checked positions, plays a
 * sound and posts the submitted choices, and the answer web view slides in. The view receives bus
 * events only while attached to a window.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.bus.ItemAnswerSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemQuestionChoiceSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderQuestionChoiceSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Choice;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ItemQuestionMultipleView extends FrameLayout
        implements ChoiceItemView.OnCheckBoxClickLister
{

    /**
     * Each bindTo sets one of item and scheduledActivity and nulls the other; the posted event
     * types and the submit matching depend on which one is set.
     */
    Item item;
    ScheduledActivity scheduledActivity;

    @InjectView(R.id.question_textview)
    TextView questionTextView;

    @InjectView(R.id.choices_listview)
    ListView choicesListView;

    @InjectView(R.id.answer_webview)
    WebView answerWebView;

    /**
     * Created in onFinishInflate with this view as its checkbox listener, so checkbox taps arrive
     * in onClick.
     */
    ChoiceAdapter choiceAdapter;
    /**
     * True when the bound questionnaire has at most one correct choice; set by each bindTo.
     */
    private boolean isSingle;
    /**
     * Incremented and reset to zero within the same single-mode onClick call, so
     * handleSingleButtonsOnClick runs when it reaches 1.
     */
    private int count = 0;
    Questionnaire questionnaire;

    public ItemQuestionMultipleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        ButterKnife.inject(this);

        // Passing this registers the view as the OnCheckBoxClickLister that receives checkbox
        // taps.
        choiceAdapter = new ChoiceAdapter(getContext(), false, this);
        choicesListView.setAdapter(choiceAdapter);

    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration happens on every attach. The view must be registered to receive the
        // submit events.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Otto's unregister throws if this object is not registered. The error is logged so
        // super.onDetachedFromWindow still runs.
        try
        {
            BusProvider.getInstance().unregister(this);
        }
        catch (Exception e)
        {
            Timber.w(e, "Error");
        }
        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.choices_listview)
    void onChoiceItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row view is updated from the check state the ListView has already applied for this
        // click, so the posted count includes this click.
        checkSelectedItems();
        ((ChoiceItemView) view).toggleSelection(choicesListView.isItemChecked(position));

        if (scheduledActivity != null)
        {
            BusProvider.getInstance().post(new ReminderQuestionChoiceSelectedEvent(scheduledActivity, questionnaire, choicesListView.getCheckedItemCount()));
        }
        else
        {
            BusProvider.getInstance().post(new ItemQuestionChoiceSelectedEvent(item, questionnaire, choicesListView.getCheckedItemCount()));
        }
    }

    private void handleSingleButtonsOnItem(int position)
    {
        boolean isCheckedEmpty = choicesListView.getCheckedItemCount() == 0 ? true : false;
        if (!isCheckedEmpty)
        {
            for (int i = 0; i < choicesListView.getCount(); i++)
            {
                ChoiceItemView choiceItemView = ((ChoiceItemView) choicesListView.getChildAt(i));
                choiceItemView.toggleSelection(choicesListView.isItemChecked(i));
            }
        }
        else
        {
            ((ChoiceItemView) choicesListView.getChildAt(position)).toggleSelection(choicesListView.isItemChecked(position));
        }
    }

    /**
     * Enforces one selection by hand in single mode: when anything is checked, every other row is
     * unchecked in both the list and its row view and the clicked row takes isChecked; when
     * nothing is checked, only the clicked row is set. For example, with three rows, row 0 checked
     * and a tap on row 2 with isChecked true, rows 0 and 1 end unchecked and row 2 checked. Rows
     * are reached with getChildAt, so position i is taken to be the i-th child view.
     */
    private void handleSingleButtonsOnClick(int position, boolean isChecked)
    {
        boolean isCheckedEmpty = choicesListView.getCheckedItemCount() == 0 ? true : false;
        if (!isCheckedEmpty)
        {
            for (int i = 0; i < choicesListView.getCount(); i++)
            {
                if (i != position)
                {
                    choicesListView.setItemChecked(i, false);
                    ((ChoiceItemView) choicesListView.getChildAt(i)).toggleSelection(false);
                }
                else
                {
                    choicesListView.setItemChecked(position, isChecked);
                    ((ChoiceItemView) choicesListView.getChildAt(i)).toggleSelection(isChecked);
                }
            }
        }
        else
        {
            choicesListView.setItemChecked(position, isChecked);
            ((ChoiceItemView) choicesListView.getChildAt(position)).toggleSelection(choicesListView.isItemChecked(position));
        }
    }

    /**
     * Checkbox callback from the adapter. In multiple mode the tap is copied into the ListView's
     * check state; in single mode the other rows are cleared as well.
     */
    @Override
    public void onClick(boolean isChecked, int position)
    {
        if (isSingle)
        {
            count++;
            if (count == 1)
            {
                handleSingleButtonsOnClick(position, isChecked);
            }
            count = 0;
        }
        else
        {
            // The ListView has to hold checkbox taps, because evaluateChoices reads only its
            // checked positions.
            choicesListView.setItemChecked(position, isChecked);
        }

        checkSelectedItems();

        if (scheduledActivity != null)
        {
            BusProvider.getInstance().post(new ReminderQuestionChoiceSelectedEvent(scheduledActivity,questionnaire, choicesListView.getCheckedItemCount()));
        }
        else
        {
            BusProvider.getInstance().post(new ItemQuestionChoiceSelectedEvent(item,questionnaire, choicesListView.getCheckedItemCount()));
        }

    }

    /**
     * Every attached view of this class receives every submit event, so the id comparison limits
     * grading to the view bound to that scheduled activity; a view bound to an item has
     * scheduledActivity null and ignores the event.
     */
    @Subscribe
    public void onReminderSubmit(ReminderSubmitEvent reminderSubmitEvent)
    {
        if (reminderSubmitEvent != null)
        {
            if (scheduledActivity != null)
            {
                if (scheduledActivity.getId().equals(reminderSubmitEvent.getScheduledActivity().getId()))
                {
                    evaluateChoices();
                    // The answer is made visible before the 300 ms slide-in so the animation has
                    // something to show.
                    answerWebView.setVisibility(VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(300).playOn(answerWebView);
                }
            }
        }
    }

    /**
     * Works like onReminderSubmit but matches on item id; a view bound to a scheduled activity has
     * item null and ignores the event.
     */
    @Subscribe
    public void onItemSubmit(ItemSubmitEvent itemSubmitEvent)
    {
        if (itemSubmitEvent != null)
        {
            if (item != null)
            {
                if (item.getId().equals(itemSubmitEvent.getItem().getId()))
                {
                    evaluateChoices();
                    answerWebView.setVisibility(VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(300).playOn(answerWebView);
                }
            }
        }
    }

    public void bindTo(ScheduledActivity scheduledActivity, Questionnaire questionnaire)
    {
        this.scheduledActivity = scheduledActivity;
        this.questionnaire = questionnaire;
        this.item = null;
        // Clears check state left from an earlier binding, so a reused view starts with nothing
        // selected.
        choicesListView.clearChoices();

        questionTextView.setText(questionnaire.getQuestion());

        String htmlString = Strings.formatHtml(questionnaire.getResultInfo());
        answerWebView.loadDataWithBaseURL(null, htmlString, "text/html; charset=utf-8", "utf-8", null);

        // Zero or one correct choice gives single mode and two or more give multiple mode; for
        // example, correct flags true, false, true, false count 2 and select CHOICE_MODE_MULTIPLE.
        int count = 0;
        for (Choice choice : questionnaire.getChoices())
        {
            if (choice.isCorrect())
            {
                count++;
            }
        }

        if (count > 1)
        {
            isSingle = false;
            choicesListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        else
        {
            isSingle = true;
            choicesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        // The adapter is told the list's mode before it receives the new choices.
        choiceAdapter.setChoiceMode(choicesListView.getChoiceMode());
        choiceAdapter.setChoices(questionnaire.getChoices());

        checkSelectedItems();

        // Queued on the UI thread to run after this binding returns, so the height is measured
        // with the new adapter contents in place.
        choicesListView.post(new Runnable()
        {
            @Override
            public void run()
            {
                Views.setListViewHeightBasedOnItems(choicesListView);
            }
        });

    }

    /**
     * Does the same as bindTo(ScheduledActivity, Questionnaire), except that item is kept and
     * scheduledActivity is cleared, so item-based events and onItemSubmit apply.
     */
    public void bindTo(Item item, Questionnaire questionnaire)
    {
        this.scheduledActivity = null;
        this.questionnaire = questionnaire;
        this.item = item;
        choicesListView.clearChoices();

        questionTextView.setText(questionnaire.getQuestion());
        String htmlString = Strings.formatHtml(questionnaire.getResultInfo());
        answerWebView.loadDataWithBaseURL(null, htmlString, "text/html; charset=utf-8", "utf-8", null);

        int count = 0;
        for (Choice choice : questionnaire.getChoices())
        {
            if (choice.isCorrect())
            {
                count++;
            }
        }
        if (count > 1)
        {
            isSingle = false;
            choicesListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        else
        {
            isSingle = true;
            choicesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        choiceAdapter.setChoiceMode(choicesListView.getChoiceMode());
        choiceAdapter.setChoices(questionnaire.getChoices());

        checkSelectedItems();

        choicesListView.post(new Runnable()
        {
            @Override
            public void run()
            {
                Views.setListViewHeightBasedOnItems(choicesListView);
            }
        });


    }

    private void checkSelectedItems()
    {
        if (choicesListView.getCheckedItemCount() == 0)
        {
        }
    }

    /**
     * Scores the ListView's checked positions against each choice's isCorrect flag, plays
     * correct.mp3 or wrong.mp3, and posts an ItemAnswerSubmitEvent with every checked choice,
     * right or wrong. List position i is taken to be choice i of the questionnaire.
     */
    private void evaluateChoices()
    {
        int choicesSize = questionnaire.getChoices().size();
        int countCorrect = 0;
        int checkedCorrect = 0;
        List<Choice> submittedChoices = new ArrayList<>();

        // The answer counts as correct only when every correct choice and no wrong choice is checked
        for (int i = 0; i < choicesSize; i++)
        {
            if (questionnaire.getChoices().get(i).isCorrect())
            {
                countCorrect++;
                if (choicesListView.getCheckedItemPositions().get(i))
                {
                    checkedCorrect++;
                    submittedChoices.add(questionnaire.getChoices().get(i));
                }
                else
                {
                    // An unchecked correct choice costs a point, so checking other choices cannot
                    // make up for it.
                    checkedCorrect--;
                }
            }
            else
            {
                if (choicesListView.getCheckedItemPositions().get(i))
                {
                    checkedCorrect--;
                    submittedChoices.add(questionnaire.getChoices().get(i));
                }
            }
        }


        // Example: two correct choices both checked plus one wrong choice checked gives 1 + 1 - 1
        // = 1 against countCorrect 2, so wrong.mp3 plays; with the wrong one unchecked the score
        // is 2 and correct.mp3 plays.
        if (checkedCorrect == countCorrect)
        {
            AssetsUtil.startSound("correct.mp3", getContext());
        }
        else
        {
            AssetsUtil.startSound("wrong.mp3", getContext());
        }

        // For a scheduled activity the event carries that activity's item, so both bindings report
        // through the same item-based event.
        if (scheduledActivity != null)
        {
            BusProvider.getInstance().post(new ItemAnswerSubmitEvent(scheduledActivity.getItem(), submittedChoices));
        }
        else
        {
            BusProvider.getInstance().post(new ItemAnswerSubmitEvent(item, submittedChoices));
        }
    }


}
