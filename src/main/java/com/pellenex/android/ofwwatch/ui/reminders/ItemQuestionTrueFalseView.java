/*
 * A question card whose choices sit in a GridView, with the grid's own checked state holding the
 * selection. bindTo sets the owner, either a scheduled activity or an item, clears earlier checks,
 * and picks multiple mode when more than one choice is correct, otherwise single mode. Grid item
 * clicks and row checkbox callbacks (onClick) both redraw the first two cells from the grid's
 * checked state and post a choice-selected event with the checked count. While the view is
 * attached, a matching bus submit event scores the checks, plays a sound, posts the chosen
 * choices, and slides in the answer panel.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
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
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ItemQuestionTrueFalseView extends FrameLayout implements ChoiceItemView.OnCheckBoxClickLister
{
    @InjectView(R.id.question_textview) TextView questionTextView;
    @InjectView(R.id.choices_gridview) GridView choicesGridView;
    @InjectView(R.id.answer_webview) WebView answerWebView;

    /**
     * Created once in onFinishInflate and reused by every bindTo.
     */
    ChoiceAdapter choiceAdapter;
    ScheduledActivity scheduledActivity;
    Item item;
    Questionnaire questionnaire;

    public ItemQuestionTrueFalseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // The adapter gets this view as its checkbox listener, so row checkbox taps arrive in
        // onClick.
        choiceAdapter = new ChoiceAdapter(getContext(), true, this);
        choicesGridView.setAdapter(choiceAdapter);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        try
        {
            BusProvider.getInstance().unregister(this);
        }
        catch(Exception e)
        {
            Timber.w(e, "Error");
        }

        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.choices_gridview)
    void onChoiceItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // True when neither cell 0 nor cell 1 is checked; the grid must hold at least two cells.
        boolean isBothNotChecked = !choicesGridView.isItemChecked(0) && !choicesGridView.isItemChecked(1);
        if(!isBothNotChecked)
        {
            // With either cell checked, both cells are redrawn from the grid's state. Example: in
            // single mode, tapping 1 after 0 leaves only 1 checked, so 0 is drawn off and 1 on.
            // Positions past 1 redraw nothing here.
            switch(position)
            {
                case 0:
                    ((ChoiceItemView) choicesGridView.getChildAt(position)).toggleSelection(choicesGridView.isItemChecked(position));
                    ((ChoiceItemView) choicesGridView.getChildAt(position + 1)).toggleSelection(choicesGridView.isItemChecked(position + 1));
                    break;
                case 1:
                    ((ChoiceItemView) choicesGridView.getChildAt(position)).toggleSelection(choicesGridView.isItemChecked(position));
                    ((ChoiceItemView) choicesGridView.getChildAt(position - 1)).toggleSelection(choicesGridView.isItemChecked(position - 1));
                    break;
            }
        }
        else
        {
            ((ChoiceItemView) view).toggleSelection(choicesGridView.isItemChecked(position));
        }

        checkSelectedItems();

        if(scheduledActivity != null)
        {
            // The count is the grid's checked-item count after this click.
            BusProvider.getInstance().post(new ReminderQuestionChoiceSelectedEvent(scheduledActivity, questionnaire, choicesGridView.getCheckedItemCount()));
        }
        else
        {
            BusProvider.getInstance().post(new ItemQuestionChoiceSelectedEvent(item, questionnaire, choicesGridView.getCheckedItemCount()));
        }

    }

    @Subscribe
    public void onReminderSubmit(ReminderSubmitEvent event)
    {
        // Reacts only when bound to a scheduled activity whose id matches the event's.
        if(scheduledActivity == null) return;
        if(scheduledActivity.getId().equals(event.getScheduledActivity().getId()))
        {
            evaluateChoices();

            // Made visible, then slid in over 400 ms.
            answerWebView.setVisibility(View.VISIBLE);
            AnimationHelper.slideUpToVisibility(getContext(), answerWebView, 400, null);
        }

    }

    @Subscribe
    public void onItemSubmit(ItemSubmitEvent event)
    {
        if(item == null) return;
        if(item.getId().equals(event.getItem().getId()))
        {
            evaluateChoices();

            answerWebView.setVisibility(View.VISIBLE);
            AnimationHelper.slideUpToVisibility(getContext(), answerWebView, 400, null);
        }

    }

    /**
     * clearChoices matters because the grid and adapter are reused, so checks from the previous
     * question would otherwise carry over.
     */
    public void bindTo(ScheduledActivity scheduledActivity, Questionnaire questionnaire)
    {
        this.scheduledActivity = scheduledActivity;
        this.questionnaire = questionnaire;
        this.item = null;
        choicesGridView.clearChoices();

        questionTextView.setText(questionnaire.getQuestion());
        answerWebView.loadDataWithBaseURL(null, Strings.formatHtml(questionnaire.getResultInfo()), "text/html; charset=utf-8", "utf-8", null);

        // Example: choices [correct, wrong] give 1 and single mode; two correct choices switch the
        // grid to multiple mode.
        int correctCount = 0;
        for(Choice choice : questionnaire.getChoices())
        {
            if(choice.isCorrect()) correctCount++;
        }

        if(correctCount > 1)
        {
            choicesGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        }
        else
        {
            choicesGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        }

        // Copies the grid's mode so rows draw the same kind of control the grid enforces.
        choiceAdapter.setChoiceMode(choicesGridView.getChoiceMode());
        choiceAdapter.setTextGravity(Gravity.CENTER);
        choiceAdapter.setChoices(questionnaire.getChoices());

        checkSelectedItems();
    }

    /**
     * Mirror of the other bindTo, with the item as owner, so only onItemSubmit can match.
     */
    public void bindTo(Item item, Questionnaire questionnaire)
    {
        this.scheduledActivity = null;
        this.questionnaire = questionnaire;
        this.item = item;
        choicesGridView.clearChoices();

        questionTextView.setText(questionnaire.getQuestion());
        answerWebView.loadDataWithBaseURL(null, Strings.formatHtml(questionnaire.getResultInfo()), "text/html; charset=utf-8", "utf-8", null);

        int correctCount = 0;
        for(Choice choice : questionnaire.getChoices())
        {
            if(choice.isCorrect()) correctCount++;
        }

        if(correctCount > 1)
        {
            choicesGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        }
        else
        {
            choicesGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        }

        choiceAdapter.setChoiceMode(choicesGridView.getChoiceMode());
        choiceAdapter.setTextGravity(Gravity.CENTER);
        choiceAdapter.setChoices(questionnaire.getChoices());

        checkSelectedItems();
    }

    private void checkSelectedItems()
    {
        if(choicesGridView.getCheckedItemCount() == 0)
        {
            return;
        }
    }

    /**
     * Scoring: each correct choice adds 1 to countCorrect. checkedCorrect gains 1 for a checked
     * correct choice and loses 1 for an unchecked correct or a checked wrong choice, so the two
     * are equal only when every correct choice and nothing else is checked. Example: correct at 0,
     * with only 1 checked, gives -2 against 1, so it is wrong.
     */
    private void evaluateChoices()
    {
        int size = questionnaire.getChoices().size();
        int countCorrect = 0;
        int checkedCorrect = 0;
        // Holds every checked choice in position order, whether or not it is correct.
        List<Choice> selectedChoices = new ArrayList<Choice>();


        for(int i = 0; i < size; i++)
        {
            if(questionnaire.getChoices().get(i).isCorrect())
            {
                countCorrect++;
                if(choicesGridView.getCheckedItemPositions().get(i))
                {
                    checkedCorrect++;
                    selectedChoices.add(questionnaire.getChoices().get(i));
                }
                else
                {
                    checkedCorrect--;
                }
            }
            else
            {
                if(choicesGridView.getCheckedItemPositions().get(i))
                {
                    checkedCorrect--;
                    selectedChoices.add(questionnaire.getChoices().get(i));
                }
            }
        }

        if(checkedCorrect == countCorrect)
        {
            AssetsUtil.startSound("correct.mp3", getContext());
        }
        else
        {
            AssetsUtil.startSound("wrong.mp3", getContext());
        }


        // A reminder-bound view reports its scheduled activity's item; otherwise it reports the
        // bound item.
        if(scheduledActivity != null)
        {
            BusProvider.getInstance().post(new ItemAnswerSubmitEvent(scheduledActivity.getItem(), selectedChoices));
        }
        else
        {
            BusProvider.getInstance().post(new ItemAnswerSubmitEvent(item, selectedChoices));
        }

    }

    /**
     * Checkbox callbacks are not grid clicks, so this sets the grid's checked state itself before
     * redrawing.
     */
    @Override
    public void onClick(boolean checked, int position)
    {
        boolean isBothNotChecked = !choicesGridView.isItemChecked(0) && !choicesGridView.isItemChecked(1);
        if(!isBothNotChecked)
        {
            switch(position)
            {
                case 0:
                    choicesGridView.setItemChecked(position, checked);
                    // Keeps exactly one of the two checked. Tapping 0 on gives {0 on, 1 off};
                    // tapping 0 off gives {0 off, 1 on}.
                    choicesGridView.setItemChecked(position + 1, checked ? false : true);
                    ((ChoiceItemView) choicesGridView.getChildAt(position)).toggleSelection(choicesGridView.isItemChecked(position));
                    ((ChoiceItemView) choicesGridView.getChildAt(position + 1)).toggleSelection(choicesGridView.isItemChecked(position + 1));
                    break;
                case 1:
                    choicesGridView.setItemChecked(position, checked);
                    choicesGridView.setItemChecked(position - 1, checked ? false : true);
                    ((ChoiceItemView) choicesGridView.getChildAt(position)).toggleSelection(choicesGridView.isItemChecked(position));
                    ((ChoiceItemView) choicesGridView.getChildAt(position - 1)).toggleSelection(choicesGridView.isItemChecked(position - 1));
                    break;
            }
        }
        else
        {
            // With neither cell checked, only the tapped cell is set and redrawn.
            choicesGridView.setItemChecked(position, checked);
            ((ChoiceItemView) choicesGridView.getChildAt(position)).toggleSelection(choicesGridView.isItemChecked(position));
        }

        // For 0 and 1 this repeats the switch. For a later position while 0 or 1 is checked, it is
        // the only update, and no cell is redrawn.
        choicesGridView.setItemChecked(position, checked);

        checkSelectedItems();

        if(scheduledActivity != null)
        {
            // The count is the grid's checked-item count after this tap.
            BusProvider.getInstance().post(new ReminderQuestionChoiceSelectedEvent(scheduledActivity, questionnaire, choicesGridView.getCheckedItemCount()));
        }
        else
        {
            BusProvider.getInstance().post(new ItemQuestionChoiceSelectedEvent(item, questionnaire, choicesGridView.getCheckedItemCount()));
        }

    }
}
