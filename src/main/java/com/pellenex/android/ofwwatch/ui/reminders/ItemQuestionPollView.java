/*
 * A question card that shows a question, a RecyclerView of choices and a hidden HTML answer panel.
 * bindTo sets the owner, either a scheduled activity or an item, and builds a fresh adapter over
 * the questionnaire's choices. Row checkbox taps arrive through onClick, update selectedPositions
 * in single- or multiple-choice style, and post a choice-selected event with the selection count.
 * While the view is attached, a bus submit event matching the owner makes evaluateChoices post the
 * selected choices and lock the rows; then the answer panel slides in and the weakly held listener
 * is told. markChoicesAsAnswered restores an earlier answer from choice ids.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ItemQuestionPollView extends RelativeLayout implements TriviaItemView, PollChoiceItemView.OnCheckBoxClickListener
{
    /**
     * Package-private so the generated injector can assign these directly.
     */
    @InjectView(R.id.question_textview) TextView questionTextView;
    @InjectView(R.id.choices_listview) RecyclerView choicesListView;
    @InjectView(R.id.answer_webview) WebView answerWebView;

    private Adapter adapter;
    private ScheduledActivity scheduledActivity;
    private Item item;
    private Questionnaire questionnaire;
    private boolean isSingleChoice;
    /**
     * Only markChoicesAsAnswered sets this, and nothing here clears it, so once it is true later
     * bindTo calls build read-only adapters and onClick ignores taps.
     */
    private boolean questionAnswered;
    /**
     * Maps adapter position to selected. In the click path, unchecked entries are deleted, so
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedPositions;
    /**
     * Held weakly so this view does not keep the listener alive; get() can return null later,
     * which both submit handlers check.
     */
    private WeakReference<OnPollAnswerSubmittedListener> onPollAnswerSubmittedListener;

    public ItemQuestionPollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Fields must be injected before anything touches them. selectedPositions is created here
        // so it exists before any bindTo or click.
        ButterKnife.inject(this);

        selectedPositions = new SparseBooleanArray();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registering only while attached means submit events reach this view only while it is on
        // screen.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // A failed unregister is logged instead of being allowed to stop the rest of the detach.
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

    @Subscribe
    public void onReminderSubmit(ReminderSubmitEvent event)
    {
        // Reacts only when bound to a scheduled activity whose id matches the event's.
        if(event == null || scheduledActivity == null) return;
        if(scheduledActivity.getId().equals(event.getScheduledActivity().getId()))
        {
            // Order matters: evaluateChoices posts the answer and locks the rows before the panel
            // appears and the listener is notified.
            evaluateChoices();

            showAnswerDetails();

            if(onPollAnswerSubmittedListener != null && onPollAnswerSubmittedListener.get() != null)
            {
                onPollAnswerSubmittedListener.get().onPollAnswerSubmitted();
            }
        }

    }

    @Subscribe
    public void onItemSubmit(ItemSubmitEvent event)
    {
        // bindTo with a scheduled activity sets item to null, so only one of the two submit
        // handlers can ever match a bound view.
        if(event == null || item == null) return;
        if(item.getId().equals(event.getItem().getId()))
        {
            evaluateChoices();

            showAnswerDetails();

            if(onPollAnswerSubmittedListener != null && onPollAnswerSubmittedListener.get() != null)
            {
                onPollAnswerSubmittedListener.get().onPollAnswerSubmitted();
            }
        }

    }

    @Override
    public void showAnswerDetails()
    {
        // Made visible first so the 300 ms slide-up animates a shown view.
        answerWebView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(300).playOn(answerWebView);
    }

    @Override
    public void markChoicesAsAnswered(List<String> choices)
    {
        // Needs an adapter, so it must follow bindTo. Example: choice ids [a, b, c] with answered
        // ["b"] give {0:false, 1:true, 2:false}.
        questionAnswered = true;
        String itemChoiceId;
        for(int i = 0; i < adapter.getItemCount(); i++)
        {
            itemChoiceId = adapter.getItem(i).getId();
            selectedPositions.put(i, choices.indexOf(itemChoiceId) > -1);
        }

        // Dropping the listener and rebinding every row makes onBindViewHolder disable each
        // checkbox and redraw the restored selection.
        adapter.setOnCheckboxClickListener(null);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void evaluateChoices()
    {
        // Walks the map in key order and keeps only true entries. adapter.getItem returns null for
        // a position outside the list.
        List<Choice> selectedChoices = new ArrayList<Choice>();

        int selectedPosition;
        for(int i = 0; i < selectedPositions.size(); i++)
        {
            if(selectedPositions.valueAt(i))
            {
                selectedPosition = selectedPositions.keyAt(i);
                selectedChoices.add(adapter.getItem(selectedPosition));
            }
        }

        // Locks every row once the answer is taken, so no change can follow the submit.
        adapter.setOnCheckboxClickListener(null);
        adapter.notifyDataSetChanged();

        // A reminder-bound view reports its scheduled activity's item; otherwise it reports the
        // bound item.
        if(scheduledActivity != null)
        {
            BusProvider.getInstance().post((new ItemAnswerSubmitEvent(scheduledActivity.getItem(), selectedChoices)));
        }
        else
        {
            BusProvider.getInstance().post((new ItemAnswerSubmitEvent(item, selectedChoices)));
        }


    }

    /**
     * Clears item so onItemSubmit ignores this view. The adapter and layout manager are replaced
     * on every bind, but selectedPositions is kept.
     */
    public void bindTo(ScheduledActivity scheduledActivity, Questionnaire questionnaire, boolean isSingleChoice)
    {
        this.scheduledActivity = scheduledActivity;
        this.questionnaire = questionnaire;
        this.isSingleChoice = isSingleChoice;
        this.item = null;

        questionTextView.setText(questionnaire.getQuestion());

        // The result HTML is loaded now but stays hidden until a submit event shows it.
        answerWebView.loadDataWithBaseURL(null, Strings.formatHtml(questionnaire.getResultInfo()), "text/html; charset=utf-8", "utf-8", null);

        if(!questionAnswered)
        {
            adapter = new Adapter(questionnaire.getChoices(), this);
        }
        else
        {
            adapter = new Adapter(questionnaire.getChoices(), null);
        }
        choicesListView.setLayoutManager(new LinearLayoutManager(getContext()));
        choicesListView.setAdapter(adapter);

    }

    /**
     * Mirror of the other bindTo, with the item as owner and no scheduled activity, so only
     * onItemSubmit can match.
     */
    public void bindTo(Item item, Questionnaire questionnaire, boolean isSingleChoice)
    {
        this.scheduledActivity = null;
        this.questionnaire = questionnaire;
        this.isSingleChoice = isSingleChoice;
        this.item = item;

        questionTextView.setText(questionnaire.getQuestion());

        answerWebView.loadDataWithBaseURL(null, Strings.formatHtml(questionnaire.getResultInfo()), "text/html; charset=utf-8", "utf-8", null);

        if(!questionAnswered)
        {
            adapter = new Adapter(questionnaire.getChoices(), this);
        }
        else
        {
            adapter = new Adapter(questionnaire.getChoices(), null);
        }
        choicesListView.setLayoutManager(new LinearLayoutManager(getContext()));
        choicesListView.setAdapter(adapter);

    }

    public void setOnPollAnswerSubmittedListener(OnPollAnswerSubmittedListener listener)
    {
        // A new wrapper is made on each call; passing null yields a reference whose get() is null.
        this.onPollAnswerSubmittedListener = new WeakReference<OnPollAnswerSubmittedListener>(listener);
    }

    @Override
    public void onClick(boolean checked, int position)
    {
        // Taps are ignored once an earlier answer has been restored.
        if(!questionAnswered)
        {
            if(isSingleChoice)
            {
                handleSingleChoiceClick(checked, position);
            }
            else
            {
                handleMultipleChoiceClick(checked, position);
            }

            if(scheduledActivity != null)
            {
                // Example in multiple mode: checking rows 0 and 2 sends a count of 2; unchecking
                // row 2 afterwards sends 1.
                BusProvider.getInstance().post(new ReminderQuestionChoiceSelectedEvent(scheduledActivity, questionnaire, selectedPositions.size()));
            }
            else
            {
                BusProvider.getInstance().post(new ItemQuestionChoiceSelectedEvent(item, questionnaire, selectedPositions.size()));
            }

        }
    }

    private void handleSingleChoiceClick(boolean checked, int position)
    {
        // Acts only when checking a row not already selected. Tapping the selected row off changes
        // nothing, so one row stays selected. Example: with {1:true}, tapping row 3 deletes 1,
        // redraws it, then stores {3:true}.
        if(checked && !selectedPositions.get(position, false))
        {
            int previousSelectedIndex = selectedPositions.indexOfValue(true);
            int adapterPosition;
            if(previousSelectedIndex > -1)
            {
                adapterPosition = selectedPositions.keyAt(previousSelectedIndex);
                selectedPositions.delete(adapterPosition);

                adapter.notifyItemChanged(adapterPosition);
            }

            selectedPositions.put(position, checked);
            adapter.notifyItemChanged(position);
        }
    }

    private void handleMultipleChoiceClick(boolean checked, int position)
    {
        // Unchecked rows are deleted rather than stored as false, keeping size() equal to the
        // selected count.
        if(checked)
        {
            selectedPositions.put(position, checked);
        }
        else
        {
            selectedPositions.delete(position);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Reads isSingleChoice and selectedPositions from the outer view on each bind, so notify calls
     * redraw the current state. A null listener means every row is disabled.
     */
    private class Adapter extends RecyclerView.Adapter<ItemViewHolder>
    {
        private List<Choice> choices;
        private PollChoiceItemView.OnCheckBoxClickListener onCheckBoxClickListener;

        public Adapter(List<Choice> choices, PollChoiceItemView.OnCheckBoxClickListener listener)
        {
            this.choices = choices;
            onCheckBoxClickListener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_poll_item_choice, parent, false);

            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position)
        {
            // The list-view choice-mode constants only tell the row how to draw its control.
            int choiceMode = isSingleChoice ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE;

            holder.getAsDerivedHolder().bindTo(choices.get(position), choiceMode, false, position, null);

            holder.getAsDerivedHolder().toggleSelection(selectedPositions.get(position, false));
            holder.getAsDerivedHolder().setEnabled(onCheckBoxClickListener == null ? false : true);

            // The Runnable reads the field when it runs, so a setOnCheckboxClickListener(null)
            // made before then still reaches this row.
            holder.getAsDerivedHolder().post(new Runnable()
            {
                @Override
                public void run()
                {
                    holder.getAsDerivedHolder().setOnCheckBoxClickListener(onCheckBoxClickListener);
                }

            });
        }

        @Override
        public long getItemId(int position)
        {
            // Derived from the hash of the choice id, so two different ids can give the same
            // value.
            return choices.get(position).getId().hashCode();
        }

        @Override
        public int getItemCount()
        {
            // Returns 0 whenever Lists.isEmpty reports the list empty.
            return (!Lists.isEmpty(choices) ? choices.size() : 0);
        }

        public Choice getItem(int position)
        {
            // Out-of-range positions, negative ones included, yield null instead of throwing.
            return (getItemCount() > position && position > -1 ? choices.get(position) : null);
        }

        public void setOnCheckboxClickListener(PollChoiceItemView.OnCheckBoxClickListener listener)
        {
            onCheckBoxClickListener = listener;
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public ItemViewHolder(View itemView)
        {
            super(itemView);
        }

        public PollChoiceItemView getAsDerivedHolder()
        {
            // Assumes the inflated row layout's root is a PollChoiceItemView; any other root
            // throws ClassCastException.
            return (PollChoiceItemView) itemView;
        }
    }

    /**
     * Called after a matching submit has been evaluated and the answer panel shown.
     */
    public interface OnPollAnswerSubmittedListener
    {
        void onPollAnswerSubmitted();
    }
}
